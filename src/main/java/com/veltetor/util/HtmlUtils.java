package com.veltetor.util;

public class HtmlUtils {
    private HtmlUtils() {
        throw new AssertionError();
    }

    /**
     * True for text starting with http:// or https:// (any case); false for null.
     */
    public static boolean isUrl(String str) {
        if (str == null) {
            return false;
        }
        String s = str.trim().toLowerCase();
        return s.startsWith("http://") || s.startsWith("https://");
    }

    /**
     * Wraps an HTML fragment into a page sized for a phone screen: device-width viewport, images
     * no wider than the screen, long words wrapped.
     */
    public static String addStyle(String html) {
        // The fragment is inserted as is, so a full page passed here ends up nested inside body.
        // The viewport settings turn off pinch zoom.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:8px;font-size:16px;line-height:1.6;word-wrap:break-word;word-break:break-all;}"
                + "img{max-width:100%;height:auto;}table{max-width:100%;}</style>"
                + "</head><body>" + html + "</body></html>";
    }
}
