/*
 * Saved field value as a public Key/Value string pair with an empty constructor.
 */
package com.veltetor.yljyfw.api.form;

/**
 * 表单已保存的值：Key为字段Id，Value为字段值
 */
public class ValueVo {
    public String Key;
    public String Value;

    public ValueVo() {
    }
}
