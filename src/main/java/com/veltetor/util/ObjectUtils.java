package com.veltetor.util;

public class ObjectUtils {
    private ObjectUtils() {
        throw new AssertionError();
    }

    /**
     * null gives "", anything else its toString().
     */
    public static String nullStrToEmpty(Object obj) {
        // A String passes through unchanged, and the text "null" is not turned into "".
        return obj == null ? "" : obj.toString();
    }
}
