package com.veldetro.swiperback;

public final class R {
    public static final class anim {
        public static final int base_slide_remain = 0x7f040000;
        public static final int base_slide_right_in = 0x7f040001;
        public static final int base_slide_right_out = 0x7f040002;
    }
    public static final class attr {
        public static final int FrameSwipeBackLayoutStyle = 0x7f010001;
        public static final int scrollableChildId = 0x7f010000;
    }
    public static final class color {
        public static final int white = 0x7f060000;
    }
    public static final class drawable {
        public static final int fairy_refresh_no_data = 0x7f02003a;
        public static final int frame_shadow_bottom = 0x7f020044;
        public static final int frame_shadow_left = 0x7f020045;
        public static final int frame_shadow_right = 0x7f020046;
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
    public static final class style {
        public static final int AnimationActivity = 0x7f070002;
        public static final int SwipeBackAppTheme = 0x7f070000;
        public static final int SwipeBackAppThemeMain = 0x7f070001;
    }
    public static final class styleable {
        public static final int[] LYJSwipeLayoutAttrs = { 0x7f010000 };
        public static final int LYJSwipeLayoutAttrs_scrollableChildId = 0;
    }
}
