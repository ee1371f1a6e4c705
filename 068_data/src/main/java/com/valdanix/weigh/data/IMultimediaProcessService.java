/*
 * Contract for processing one multimedia payload from a weighing terminal, returning nothing.
 */
package com.valdanix.weigh.data;

import com.valdanix.weigh.data.dto.WeighMultimediaHttpDto;

/**
 * @Description: 过磅终端多媒体数据处理
 */
public interface IMultimediaProcessService {
    void process(WeighMultimediaHttpDto multimediaData);
}
