/*
 * Base for packets that decode a byte array into named parameters, keyed by a fixed code.
 */
package com.valdanix.dtu.sly.packet;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据包基类：按消息标识码解包出参数
 */
public abstract class AbstractPacket {
    private final String code;
    /**
     * A HashMap, so parameter iteration order is unspecified.
     */
    private final Map<String, Object> paramMap = new HashMap<>();

    public AbstractPacket(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Implementations fill paramMap through put.
     */
    public abstract void unpack(byte[] bytes);

    protected void put(String key, Object value) {
        paramMap.put(key, value);
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }
}
