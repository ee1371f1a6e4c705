package com.valdanix.weigh.data;

import com.valdanix.device.data.dto.MultimediaData;

/**
 * DESC
 * 多媒体处理服务接口
 *
 */
public interface IMultimediaProcessService {

    /**
     * 多媒体处理
     * @param md 多媒体属性
     */
    String process(MultimediaData md);
}
