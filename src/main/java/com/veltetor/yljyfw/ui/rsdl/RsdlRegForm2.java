/*
 * Second form page, reusing RsdlRegForm1 with the page-2 layout and container.
 */
package com.veltetor.yljyfw.ui.rsdl;

import com.veltetor.yljyfw.R;

/**
 * 登记表第2页：Group为"2"的字段
 */
public class RsdlRegForm2 extends RsdlRegForm1 {

    public RsdlRegForm2() {
        super(R.layout.act_rsdl_regform_2, R.id.act_rsdl_regform2_view);
    }
}
