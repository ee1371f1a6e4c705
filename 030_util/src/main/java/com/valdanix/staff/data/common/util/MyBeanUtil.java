/*
 * Copies bean properties while keeping the target's existing values wherever the source holds
 * null.
 */
package com.valdanix.staff.data.common.util;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class MyBeanUtil {

    /**
     * 复制属性，源对象中为null的属性不复制
     */
    public static void copyPropertiesIgnoreNull(Object src, Object dest) throws Exception {
        BeanWrapper source = PropertyAccessorFactory.forBeanPropertyAccess(src);
        List<String> nullNames = new ArrayList<>();
        // Gathers the name of each readable property whose current value is null; write-only
        // properties are skipped because they cannot be read.
        for (PropertyDescriptor pd : source.getPropertyDescriptors()) {
            if (pd.getReadMethod() != null && source.getPropertyValue(pd.getName()) == null) {
                nullNames.add(pd.getName());
            }
        }
        // The gathered names become the ignore list. For example, a source with name "a" and age
        // null overwrites dest's name but leaves its age untouched.
        BeanUtils.copyProperties(src, dest, nullNames.toArray(new String[0]));
    }
}
