/*
 * Formats each byte as two uppercase hex digits; masking with 0xFF keeps negative bytes positive,
 * so -1 becomes FF.
 */
package com.talrovik.rfidservice.sdk;

/**
 * 数据转换工具
 * Data conversion
 */
public class DataUtils {

    /**
     * 字节数组转大写十六进制字符串
     */
    public static String byteToHexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
