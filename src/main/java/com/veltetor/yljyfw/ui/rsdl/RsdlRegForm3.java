/*
 * Third form page, reusing RsdlRegForm1 with the page-3 layout and container.
 */
package com.veltetor.yljyfw.ui.rsdl;

import com.veltetor.yljyfw.R;

/**
 * 登记表第3页：Group为"3"的字段
 */
public class RsdlRegForm3 extends RsdlRegForm1 {

    public RsdlRegForm3() {
        super(R.layout.act_rsdl_regform_3, R.id.act_rsdl_regform3_view);
    }
}
