/*
 * Plain bean for one customer-service chat message: a type, a java.sql.Timestamp, the message text
 * and a flag that says whether the time is shown.
 */
package com.veltetor.yljyfw.ui.cs;

import java.sql.Timestamp;

/**
 * 在线客服的一条消息，以JSON数组形式保存在Sp中
 */
public class ChatMessage {

    /** "send"：用户发出；"from"：客服回复 */
    private String type;
    private Timestamp time;
    private String message;
    /** 是否显示时间 */
    private boolean showTime = true;

    /**
     * No-argument constructor, so a message can be built empty and filled in through its setters.
     */
    public ChatMessage() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Timestamp getTime() {
        return time;
    }

    public void setTime(Timestamp time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
