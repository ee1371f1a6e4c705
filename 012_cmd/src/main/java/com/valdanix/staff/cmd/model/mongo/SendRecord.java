package com.valdanix.staff.cmd.model.mongo;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 指令发送记录：MONGODB，字段与状态值同TSDB记录
 */
@Document(collection = "send_record")
public class SendRecord extends com.valdanix.staff.cmd.model.tsdb.SendRecord {
}
