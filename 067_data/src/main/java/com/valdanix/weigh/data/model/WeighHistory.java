package com.valdanix.weigh.data.model;

import com.valdanix.weigh.data.dto.WeighAttr;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重数据的历史版本：weighId为称重数据的id
 */
@Document(collection = "weigh_history")
public class WeighHistory extends WeighAttr {
}
