// Stand-in for the maker's BeanUtil (its library is not in this repository).
package com.valdanix.device.util.bean;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class BeanUtil {

    /**
     * @return the readable properties of the bean (without class) by name
     */
    public static Map<String, Object> transBean2Map(Object bean) {
        Map<String, Object> map = new HashMap<>();
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        for (PropertyDescriptor property : wrapper.getPropertyDescriptors()) {
            if (property.getReadMethod() != null && !"class".equals(property.getName())) {
                map.put(property.getName(), wrapper.getPropertyValue(property.getName()));
            }
        }
        return map;
    }
}
