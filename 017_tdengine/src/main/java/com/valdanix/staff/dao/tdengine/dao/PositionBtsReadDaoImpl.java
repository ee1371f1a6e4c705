/*
 * Reads rows of the position_bts super table in two ways: through the shared paged getList, and
 * through an unpaged getList that returns the mapper's findList result as DTOs.
 */
package com.valdanix.staff.dao.tdengine.dao;

import com.valdanix.staff.dao.tdengine.mapper.IPositionBtsReadMapper;
import com.valdanix.staff.dao.tdengine.model.PositionBts;
import com.valdanix.staff.dao.tdengine.util.ModelUtils;
import com.valdanix.staff.data.dao.IPositionBtsReadDao;
import com.valdanix.staff.data.dto.PositionBtsDto;

import java.util.List;

public class PositionBtsReadDaoImpl
    extends AbstractReadDao<PositionBts, PositionBtsDto>
    implements IPositionBtsReadDao {

    private static final String STABLE = "position_bts";

    public PositionBtsReadDaoImpl(IPositionBtsReadMapper mapper) {
        super(mapper);
    }

    @Override
    protected String getStableName() {
        return STABLE;
    }

    @Override
    protected IDataTransformer<PositionBts, PositionBtsDto> getTransformer() {
        return ModelUtils::getPositionBtsDto;
    }

    public List<PositionBtsDto> getList() {
        // The cast always holds because the only constructor takes an IPositionBtsReadMapper. A
        // null or empty result becomes an immutable empty list.
        List<PositionBts> records = ((IPositionBtsReadMapper)super.readMapper).findList(getStableName(),3);
        if (records == null || records.isEmpty()) {
            return List.of();
        }

        return records.stream()
            .map(ModelUtils::getPositionBtsDto)
            .toList();
    }

}
