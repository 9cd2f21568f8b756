// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), written for this project so it
// builds and runs without the vendor library. This is not the vendor's code.
package com.tencent.android.tpush;

/**
 * One received notification.
 */
public class XGNotifaction {

    private final String title;
    private final String content;
    private final String customContent;

    XGNotifaction(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
