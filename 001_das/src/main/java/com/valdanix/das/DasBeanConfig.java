/*
 * Registers a MsgSender bean only when the context does not already hold an
 * AbstractMessageListener bean.
 */
package com.valdanix.das;

import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.das.bean.MsgSender;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DasBeanConfig {
    @Bean
    @ConditionalOnMissingBean(AbstractMessageListener.class)
    public MsgSender sender() {
        return new MsgSender();
        
    }
}
