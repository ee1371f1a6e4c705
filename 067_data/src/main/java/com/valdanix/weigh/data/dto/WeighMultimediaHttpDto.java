/*
 * Extends WeighMultimediaResultDto with one extra field, a file suffix, read and written through a
 * plain getter and setter.
 */
package com.valdanix.weigh.data.dto;

/**
 * @Description 多媒体过车数据实体类
 */
public class WeighMultimediaHttpDto extends WeighMultimediaResultDto {
    /*文件后缀*/
    private String fileSuffix;

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }
}
