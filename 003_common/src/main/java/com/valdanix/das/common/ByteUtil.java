/*
 * Byte helpers for turning frames into hex or ASCII text.
 */
package com.valdanix.das.common;

import java.nio.charset.StandardCharsets;

/**
 * 字节工具
 */
public class ByteUtil {
    public static final byte[] EMPTY_BYTE = new byte[0];

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF drops sign extension. For example, bytes {0x0A, -1} give "0AFF",
            // not "0AFFFFFFFF".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Bytes above 0x7F are not ASCII and decode to the replacement character.
     */
    public static String getAsciiString(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }
}
