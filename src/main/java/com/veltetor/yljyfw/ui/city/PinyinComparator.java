/*
 * Orders SortCityVo entries by their letter tag alone. Equal tags compare as 0, @ sorts first, #
 * sorts last, and other tags compare as strings, so A comes before B.
 */
package com.veltetor.yljyfw.ui.city;

import java.util.Comparator;

/**
 * 根据拼音来排列ListView里面的数据类
 */
public class PinyinComparator implements Comparator<SortCityVo> {

    @Override
    public int compare(SortCityVo o1, SortCityVo o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@")
                || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#")
                || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
