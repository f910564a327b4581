/*
 * Holds a fixed table of named int identifiers, one public static final field per name, with no
 * methods and no state that changes after class initialization. Most fields carry their value in
 * the declaration and are compile-time constants, which the Java compiler copies into any class
 * that reads them. The rest are blank finals that get their values once, in the static block at
 * the end. Merged in declaration order, the values rise strictly from 2131099948 to 2131100227
 * with no repeats, so each number maps back to at most one name here.
 */
package app.res;

/**
 * Final, so no subclass can add or shadow names; callers read the fields statically and never need
 * an instance.
 */
public final class DimenIds {

	/**
	 * An inline-initialized constant like this one is copied into callers at compile time, so a
	 * class compiled against an older value keeps that value until it is recompiled.
	 */
	public final static  int 	abc_action_bar_content_inset_material 		= 2131099948 ;
	public final static  int 	abc_action_bar_content_inset_with_nav 		= 2131099949 ;
	public final static  int 	abc_action_bar_default_height_material 		= 2131099950 ;
	public final static  int 	abc_action_bar_default_padding_end_material 		= 2131099951 ;
	public final static  int 	abc_action_bar_default_padding_start_material 		= 2131099952 ;
	public final static  int 	abc_action_bar_elevation_material 		= 2131099953 ;
	public final static  int 	abc_action_bar_icon_vertical_padding_material 		= 2131099954 ;
	public final static  int 	abc_action_bar_overflow_padding_end_material 		= 2131099955 ;
	public final static  int 	abc_action_bar_overflow_padding_start_material 		= 2131099956 ;
	/**
	 * Blank final: with no value here, this field is not a compile-time constant, so it cannot
	 * serve as a switch case label and every read goes to the field at run time. Java requires the
	 * static block to assign it exactly once before class initialization ends, and dropping that
	 * assignment fails compilation.
	 */
	public final static  int 	abc_action_bar_stacked_max_height		;
	public final static  int 	abc_action_bar_stacked_tab_max_width		;
	/**
	 * Numbering resumes at 2131099959 because the two blank finals above take 2131099957 and
	 * 2131099958 from the static block, which keeps the sequence unbroken.
	 */
	public final static  int 	abc_action_bar_subtitle_bottom_margin_material 		= 2131099959 ;
	public final static  int 	abc_action_bar_subtitle_top_margin_material 		= 2131099960 ;
	public final static  int 	abc_action_button_min_height_material 		= 2131099961 ;
	public final static  int 	abc_action_button_min_width_material 		= 2131099962 ;
	public final static  int 	abc_action_button_min_width_overflow_material 		= 2131099963 ;
	public final static  int 	abc_alert_dialog_button_bar_height 		= 2131099964 ;
	public final static  int 	abc_alert_dialog_button_dimen 		= 2131099965 ;
	public final static  int 	abc_button_inset_horizontal_material 		= 2131099966 ;
	public final static  int 	abc_button_inset_vertical_material 		= 2131099967 ;
	public final static  int 	abc_button_padding_horizontal_material 		= 2131099968 ;
	public final static  int 	abc_button_padding_vertical_material 		= 2131099969 ;
	/**
	 * Another blank-final pair, given 2131099970 and 2131099971, so the run from 2131099969 to
	 * 2131099972 has no hole.
	 */
	public final static  int 	abc_cascading_menus_min_smallest_width		;
	public final static  int 	abc_config_prefDialogWidth		;
	public final static  int 	abc_control_corner_material 		= 2131099972 ;
	public final static  int 	abc_control_inset_material 		= 2131099973 ;
	public final static  int 	abc_control_padding_material 		= 2131099974 ;
	public final static  int 	abc_dialog_corner_radius_material 		= 2131099975 ;
	public final static  int 	abc_dialog_fixed_height_major 		= 2131099976 ;
	public final static  int 	abc_dialog_fixed_height_minor 		= 2131099977 ;
	public final static  int 	abc_dialog_fixed_width_major 		= 2131099978 ;
	public final static  int 	abc_dialog_fixed_width_minor 		= 2131099979 ;
	public final static  int 	abc_dialog_list_padding_bottom_no_buttons 		= 2131099980 ;
	public final static  int 	abc_dialog_list_padding_top_no_title 		= 2131099981 ;
	public final static  int 	abc_dialog_min_width_major 		= 2131099982 ;
	public final static  int 	abc_dialog_min_width_minor 		= 2131099983 ;
	public final static  int 	abc_dialog_padding_material 		= 2131099984 ;
	public final static  int 	abc_dialog_padding_top_material 		= 2131099985 ;
	public final static  int 	abc_dialog_title_divider_material 		= 2131099986 ;
	public final static  int 	abc_disabled_alpha_material_dark 		= 2131099987 ;
	public final static  int 	abc_disabled_alpha_material_light 		= 2131099988 ;
	/**
	 * Blank finals at 2131099989 and 2131099990, bridging 2131099988 above and 2131099991 below.
	 */
	public final static  int 	abc_dropdownitem_icon_width		;
	public final static  int 	abc_dropdownitem_text_padding_left		;
	public final static  int 	abc_dropdownitem_text_padding_right 		= 2131099991 ;
	public final static  int 	abc_edit_text_inset_bottom_material 		= 2131099992 ;
	public final static  int 	abc_edit_text_inset_horizontal_material 		= 2131099993 ;
	public final static  int 	abc_edit_text_inset_top_material 		= 2131099994 ;
	public final static  int 	abc_floating_window_z 		= 2131099995 ;
	public final static  int 	abc_list_item_height_large_material 		= 2131099996 ;
	public final static  int 	abc_list_item_height_material 		= 2131099997 ;
	public final static  int 	abc_list_item_height_small_material 		= 2131099998 ;
	public final static  int 	abc_list_item_padding_horizontal_material 		= 2131099999 ;
	public final static  int 	abc_panel_menu_list_width 		= 2131100000 ;
	public final static  int 	abc_progress_bar_height_material 		= 2131100001 ;
	/**
	 * Blank finals at 2131100002 and 2131100003. Because these names are not constants, a switch
	 * over these ids would have to use the literal numbers or an if-else chain.
	 */
	public final static  int 	abc_search_view_preferred_height		;
	public final static  int 	abc_search_view_preferred_width		;
	public final static  int 	abc_seekbar_track_background_height_material 		= 2131100004 ;
	public final static  int 	abc_seekbar_track_progress_height_material 		= 2131100005 ;
	public final static  int 	abc_select_dialog_padding_start_material 		= 2131100006 ;
	public final static  int 	abc_switch_padding 		= 2131100007 ;
	public final static  int 	abc_text_size_body_1_material 		= 2131100008 ;
	public final static  int 	abc_text_size_body_2_material 		= 2131100009 ;
	public final static  int 	abc_text_size_button_material 		= 2131100010 ;
	public final static  int 	abc_text_size_caption_material 		= 2131100011 ;
	public final static  int 	abc_text_size_display_1_material 		= 2131100012 ;
	public final static  int 	abc_text_size_display_2_material 		= 2131100013 ;
	public final static  int 	abc_text_size_display_3_material 		= 2131100014 ;
	public final static  int 	abc_text_size_display_4_material 		= 2131100015 ;
	public final static  int 	abc_text_size_headline_material 		= 2131100016 ;
	public final static  int 	abc_text_size_large_material 		= 2131100017 ;
	public final static  int 	abc_text_size_medium_material 		= 2131100018 ;
	public final static  int 	abc_text_size_menu_header_material 		= 2131100019 ;
	public final static  int 	abc_text_size_menu_material 		= 2131100020 ;
	public final static  int 	abc_text_size_small_material 		= 2131100021 ;
	public final static  int 	abc_text_size_subhead_material 		= 2131100022 ;
	public final static  int 	abc_text_size_subtitle_material_toolbar 		= 2131100023 ;
	public final static  int 	abc_text_size_title_material 		= 2131100024 ;
	public final static  int 	abc_text_size_title_material_toolbar 		= 2131100025 ;
	/**
	 * Values jump from 2131100025 to 2131100031. No field in this class holds 2131100026 through
	 * 2131100030, so a reverse lookup of those numbers finds no name here.
	 */
	public final static  int 	compat_button_inset_horizontal_material 		= 2131100031 ;
	public final static  int 	compat_button_inset_vertical_material 		= 2131100032 ;
	public final static  int 	compat_button_padding_horizontal_material 		= 2131100033 ;
	public final static  int 	compat_button_padding_vertical_material 		= 2131100034 ;
	public final static  int 	compat_control_corner_material 		= 2131100035 ;
	public final static  int 	compat_notification_large_icon_max_height 		= 2131100036 ;
	public final static  int 	compat_notification_large_icon_max_width 		= 2131100037 ;
	/**
	 * Another gap: nothing here takes 2131100038 through 2131100081.
	 */
	public final static  int 	disabled_alpha_material_dark 		= 2131100082 ;
	public final static  int 	disabled_alpha_material_light 		= 2131100083 ;
	/**
	 * This class uses none of 2131100084 through 2131100087.
	 */
	public final static  int 	highlight_alpha_material_colored 		= 2131100088 ;
	public final static  int 	highlight_alpha_material_dark 		= 2131100089 ;
	public final static  int 	highlight_alpha_material_light 		= 2131100090 ;
	public final static  int 	hint_alpha_material_dark 		= 2131100091 ;
	public final static  int 	hint_alpha_material_light 		= 2131100092 ;
	public final static  int 	hint_pressed_alpha_material_dark 		= 2131100093 ;
	public final static  int 	hint_pressed_alpha_material_light 		= 2131100094 ;
	/**
	 * The largest gap, 2131100095 through 2131100200, has no names in this class.
	 */
	public final static  int 	notification_action_icon_size 		= 2131100201 ;
	public final static  int 	notification_action_text_size 		= 2131100202 ;
	public final static  int 	notification_big_circle_margin 		= 2131100203 ;
	public final static  int 	notification_content_margin_start 		= 2131100204 ;
	public final static  int 	notification_large_icon_height 		= 2131100205 ;
	public final static  int 	notification_large_icon_width 		= 2131100206 ;
	public final static  int 	notification_main_column_padding_top 		= 2131100207 ;
	public final static  int 	notification_media_narrow_margin 		= 2131100208 ;
	public final static  int 	notification_right_icon_size 		= 2131100209 ;
	public final static  int 	notification_right_side_padding_top 		= 2131100210 ;
	public final static  int 	notification_small_icon_background_padding 		= 2131100211 ;
	public final static  int 	notification_small_icon_size_as_large 		= 2131100212 ;
	public final static  int 	notification_subtext_size 		= 2131100213 ;
	public final static  int 	notification_top_pad 		= 2131100214 ;
	public final static  int 	notification_top_pad_large_text 		= 2131100215 ;
	/**
	 * After 2131100215, values restart at 2131100220. The last block mixes inline constants with
	 * blank finals whose values are 2131100223, 2131100224, 2131100226 and 2131100227.
	 */
	public final static  int 	tooltip_corner_radius 		= 2131100220 ;
	public final static  int 	tooltip_horizontal_padding 		= 2131100221 ;
	public final static  int 	tooltip_margin 		= 2131100222 ;
	/**
	 * Both are assigned in the static block, as 2131100223 and 2131100224, sitting between
	 * tooltip_margin at 2131100222 and tooltip_vertical_padding at 2131100225.
	 */
	public final static  int 	tooltip_precise_anchor_extra_offset		;
	public final static  int 	tooltip_precise_anchor_threshold		;
	public final static  int 	tooltip_vertical_padding 		= 2131100225 ;
	/**
	 * These are the last two names of the class; the static block gives them 2131100226 and
	 * 2131100227, the highest values here.
	 */
	public final static  int 	tooltip_y_offset_non_touch		;
	public final static  int 	tooltip_y_offset_touch		;

	static {
		// Runs once, when the class is first initialized. A read of any blank final from another
		// class triggers this, whereas a read of an inline constant does not, since its value was
		// already copied into the caller. Each assignment must target a blank final declared above
		// and appear exactly once; assigning an inline-initialized field here would not compile.
		// Example: abc_action_bar_stacked_max_height gets 2131099957, one more than the 2131099956
		// of abc_action_bar_overflow_padding_start_material.
		abc_action_bar_stacked_max_height 		= 2131099957 ;
		abc_action_bar_stacked_tab_max_width 		= 2131099958 ;
		abc_cascading_menus_min_smallest_width 		= 2131099970 ;
		abc_config_prefDialogWidth 		= 2131099971 ;
		abc_dropdownitem_icon_width 		= 2131099989 ;
		abc_dropdownitem_text_padding_left 		= 2131099990 ;
		abc_search_view_preferred_height 		= 2131100002 ;
		abc_search_view_preferred_width 		= 2131100003 ;
		tooltip_precise_anchor_extra_offset 		= 2131100223 ;
		tooltip_precise_anchor_threshold 		= 2131100224 ;
		tooltip_y_offset_non_touch 		= 2131100226 ;
		tooltip_y_offset_touch 		= 2131100227 ;
	}
}
