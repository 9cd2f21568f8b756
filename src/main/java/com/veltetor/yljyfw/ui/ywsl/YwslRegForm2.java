/*
 * Second registration page: passes YwslRegForm1 the page-2 layout and root view id, adding nothing
 * else.
 */
package com.veltetor.yljyfw.ui.ywsl;

import com.veltetor.yljyfw.R;

/**
 * 登记表第2页：Group为"2"的字段
 */
public class YwslRegForm2 extends YwslRegForm1 {

    public YwslRegForm2() {
        super(R.layout.act_ywsl_regform_2, R.id.act_ywsl_regform2_view);
    }
}
