/*
 * Copies each SosDto into a Sos entity by matching property names, stamps createTime, and saves
 * all entities with one repository saveAll call.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.model.Sos;
import com.valdanix.staff.dao.mongo.repository.SosDao;
import com.valdanix.staff.data.dao.ISosSaveDao;
import com.valdanix.staff.data.dto.SosDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class SosSaveDaoImpl implements ISosSaveDao {

    @Autowired
    private SosDao dao;

    @Override
    public void batchSave(List<SosDto> list) {
        List<Sos> modelList = new ArrayList<>();
        for (SosDto dto : list) {
            Sos sos = new Sos();
            BeanUtils.copyProperties(dto, sos);
            // The copied createTime from the DTO is always replaced with the current time.
            sos.setCreateTime(new Date());
            modelList.add(sos);
        }
        dao.saveAll(modelList);
    }


}
