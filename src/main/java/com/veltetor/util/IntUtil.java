/*
 * Parses a decimal int, logging and returning defaultValue when the text is null or not a valid
 * number.
 */
package com.veltetor.util;

import com.veltetor.utils.L;

public class IntUtil {
    public static int toInt(String obj, int defaultValue) {
        try {
            return Integer.parseInt(obj);
        } catch (NumberFormatException e) {
            L.e(IntUtil.class.getName(),e);
            return defaultValue;
        }
    }
}
