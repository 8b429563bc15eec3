/*
 * Holds an int constant for each string name, for code to pass wherever a string resource id is
 * expected. Most are literal numbers that must equal the ids fixed for those names in the resource
 * file. The define_* group takes its values from the aboutlibraries R class instead. The class
 * holds only constants and has no behaviour.
 */
package com.welritor.erp.library;

import com.mikepenz.aboutlibraries.R;

/**
 * One int id per string name, in name order. Each value is pinned to its string resource in res/values/public_libhelpers.xml;
 * the define_* ids are those of the libraries that the licences screen (OpenSourceActivity) lists, the ones it names
 * and those aboutlibraries finds in the build, whose names aboutlibraries reads.
 */
public final class AppStrings {
    /**
     * The literal ids rise by one per name, skipping the define_* block: app_name is ...792,
     * dataselect_search ...793, dataselect_search_progress ...794, and drawer_close picks up at
     * ...795. A literal that differs from the resource file points at whatever resource owns that
     * number, or at none, and then lookups fail.
     */
    public static final int app_name=2131361792;
    public static final int dataselect_search=2131361793;
    public static final int dataselect_search_progress=2131361794;
    /**
     * These copy the aboutlibraries R fields instead of using literals, so they stay out of the
     * numbered run and follow whatever ids that class holds. A name here compiles only if that R
     * class has a field with the same name.
     */
    public static final int define_AboutLibraries=R.string.define_AboutLibraries;
    public static final int define_AndroidIconics=R.string.define_AndroidIconics;
    public static final int define_fastadapter=R.string.define_fastadapter;
    public static final int define_int_NineOldAndroids=R.string.define_int_NineOldAndroids;
    public static final int define_int_ShowcaseView=R.string.define_int_ShowcaseView;
    public static final int define_int_appcompat_v7=R.string.define_int_appcompat_v7;
    public static final int define_int_design=R.string.define_int_design;
    public static final int define_int_greendao=R.string.define_int_greendao;
    public static final int define_int_gson=R.string.define_int_gson;
    public static final int define_int_guava=R.string.define_int_guava;
    public static final int define_int_jackson=R.string.define_int_jackson;
    public static final int define_int_materialedittext=R.string.define_int_materialedittext;
    public static final int define_int_mpandroidchart=R.string.define_int_mpandroidchart;
    public static final int define_int_okio=R.string.define_int_okio;
    public static final int define_int_recyclerview_v7=R.string.define_int_recyclerview_v7;
    public static final int define_int_support_annotations=R.string.define_int_support_annotations;
    public static final int define_int_support_cardview=R.string.define_int_support_cardview;
    public static final int define_int_support_v4=R.string.define_int_support_v4;
    public static final int drawer_close=2131361795;
    public static final int drawer_open=2131361796;
    public static final int load_more=2131361797;
    public static final int load_more_error=2131361798;
    public static final int login_erp_database_empty=2131361799;
    public static final int login_in=2131361800;
    public static final int login_in_ing=2131361801;
    public static final int navdrawer_item_exit=2131361802;
    public static final int navdrawer_item_explore=2131361803;
    public static final int navdrawer_item_feedback=2131361804;
    public static final int navdrawer_item_menus=2131361805;
    public static final int navdrawer_item_my_message=2131361806;
    public static final int navdrawer_item_setting=2131361807;
    public static final int navdrawer_item_version=2131361808;
    public static final int post_crash_report_title=2131361809;
    public static final int report_reference_dialog_title=2131361810;
    public static final int scan_bt=2131361811;
    public static final int scan_bt_ing=2131361812;
    public static final int server_accoubt_login_help=2131361813;
    public static final int server_account_btn_login=2131361814;
    public static final int server_account_btn_login_ing=2131361815;
    public static final int server_account_guest_login_alert_btn_cancel=2131361816;
    public static final int server_account_guest_login_alert_btn_setup=2131361817;
    public static final int server_account_guest_login_alert_btn_setup_exist=2131361818;
    public static final int server_account_guest_login_alert_btn_test=2131361819;
    /**
     * This is the last literal in the run. A string added after it takes ...821, and the resource
     * file must use the same number.
     */
    public static final int server_account_guest_login_alert_msg=2131361820;
}
