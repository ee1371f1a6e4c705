/*
 * Stores CmdRecordDto's fields in weigh_cmd_record with an id mapped to _id.
 */
package com.valdanix.weigh.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valdanix.weigh.data.dto.CmdRecordDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 远程控制（新增/修改/删除称重数据）指令记录：操作类型、返回标识、返回消息与时间在查询结果中显示（请求中不接收）
 */
@Document(collection = "weigh_cmd_record")
public class CmdRecord extends CmdRecordDto {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    @JsonProperty
    public String getOperateType() {
        return super.getOperateType();
    }

    @Override
    @JsonProperty
    public String getResult() {
        return super.getResult();
    }

    @Override
    @JsonProperty
    public String getMsg() {
        return super.getMsg();
    }

    @Override
    @JsonProperty
    public Long getCreateTime() {
        return super.getCreateTime();
    }

    @Override
    @JsonProperty
    public Long getResponseTime() {
        return super.getResponseTime();
    }
}
