/*
 * Stores one multimedia record by copying the DTO onto a new MultimediaData entity, setting
 * createTime to now and saving it through the repository.
 */
package com.valdanix.staff.dao.mongo.dao;

import com.valdanix.staff.dao.mongo.model.MultimediaData;
import com.valdanix.staff.dao.mongo.repository.MultimediaDataDao;
import com.valdanix.staff.data.dao.IMultimediaSaveDao;
import com.valdanix.staff.data.dto.MultimediaDto;

import java.util.Date;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class MultimediaSaveDaoImpl implements IMultimediaSaveDao
{
	@Autowired
	private MultimediaDataDao dao;

	@Override
	public void add(MultimediaDto dto)
	{
		MultimediaData multimediaData = new MultimediaData();
		BeanUtils.copyProperties(dto, multimediaData);
		// Applied after the copy, so any createTime in the DTO is replaced.
		multimediaData.setCreateTime(new Date());
		dao.save(multimediaData);
	}
}
