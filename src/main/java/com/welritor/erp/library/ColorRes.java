package com.welritor.erp.library;

/**
 * One int id per color name, in name order. Each value is pinned to its color resource in res/values/public_libhelpers.xml.
 */
public final class ColorRes {
    public static final int bg_content_default=2131165184;
    public static final int body_text_3=2131165185;
    public static final int rcp_card_item_split_text=2131165186;
    public static final int refresh_progress_1=2131165187;
    public static final int refresh_progress_2=2131165188;
    public static final int refresh_progress_3=2131165189;
    public static final int text_primary=2131165190;
    public static final int theme_accent=2131165191;
    public static final int theme_primary=2131165192;
    public static final int theme_primary_dark=2131165193;
    public static final int theme_primary_light=2131165194;
    public static final int theme_primary_text=2131165195;
}
