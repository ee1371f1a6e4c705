package com.valdanix.dms;

/**
 * DAS连接记录服务接口
 */
public interface IDasConnectionLogService {
}
