/*
 * Integer codes for result types, plus a parser that turns a tag string into one.
 */
package com.veltetor.yljyfw.api.form;

import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;

public class ResultTypeApply {
	public static final int None = 0;// 无
	public static final int NoneArchive = 1;// 不归档
	public static final int Apply = 2;// 申请
	public static final int Comment = 3;// 评议
	public static final int Complate = 4;// 办结
	public static final int Appointment = 5;// 预约

	public ResultTypeApply() {
	}

	/**
	 * Trims and parses the tag as an int, so " 3 " gives 3; blank or non-numeric input is logged
	 * and yields -1000, and any parsed integer is returned even if it matches no constant here.
	 */
	public static int to(String tag){
        if (!StringUtils.isBlank(tag)) {
            try {
                return Integer.parseInt(tag.trim());
            } catch (Exception e) {
                L.e(ResultTypeApply.class.toString(), e);
            }
        }
        return -1000;
    }
}
