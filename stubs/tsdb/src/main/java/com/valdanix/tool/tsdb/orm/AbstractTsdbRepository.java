// Stand-in for the maker's TSDB ORM base repository (its library is not in this repository).
package com.valdanix.tool.tsdb.orm;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Datapoint;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.Group;
import com.baidubce.services.tsdb.model.Query;
import com.baidubce.services.tsdb.model.QueryDatapointsResponse;
import com.baidubce.services.tsdb.model.Result;
import com.fasterxml.jackson.databind.JsonNode;
import com.valdanix.tool.tsdb.orm.constant.Sort;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.GenericTypeResolver;

/**
 * Stores models in the metric of their {@code @Metric}: the {@code @TimeField} is the timestamp, each
 * {@code @TagField} a tag and each non-null {@code @ValueField} a field of the datapoint.
 */
public abstract class AbstractTsdbRepository<T> implements ITsdbRepository<T> {

    protected BeanDescriber<T> beanDescriber;

    @SuppressWarnings("unchecked")
    protected AbstractTsdbRepository() {
        Class<?> type = GenericTypeResolver.resolveTypeArgument(getClass(), AbstractTsdbRepository.class);
        beanDescriber = new BeanDescriber<>((Class<T>) type);
    }

    public abstract TsdbClient getTsdbClient();

    @Override
    public void save(T entity) {
        save(Collections.singletonList(entity));
    }

    @Override
    public void save(List<T> entities) {
        List<Datapoint> datapoints = new ArrayList<>();
        try {
            for (T entity : entities) {
                Object time = beanDescriber.getTimeField().get(entity);
                long timestamp = time == null ? System.currentTimeMillis()
                        : time instanceof Date ? ((Date) time).getTime() : ((Number) time).longValue();
                Map<String, String> tags = new HashMap<>();
                for (Field field : beanDescriber.getTagFields()) {
                    if (field.get(entity) != null) {
                        tags.put(field.getName(), field.get(entity).toString());
                    }
                }
                for (Field field : beanDescriber.getBeanFieldDescribers()) {
                    Object value = field.get(entity);
                    if (value == null || beanDescriber.getTagFields().contains(field)) {
                        continue;
                    }
                    Datapoint point = new Datapoint().withMetric(beanDescriber.getMetric()).withField(field.getName())
                            .withTags(tags);
                    if (value instanceof Date) {
                        point.addLongValue(timestamp, ((Date) value).getTime());
                    } else if (value instanceof Double || value instanceof Float) {
                        point.addDoubleValue(timestamp, ((Number) value).doubleValue());
                    } else if (value instanceof Number) {
                        point.addLongValue(timestamp, ((Number) value).longValue());
                    } else {
                        point.addStringValue(timestamp, value.toString());
                    }
                    datapoints.add(point);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (!datapoints.isEmpty()) {
            getTsdbClient().writeDatapoints(datapoints);
        }
    }

    @Override
    public List<T> find(Filters filters, String order) {
        return parseSingleQueryAndSingleGroupResponse(query(filters, order, null, null),
                beanDescriber.getBeanFieldDescribers());
    }

    @Override
    public PageResult<T> find(Filters filters, int pageIndex, int pageSize, String order) {
        List<T> data = parseSingleQueryAndSingleGroupResponse(query(filters, order, pageIndex * pageSize, pageSize),
                beanDescriber.getBeanFieldDescribers());
        return new PageResult<>(data, count(filters));
    }

    @Override
    public long count(Filters filters) {
        return find(filters, Sort.ASC.name()).size();
    }

    @Override
    public T findLatest(Filters filters) {
        List<T> list = parseSingleQueryAndSingleGroupResponse(query(filters, Sort.DESC.name(), 0, 1),
                beanDescriber.getBeanFieldDescribers());
        return list.isEmpty() ? null : list.get(0);
    }

    private QueryDatapointsResponse query(Filters filters, String order, Integer offset, Integer limit) {
        Query query = new Query().withMetric(beanDescriber.getMetric()).withFields(beanDescriber.getValueNames())
                .withTags(beanDescriber.getTagNames()).withFilters(filters).withOrder(Sort.getOrder(order));
        if (limit != null) {
            query.withOffset(offset).withLimit(limit);
        }
        return getTsdbClient().queryDatapoints(Arrays.asList(query));
    }

    /**
     * One model per row; a row is the time, then the result's fields, then its tags.
     */
    protected List<T> parseSingleQueryAndSingleGroupResponse(QueryDatapointsResponse response, List<Field> fields) {
        Map<String, Field> byName = new HashMap<>();
        fields.forEach(field -> byName.put(field.getName(), field));
        List<T> list = new ArrayList<>();
        try {
            for (Result result : response.getResults()) {
                List<String> columns = new ArrayList<>(
                        result.getFields() != null ? result.getFields() : Arrays.asList(result.getField()));
                if (result.getTags() != null) {
                    columns.addAll(result.getTags());
                }
                for (Group group : result.getGroups()) {
                    for (List<JsonNode> row : group.getValues()) {
                        T entity = beanDescriber.getType().getDeclaredConstructor().newInstance();
                        setValue(entity, beanDescriber.getTimeField(), row.get(0));
                        for (int i = 0; i < columns.size() && i + 1 < row.size(); i++) {
                            setValue(entity, byName.get(columns.get(i)), row.get(i + 1));
                        }
                        list.add(entity);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static void setValue(Object entity, Field field, JsonNode node) throws IllegalAccessException {
        if (field == null || node == null || node.isNull()) {
            return;
        }
        Class<?> type = field.getType();
        Object value = type == Date.class ? new Date(node.asLong())
                : type == Long.class || type == long.class ? node.asLong()
                : type == Integer.class || type == int.class ? node.asInt()
                : type == Double.class || type == double.class ? node.asDouble()
                : type == Float.class || type == float.class ? (float) node.asDouble() : (Object) node.asText();
        field.set(entity, value);
    }
}
