/*
 * Holds integer identifiers for drawable resources as static final int fields in a class that
 * cannot be instantiated, so callers name each drawable by a field rather than a bare number.
 * Nothing is computed: every value is a fixed literal, and no two fields share a value. Most
 * fields get their value in the declaration. Seven are blank finals, assigned once in the static
 * initializer at the end. Code that uses those seven reads them from this class at run time, which
 * first runs that initializer. For every other field, the number is copied into the calling code
 * when that code is compiled.
 */
package com.google.android.material;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated and
 * serves purely as a namespace for the constants below.
 */
public final class R$drawable {
    /**
     * This field, like every field given a literal in its declaration, is a constant variable in
     * Java terms. Referring code embeds the number itself, and reading it does not cause this
     * class to be initialised. Changing the value here therefore has no effect on callers already
     * compiled against the old number until they are recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230956;
    public static final int abc_action_bar_item_background_material = 2131230957;
    public static final int abc_btn_borderless_material = 2131230958;
    public static final int abc_btn_check_material = 2131230959;
    public static final int abc_btn_check_material_anim = 2131230960;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230961;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230962;
    public static final int abc_btn_colored_material = 2131230963;
    public static final int abc_btn_default_mtrl_shape = 2131230964;
    public static final int abc_btn_radio_material = 2131230965;
    public static final int abc_btn_radio_material_anim = 2131230966;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230967;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230968;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230969;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230970;
    public static final int abc_cab_background_internal_bg = 2131230971;
    public static final int abc_cab_background_top_material = 2131230972;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230973;
    public static final int abc_control_background_material = 2131230974;
    public static final int abc_dialog_material_background = 2131230975;
    public static final int abc_edit_text_material = 2131230976;
    public static final int abc_ic_ab_back_material = 2131230977;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230978;
    public static final int abc_ic_clear_material = 2131230979;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230980;
    public static final int abc_ic_go_search_api_material = 2131230981;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230982;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230983;
    public static final int abc_ic_menu_overflow_material = 2131230984;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230985;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230986;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230987;
    public static final int abc_ic_search_api_material = 2131230988;
    public static final int abc_ic_voice_search_api_material = 2131230989;
    public static final int abc_item_background_holo_dark = 2131230990;
    public static final int abc_item_background_holo_light = 2131230991;
    public static final int abc_list_divider_material = 2131230992;
    public static final int abc_list_divider_mtrl_alpha = 2131230993;
    public static final int abc_list_focused_holo = 2131230994;
    public static final int abc_list_longpressed_holo = 2131230995;
    public static final int abc_list_pressed_holo_dark = 2131230996;
    public static final int abc_list_pressed_holo_light = 2131230997;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230998;
    public static final int abc_list_selector_background_transition_holo_light = 2131230999;
    public static final int abc_list_selector_disabled_holo_dark = 2131231000;
    public static final int abc_list_selector_disabled_holo_light = 2131231001;
    public static final int abc_list_selector_holo_dark = 2131231002;
    public static final int abc_list_selector_holo_light = 2131231003;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231004;
    public static final int abc_popup_background_mtrl_mult = 2131231005;
    public static final int abc_ratingbar_indicator_material = 2131231006;
    public static final int abc_ratingbar_material = 2131231007;
    public static final int abc_ratingbar_small_material = 2131231008;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231009;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231010;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231011;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231012;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231013;
    public static final int abc_seekbar_thumb_material = 2131231014;
    public static final int abc_seekbar_tick_mark_material = 2131231015;
    public static final int abc_seekbar_track_material = 2131231016;
    public static final int abc_spinner_mtrl_am_alpha = 2131231017;
    public static final int abc_spinner_textfield_background_material = 2131231018;
    /**
     * The value jumps from 2131231018 to 2131231021 here, and similar jumps occur further down.
     * Callers should only compare these ids for equality and never derive one id from another by
     * arithmetic.
     */
    public static final int abc_switch_thumb_material = 2131231021;
    public static final int abc_switch_track_mtrl_alpha = 2131231022;
    public static final int abc_tab_indicator_material = 2131231023;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231024;
    public static final int abc_text_cursor_material = 2131231025;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231029;
    public static final int abc_textfield_default_mtrl_alpha = 2131231030;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231031;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231032;
    public static final int abc_textfield_search_material = 2131231033;
    public static final int abc_vector_test = 2131231034;
    public static final int avd_hide_password = 2131231063;
    public static final int avd_show_password = 2131231064;
    public static final int btn_checkbox_checked_mtrl = 2131231134;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231135;
    public static final int btn_checkbox_unchecked_mtrl = 2131231136;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231137;
    public static final int btn_radio_off_mtrl = 2131231150;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231151;
    public static final int btn_radio_on_mtrl = 2131231152;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231153;
    public static final int design_fab_background = 2131231355;
    public static final int design_ic_visibility = 2131231356;
    public static final int design_ic_visibility_off = 2131231357;
    /**
     * A blank final: it has no initializer here and receives 2131231358 in the static block.
     * Because of that it is not a constant variable, so it cannot be used as a switch case label,
     * and callers read the field at run time instead of embedding the number.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131231359;
    public static final int ic_clock_black_24dp = 2131231937;
    public static final int ic_keyboard_black_24dp = 2131232110;
    public static final int ic_m3_chip_check = 2131232142;
    public static final int ic_m3_chip_checked_circle = 2131232143;
    public static final int ic_m3_chip_close = 2131232144;
    public static final int ic_mtrl_checked_circle = 2131232167;
    public static final int ic_mtrl_chip_checked_black = 2131232168;
    public static final int ic_mtrl_chip_checked_circle = 2131232169;
    public static final int ic_mtrl_chip_close_circle = 2131232170;
    public static final int m3_appbar_background = 2131232633;
    public static final int m3_popupmenu_background_overlay = 2131232634;
    public static final int m3_radiobutton_ripple = 2131232635;
    public static final int m3_selection_control_ripple = 2131232636;
    public static final int m3_tabs_background = 2131232637;
    public static final int m3_tabs_line_indicator = 2131232638;
    public static final int m3_tabs_rounded_line_indicator = 2131232639;
    public static final int m3_tabs_transparent_background = 2131232640;
    public static final int material_cursor_drawable = 2131232663;
    /**
     * Set in the static block to 2131232664, so callers read it at run time like
     * design_password_eye.
     */
    public static final int material_ic_calendar_black_24dp;
    /**
     * Receives 2131232666 in the static block, a value above that of material_ic_clear_black_24dp
     * declared just after it. Neither declaration order nor name order follows value order in this
     * class.
     */
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131232665;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232667;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232668;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232669;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232670;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232671;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232672;
    public static final int mtrl_dialog_background = 2131232697;
    /**
     * Blank final set to 2131232698 in the static block, placed between the values of the two
     * neighbouring constant fields.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 2131232699;
    public static final int mtrl_ic_arrow_drop_up = 2131232700;
    /**
     * Blank final set to 2131232701, so it cannot appear as a case label in a switch over drawable
     * ids.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 2131232702;
    /**
     * Blank final set to 2131232703 in the static block; reading it triggers initialization of
     * this class if that has not already happened.
     */
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 2131232704;
    public static final int mtrl_popupmenu_background_overlay = 2131232705;
    public static final int mtrl_tabs_default_indicator = 2131232706;
    /**
     * Last of the seven blank finals, assigned 2131232727 in the static block.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 2131232744;
    public static final int notification_bg = 2131232746;
    public static final int notification_bg_low = 2131232747;
    public static final int notification_bg_low_normal = 2131232748;
    public static final int notification_bg_low_pressed = 2131232749;
    public static final int notification_bg_normal = 2131232750;
    public static final int notification_bg_normal_pressed = 2131232751;
    public static final int notification_icon_background = 2131232752;
    public static final int notification_template_icon_bg = 2131232753;
    public static final int notification_template_icon_low_bg = 2131232754;
    public static final int notification_tile_bg = 2131232755;
    public static final int notify_panel_notification_icon_bg = 2131232756;
    /**
     * These ids are plain ints, so the compiler cannot stop a caller from passing an id from this
     * class where some other kind of int is expected. Only the field name records that the value
     * belongs to a drawable.
     */
    public static final int test_custom_background = 2131233216;
    public static final int tooltip_frame_dark = 2131233235;
    public static final int tooltip_frame_light = 2131233236;

    /**
     * Private and empty so no instance can exist; every member is static.
     */
    private R$drawable() {
    }

    static {
        // Runs once, when the class is first initialised, and access to one of the blank finals
        // triggers that. Each line here is the only assignment its field may get, because Java
        // requires every blank static final to be definitely assigned exactly once in a static
        // initializer. Removing a line would stop the class from compiling.
        design_password_eye = 2131231358;
        material_ic_calendar_black_24dp = 2131232664;
        material_ic_edit_black_24dp = 2131232666;
        mtrl_dropdown_arrow = 2131232698;
        mtrl_ic_cancel = 2131232701;
        mtrl_navigation_bar_item_background = 2131232703;
        // 2131232727 lies between mtrl_tabs_default_indicator (2131232706) and
        // notification_action_background (2131232744), so it stays distinct from every other value
        // in the class.
        navigation_empty_icon = 2131232727;
    }
}
