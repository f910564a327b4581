/*
 * Holds integer identifiers as public static final int fields of one final class, so other code
 * can name each value by field instead of by raw number. The first 259 fields get their values
 * from literal initializers, and the last 13 are declared blank and receive theirs in a static
 * initializer block, which changes how the compiler treats them. There are no methods and nothing
 * changes after class initialization, so callers need keep no call order and only read
 * Dimen.fieldName. Every value begins with 0x7f06, and the literal-initialized fields appear in
 * ascending value order.
 */
package app.resources.dimen;

/**
 * Declared final so it cannot be subclassed. It holds only static fields, so callers reach every
 * value through the class name and never need an instance. No constructor is declared, so the
 * compiler supplies the default one.
 */
public final class Dimen {

    /**
     * Each field initialized with a literal like this is a constant variable, so javac copies its
     * value into every class that reads it. Changing a value here has no effect on callers that
     * are already compiled until they are recompiled too. Such fields may also serve as switch
     * case labels and annotation element values. As a worked number, 0x7f06012c is 0x7f060000
     * (2131099648 in decimal) plus 0x12c (300), giving 2131099948, which is the form a debugger or
     * log prints.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f06012c;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f06012d;
    public static final int abc_action_bar_default_height_material = 0x7f06012e;
    public static final int abc_action_bar_default_padding_end_material = 0x7f06012f;
    public static final int abc_action_bar_default_padding_start_material = 0x7f060130;
    public static final int abc_action_bar_elevation_material = 0x7f060131;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060132;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f060133;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f060134;
    public static final int abc_action_bar_stacked_max_height = 0x7f060135;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f060136;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f060137;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f060138;
    public static final int abc_action_button_min_height_material = 0x7f060139;
    public static final int abc_action_button_min_width_material = 0x7f06013a;
    public static final int abc_action_button_min_width_overflow_material = 0x7f06013b;
    public static final int abc_alert_dialog_button_bar_height = 0x7f06013c;
    public static final int abc_alert_dialog_button_dimen = 0x7f06013d;
    public static final int abc_button_inset_horizontal_material = 0x7f06013e;
    public static final int abc_button_inset_vertical_material = 0x7f06013f;
    public static final int abc_button_padding_horizontal_material = 0x7f060140;
    public static final int abc_button_padding_vertical_material = 0x7f060141;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f060142;
    public static final int abc_config_prefDialogWidth = 0x7f060143;
    public static final int abc_control_corner_material = 0x7f060144;
    public static final int abc_control_inset_material = 0x7f060145;
    public static final int abc_control_padding_material = 0x7f060146;
    public static final int abc_dialog_corner_radius_material = 0x7f060147;
    public static final int abc_dialog_fixed_height_major = 0x7f060148;
    public static final int abc_dialog_fixed_height_minor = 0x7f060149;
    public static final int abc_dialog_fixed_width_major = 0x7f06014a;
    public static final int abc_dialog_fixed_width_minor = 0x7f06014b;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f06014c;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f06014d;
    public static final int abc_dialog_min_width_major = 0x7f06014e;
    public static final int abc_dialog_min_width_minor = 0x7f06014f;
    public static final int abc_dialog_padding_material = 0x7f060150;
    public static final int abc_dialog_padding_top_material = 0x7f060151;
    public static final int abc_dialog_title_divider_material = 0x7f060152;
    public static final int abc_disabled_alpha_material_dark = 0x7f060153;
    public static final int abc_disabled_alpha_material_light = 0x7f060154;
    public static final int abc_dropdownitem_icon_width = 0x7f060155;
    public static final int abc_dropdownitem_text_padding_left = 0x7f060156;
    public static final int abc_dropdownitem_text_padding_right = 0x7f060157;
    public static final int abc_edit_text_inset_bottom_material = 0x7f060158;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f060159;
    public static final int abc_edit_text_inset_top_material = 0x7f06015a;
    public static final int abc_floating_window_z = 0x7f06015b;
    /**
     * Values jump from 0x7f06015b on the line above to 0x7f06015f here, and no field in the class
     * takes 0x7f06015c through 0x7f06015e. Every value in the class is distinct, so a given number
     * maps back to at most one field name. A field added in such a gap keeps that true only if its
     * value is not already taken.
     */
    public static final int abc_list_item_padding_horizontal_material = 0x7f06015f;
    public static final int abc_panel_menu_list_width = 0x7f060160;
    public static final int abc_progress_bar_height_material = 0x7f060161;
    public static final int abc_search_view_preferred_height = 0x7f060162;
    public static final int abc_search_view_preferred_width = 0x7f060163;
    public static final int abc_seekbar_track_background_height_material = 0x7f060164;
    public static final int abc_seekbar_track_progress_height_material = 0x7f060165;
    public static final int abc_select_dialog_padding_start_material = 0x7f060166;
    public static final int abc_switch_padding = 0x7f060167;
    public static final int abc_text_size_body_1_material = 0x7f060168;
    public static final int abc_text_size_body_2_material = 0x7f060169;
    public static final int abc_text_size_button_material = 0x7f06016a;
    public static final int abc_text_size_caption_material = 0x7f06016b;
    public static final int abc_text_size_display_1_material = 0x7f06016c;
    public static final int abc_text_size_display_2_material = 0x7f06016d;
    public static final int abc_text_size_display_3_material = 0x7f06016e;
    public static final int abc_text_size_display_4_material = 0x7f06016f;
    public static final int abc_text_size_headline_material = 0x7f060170;
    public static final int abc_text_size_large_material = 0x7f060171;
    public static final int abc_text_size_medium_material = 0x7f060172;
    public static final int abc_text_size_menu_header_material = 0x7f060173;
    public static final int abc_text_size_menu_material = 0x7f060174;
    public static final int abc_text_size_small_material = 0x7f060175;
    public static final int abc_text_size_subhead_material = 0x7f060176;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f060177;
    public static final int abc_text_size_title_material = 0x7f060178;
    public static final int abc_text_size_title_material_toolbar = 0x7f060179;
    /**
     * Another jump, from 0x7f060179 to 0x7f06017c, leaves the two values between them held by no
     * field. The cardview, compat and design fields that follow continue the ascending sequence
     * after it.
     */
    public static final int cardview_compat_inset_shadow = 0x7f06017c;
    public static final int cardview_default_elevation = 0x7f06017d;
    public static final int cardview_default_radius = 0x7f06017e;
    public static final int compat_button_inset_horizontal_material = 0x7f06017f;
    public static final int compat_button_inset_vertical_material = 0x7f060180;
    public static final int compat_button_padding_horizontal_material = 0x7f060181;
    public static final int compat_button_padding_vertical_material = 0x7f060182;
    public static final int compat_control_corner_material = 0x7f060183;
    public static final int compat_notification_large_icon_max_height = 0x7f060184;
    public static final int compat_notification_large_icon_max_width = 0x7f060185;
    public static final int design_appbar_elevation = 0x7f060186;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f060187;
    public static final int design_bottom_navigation_active_item_min_width = 0x7f060188;
    public static final int design_bottom_navigation_active_text_size = 0x7f060189;
    public static final int design_bottom_navigation_elevation = 0x7f06018a;
    public static final int design_bottom_navigation_height = 0x7f06018b;
    public static final int design_bottom_navigation_icon_size = 0x7f06018c;
    public static final int design_bottom_navigation_item_max_width = 0x7f06018d;
    public static final int design_bottom_navigation_item_min_width = 0x7f06018e;
    public static final int design_bottom_navigation_margin = 0x7f06018f;
    public static final int design_bottom_navigation_shadow_height = 0x7f060190;
    public static final int design_bottom_navigation_text_size = 0x7f060191;
    public static final int design_bottom_sheet_modal_elevation = 0x7f060192;
    public static final int design_bottom_sheet_peek_height_min = 0x7f060193;
    public static final int design_fab_border_width = 0x7f060194;
    public static final int design_fab_elevation = 0x7f060195;
    public static final int design_fab_image_size = 0x7f060196;
    public static final int design_fab_size_mini = 0x7f060197;
    public static final int design_fab_size_normal = 0x7f060198;
    public static final int design_fab_translation_z_hovered_focused = 0x7f060199;
    public static final int design_fab_translation_z_pressed = 0x7f06019a;
    public static final int design_navigation_elevation = 0x7f06019b;
    public static final int design_navigation_icon_padding = 0x7f06019c;
    public static final int design_navigation_icon_size = 0x7f06019d;
    public static final int design_navigation_item_horizontal_padding = 0x7f06019e;
    public static final int design_navigation_item_icon_padding = 0x7f06019f;
    public static final int design_navigation_max_width = 0x7f0601a0;
    public static final int design_navigation_padding_bottom = 0x7f0601a1;
    public static final int design_navigation_separator_vertical_padding = 0x7f0601a2;
    public static final int design_snackbar_action_inline_max_width = 0x7f0601a3;
    public static final int design_snackbar_background_corner_radius = 0x7f0601a4;
    public static final int design_snackbar_elevation = 0x7f0601a5;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0601a6;
    public static final int design_snackbar_max_width = 0x7f0601a7;
    public static final int design_snackbar_min_width = 0x7f0601a8;
    public static final int design_snackbar_padding_horizontal = 0x7f0601a9;
    public static final int design_snackbar_padding_vertical = 0x7f0601aa;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0601ab;
    public static final int design_snackbar_text_size = 0x7f0601ac;
    public static final int design_tab_max_width = 0x7f0601ad;
    public static final int design_tab_scrollable_min_width = 0x7f0601ae;
    public static final int design_tab_text_size = 0x7f0601af;
    public static final int design_tab_text_size_2line = 0x7f0601b0;
    public static final int design_textinput_caption_translate_y = 0x7f0601b1;
    public static final int disabled_alpha_material_dark = 0x7f0601b2;
    public static final int disabled_alpha_material_light = 0x7f0601b3;
    /**
     * 0x7f0601b4 is skipped between disabled_alpha_material_light and this field, and the
     * ascending order of literal values still holds across the skip.
     */
    public static final int fastscroll_default_thickness = 0x7f0601b5;
    public static final int fastscroll_margin = 0x7f0601b6;
    public static final int fastscroll_minimum_range = 0x7f0601b7;
    public static final int highlight_alpha_material_colored = 0x7f0601b8;
    public static final int highlight_alpha_material_dark = 0x7f0601b9;
    public static final int highlight_alpha_material_light = 0x7f0601ba;
    public static final int hint_alpha_material_dark = 0x7f0601bb;
    public static final int hint_alpha_material_light = 0x7f0601bc;
    public static final int hint_pressed_alpha_material_dark = 0x7f0601bd;
    public static final int hint_pressed_alpha_material_light = 0x7f0601be;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0601bf;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0601c0;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0601c1;
    /**
     * The mdtp group starts here with 0x7f0601c2. Its literal values interleave with those of the
     * 13 blank finals at the end of the class, and each value this group skips is given to a field
     * in the static block. For example, 0x7f0601cb and 0x7f0601cc after the line holding
     * 0x7f0601ca are filled that way. To read the group in value order, merge the two lists.
     */
    public static final int mdtp_ampm_label_size = 0x7f0601c2;
    public static final int mdtp_ampm_left_padding = 0x7f0601c3;
    public static final int mdtp_date_picker_component_width = 0x7f0601c4;
    public static final int mdtp_date_picker_component_width_v2 = 0x7f0601c5;
    public static final int mdtp_date_picker_header_height = 0x7f0601c6;
    public static final int mdtp_date_picker_header_text_size = 0x7f0601c7;
    public static final int mdtp_date_picker_header_width = 0x7f0601c8;
    public static final int mdtp_date_picker_title_height = 0x7f0601c9;
    public static final int mdtp_date_picker_title_padding = 0x7f0601ca;
    /**
     * 0x7f0601cd follows 0x7f0601ca above because 0x7f0601cb and 0x7f0601cc go to
     * mdtp_date_picker_view_animator_height and mdtp_date_picker_view_animator_height_v2, which
     * are assigned in the static block instead of here.
     */
    public static final int mdtp_date_picker_view_animator_month_header_margin_v2 = 0x7f0601cd;
    public static final int mdtp_date_picker_view_animator_padding = 0x7f0601ce;
    /**
     * 0x7f0601cf, which falls between this field and mdtp_date_picker_view_animator_padding above,
     * goes to mdtp_date_picker_view_animator_padding_v2 in the static block.
     */
    public static final int mdtp_datepicker_selection_text_size = 0x7f0601d0;
    public static final int mdtp_datepicker_year_selection_text_size = 0x7f0601d1;
    /**
     * The five values 0x7f0601d2 to 0x7f0601d6 lie between
     * mdtp_datepicker_year_selection_text_size and this field. The static block gives them to the
     * day highlight, day number select and day number size fields, so the run from 0x7f0601d1 to
     * this 0x7f0601d7 has no hole once both lists are merged.
     */
    public static final int mdtp_dialog_height = 0x7f0601d7;
    public static final int mdtp_done_button_height = 0x7f0601d8;
    public static final int mdtp_done_label_size = 0x7f0601d9;
    public static final int mdtp_extra_time_label_margin = 0x7f0601da;
    public static final int mdtp_footer_height = 0x7f0601db;
    public static final int mdtp_header_height = 0x7f0601dc;
    public static final int mdtp_left_side_width = 0x7f0601dd;
    public static final int mdtp_material_button_height = 0x7f0601de;
    public static final int mdtp_material_button_minwidth = 0x7f0601df;
    public static final int mdtp_material_button_textpadding_horizontal = 0x7f0601e0;
    public static final int mdtp_material_button_textsize = 0x7f0601e1;
    public static final int mdtp_minimum_margin_sides = 0x7f0601e2;
    public static final int mdtp_minimum_margin_top_bottom = 0x7f0601e3;
    /**
     * 0x7f0601e4 to 0x7f0601e7, which come after mdtp_minimum_margin_top_bottom and before this
     * field, are assigned in the static block to mdtp_month_day_label_text_size,
     * mdtp_month_label_size and the two mdtp_month_list_item_header_height fields.
     */
    public static final int mdtp_month_select_circle_radius = 0x7f0601e8;
    public static final int mdtp_picker_dimen = 0x7f0601e9;
    public static final int mdtp_selected_calendar_layout_height = 0x7f0601ea;
    public static final int mdtp_selected_date_day_size = 0x7f0601eb;
    public static final int mdtp_selected_date_height = 0x7f0601ec;
    public static final int mdtp_selected_date_month_size = 0x7f0601ed;
    public static final int mdtp_selected_date_year_size = 0x7f0601ee;
    public static final int mdtp_separator_padding = 0x7f0601ef;
    public static final int mdtp_time_label_shift = 0x7f0601f0;
    public static final int mdtp_time_label_size = 0x7f0601f1;
    public static final int mdtp_time_label_subscript_size = 0x7f0601f2;
    public static final int mdtp_time_picker_header_text_size = 0x7f0601f3;
    public static final int mdtp_time_picker_height = 0x7f0601f4;
    /**
     * 0x7f0601f5, which is skipped between mdtp_time_picker_height and this field, is
     * mdtp_year_label_height from the static block. With it included, the mdtp values form one
     * unbroken run from 0x7f0601c2 to 0x7f0601f6, made of 40 literal fields and 13 blank finals.
     */
    public static final int mdtp_year_label_text_size = 0x7f0601f6;
    /**
     * The 48 mtrl fields that start here cover 0x7f0601f7 through 0x7f060226 with no gap, directly
     * continuing after 0x7f0601f6 on the line above.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0601f7;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0601f8;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0601f9;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0601fa;
    public static final int mtrl_bottomappbar_height = 0x7f0601fb;
    public static final int mtrl_btn_corner_radius = 0x7f0601fc;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f0601fd;
    public static final int mtrl_btn_disabled_elevation = 0x7f0601fe;
    public static final int mtrl_btn_disabled_z = 0x7f0601ff;
    public static final int mtrl_btn_elevation = 0x7f060200;
    public static final int mtrl_btn_focused_z = 0x7f060201;
    public static final int mtrl_btn_hovered_z = 0x7f060202;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f060203;
    public static final int mtrl_btn_icon_padding = 0x7f060204;
    public static final int mtrl_btn_inset = 0x7f060205;
    public static final int mtrl_btn_letter_spacing = 0x7f060206;
    public static final int mtrl_btn_padding_bottom = 0x7f060207;
    public static final int mtrl_btn_padding_left = 0x7f060208;
    public static final int mtrl_btn_padding_right = 0x7f060209;
    public static final int mtrl_btn_padding_top = 0x7f06020a;
    public static final int mtrl_btn_pressed_z = 0x7f06020b;
    public static final int mtrl_btn_stroke_size = 0x7f06020c;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f06020d;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f06020e;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f06020f;
    public static final int mtrl_btn_text_size = 0x7f060210;
    public static final int mtrl_btn_z = 0x7f060211;
    public static final int mtrl_card_elevation = 0x7f060212;
    public static final int mtrl_card_spacing = 0x7f060213;
    public static final int mtrl_chip_pressed_translation_z = 0x7f060214;
    public static final int mtrl_chip_text_size = 0x7f060215;
    public static final int mtrl_fab_elevation = 0x7f060216;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f060217;
    public static final int mtrl_fab_translation_z_pressed = 0x7f060218;
    public static final int mtrl_navigation_elevation = 0x7f060219;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f06021a;
    public static final int mtrl_navigation_item_icon_padding = 0x7f06021b;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f06021c;
    public static final int mtrl_snackbar_margin = 0x7f06021d;
    public static final int mtrl_textinput_box_bottom_offset = 0x7f06021e;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f06021f;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f060220;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f060221;
    public static final int mtrl_textinput_box_padding_end = 0x7f060222;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7f060223;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f060224;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f060225;
    public static final int mtrl_toolbar_default_height = 0x7f060226;
    /**
     * Values jump from 0x7f060226 to 0x7f060229, so no field holds 0x7f060227 or 0x7f060228. The
     * 27 notification, subtitle and tooltip fields from here to the end of the literal list are
     * contiguous up to 0x7f060243.
     */
    public static final int notification_action_icon_size = 0x7f060229;
    public static final int notification_action_text_size = 0x7f06022a;
    public static final int notification_big_circle_margin = 0x7f06022b;
    public static final int notification_content_margin_start = 0x7f06022c;
    public static final int notification_large_icon_height = 0x7f06022d;
    public static final int notification_large_icon_width = 0x7f06022e;
    public static final int notification_main_column_padding_top = 0x7f06022f;
    public static final int notification_media_narrow_margin = 0x7f060230;
    public static final int notification_right_icon_size = 0x7f060231;
    public static final int notification_right_side_padding_top = 0x7f060232;
    public static final int notification_small_icon_background_padding = 0x7f060233;
    public static final int notification_small_icon_size_as_large = 0x7f060234;
    public static final int notification_subtext_size = 0x7f060235;
    public static final int notification_top_pad = 0x7f060236;
    public static final int notification_top_pad_large_text = 0x7f060237;
    public static final int subtitle_corner_radius = 0x7f060238;
    public static final int subtitle_outline_width = 0x7f060239;
    public static final int subtitle_shadow_offset = 0x7f06023a;
    public static final int subtitle_shadow_radius = 0x7f06023b;
    public static final int tooltip_corner_radius = 0x7f06023c;
    public static final int tooltip_horizontal_padding = 0x7f06023d;
    public static final int tooltip_margin = 0x7f06023e;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f06023f;
    public static final int tooltip_precise_anchor_threshold = 0x7f060240;
    public static final int tooltip_vertical_padding = 0x7f060241;
    public static final int tooltip_y_offset_non_touch = 0x7f060242;
    /**
     * This is the largest value in the class: 0x7f060243 is 2131099648 plus 579, or 2131100227.
     * Because every value starts with the byte 0x7f, the int sign bit stays clear. Every value
     * here is therefore positive and sorts the same way whether compared as signed or unsigned.
     */
    public static final int tooltip_y_offset_touch = 0x7f060243;

    /**
     * This field and the twelve after it are blank finals, because they have no initializer, so
     * they are not constant variables. The compiler does not copy their values into callers. Each
     * read goes through the field itself and first initializes the class if that has not yet
     * happened. They also cannot appear as switch case labels or annotation element values. Giving
     * one a literal initializer would change all three of these behaviours for that field.
     */
    public static final int mdtp_date_picker_view_animator_height;
    public static final int mdtp_date_picker_view_animator_height_v2;
    public static final int mdtp_year_label_height;
    public static final int mdtp_month_list_item_header_height;
    public static final int mdtp_month_list_item_header_height_v2;
    public static final int mdtp_month_label_size;
    public static final int mdtp_month_day_label_text_size;
    public static final int mdtp_date_picker_view_animator_padding_v2;
    public static final int mdtp_day_highlight_circle_margin;
    public static final int mdtp_day_highlight_circle_radius;
    public static final int mdtp_day_number_select_circle_radius;
    public static final int mdtp_day_number_select_circle_radius_v2;
    public static final int mdtp_day_number_size;

    static {
        // Java requires each blank final static field to be assigned exactly once in this block,
        // so leaving one out or assigning it twice is a compile error. The assignments run top to
        // bottom during class initialization. None reads another, so their order, which does not
        // follow value order, has no effect on the results.
        mdtp_date_picker_view_animator_height = 0x7f0601cb;
        mdtp_date_picker_view_animator_height_v2 = 0x7f0601cc;
        mdtp_year_label_height = 0x7f0601f5;
        // 0x7f0601e6 and 0x7f0601e7 are assigned here, just above 0x7f0601e5 and 0x7f0601e4 on the
        // next two lines, which shows that this block's values are not sorted. Only when merged
        // with the literal fields do they fall into sequence.
        mdtp_month_list_item_header_height = 0x7f0601e6;
        mdtp_month_list_item_header_height_v2 = 0x7f0601e7;
        mdtp_month_label_size = 0x7f0601e5;
        mdtp_month_day_label_text_size = 0x7f0601e4;
        mdtp_date_picker_view_animator_padding_v2 = 0x7f0601cf;
        // 0x7f0601d2 through 0x7f0601d6 are assigned in order on this line and the four below it.
        // They match the run of five values that the literal list skips between 0x7f0601d1 and
        // 0x7f0601d7.
        mdtp_day_highlight_circle_margin = 0x7f0601d2;
        mdtp_day_highlight_circle_radius = 0x7f0601d3;
        mdtp_day_number_select_circle_radius = 0x7f0601d4;
        mdtp_day_number_select_circle_radius_v2 = 0x7f0601d5;
        // mdtp_day_number_size takes 0x7f0601d6, the last value of that run. After this assignment
        // all blank finals hold their values, and the static initializer, which is the only one
        // the class has, is finished.
        mdtp_day_number_size = 0x7f0601d6;
    }
}
