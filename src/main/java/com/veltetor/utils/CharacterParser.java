package com.veltetor.utils;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Chinese to pinyin: "北京" gives "beijing" (getSelling) and "bj" (getSellingStart). Characters
 * without a pinyin reading are kept as they are; a character with several readings uses its
 * place-name reading from PLACE_READINGS, else pinyin4j's first reading.
 */
public class CharacterParser {
    /**
     * Built eagerly once; the output format is configured in the constructor and then only read.
     */
    private static final CharacterParser instance = new CharacterParser();

    /** 地名中的多音字读音（长安、秦都、吴堡、重庆、厦门），pinyin4j 的第一个读音不对 */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<Character, String>();

    static {
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('都', "du");
        PLACE_READINGS.put('堡', "bu");
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('厦', "xia");
    }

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

    /**
     * Full pinyin with no separators; characters with no reading, such as digits or Latin letters,
     * are copied as they are. A null argument throws NullPointerException.
     */
    public String getSelling(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String py = pinyin(c);
            sb.append(py != null ? py : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * First letter of each reading, other characters kept, so "北京2" gives "bj2".
     */
    public String getSellingStart(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String py = pinyin(c);
            sb.append(py != null ? py.charAt(0) : c);
        }
        return sb.toString();
    }

    /** Place-name reading of c, else its first reading, or null when c has none. */
    private String pinyin(char c) {
        // Checked before pinyin4j, so these characters get this reading everywhere, not only in
        // place names: "重要" gives "chongyao".
        if (PLACE_READINGS.containsKey(c)) {
            return PLACE_READINGS.get(c);
        }
        try {
            String[] arr = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // An empty first reading counts as no reading, so the character itself is kept.
            if (arr != null && arr.length > 0 && arr[0].length() > 0) {
                return arr[0];
            }
        } catch (Exception e) {
            // A failed conversion is only logged; the character then falls back to itself.
            L.e(CharacterParser.class.getSimpleName(), e);
        }
        return null;
    }
}
