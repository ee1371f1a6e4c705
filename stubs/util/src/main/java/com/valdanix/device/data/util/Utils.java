// Stand-in for the maker's data Utils (its library is not in this repository).
package com.valdanix.device.data.util;

import com.valdanix.device.util.bean.BeanUtil;

import java.util.Map;

import org.springframework.beans.BeanUtils;

/**
 * Bean copies and maps, and the parameter checks of {@link com.valdanix.device.util.bean.Utils}.
 */
public class Utils extends com.valdanix.device.util.bean.Utils {

    public static Map<String, Object> transBean2Map(Object bean) {
        return BeanUtil.transBean2Map(bean);
    }

    /**
     * @return a new target with the properties of src
     */
    public static Object copy(Object src, Class<?> target) throws Exception {
        Object copy = target.getDeclaredConstructor().newInstance();
        BeanUtils.copyProperties(src, copy);
        return copy;
    }

    /**
     * @return the time, or now if it is later
     */
    public static Long adjustTimeLessThanNow(Long time) {
        return Math.min(time, System.currentTimeMillis());
    }
}
