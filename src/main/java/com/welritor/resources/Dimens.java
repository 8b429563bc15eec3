/*
 * Holds int constants named after dimension resources; each value is a fixed handle number, not a
 * size, and the class has no methods. Constants are sorted by name, not by value, and every value
 * here is distinct.
 */
package com.welritor.resources;

/**
 * Each field is a static final int with a literal initializer, so it is a compile-time constant
 * that javac copies into any class reading it; a changed value reaches such classes only after
 * they are recompiled.
 */
public final class Dimens {
    /**
     * Name order and value order differ: this first entry is 2131230732 while the next is
     * 2131230721, so position in the list says nothing about the number.
     */
    public static final int abc_action_bar_content_inset_material = 2131230732;
    public static final int abc_action_bar_default_height_material = 2131230721;
    public static final int abc_action_bar_default_padding_material = 2131230722;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131230747;
    public static final int abc_action_bar_navigation_padding_start_material = 2131230733;
    public static final int abc_action_bar_overflow_padding_end_material = 2131230734;
    public static final int abc_action_bar_overflow_padding_start_material = 2131230748;
    public static final int abc_action_bar_progress_bar_size = 2131230723;
    public static final int abc_action_bar_stacked_max_height = 2131230749;
    public static final int abc_action_bar_stacked_tab_max_width = 2131230750;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230751;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131230752;
    public static final int abc_action_button_min_height_material = 2131230753;
    public static final int abc_action_button_min_width_material = 2131230754;
    public static final int abc_action_button_min_width_overflow_material = 2131230755;
    /**
     * This entry holds the lowest value in the class, 2131230720, even though it sits mid-list.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131230720;
    public static final int abc_button_inset_horizontal_material = 2131230756;
    public static final int abc_button_inset_vertical_material = 2131230757;
    public static final int abc_button_padding_horizontal_material = 2131230758;
    public static final int abc_button_padding_vertical_material = 2131230759;
    public static final int abc_config_prefDialogWidth = 2131230726;
    public static final int abc_control_corner_material = 2131230760;
    public static final int abc_control_inset_material = 2131230761;
    public static final int abc_control_padding_material = 2131230762;
    public static final int abc_dialog_list_padding_vertical_material = 2131230763;
    public static final int abc_dialog_min_width_major = 2131230764;
    public static final int abc_dialog_min_width_minor = 2131230765;
    public static final int abc_dialog_padding_material = 2131230766;
    public static final int abc_dialog_padding_top_material = 2131230767;
    /**
     * Compare with disabled_alpha_material_dark further down: the names differ only by the abc_
     * prefix, yet the values are 2131230768 and 2131230942, so the two constants are not
     * interchangeable.
     */
    public static final int abc_disabled_alpha_material_dark = 2131230768;
    public static final int abc_disabled_alpha_material_light = 2131230769;
    public static final int abc_dropdownitem_icon_width = 2131230770;
    public static final int abc_dropdownitem_text_padding_left = 2131230771;
    public static final int abc_dropdownitem_text_padding_right = 2131230772;
    public static final int abc_edit_text_inset_bottom_material = 2131230773;
    public static final int abc_edit_text_inset_horizontal_material = 2131230774;
    public static final int abc_edit_text_inset_top_material = 2131230775;
    public static final int abc_floating_window_z = 2131230776;
    public static final int abc_list_item_padding_horizontal_material = 2131230777;
    public static final int abc_panel_menu_list_width = 2131230778;
    public static final int abc_search_view_preferred_width = 2131230779;
    public static final int abc_search_view_text_min_width = 2131230727;
    public static final int abc_switch_padding = 2131230744;
    public static final int abc_text_size_body_1_material = 2131230780;
    public static final int abc_text_size_body_2_material = 2131230781;
    public static final int abc_text_size_button_material = 2131230782;
    public static final int abc_text_size_caption_material = 2131230783;
    public static final int abc_text_size_display_1_material = 2131230784;
    public static final int abc_text_size_display_2_material = 2131230785;
    public static final int abc_text_size_display_3_material = 2131230786;
    public static final int abc_text_size_display_4_material = 2131230787;
    public static final int abc_text_size_headline_material = 2131230788;
    public static final int abc_text_size_large_material = 2131230789;
    public static final int abc_text_size_medium_material = 2131230790;
    public static final int abc_text_size_menu_material = 2131230791;
    public static final int abc_text_size_small_material = 2131230792;
    /**
     * The values from 2131230747 to 2131230794 run without a gap across the entries of this class,
     * while 2131230735 to 2131230743 and 2131230745 to 2131230746 are not used.
     */
    public static final int abc_text_size_subhead_material = 2131230793;
    public static final int abc_text_size_subtitle_material_toolbar = 2131230724;
    public static final int abc_text_size_title_material = 2131230794;
    public static final int abc_text_size_title_material_toolbar = 2131230725;
    /**
     * After 2131230794 the numbers jump to 2131230838 here, so a value cannot be worked out from
     * its neighbours.
     */
    public static final int bottom_ellipsis_height = 2131230838;
    public static final int bottom_text_size = 2131230839;
    /**
     * The top and bottom padding pair takes consecutive values, 2131230900 and 2131230901, with
     * bottom first because entries are sorted by name.
     */
    public static final int default_padding_bottom = 2131230900;
    public static final int default_padding_top = 2131230901;
    /**
     * These four dialog_fixed entries fall back into the low block, 2131230728 to 2131230731,
     * although they are listed well after it.
     */
    public static final int dialog_fixed_height_major = 2131230728;
    public static final int dialog_fixed_height_minor = 2131230729;
    public static final int dialog_fixed_width_major = 2131230730;
    public static final int dialog_fixed_width_minor = 2131230731;
    public static final int disabled_alpha_material_dark = 2131230942;
    public static final int disabled_alpha_material_light = 2131230943;
    public static final int floating_label_text_size = 2131230967;
    /**
     * inner_components_spacing and the two inner_padding entries hold 2131231012, 2131231013 and
     * 2131231014 in name order.
     */
    public static final int inner_components_spacing = 2131231012;
    public static final int inner_padding_left = 2131231013;
    public static final int inner_padding_right = 2131231014;
    public static final int notification_large_icon_height = 2131231114;
    public static final int notification_large_icon_width = 2131231115;
    /**
     * This last entry holds the highest value in the class, 2131231116, one above the two
     * large-icon entries before it.
     */
    public static final int notification_subtext_size = 2131231116;

}
