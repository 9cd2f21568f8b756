package com.veltetor.util;

public class StringUtils {
    private StringUtils() {
        throw new AssertionError();
    }

    /**
     * True for null, "" and whitespace-only text.
     */
    public static boolean isBlank(String str) {
        // trim() removes only characters at or below U+0020, so other whitespace counts as
        // content.
        return str == null || str.trim().length() == 0;
    }
}
