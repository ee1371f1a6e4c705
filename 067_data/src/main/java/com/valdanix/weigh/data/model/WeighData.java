package com.valdanix.weigh.data.model;

import com.valdanix.weigh.data.dto.WeighAttr;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重数据，属性同WeighAttr
 */
@Document(collection = "weigh_data")
public class WeighData extends WeighAttr {
}
