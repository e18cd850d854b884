/*
 * Reports whether a string is non-null with at least one character; whitespace still counts as
 * content.
 */
package com.daltavel.uhf.UHF6.tools;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
