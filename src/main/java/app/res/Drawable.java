/*
 * Holds int IDs for drawable resources, one public static final field per name and no methods.
 * Values rise in declaration order. Some are inline literals and the rest are blank finals filled
 * by the static block. Between 2131230726 and 2131230811 the two groups together use every number
 * exactly once.
 */
package app.res;

// Drawable values are denoted as {@code drawable} resources.
public final class Drawable {

    /**
     * A blank final, assigned in the static block below. Its 2131230726 is one less than the next
     * field's inline 2131230727, so the two declaration forms interleave in one numeric sequence.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;

    /**
     * An inline literal makes this a compile-time constant. Classes that reference it keep the old
     * number until they are recompiled.
     */
    public static final int abc_action_bar_item_background_material = 2131230727;

    /**
     * Takes 2131230728 in the static block, right after the inline 2131230727. As a blank final it
     * is not a constant expression, so it cannot label a switch case, and each read fetches the
     * field at run time.
     */
    public static final int abc_btn_borderless_material;

    /**
     * 2131230729 from the static block; this field and its neighbours fill 2131230728 to
     * 2131230730 before the inline 2131230731.
     */
    public static final int abc_btn_check_material;

    public static final int abc_btn_check_material_anim;

    /**
     * The _000 and _015 names get separate consecutive IDs, 2131230731 and 2131230732. Each name
     * is its own resource.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;

    /**
     * Inline 2131230732 is followed by four static-block values, 2131230733 to 2131230736, for the
     * next four fields.
     */
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;

    public static final int abc_btn_colored_material;

    public static final int abc_btn_default_mtrl_shape;

    public static final int abc_btn_radio_material;

    public static final int abc_btn_radio_material_anim;

    /**
     * Inline again: 2131230737 to 2131230740 cover the four fields through
     * abc_btn_switch_to_on_mtrl_00012.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230738;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230739;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230740;

    /**
     * 2131230741 to 2131230743 come from the static block. They sit between 2131230740 above and
     * 2131230744 below.
     */
    public static final int abc_cab_background_internal_bg;

    public static final int abc_cab_background_top_material;

    public static final int abc_cab_background_top_mtrl_alpha;

    /**
     * Inline 2131230744 sits between 2131230743, the last of the three cab background values from
     * the static block, and 2131230745 for abc_dialog_material_background.
     */
    public static final int abc_control_background_material = 2131230744;

    public static final int abc_dialog_material_background;

    public static final int abc_edit_text_material;

    /**
     * 2131230747 to 2131230749 are inline; 2131230750 goes back to the static block for
     * abc_ic_commit_search_api_mtrl_alpha.
     */
    public static final int abc_ic_ab_back_material = 2131230747;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230748;

    public static final int abc_ic_clear_material = 2131230749;

    public static final int abc_ic_commit_search_api_mtrl_alpha;

    /**
     * Inline 2131230751 separates static-block 2131230750 from the static-block pair 2131230752
     * and 2131230753.
     */
    public static final int abc_ic_go_search_api_material = 2131230751;

    public static final int abc_ic_menu_copy_mtrl_am_alpha;

    public static final int abc_ic_menu_cut_mtrl_alpha;

    /**
     * 2131230754 is the only inline value among the menu fields; paste, selectall and share take
     * 2131230755 to 2131230757 from the static block.
     */
    public static final int abc_ic_menu_overflow_material = 2131230754;

    public static final int abc_ic_menu_paste_mtrl_am_alpha;

    public static final int abc_ic_menu_selectall_mtrl_alpha;

    public static final int abc_ic_menu_share_mtrl_alpha;

    /**
     * Starts the longest inline run between 2131230726 and 2131230811: eleven values, 2131230758
     * to 2131230768, ending at abc_list_divider_material.
     */
    public static final int abc_ic_search_api_material = 2131230758;

    public static final int abc_ic_star_black_16dp = 2131230759;

    public static final int abc_ic_star_black_36dp = 2131230760;

    public static final int abc_ic_star_black_48dp = 2131230761;

    public static final int abc_ic_star_half_black_16dp = 2131230762;

    public static final int abc_ic_star_half_black_36dp = 2131230763;

    public static final int abc_ic_star_half_black_48dp = 2131230764;

    public static final int abc_ic_voice_search_api_material = 2131230765;

    public static final int abc_item_background_holo_dark = 2131230766;

    public static final int abc_item_background_holo_light = 2131230767;

    public static final int abc_list_divider_material = 2131230768;

    /**
     * Static-block 2131230769 splits the inline runs 2131230758 to 2131230768 and 2131230770 to
     * 2131230779.
     */
    public static final int abc_list_divider_mtrl_alpha;

    public static final int abc_list_focused_holo = 2131230770;

    public static final int abc_list_longpressed_holo = 2131230771;

    public static final int abc_list_pressed_holo_dark = 2131230772;

    public static final int abc_list_pressed_holo_light = 2131230773;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230774;

    public static final int abc_list_selector_background_transition_holo_light = 2131230775;

    public static final int abc_list_selector_disabled_holo_dark = 2131230776;

    public static final int abc_list_selector_disabled_holo_light = 2131230777;

    public static final int abc_list_selector_holo_dark = 2131230778;

    public static final int abc_list_selector_holo_light = 2131230779;

    /**
     * 2131230780 to 2131230784, for this field and the four after it, all come from the static
     * block.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;

    public static final int abc_popup_background_mtrl_mult;

    public static final int abc_ratingbar_indicator_material;

    public static final int abc_ratingbar_material;

    public static final int abc_ratingbar_small_material;

    /**
     * Inline 2131230785 to 2131230789 follow for the five scrubber fields.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230785;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230786;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230787;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230788;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230789;

    /**
     * Eight static-block values, 2131230790 to 2131230797, run from here through
     * abc_tab_indicator_material.
     */
    public static final int abc_seekbar_thumb_material;

    public static final int abc_seekbar_tick_mark_material;

    public static final int abc_seekbar_track_material;

    public static final int abc_spinner_mtrl_am_alpha;

    public static final int abc_spinner_textfield_background_material;

    public static final int abc_switch_thumb_material;

    public static final int abc_switch_track_mtrl_alpha;

    public static final int abc_tab_indicator_material;

    /**
     * Inline 2131230798 lies between 2131230797, which the static block gives
     * abc_tab_indicator_material, and 2131230799 for abc_text_cursor_material.
     */
    public static final int abc_tab_indicator_mtrl_alpha = 2131230798;

    /**
     * Opens the static-block run 2131230799 to 2131230810: twelve fields through
     * abc_textfield_search_material, with no inline value between them.
     */
    public static final int abc_text_cursor_material;

    public static final int abc_text_select_handle_left_mtrl_dark;

    public static final int abc_text_select_handle_left_mtrl_light;

    public static final int abc_text_select_handle_middle_mtrl_dark;

    public static final int abc_text_select_handle_middle_mtrl_light;

    public static final int abc_text_select_handle_right_mtrl_dark;

    public static final int abc_text_select_handle_right_mtrl_light;

    public static final int abc_textfield_activated_mtrl_alpha;

    public static final int abc_textfield_default_mtrl_alpha;

    public static final int abc_textfield_search_activated_mtrl_alpha;

    public static final int abc_textfield_search_default_mtrl_alpha;

    public static final int abc_textfield_search_material;

    /**
     * 2131230811 is one past 2131230810, the largest value assigned in the static block. Block
     * entries stay inside the inline range and never extend it.
     */
    public static final int abc_vector_test = 2131230811;

    /**
     * The shown values jump from 2131230811 to 2131230855 here. Numbering is ascending but not
     * consecutive between groups.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230855;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230856;

    public static final int btn_checkbox_unchecked_mtrl = 2131230857;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230858;

    /**
     * Together with the four checkbox fields above, 2131230855 to 2131230862 give the eight btn
     * fields consecutive values.
     */
    public static final int btn_radio_off_mtrl = 2131230859;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230860;

    public static final int btn_radio_on_mtrl = 2131230861;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230862;

    /**
     * Values 2131231247 to 2131231258 run without a gap through notify_panel_notification_icon_bg.
     */
    public static final int notification_action_background = 2131231247;

    /**
     * With notification_action_background above, the notification group starts 385 past
     * 2131230862, the last btn value.
     */
    public static final int notification_bg = 2131231248;

    public static final int notification_bg_low = 2131231249;

    public static final int notification_bg_low_normal = 2131231250;

    public static final int notification_bg_low_pressed = 2131231251;

    public static final int notification_bg_normal = 2131231252;

    public static final int notification_bg_normal_pressed = 2131231253;

    public static final int notification_icon_background = 2131231254;

    public static final int notification_template_icon_bg = 2131231255;

    public static final int notification_template_icon_low_bg = 2131231256;

    public static final int notification_tile_bg = 2131231257;

    /**
     * 2131231258 closes the notification run; the next shown value, 2131231398, is 140 higher.
     */
    public static final int notify_panel_notification_icon_bg = 2131231258;

    /**
     * Both tooltip fields are inline, 2131231398 and 2131231399, and they are the highest values
     * shown.
     */
    public static final int tooltip_frame_dark = 2131231398;

    public static final int tooltip_frame_light = 2131231399;

    static {
        // Every blank final declared above must be assigned exactly once in this block, or
        // compilation fails. The values run from 2131230726 to 2131230810, and each one fills a
        // number the inline fields skip.
        abc_ab_share_pack_mtrl_alpha = 2131230726;
        // Each value here is absent from the inline literals between 2131230726 and 2131230811.
        // Assigning a number that an inline field already uses would still compile, so that split
        // is not checked by the compiler.
        abc_btn_borderless_material = 2131230728;
        abc_btn_check_material = 2131230729;
        abc_btn_check_material_anim = 2131230730;
        abc_btn_colored_material = 2131230733;
        abc_btn_default_mtrl_shape = 2131230734;
        abc_btn_radio_material = 2131230735;
        abc_btn_radio_material_anim = 2131230736;
        // Jumps from 2131230736 to 2131230741; the four numbers in between belong to the inline
        // radio and switch fields.
        abc_cab_background_internal_bg = 2131230741;
        abc_cab_background_top_material = 2131230742;
        abc_cab_background_top_mtrl_alpha = 2131230743;
        abc_dialog_material_background = 2131230745;
        abc_edit_text_material = 2131230746;
        abc_ic_commit_search_api_mtrl_alpha = 2131230750;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230752;
        abc_ic_menu_cut_mtrl_alpha = 2131230753;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230755;
        abc_ic_menu_selectall_mtrl_alpha = 2131230756;
        abc_ic_menu_share_mtrl_alpha = 2131230757;
        // 2131230769 stands alone between 2131230757 and 2131230780; every other number in that
        // span is inline.
        abc_list_divider_mtrl_alpha = 2131230769;
        abc_menu_hardkey_panel_mtrl_mult = 2131230780;
        abc_popup_background_mtrl_mult = 2131230781;
        abc_ratingbar_indicator_material = 2131230782;
        abc_ratingbar_material = 2131230783;
        abc_ratingbar_small_material = 2131230784;
        // Of 2131230790 to 2131230810, only 2131230798 is not assigned in this block.
        abc_seekbar_thumb_material = 2131230790;
        abc_seekbar_tick_mark_material = 2131230791;
        abc_seekbar_track_material = 2131230792;
        abc_spinner_mtrl_am_alpha = 2131230793;
        abc_spinner_textfield_background_material = 2131230794;
        abc_switch_thumb_material = 2131230795;
        abc_switch_track_mtrl_alpha = 2131230796;
        abc_tab_indicator_material = 2131230797;
        abc_text_cursor_material = 2131230799;
        abc_text_select_handle_left_mtrl_dark = 2131230800;
        abc_text_select_handle_left_mtrl_light = 2131230801;
        abc_text_select_handle_middle_mtrl_dark = 2131230802;
        abc_text_select_handle_middle_mtrl_light = 2131230803;
        abc_text_select_handle_right_mtrl_dark = 2131230804;
        abc_text_select_handle_right_mtrl_light = 2131230805;
        abc_textfield_activated_mtrl_alpha = 2131230806;
        abc_textfield_default_mtrl_alpha = 2131230807;
        abc_textfield_search_activated_mtrl_alpha = 2131230808;
        abc_textfield_search_default_mtrl_alpha = 2131230809;
        // Class initialization runs this block before code outside the class can read any of these
        // fields, so such reads see the assigned values.
        abc_textfield_search_material = 2131230810;
    }
}
