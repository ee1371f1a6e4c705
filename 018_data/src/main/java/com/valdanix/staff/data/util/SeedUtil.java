/*
 * Checks an id against the signed sum of a name's UTF-8 bytes taken modulo a divisor.
 */
package com.valdanix.staff.data.util;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 生成seed
 */
public class SeedUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SeedUtil.class);

    /**
     * 校验seed值
     */
    public static boolean calcSeed(String name, int nums, int id) {
        // Both zero pass before any modulo by nums is taken.
        if (nums == 0 && id == 0) {
            return true;
        }
        int seed = calcSeed(name, nums);
        // Java's remainder keeps the sum's sign, and non-ASCII bytes are negative: "é" gives -61 +
        // -87 = -148, and -148 % 10 = -8, matching id 8.
        return Math.abs(seed) == id;
    }

    /**
     * 计算seed: name的UTF-8字节和对seed取模
     */
    private static int calcSeed(String name, int seed) {
        int calcSeed = 0;
        // A null name yields 0.
        if (name != null) {
            try {
                byte[] bytes = name.getBytes("UTF-8");
                int sum = 0;
                for (byte b : bytes) {
                    sum += b;
                }
                calcSeed = sum % seed;
            } catch (UnsupportedEncodingException e) {
                LOGGER.error("NameUtil.calcSeed", e);
            }
        }
        return calcSeed;
    }
}
