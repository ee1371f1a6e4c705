// Stand-in for the maker's BaseDto (its library is not in this repository).
package com.valdanix.device.data.dto;

import java.io.Serializable;

/**
 * Id and create/update/delete times (ms) of a record.
 */
public class BaseDto implements Serializable {
    private String id;
    private Long createTime;
    private Long updateTime;
    private Long deleteTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Long deleteTime) {
        this.deleteTime = deleteTime;
    }
}
