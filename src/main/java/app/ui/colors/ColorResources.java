/*
 * Named int values with no behavior, grouped by name prefix and listed in name order with values
 * rising alongside. Most fields are initialized where declared, which makes them compile-time
 * constants that javac copies into any class using them, so changing one requires recompiling
 * those classes. Four are blank finals set in the static initializer at the end.
 */
package app.ui.colors;

public final class ColorResources {
	/**
	 * The first value is 2131034112, and each following field is at least one higher. Every field
	 * ending in _dark here has its _light partner exactly one above it, as this pair shows with
	 * 2131034112 and 2131034113.
	 */
	public static final int abc_background_cache_hint_selector_material_dark =
		2131034112;

	public static final int abc_background_cache_hint_selector_material_light =
		2131034113;

	public static final int abc_btn_colored_borderless_text_material =
		2131034114;

	public static final int abc_btn_colored_text_material =
		2131034115;

	public static final int abc_color_highlight_material =
		2131034116;

	public static final int abc_hint_foreground_material_dark =
		2131034117;

	public static final int abc_hint_foreground_material_light =
		2131034118;

	public static final int abc_input_method_navigation_guard =
		2131034119;

	public static final int abc_primary_text_disable_only_material_dark =
		2131034120;

	public static final int abc_primary_text_disable_only_material_light =
		2131034121;

	public static final int abc_primary_text_material_dark =
		2131034122;

	public static final int abc_primary_text_material_light =
		2131034123;

	/**
	 * The four search URL text fields take consecutive values 2131034124 through 2131034127; the
	 * bare name sorts first because it is a prefix of the other three.
	 */
	public static final int abc_search_url_text =
		2131034124;

	public static final int abc_search_url_text_normal =
		2131034125;

	public static final int abc_search_url_text_pressed =
		2131034126;

	public static final int abc_search_url_text_selected =
		2131034127;

	public static final int abc_secondary_text_material_dark =
		2131034128;

	public static final int abc_secondary_text_material_light =
		2131034129;

	public static final int abc_tint_btn_checkable =
		2131034130;

	public static final int abc_tint_default =
		2131034131;

	public static final int abc_tint_edittext =
		2131034132;

	public static final int abc_tint_seek_thumb =
		2131034133;

	public static final int abc_tint_spinner =
		2131034134;

	public static final int abc_tint_switch_track =
		2131034135;

	/**
	 * The sequence skips here: abc_tint_switch_track ends at 2131034135 and this field starts at
	 * 2131034138, so 2131034136 and 2131034137 name no field in this class.
	 */
	public static final int accent_material_dark =
		2131034138;

	public static final int accent_material_light =
		2131034139;

	public static final int background_floating_material_dark =
		2131034143;

	public static final int background_floating_material_light =
		2131034144;

	public static final int background_material_dark =
		2131034145;

	public static final int background_material_light =
		2131034146;

	public static final int bright_foreground_disabled_material_dark =
		2131034149;

	public static final int bright_foreground_disabled_material_light =
		2131034150;

	public static final int bright_foreground_inverse_material_dark =
		2131034151;

	public static final int bright_foreground_inverse_material_light =
		2131034152;

	public static final int bright_foreground_material_dark =
		2131034153;

	public static final int bright_foreground_material_light =
		2131034154;

	public static final int button_material_dark =
		2131034155;

	public static final int button_material_light =
		2131034156;

	/**
	 * The card view pair uses dark_background and light_background rather than a _dark suffix, but
	 * the two still sit one apart at 2131034158 and 2131034159.
	 */
	public static final int cardview_dark_background =
		2131034158;

	public static final int cardview_light_background =
		2131034159;

	public static final int cardview_shadow_end_color =
		2131034160;

	public static final int cardview_shadow_start_color =
		2131034161;

	public static final int design_bottom_navigation_shadow_color =
		2131034172;

	public static final int design_default_color_primary =
		2131034173;

	public static final int design_default_color_primary_dark =
		2131034174;

	/**
	 * A blank final, set to 2131034175 in the static initializer, which fits the order between
	 * 2131034174 above and 2131034176 below. Because it is not a constant variable, it cannot
	 * serve as a switch case label and is read at run time rather than copied into callers.
	 */
	public static final int design_error;

	public static final int design_fab_shadow_end_color =
		2131034176;

	public static final int design_fab_shadow_mid_color =
		2131034177;

	public static final int design_fab_shadow_start_color =
		2131034178;

	public static final int design_fab_stroke_end_inner_color =
		2131034179;

	public static final int design_fab_stroke_end_outer_color =
		2131034180;

	public static final int design_fab_stroke_top_inner_color =
		2131034181;

	public static final int design_fab_stroke_top_outer_color =
		2131034182;

	public static final int design_snackbar_background_color =
		2131034183;

	public static final int design_tint_password_toggle =
		2131034184;

	/**
	 * The dim foreground group holds two dark/light pairs: disabled at 2131034185 and 2131034186,
	 * then plain at 2131034187 and 2131034188.
	 */
	public static final int dim_foreground_disabled_material_dark =
		2131034185;

	public static final int dim_foreground_disabled_material_light =
		2131034186;

	public static final int dim_foreground_material_dark =
		2131034187;

	public static final int dim_foreground_material_light =
		2131034188;

	public static final int error_color_material_dark =
		2131034189;

	public static final int error_color_material_light =
		2131034190;

	public static final int foreground_material_dark =
		2131034200;

	public static final int foreground_material_light =
		2131034201;

	public static final int highlighted_text_material_dark =
		2131034204;

	public static final int highlighted_text_material_light =
		2131034205;

	/**
	 * Material palette shades run from 2131034210 to 2131034221 with no gaps across blue grey,
	 * deep teal and grey.
	 */
	public static final int material_blue_grey_800 =
		2131034210;

	public static final int material_blue_grey_900 =
		2131034211;

	public static final int material_blue_grey_950 =
		2131034212;

	public static final int material_deep_teal_200 =
		2131034213;

	public static final int material_deep_teal_500 =
		2131034214;

	public static final int material_grey_100 =
		2131034215;

	public static final int material_grey_300 =
		2131034216;

	/**
	 * Shade numbers sort as text, not as numbers, so grey 50 at 2131034217 comes after grey 300 at
	 * 2131034216 and before grey 600 at 2131034218.
	 */
	public static final int material_grey_50 =
		2131034217;

	public static final int material_grey_600 =
		2131034218;

	public static final int material_grey_800 =
		2131034219;

	public static final int material_grey_850 =
		2131034220;

	public static final int material_grey_900 =
		2131034221;

	/**
	 * From material_grey_900 at 2131034221 the values jump to 2131034263; colored_item_tint sorts
	 * before item_tint, hence 2131034263 here and 2131034264 next.
	 */
	public static final int mtrl_bottom_nav_colored_item_tint =
		2131034263;

	public static final int mtrl_bottom_nav_item_tint =
		2131034264;

	public static final int mtrl_btn_bg_color_disabled =
		2131034265;

	public static final int mtrl_btn_bg_color_selector =
		2131034266;

	public static final int mtrl_btn_ripple_color =
		2131034267;

	public static final int mtrl_btn_stroke_color_selector =
		2131034268;

	/**
	 * text_btn sorts before text_color because b precedes c, giving 2131034269 here and 2131034270
	 * to text_color_disabled.
	 */
	public static final int mtrl_btn_text_btn_ripple_color =
		2131034269;

	public static final int mtrl_btn_text_color_disabled =
		2131034270;

	public static final int mtrl_btn_text_color_selector =
		2131034271;

	public static final int mtrl_btn_transparent_bg_color =
		2131034272;

	public static final int mtrl_chip_background_color =
		2131034273;

	public static final int mtrl_chip_close_icon_tint =
		2131034274;

	public static final int mtrl_chip_ripple_color =
		2131034275;

	public static final int mtrl_chip_text_color =
		2131034276;

	public static final int mtrl_fab_ripple_color =
		2131034277;

	public static final int mtrl_scrim_color =
		2131034278;

	public static final int mtrl_tabs_colored_ripple_color =
		2131034279;

	public static final int mtrl_tabs_icon_color_selector =
		2131034280;

	public static final int mtrl_tabs_icon_color_selector_colored =
		2131034281;

	public static final int mtrl_tabs_legacy_text_color_selector =
		2131034282;

	public static final int mtrl_tabs_ripple_color =
		2131034283;

	public static final int mtrl_text_btn_text_color_selector =
		2131034284;

	/**
	 * Three of the four text input fields are blank finals filled in the static initializer with
	 * 2131034285, 2131034286 and 2131034288. filled_box_default_background_color keeps its
	 * declared 2131034287 between them, so all four still follow name order.
	 */
	public static final int mtrl_textinput_default_box_stroke_color;

	public static final int mtrl_textinput_disabled_color;

	public static final int mtrl_textinput_filled_box_default_background_color =
		2131034287;

	public static final int mtrl_textinput_hovered_box_stroke_color;

	public static final int notification_action_color_filter =
		2131034291;

	public static final int notification_icon_bg_color =
		2131034292;

	/**
	 * Each primary group is a dark/light pair: primary_dark at 2131034294 and 2131034295, then
	 * primary_material, then primary_text_default and primary_text_disabled up to 2131034301.
	 */
	public static final int primary_dark_material_dark =
		2131034294;

	public static final int primary_dark_material_light =
		2131034295;

	public static final int primary_material_dark =
		2131034296;

	public static final int primary_material_light =
		2131034297;

	public static final int primary_text_default_material_dark =
		2131034298;

	public static final int primary_text_default_material_light =
		2131034299;

	public static final int primary_text_disabled_material_dark =
		2131034300;

	public static final int primary_text_disabled_material_light =
		2131034301;

	public static final int ripple_material_dark =
		2131034302;

	public static final int ripple_material_light =
		2131034303;

	public static final int secondary_text_default_material_dark =
		2131034304;

	public static final int secondary_text_default_material_light =
		2131034305;

	public static final int secondary_text_disabled_material_dark =
		2131034306;

	public static final int secondary_text_disabled_material_light =
		2131034307;

	/**
	 * The switch thumb fields form three pairs in the order disabled, material, normal, running
	 * from 2131034310 to 2131034315.
	 */
	public static final int switch_thumb_disabled_material_dark =
		2131034310;

	public static final int switch_thumb_disabled_material_light =
		2131034311;

	public static final int switch_thumb_material_dark =
		2131034312;

	public static final int switch_thumb_material_light =
		2131034313;

	public static final int switch_thumb_normal_material_dark =
		2131034314;

	public static final int switch_thumb_normal_material_light =
		2131034315;

	/**
	 * The last pair, with the highest values, 2131034319 and 2131034320.
	 */
	public static final int tooltip_background_dark =
		2131034319;

	public static final int tooltip_background_light =
		2131034320;

	static {
		// Runs once when the class is initialized, before any of these four fields can be read
		// from outside; each blank final must be assigned exactly once here or the class does not
		// compile.
		design_error = 2131034175;
		mtrl_textinput_default_box_stroke_color = 2131034285;
		mtrl_textinput_disabled_color = 2131034286;
		mtrl_textinput_hovered_box_stroke_color = 2131034288;
	}
}
