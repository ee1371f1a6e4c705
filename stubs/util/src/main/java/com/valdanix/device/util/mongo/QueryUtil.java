// Stand-in for the maker's Mongo QueryUtil (its library is not in this repository).
package com.valdanix.device.util.mongo;

import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.SortInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class QueryUtil {

    /**
     * @return the query of all conditions (those on one property joined in one criteria)
     */
    public static Query getQueryByCondition(List<Condition> conditions) {
        Map<String, Criteria> criteria = new LinkedHashMap<>();
        for (Condition condition : conditions) {
            Criteria field = criteria.computeIfAbsent(condition.getCode(), Criteria::where);
            Object value = condition.getValue();
            switch (condition.getOperate()) {
                case "EQ":
                    field.is(value);
                    break;
                case "GT":
                    field.gt(value);
                    break;
                case "GTE":
                    field.gte(value);
                    break;
                case "LT":
                    field.lt(value);
                    break;
                case "LTE":
                    field.lte(value);
                    break;
                default:
                    throw new IllegalArgumentException("unknown operate " + condition.getOperate());
            }
        }
        Query query = new Query();
        criteria.values().forEach(query::addCriteria);
        return query;
    }

    public static void withSort(List<SortInfo> sorts, Query query) {
        for (SortInfo sort : sorts) {
            query.with(Sort.by("asc".equalsIgnoreCase(sort.getSort()) ? Sort.Direction.ASC : Sort.Direction.DESC, sort.getCode()));
        }
    }
}
