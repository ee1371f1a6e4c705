package com.valdanix.dms;

/**
 * DAS节点状态服务接口
 */
public interface IDasStatusService {
}
