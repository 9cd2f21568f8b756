/*
 * Dictionary entry made of two public strings and an empty constructor.
 */
package com.veltetor.yljyfw.api.form;

/**
 * 表单字典条目：Value为代码，Text为显示文字
 */
public class ItemVo {
    public String Value;
    public String Text;

    public ItemVo() {
    }
}
