package com.veltetor.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Chinese to pinyin: "北京" gives "beijing" (getSelling) and "bj" (getSellingStart). Characters
 * without a pinyin reading are kept as they are; a character with several readings uses the first.
 */
public class CharacterParser {
    private static final CharacterParser instance = new CharacterParser();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // "ü" as "v", so the result stays in a-z (绿 -> lv)
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    public String getSelling(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String py = pinyin(c);
            sb.append(py != null ? py : String.valueOf(c));
        }
        return sb.toString();
    }

    public String getSellingStart(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String py = pinyin(c);
            sb.append(py != null ? py.charAt(0) : c);
        }
        return sb.toString();
    }

    /** First reading of c, or null when c has none. */
    private String pinyin(char c) {
        try {
            String[] arr = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (arr != null && arr.length > 0 && arr[0].length() > 0) {
                return arr[0];
            }
        } catch (Exception e) {
            L.e(CharacterParser.class.getSimpleName(), e);
        }
        return null;
    }
}
