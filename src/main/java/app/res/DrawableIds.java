/*
 * Holds a second table of named int identifiers in the same form, rising strictly from 2131165190
 * to 2131165401 with no repeats across declarations and static block. 40 of the 108 names are
 * blank finals whose values appear only in the static block, so reading the full mapping means
 * merging the two lists by value. Only the inline-initialized names are compile-time constants;
 * reading any of the others from outside initializes this class first.
 */
package app.res;

/**
 * Same shape as DimenIds in this package, but its values lie in a separate, higher range starting
 * at 2131165190, so a number from one class never equals a number from the other.
 */
public final class DrawableIds {

	/**
	 * The first field is a blank final whose value, 2131165190, comes from the static block, so
	 * the lowest id in the class is not visible at its declaration.
	 */
	public final static  int 	abc_ab_share_pack_mtrl_alpha		;
	public final static  int 	abc_action_bar_item_background_material 		= 2131165191 ;
	/**
	 * Three blank finals in a row, assigned 2131165192, 2131165193 and 2131165194, fill the space
	 * between 2131165191 above and 2131165195 below.
	 */
	public final static  int 	abc_btn_borderless_material		;
	public final static  int 	abc_btn_check_material		;
	public final static  int 	abc_btn_check_material_anim		;
	public final static  int 	abc_btn_check_to_on_mtrl_000 		= 2131165195 ;
	public final static  int 	abc_btn_check_to_on_mtrl_015 		= 2131165196 ;
	/**
	 * Four more blank finals, 2131165197 through 2131165200, sit between the two check-to-on
	 * constants and the two radio-to-on constants.
	 */
	public final static  int 	abc_btn_colored_material		;
	public final static  int 	abc_btn_default_mtrl_shape		;
	public final static  int 	abc_btn_radio_material		;
	public final static  int 	abc_btn_radio_material_anim		;
	public final static  int 	abc_btn_radio_to_on_mtrl_000 		= 2131165201 ;
	public final static  int 	abc_btn_radio_to_on_mtrl_015 		= 2131165202 ;
	public final static  int 	abc_btn_switch_to_on_mtrl_00001 		= 2131165203 ;
	public final static  int 	abc_btn_switch_to_on_mtrl_00012 		= 2131165204 ;
	/**
	 * Assigned 2131165205 to 2131165207 in the static block. Because they are not compile-time
	 * constants, code in other classes that reads them causes this class to be initialized,
	 * running its static block, before the read completes.
	 */
	public final static  int 	abc_cab_background_internal_bg		;
	public final static  int 	abc_cab_background_top_material		;
	public final static  int 	abc_cab_background_top_mtrl_alpha		;
	public final static  int 	abc_control_background_material 		= 2131165208 ;
	public final static  int 	abc_dialog_material_background		;
	public final static  int 	abc_edit_text_material		;
	public final static  int 	abc_ic_ab_back_material 		= 2131165211 ;
	public final static  int 	abc_ic_arrow_drop_right_black_24dp 		= 2131165212 ;
	public final static  int 	abc_ic_clear_material 		= 2131165213 ;
	/**
	 * Blank finals and inline constants interleave through this stretch. This one gets 2131165214,
	 * and the static block supplies 2131165216, 2131165217, 2131165219, 2131165220 and 2131165221
	 * around the inline values 2131165215, 2131165218 and 2131165222.
	 */
	public final static  int 	abc_ic_commit_search_api_mtrl_alpha		;
	public final static  int 	abc_ic_go_search_api_material 		= 2131165215 ;
	public final static  int 	abc_ic_menu_copy_mtrl_am_alpha		;
	public final static  int 	abc_ic_menu_cut_mtrl_alpha		;
	public final static  int 	abc_ic_menu_overflow_material 		= 2131165218 ;
	public final static  int 	abc_ic_menu_paste_mtrl_am_alpha		;
	public final static  int 	abc_ic_menu_selectall_mtrl_alpha		;
	public final static  int 	abc_ic_menu_share_mtrl_alpha		;
	public final static  int 	abc_ic_search_api_material 		= 2131165222 ;
	public final static  int 	abc_ic_star_black_16dp 		= 2131165223 ;
	public final static  int 	abc_ic_star_black_36dp 		= 2131165224 ;
	public final static  int 	abc_ic_star_black_48dp 		= 2131165225 ;
	public final static  int 	abc_ic_star_half_black_16dp 		= 2131165226 ;
	public final static  int 	abc_ic_star_half_black_36dp 		= 2131165227 ;
	public final static  int 	abc_ic_star_half_black_48dp 		= 2131165228 ;
	public final static  int 	abc_ic_voice_search_api_material 		= 2131165229 ;
	public final static  int 	abc_item_background_holo_dark 		= 2131165230 ;
	public final static  int 	abc_item_background_holo_light 		= 2131165231 ;
	public final static  int 	abc_list_divider_material 		= 2131165232 ;
	/**
	 * The static block gives this one 2131165233, between 2131165232 and 2131165234.
	 */
	public final static  int 	abc_list_divider_mtrl_alpha		;
	public final static  int 	abc_list_focused_holo 		= 2131165234 ;
	public final static  int 	abc_list_longpressed_holo 		= 2131165235 ;
	public final static  int 	abc_list_pressed_holo_dark 		= 2131165236 ;
	public final static  int 	abc_list_pressed_holo_light 		= 2131165237 ;
	public final static  int 	abc_list_selector_background_transition_holo_dark 		= 2131165238 ;
	public final static  int 	abc_list_selector_background_transition_holo_light 		= 2131165239 ;
	public final static  int 	abc_list_selector_disabled_holo_dark 		= 2131165240 ;
	public final static  int 	abc_list_selector_disabled_holo_light 		= 2131165241 ;
	public final static  int 	abc_list_selector_holo_dark 		= 2131165242 ;
	public final static  int 	abc_list_selector_holo_light 		= 2131165243 ;
	public final static  int 	abc_menu_hardkey_panel_mtrl_mult		;
	public final static  int 	abc_popup_background_mtrl_mult 		= 2131165245 ;
	public final static  int 	abc_ratingbar_indicator_material		;
	public final static  int 	abc_ratingbar_material		;
	public final static  int 	abc_ratingbar_small_material 		= 2131165248 ;
	public final static  int 	abc_scrubber_control_off_mtrl_alpha 		= 2131165249 ;
	public final static  int 	abc_scrubber_control_to_pressed_mtrl_000 		= 2131165250 ;
	public final static  int 	abc_scrubber_control_to_pressed_mtrl_005 		= 2131165251 ;
	public final static  int 	abc_scrubber_primary_mtrl_alpha 		= 2131165252 ;
	public final static  int 	abc_scrubber_track_mtrl_alpha 		= 2131165253 ;
	/**
	 * From here to abc_textfield_search_material, most names are blank finals; only 2131165255,
	 * 2131165262, 2131165268, 2131165269 and 2131165275 are set inline.
	 */
	public final static  int 	abc_seekbar_thumb_material		;
	public final static  int 	abc_seekbar_tick_mark_material 		= 2131165255 ;
	public final static  int 	abc_seekbar_track_material		;
	public final static  int 	abc_spinner_mtrl_am_alpha		;
	public final static  int 	abc_spinner_textfield_background_material		;
	public final static  int 	abc_switch_thumb_material		;
	public final static  int 	abc_switch_track_mtrl_alpha		;
	public final static  int 	abc_tab_indicator_material		;
	public final static  int 	abc_tab_indicator_mtrl_alpha 		= 2131165262 ;
	public final static  int 	abc_text_cursor_material		;
	public final static  int 	abc_text_select_handle_left_mtrl_dark		;
	public final static  int 	abc_text_select_handle_left_mtrl_light		;
	public final static  int 	abc_text_select_handle_middle_mtrl_dark		;
	public final static  int 	abc_text_select_handle_middle_mtrl_light		;
	public final static  int 	abc_text_select_handle_right_mtrl_dark 		= 2131165268 ;
	public final static  int 	abc_text_select_handle_right_mtrl_light 		= 2131165269 ;
	public final static  int 	abc_textfield_activated_mtrl_alpha		;
	public final static  int 	abc_textfield_default_mtrl_alpha		;
	public final static  int 	abc_textfield_search_activated_mtrl_alpha		;
	public final static  int 	abc_textfield_search_default_mtrl_alpha		;
	public final static  int 	abc_textfield_search_material		;
	/**
	 * Last inline value before a gap: no field here takes 2131165276 through 2131165295.
	 */
	public final static  int 	abc_vector_test 		= 2131165275 ;
	/**
	 * These eight follow one another from 2131165296 to 2131165303, all set inline.
	 */
	public final static  int 	btn_checkbox_checked_mtrl 		= 2131165296 ;
	public final static  int 	btn_checkbox_checked_to_unchecked_mtrl_animation 		= 2131165297 ;
	public final static  int 	btn_checkbox_unchecked_mtrl 		= 2131165298 ;
	public final static  int 	btn_checkbox_unchecked_to_checked_mtrl_animation 		= 2131165299 ;
	public final static  int 	btn_radio_off_mtrl 		= 2131165300 ;
	public final static  int 	btn_radio_off_to_on_mtrl_animation 		= 2131165301 ;
	public final static  int 	btn_radio_on_mtrl 		= 2131165302 ;
	public final static  int 	btn_radio_on_to_off_mtrl_animation 		= 2131165303 ;
	/**
	 * No field takes 2131165304 through 2131165360; the next run covers 2131165361 to 2131165372.
	 */
	public final static  int 	notification_action_background 		= 2131165361 ;
	public final static  int 	notification_bg 		= 2131165362 ;
	public final static  int 	notification_bg_low 		= 2131165363 ;
	public final static  int 	notification_bg_low_normal 		= 2131165364 ;
	public final static  int 	notification_bg_low_pressed 		= 2131165365 ;
	public final static  int 	notification_bg_normal 		= 2131165366 ;
	public final static  int 	notification_bg_normal_pressed 		= 2131165367 ;
	public final static  int 	notification_icon_background 		= 2131165368 ;
	public final static  int 	notification_template_icon_bg 		= 2131165369 ;
	public final static  int 	notification_template_icon_low_bg 		= 2131165370 ;
	public final static  int 	notification_tile_bg 		= 2131165371 ;
	public final static  int 	notify_panel_notification_icon_bg 		= 2131165372 ;
	/**
	 * After a gap from 2131165373 through 2131165399, the class ends with 2131165400 and
	 * 2131165401, its two highest values.
	 */
	public final static  int 	tooltip_frame_dark 		= 2131165400 ;
	public final static  int 	tooltip_frame_light 		= 2131165401 ;

	static {
		// Assigns each of the 40 blank finals exactly once, in the same order as their
		// declarations and in rising value order. Java rejects the class if any blank final is
		// left unassigned or assigned twice, so adding a blank final means adding its line here
		// too. Example: abc_ab_share_pack_mtrl_alpha gets 2131165190, one below the inline
		// 2131165191 on abc_action_bar_item_background_material.
		abc_ab_share_pack_mtrl_alpha 		= 2131165190 ;
		abc_btn_borderless_material 		= 2131165192 ;
		abc_btn_check_material 		= 2131165193 ;
		abc_btn_check_material_anim 		= 2131165194 ;
		abc_btn_colored_material 		= 2131165197 ;
		abc_btn_default_mtrl_shape 		= 2131165198 ;
		abc_btn_radio_material 		= 2131165199 ;
		abc_btn_radio_material_anim 		= 2131165200 ;
		abc_cab_background_internal_bg 		= 2131165205 ;
		abc_cab_background_top_material 		= 2131165206 ;
		abc_cab_background_top_mtrl_alpha 		= 2131165207 ;
		abc_dialog_material_background 		= 2131165209 ;
		abc_edit_text_material 		= 2131165210 ;
		abc_ic_commit_search_api_mtrl_alpha 		= 2131165214 ;
		abc_ic_menu_copy_mtrl_am_alpha 		= 2131165216 ;
		abc_ic_menu_cut_mtrl_alpha 		= 2131165217 ;
		abc_ic_menu_paste_mtrl_am_alpha 		= 2131165219 ;
		abc_ic_menu_selectall_mtrl_alpha 		= 2131165220 ;
		abc_ic_menu_share_mtrl_alpha 		= 2131165221 ;
		abc_list_divider_mtrl_alpha 		= 2131165233 ;
		abc_menu_hardkey_panel_mtrl_mult 		= 2131165244 ;
		abc_ratingbar_indicator_material 		= 2131165246 ;
		abc_ratingbar_material 		= 2131165247 ;
		abc_seekbar_thumb_material 		= 2131165254 ;
		abc_seekbar_track_material 		= 2131165256 ;
		abc_spinner_mtrl_am_alpha 		= 2131165257 ;
		abc_spinner_textfield_background_material 		= 2131165258 ;
		abc_switch_thumb_material 		= 2131165259 ;
		abc_switch_track_mtrl_alpha 		= 2131165260 ;
		abc_tab_indicator_material 		= 2131165261 ;
		abc_text_cursor_material 		= 2131165263 ;
		abc_text_select_handle_left_mtrl_dark 		= 2131165264 ;
		abc_text_select_handle_left_mtrl_light 		= 2131165265 ;
		abc_text_select_handle_middle_mtrl_dark 		= 2131165266 ;
		abc_text_select_handle_middle_mtrl_light 		= 2131165267 ;
		abc_textfield_activated_mtrl_alpha 		= 2131165270 ;
		abc_textfield_default_mtrl_alpha 		= 2131165271 ;
		abc_textfield_search_activated_mtrl_alpha 		= 2131165272 ;
		abc_textfield_search_default_mtrl_alpha 		= 2131165273 ;
		// The last assignment, 2131165274, is one below the inline value 2131165275 on
		// abc_vector_test, closing the interleaved run without a hole.
		abc_textfield_search_material 		= 2131165274 ;
	}
}
