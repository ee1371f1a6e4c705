/*
 * Declares a single operation that takes a list of data records and a tag string.
 */
package com.valdanix.opc.data.service;

import com.valdanix.opc.data.dto.SimpleDataDto;

import java.util.List;

public interface IOpcService {

    /**
     * 处理数据
     */
    public void send2Opc(List<SimpleDataDto> dataList, String thingTag);

}
