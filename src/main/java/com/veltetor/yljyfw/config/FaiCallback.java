/*
 * Single-method callback that Act.setTitleRight runs when its right title view is clicked.
 */
package com.veltetor.yljyfw.config;

public interface FaiCallback {
    /**
     * 处理回调
     */
    void handle();
}
