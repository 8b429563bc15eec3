/*
 * Holds an int constant for each drawable name, for code to pass wherever a drawable resource id
 * is expected. All of them are literals that must equal the ids fixed for those names in the
 * resource file, so each name keeps its number.
 */
package com.welritor.erp.library;

/**
 * One int id per drawable name, in name order. Each value is pinned to its drawable resource in res/values/public_libhelpers.xml.
 */
public final class DrawableRes {
    /**
     * The 37 ids run up by one in name order, from ...528 here to ...564 at search_light_carret. A
     * drawable added at the end takes ...565, and the resource file must use the same number.
     * Inserting a name in the middle means renumbering every later constant and its resource entry
     * together.
     */
    public static final int above_shadow=2130838528;
    public static final int bar_selector=2130838529;
    public static final int btn_star_on_normal_gmail_holo_light=2130838530;
    public static final int drawer_shadow=2130838531;
    public static final int ic_ab_back=2130838532;
    public static final int ic_ab_done_gray=2130838533;
    public static final int ic_add_grey600_24dp=2130838534;
    public static final int ic_arrow_back_black_24dp=2130838535;
    public static final int ic_arrow_back_grey600_24dp=2130838536;
    public static final int ic_check_black_24dp=2130838537;
    public static final int ic_check_grey600_24dp=2130838538;
    public static final int ic_close_black_24dp=2130838539;
    public static final int ic_close_grey600_24dp=2130838540;
    public static final int ic_cloud_done_grey600_24dp=2130838541;
    public static final int ic_cloud_download_grey600_24dp=2130838542;
    public static final int ic_done=2130838543;
    public static final int ic_done_all_white_24dp=2130838544;
    public static final int ic_done_black_24dp=2130838545;
    public static final int ic_drawer_explore=2130838546;
    public static final int ic_drawer_map=2130838547;
    public static final int ic_drawer_my_schedule=2130838548;
    public static final int ic_highlight_remove_grey600_24dp=2130838549;
    public static final int ic_inventory_cp=2130838550;
    public static final int ic_inventory_cp_complete=2130838551;
    public static final int ic_inventory_fp=2130838552;
    public static final int ic_inventory_fp_complete=2130838553;
    public static final int ic_inventory_pd=2130838554;
    public static final int ic_inventory_pd_complete=2130838555;
    public static final int ic_more_vert_grey600_24dp=2130838556;
    public static final int ic_notifications_on_white_24dp=2130838557;
    public static final int ic_refresh_grey600_24dp=2130838558;
    public static final int ic_search_grey600_24dp=2130838559;
    public static final int ic_up=2130838560;
    public static final int list_selector=2130838561;
    public static final int material_drawer_header=2130838562;
    public static final int person_image_empty=2130838563;
    /**
     * This is the last id in the run. A mismatch with the resource file loads whatever drawable
     * owns this number, or fails.
     */
    public static final int search_light_carret=2130838564;
}
