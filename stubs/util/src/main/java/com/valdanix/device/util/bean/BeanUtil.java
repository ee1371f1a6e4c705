// Stand-in for the maker's BeanUtil (its library is not in this repository).
package com.valdanix.device.util.bean;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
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

    /**
     * @return a new target object per source object, with the properties of the same name and type copied
     */
    public static <T> List<T> copy(List<?> sources, Class<T> targetClass) {
        List<T> list = new ArrayList<>();
        for (Object source : sources) {
            T target = BeanUtils.instantiateClass(targetClass);
            BeanUtils.copyProperties(source, target);
            list.add(target);
        }
        return list;
    }
}
