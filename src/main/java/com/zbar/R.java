package com.zbar;

public final class R {
	public static final class color {
		public static final int possible_result_points = 2131099652;
		public static final int result_points = 2131099653;
		public static final int result_text = 2131099654;
		public static final int result_view = 2131099655;
		public static final int transparent = 2131099649;
		public static final int viewfinder_laser = 2131099650;
		public static final int viewfinder_mask = 2131099651;
		public static final int white = 2131099648;
	}

	public static final class drawable {
		public static final int icon_back = 2130837586;
		public static final int icon_light = 2130837587;
		public static final int icon_light_hover = 2130837588;
		public static final int scan_line = 2130837623;
		public static final int selector_icon_back = 2130837626;
		public static final int shape_icon_back_hover = 2130837639;
	}

	public static final class id {
		public static final int auto_focus = 2131230720;
		public static final int decode = 2131230721;
		public static final int decode_failed = 2131230722;
		public static final int decode_succeeded = 2131230723;
		public static final int encode_failed = 2131230724;
		public static final int encode_succeeded = 2131230725;
		public static final int iv_flashlight = 2131231152;
		public static final int iv_title_back = 2131231150;
		public static final int launch_product_query = 2131230726;
		public static final int preview_view = 2131231147;
		public static final int quit = 2131230727;
		public static final int restart_preview = 2131230728;
		public static final int return_scan_result = 2131230729;
		public static final int rl_title = 2131231149;
		public static final int tv_title_text = 2131231151;
		public static final int viewfinder_view = 2131231148;
	}

	public static final class layout {
		public static final int capture = 2130903122;
	}

	public static final class raw {
		public static final int beep = 2131034112;
	}

	public static final class string {
		public static final int scan = 2131296256;
		public static final int scan_tip = 2131296257;
		public static final int torch_off = 2131296259;
		public static final int torch_on = 2131296258;
	}
}
