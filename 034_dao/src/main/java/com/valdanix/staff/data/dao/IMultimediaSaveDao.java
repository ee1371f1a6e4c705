/*
 * Declares a write of one MultimediaDto at a time, with no batch form.
 */
package com.valdanix.staff.data.dao;

import com.valdanix.staff.data.dto.MultimediaDto;

public interface IMultimediaSaveDao {
    public void add(MultimediaDto dto);
}
