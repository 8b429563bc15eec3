package com.welritor.erp.library;

/**
 * One int id per dimen name, in name order. Each value is pinned to its dimen resource in res/values/public_libhelpers.xml.
 */
public final class DimenRes {
    public static final int bill_tag_height=2131231744;
    public static final int bill_tag_width=2131231745;
    public static final int page_margin_width=2131231746;
    public static final int swipe_refresh_progress_bar_end_margin=2131231747;
    public static final int swipe_refresh_progress_bar_start_margin=2131231748;
}
