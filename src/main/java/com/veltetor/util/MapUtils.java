/*
 * Copies a map's entries into a new list and sorts it with a comparator that puts all-digit keys
 * first.
 */
package com.veltetor.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class MapUtils {
    private MapUtils() {
        throw new AssertionError();
    }

    /**
     * The entries as a list sorted by key; numeric keys come first, in numeric order (2 before 10).
     */
    public static ArrayList<Map.Entry<String, String>> sortMap(Map<String, String> map) {
        ArrayList<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
                String k1 = a.getKey();
                String k2 = b.getKey();
                boolean n1 = k1.matches("\\d+");
                boolean n2 = k2.matches("\\d+");
                if (n1 != n2) {
                    return n1 ? -1 : 1;
                }
                // All-digit keys compare by length first, so "2" precedes "10" and "007" follows
                // "10"; equal lengths fall through to string order, which then matches numeric
                // order.
                if (n1 && k1.length() != k2.length()) {
                    return k1.length() - k2.length();
                }
                // Other keys use String.compareTo, so uppercase letters sort before lowercase.
                return k1.compareTo(k2);
            }
        });
        return list;
    }
}
