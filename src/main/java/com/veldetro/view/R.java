package com.veldetro.view;

public final class R {
    public static final class attr {
        public static final int scrollableChildId = 0x7f010000;
    }
    public static final class drawable {
        public static final int fairy_refresh_no_data = 0x7f02003a;
    }
    public static final class id {
        public static final int commonfresh_scroll = 0x7f0801b9;
        public static final int commonfresh_tipview = 0x7f0801ba;
        public static final int pull_to_refresh_load = 0x7f0801bb;
        public static final int pull_to_refresh_load_iv = 0x7f0801bf;
        public static final int pull_to_refresh_load_more = 0x7f0801fb;
        public static final int pull_to_refresh_load_no_net = 0x7f0801fc;
        public static final int pull_to_refresh_load_other_tip = 0x7f0801fd;
        public static final int pull_to_refresh_load_progress = 0x7f0801bc;
        public static final int pull_to_refresh_load_tip = 0x7f0801c0;
        public static final int pull_to_refresh_loadmore_text = 0x7f0801bd;
        public static final int pull_to_refresh_no_data = 0x7f0801be;
        public static final int pull_to_refresh_no_more_data = 0x7f0801c1;
    }
    public static final class layout {
        public static final int fairy_refresh_common_tip_view = 0x7f030056;
        public static final int fairy_refresh_listview_footer = 0x7f030057;
        public static final int listview_footer_copy = 0x7f030061;
    }
    public static final class styleable {
        public static final int[] LYJSwipeLayoutAttrs = { 0x7f010000 };
        public static final int LYJSwipeLayoutAttrs_scrollableChildId = 0;
    }
}
