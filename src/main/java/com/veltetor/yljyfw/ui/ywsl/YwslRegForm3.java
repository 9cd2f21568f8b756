/*
 * Third registration page: passes YwslRegForm1 the page-3 layout and root view id, adding nothing
 * else.
 */
package com.veltetor.yljyfw.ui.ywsl;

import com.veltetor.yljyfw.R;

/**
 * 登记表第3页：Group为"3"的字段
 */
public class YwslRegForm3 extends YwslRegForm1 {

    public YwslRegForm3() {
        super(R.layout.act_ywsl_regform_3, R.id.act_ywsl_regform3_view);
    }
}
