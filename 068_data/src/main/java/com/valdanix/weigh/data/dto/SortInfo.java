package com.valdanix.weigh.data.dto;

/**
 * 称重查询的排序信息：字段code，排序方式sort（asc/desc），即查询库的SortInfo
 */
public class SortInfo extends com.valdanix.device.util.query.SortInfo {
}
