package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.data.dao.ISosSaveDao;
import com.valdanix.staff.data.dto.SosDto;

import java.util.List;

public class SosSaveDaoImpl implements ISosSaveDao {

    @Override
    public void batchSave(List<SosDto> list) {
    }


}
