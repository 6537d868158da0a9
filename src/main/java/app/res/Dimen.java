/*
 * Holds int keys for dimension resources as static final fields of a final class with no methods
 * and no instance state. Most fields get their value from a constant initializer, while twelve are
 * blank finals assigned once in the static initializer at the end. Reading one of those twelve
 * from another class forces this class to initialize first, whereas the initialized ones are
 * compile-time constants copied into the reading class. The class stores only the keys, with no
 * measurement, unit or lookup logic.
 */
package app.res;

// Dimension values are denoted as {@code dimen} resources.
public final class Dimen {

    /**
     * A constant variable, because it is final and initialized with a literal. The Java compiler
     * copies its value into each class that reads it, so editing the number here has no effect on
     * those classes until they are recompiled. It can also serve as a switch case label.
     */
    public static final int abc_action_bar_content_inset_material = 2131165188;

    public static final int abc_action_bar_content_inset_with_nav = 2131165189;

    public static final int abc_action_bar_default_height_material = 2131165190;

    public static final int abc_action_bar_default_padding_end_material = 2131165191;

    public static final int abc_action_bar_default_padding_start_material = 2131165192;

    public static final int abc_action_bar_elevation_material = 2131165193;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131165194;

    public static final int abc_action_bar_overflow_padding_end_material = 2131165195;

    public static final int abc_action_bar_overflow_padding_start_material = 2131165196;

    /**
     * A blank final with no initializer, so it is not a constant variable. Its value is read at
     * run time from this class after the static initializer sets it, and it cannot be used as a
     * switch case label.
     */
    public static final int abc_action_bar_stacked_max_height;

    public static final int abc_action_bar_stacked_tab_max_width;

    /**
     * The keys rise strictly in declaration order, counting the static block's values in their
     * slots. For example, the field above is 2131165196, the two blank finals get 2131165197 and
     * 2131165198 in the static block, and this field is 2131165199. Keeping a new key inside that
     * sequence avoids clashing with a neighbour.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165199;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131165200;

    public static final int abc_action_button_min_height_material = 2131165201;

    public static final int abc_action_button_min_width_material = 2131165202;

    public static final int abc_action_button_min_width_overflow_material = 2131165203;

    public static final int abc_alert_dialog_button_bar_height = 2131165204;

    public static final int abc_alert_dialog_button_dimen = 2131165205;

    public static final int abc_button_inset_horizontal_material = 2131165206;

    public static final int abc_button_inset_vertical_material = 2131165207;

    public static final int abc_button_padding_horizontal_material = 2131165208;

    public static final int abc_button_padding_vertical_material = 2131165209;

    /**
     * Another blank final. The static block gives it 2131165210 and the next field 2131165211, so
     * the sequence continues to 2131165212 below.
     */
    public static final int abc_cascading_menus_min_smallest_width;

    public static final int abc_config_prefDialogWidth;

    public static final int abc_control_corner_material = 2131165212;

    public static final int abc_control_inset_material = 2131165213;

    public static final int abc_control_padding_material = 2131165214;

    public static final int abc_dialog_corner_radius_material = 2131165215;

    public static final int abc_dialog_fixed_height_major = 2131165216;

    public static final int abc_dialog_fixed_height_minor = 2131165217;

    public static final int abc_dialog_fixed_width_major = 2131165218;

    public static final int abc_dialog_fixed_width_minor = 2131165219;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165220;

    public static final int abc_dialog_list_padding_top_no_title = 2131165221;

    public static final int abc_dialog_min_width_major = 2131165222;

    public static final int abc_dialog_min_width_minor = 2131165223;

    public static final int abc_dialog_padding_material = 2131165224;

    public static final int abc_dialog_padding_top_material = 2131165225;

    public static final int abc_dialog_title_divider_material = 2131165226;

    public static final int abc_disabled_alpha_material_dark = 2131165227;

    public static final int abc_disabled_alpha_material_light = 2131165228;

    /**
     * This field and the next are blank finals, set to 2131165229 and 2131165230. The text padding
     * on the right, by contrast, is a constant 2131165231.
     */
    public static final int abc_dropdownitem_icon_width;

    public static final int abc_dropdownitem_text_padding_left;

    public static final int abc_dropdownitem_text_padding_right = 2131165231;

    public static final int abc_edit_text_inset_bottom_material = 2131165232;

    public static final int abc_edit_text_inset_horizontal_material = 2131165233;

    public static final int abc_edit_text_inset_top_material = 2131165234;

    public static final int abc_floating_window_z = 2131165235;

    public static final int abc_list_item_height_large_material = 2131165236;

    public static final int abc_list_item_height_material = 2131165237;

    public static final int abc_list_item_height_small_material = 2131165238;

    public static final int abc_list_item_padding_horizontal_material = 2131165239;

    public static final int abc_panel_menu_list_width = 2131165240;

    public static final int abc_progress_bar_height_material = 2131165241;

    /**
     * The preferred height and width here are blank finals, set to 2131165242 and 2131165243 in
     * the static block. Code that needs them as compile-time constants cannot use them.
     */
    public static final int abc_search_view_preferred_height;

    public static final int abc_search_view_preferred_width;

    public static final int abc_seekbar_track_background_height_material = 2131165244;

    public static final int abc_seekbar_track_progress_height_material = 2131165245;

    public static final int abc_select_dialog_padding_start_material = 2131165246;

    public static final int abc_switch_padding = 2131165247;

    public static final int abc_text_size_body_1_material = 2131165248;

    public static final int abc_text_size_body_2_material = 2131165249;

    public static final int abc_text_size_button_material = 2131165250;

    public static final int abc_text_size_caption_material = 2131165251;

    public static final int abc_text_size_display_1_material = 2131165252;

    public static final int abc_text_size_display_2_material = 2131165253;

    public static final int abc_text_size_display_3_material = 2131165254;

    public static final int abc_text_size_display_4_material = 2131165255;

    public static final int abc_text_size_headline_material = 2131165256;

    public static final int abc_text_size_large_material = 2131165257;

    public static final int abc_text_size_medium_material = 2131165258;

    public static final int abc_text_size_menu_header_material = 2131165259;

    public static final int abc_text_size_menu_material = 2131165260;

    public static final int abc_text_size_small_material = 2131165261;

    public static final int abc_text_size_subhead_material = 2131165262;

    public static final int abc_text_size_subtitle_material_toolbar = 2131165263;

    public static final int abc_text_size_title_material = 2131165264;

    public static final int abc_text_size_title_material_toolbar = 2131165265;

    /**
     * The sequence jumps from 2131165265 to 2131165287 at this group, so the keys are increasing
     * but not contiguous. Adjacent fields cannot be assumed to differ by one.
     */
    public static final int compat_button_inset_horizontal_material = 2131165287;

    public static final int compat_button_inset_vertical_material = 2131165288;

    public static final int compat_button_padding_horizontal_material = 2131165289;

    public static final int compat_button_padding_vertical_material = 2131165290;

    public static final int compat_control_corner_material = 2131165291;

    public static final int compat_notification_large_icon_max_height = 2131165292;

    public static final int compat_notification_large_icon_max_width = 2131165293;

    /**
     * These two keys, 2131165346 and 2131165347, are distinct from the keys with the same suffixes
     * and the prefixed names above. Swapping one for the other changes which resource is
     * referenced.
     */
    public static final int disabled_alpha_material_dark = 2131165346;

    public static final int disabled_alpha_material_light = 2131165347;

    public static final int highlight_alpha_material_colored = 2131165444;

    public static final int highlight_alpha_material_dark = 2131165445;

    public static final int highlight_alpha_material_light = 2131165446;

    public static final int hint_alpha_material_dark = 2131165447;

    public static final int hint_alpha_material_light = 2131165448;

    public static final int hint_pressed_alpha_material_dark = 2131165449;

    public static final int hint_pressed_alpha_material_light = 2131165450;

    /**
     * The notification keys run without a gap from 2131165655 to 2131165669, one per field in
     * declaration order.
     */
    public static final int notification_action_icon_size = 2131165655;

    public static final int notification_action_text_size = 2131165656;

    public static final int notification_big_circle_margin = 2131165657;

    public static final int notification_content_margin_start = 2131165658;

    public static final int notification_large_icon_height = 2131165659;

    public static final int notification_large_icon_width = 2131165660;

    public static final int notification_main_column_padding_top = 2131165661;

    public static final int notification_media_narrow_margin = 2131165662;

    public static final int notification_right_icon_size = 2131165663;

    public static final int notification_right_side_padding_top = 2131165664;

    public static final int notification_small_icon_background_padding = 2131165665;

    public static final int notification_small_icon_size_as_large = 2131165666;

    public static final int notification_subtext_size = 2131165667;

    public static final int notification_top_pad = 2131165668;

    public static final int notification_top_pad_large_text = 2131165669;

    public static final int tooltip_corner_radius = 2131165782;

    public static final int tooltip_horizontal_padding = 2131165783;

    public static final int tooltip_margin = 2131165784;

    /**
     * Four of the six tooltip fields are blank finals, set to 2131165785, 2131165786, 2131165788
     * and 2131165789. The constant vertical padding, 2131165787, sits between them in the
     * sequence.
     */
    public static final int tooltip_precise_anchor_extra_offset;

    public static final int tooltip_precise_anchor_threshold;

    public static final int tooltip_vertical_padding = 2131165787;

    public static final int tooltip_y_offset_non_touch;

    public static final int tooltip_y_offset_touch;

    static {
        // Each blank final must be assigned exactly once in this block, or the class fails to
        // compile. The block runs once, when the class is initialized, before any of these fields
        // can be read from outside.
        abc_action_bar_stacked_max_height = 2131165197;
        abc_action_bar_stacked_tab_max_width = 2131165198;
        abc_cascading_menus_min_smallest_width = 2131165210;
        abc_config_prefDialogWidth = 2131165211;
        abc_dropdownitem_icon_width = 2131165229;
        abc_dropdownitem_text_padding_left = 2131165230;
        abc_search_view_preferred_height = 2131165242;
        abc_search_view_preferred_width = 2131165243;
        // These two values and the two set at the end of the block fill the slots around
        // tooltip_vertical_padding, so the tooltip keys run contiguously from 2131165782 to
        // 2131165789.
        tooltip_precise_anchor_extra_offset = 2131165785;
        tooltip_precise_anchor_threshold = 2131165786;
        tooltip_y_offset_non_touch = 2131165788;
        // This is the last and largest key in the class. A new key placed after it in the sequence
        // would need a value above 2131165789.
        tooltip_y_offset_touch = 2131165789;
    }
}
