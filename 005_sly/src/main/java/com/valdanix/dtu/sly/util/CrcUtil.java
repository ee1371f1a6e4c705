/*
 * Computes a CRC over a prefix of a byte array and returns it with its bytes swapped.
 */
package com.valdanix.dtu.sly.util;

/**
 * Modbus CRC16
 */
public class CrcUtil {

    /**
     * Modbus CRC16（多项式0xA001，初值0xFFFF），按帧中低字节在前的顺序返回，
     * 可与帧尾按大端读出的无符号short直接比较
     */
    public static int CRC16(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                // Shifts one bit out per step, applying the polynomial when that bit was 1; eight
                // steps per byte.
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // Swaps the two bytes; for example a register value of 0x1234 returns 0x3412.
        return ((crc & 0xFF) << 8) | (crc >> 8);
    }
}
