/*
 * Lets objects outside Spring look up beans. Spring calls setApplicationContext at startup and the
 * context is kept in a static field, which getBean then reads.
 */
package com.valdanix.staff.data.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 为非Spring管理的对象提供bean
 */
@Component
public class SpringContextHolder implements ApplicationContextAware {
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    /**
     * Calling this before Spring has set the context fails with a NullPointerException.
     */
    public static <T> T getBean(Class<T> type) {
        return context.getBean(type);
    }
}
