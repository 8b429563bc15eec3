/*
 * Declares only public static final int fields, each set from an int literal, so every field is a
 * compile-time constant that javac copies into each class that reads it; a changed value reaches
 * those classes only when they are compiled again. Because they are constant expressions, the
 * fields can serve as switch case labels and are compared with ==. No field depends on another and
 * none holds state, so there is no call order to keep. The class is final but declares no
 * constructor, so the implicit public no-argument constructor remains. Fields are listed by the
 * character codes of their names, while their numbers form consecutive runs in a different order.
 */
package com.welritor.erp.library;

/**
 * View resource ids of the library.
 */
public final class ViewIds {
    /**
     * Listed first because capital S has a lower character code than any lower-case letter. Its
     * value 2131558705 has nothing to do with that position. It is also a separate field from
     * scrollView at 2131558554, since Java names are case-sensitive.
     */
    public static final int ScrollView1 = 2131558705;
    /**
     * The nine camel-case about fields fill the consecutive run 2131559063 to 2131559071.
     * aboutIcon holds the first number, aboutName the next, and aboutDescription the last, so the
     * run's order differs from the listing.
     */
    public static final int aboutDescription = 2131559071;
    public static final int aboutDivider = 2131559070;
    public static final int aboutIcon = 2131559063;
    public static final int aboutName = 2131559064;
    public static final int aboutSpecial1 = 2131559067;
    public static final int aboutSpecial2 = 2131559068;
    public static final int aboutSpecial3 = 2131559069;
    public static final int aboutSpecialContainer = 2131559066;
    public static final int aboutVersion = 2131559065;
    /**
     * Sorts after the camel-case about fields because the underscore's code is higher than any
     * capital letter's. Its value 2131558400 starts a separate low run that climbs with the names:
     * action_bar_activity_content follows at 2131558401 and action_bar_spinner at 2131558402.
     */
    public static final int about_version_code = 2131558400;
    /**
     * The ten account_header_drawer fields occupy 2131559091 through 2131559100 with no gap.
     * _background is 2131559091, one below this bare name at 2131559092, and _email ends the run
     * at 2131559100, one above _name at 2131559099, even though email sorts first.
     */
    public static final int account_header_drawer = 2131559092;
    public static final int account_header_drawer_background = 2131559091;
    public static final int account_header_drawer_current = 2131559096;
    public static final int account_header_drawer_email = 2131559100;
    public static final int account_header_drawer_name = 2131559099;
    public static final int account_header_drawer_small_first = 2131559093;
    public static final int account_header_drawer_small_second = 2131559094;
    public static final int account_header_drawer_small_third = 2131559095;
    public static final int account_header_drawer_text_section = 2131559097;
    public static final int account_header_drawer_text_switcher = 2131559098;
    /**
     * cancel_action follows at 2131559110 and status_bar_latest_event_content at 2131559111. This
     * value therefore starts a run through end_padder at 2131559121 whose members are scattered
     * across the listing. Moving a line changes none of the numbers.
     */
    public static final int action0 = 2131559109;
    public static final int action_bar = 2131558568;
    public static final int action_bar_activity_content = 2131558401;
    public static final int action_bar_container = 2131558567;
    public static final int action_bar_root = 2131558563;
    public static final int action_bar_spinner = 2131558402;
    public static final int action_bar_subtitle = 2131558542;
    public static final int action_bar_title = 2131558541;
    public static final int action_content = 2131558974;
    public static final int action_context_bar = 2131558569;
    public static final int action_divider = 2131559113;
    /**
     * progress1, action_done1 and desc1 hold 2131558607, 2131558608 and 2131558609. Each later set
     * repeats that pattern three higher, so action_done2 is 2131558611 and action_done3 is
     * 2131558614. The numeric suffix in the name is the only link between a set's three fields.
     */
    public static final int action_done1 = 2131558608;
    public static final int action_done2 = 2131558611;
    public static final int action_done3 = 2131558614;
    public static final int action_menu_divider = 2131558403;
    public static final int action_menu_presenter = 2131558404;
    public static final int action_mode_bar = 2131558565;
    public static final int action_mode_bar_stub = 2131558564;
    public static final int action_mode_close_button = 2131558543;
    /**
     * Sorts after every action_ field because the underscore's character code is below that of b.
     * The four actionbar_compat fields hold 2131558405 to 2131558408 in the same order as their
     * names.
     */
    public static final int actionbar_compat = 2131558405;
    public static final int actionbar_compat_item_refresh = 2131558406;
    public static final int actionbar_compat_item_refresh_progress = 2131558407;
    public static final int actionbar_compat_title = 2131558408;
    /**
     * Differs from action_bar_spinner by a single underscore, yet the two hold 2131558583 and
     * 2131558402, so picking between them by sight can pick the wrong number.
     */
    public static final int actionbar_spinner = 2131558583;
    /**
     * Starts the five-value run 2131558480 to 2131558484. Its members actions_width,
     * content_fixed, left_offset, phone_mode and right_offset rise in name order.
     */
    public static final int actions_width = 2131558480;
    public static final int activity_chooser_view_content = 2131558544;
    /**
     * add1 to add9 hold 2131559159 to 2131559167, add10 is 2131559168 and add20 is 2131559169, and
     * sub1 and sub10 continue at 2131559170 and 2131559171. add10 is listed before add2 because
     * names sort character by character and 1 comes before 2.
     */
    public static final int add1 = 2131559159;
    public static final int add10 = 2131559168;
    public static final int add2 = 2131559160;
    public static final int add20 = 2131559169;
    public static final int add3 = 2131559161;
    public static final int add4 = 2131559162;
    public static final int add5 = 2131559163;
    public static final int add6 = 2131559164;
    public static final int add7 = 2131559165;
    public static final int add8 = 2131559166;
    public static final int add9 = 2131559167;
    /**
     * Lies in the run that starts with parentPanel at 2131558549, topPanel at 2131558550 and
     * title_template at 2131558551, then this field at 2131558552 and contentPanel at 2131558553,
     * and continues to buttonPanel at 2131558558. That order is unrelated to the names.
     */
    public static final int alertTitle = 2131558552;
    /**
     * always, collapseActionView, ifRoom, never and withText take 2131558526 to 2131558530 in name
     * order.
     */
    public static final int always = 2131558526;
    /**
     * amount_container and amount hold the adjacent numbers 2131558758 and 2131558759, the reverse
     * of their listing order. Neither equals block_amount_value at 2131558700 or
     * content_group_list_amount at 2131558754.
     */
    public static final int amount = 2131558759;
    public static final int amount_container = 2131558758;
    /**
     * Follows login_container at 2131558799 and opens a gapless run to btn_login_facades_ok at
     * 2131558835. The run mixes login, server_account, btn_login and lib_login_panle names, and
     * its 37 fields hold every number from 2131558799 to 2131558835.
     */
    public static final int app_database_info = 2131558800;
    public static final int app_database_setup = 2131558801;
    public static final int app_new_version = 2131558808;
    public static final int app_new_version_desc = 2131558818;
    public static final int app_version = 2131558633;
    /**
     * Belongs to the low run 2131558400 to 2131558465, in which each next name adds one.
     * auto_focus at 2131558409 therefore sits between actionbar_compat_title at 2131558408 and
     * checkin_button at 2131558410.
     */
    public static final int auto_focus = 2131558409;
    public static final int back = 2131558900;
    public static final int badge = 2131559101;
    /**
     * beginning 2131558523, middle 2131558524 and highlight 2131558525 are consecutive but do not
     * follow name order, since highlight sorts between the other two.
     */
    public static final int beginning = 2131558523;
    /**
     * bill_brief_tools_search_query, _search, _search_clear, bill_brief_card, _expand_filter and
     * _expand_refresh hold 2131558747 to 2131558752 in that order, after billfrombrief at
     * 2131558746. Sorting the bill_brief names does not sort their numbers.
     */
    public static final int bill_brief_card = 2131558750;
    public static final int bill_brief_expand_filter = 2131558751;
    public static final int bill_brief_expand_refresh = 2131558752;
    public static final int bill_brief_tools_search = 2131558748;
    public static final int bill_brief_tools_search_clear = 2131558749;
    public static final int bill_brief_tools_search_query = 2131558747;
    public static final int bill_content_edit_cancel = 2131558965;
    public static final int bill_content_edit_delete = 2131558966;
    public static final int bill_content_edit_ok = 2131558967;
    public static final int bill_content_edit_tools = 2131558964;
    /**
     * bill_content_secondary_list at 2131558975 is followed by the six bill_content_split fields
     * at 2131558976 to 2131558981, from _info up to _back. The split fields are listed
     * alphabetically with _amount first, so their numbers jump about within that range.
     */
    public static final int bill_content_secondary_list = 2131558975;
    public static final int bill_content_split_amount = 2131558978;
    public static final int bill_content_split_amount_caption = 2131558979;
    public static final int bill_content_split_amount_value = 2131558980;
    public static final int bill_content_split_back = 2131558981;
    public static final int bill_content_split_datainfo = 2131558977;
    public static final int bill_content_split_info = 2131558976;
    public static final int bill_filter_do_search = 2131558968;
    /**
     * The audit fields run _sendname 2131558869, _createdate 2131558870 and _msgcontent
     * 2131558871. message_audit_bar at 2131558872 sits between them and the buttons, _cancel
     * 2131558873 and _ok 2131558874.
     */
    public static final int billdetail_audit_cancel = 2131558873;
    public static final int billdetail_audit_createdate = 2131558870;
    public static final int billdetail_audit_msgcontent = 2131558871;
    public static final int billdetail_audit_ok = 2131558874;
    public static final int billdetail_audit_sendname = 2131558869;
    /**
     * _head at 2131558672 comes before the aa, ab, ba and bb fields at 2131558673 to 2131558676.
     * Only the numbers tell these suffixed fields apart.
     */
    public static final int billdetail_brief_listitem_aa = 2131558673;
    public static final int billdetail_brief_listitem_ab = 2131558674;
    public static final int billdetail_brief_listitem_ba = 2131558675;
    public static final int billdetail_brief_listitem_bb = 2131558676;
    public static final int billdetail_brief_listitem_head = 2131558672;
    public static final int billform_edit_temp_container = 2131558677;
    /**
     * billform_filter_title through _info_value cover 2131558882 to 2131558889, with _title lowest
     * and _cancel at 2131558884 one below _ok at 2131558885. billleft_listitem_header continues
     * the run at 2131558890.
     */
    public static final int billform_filter_bill_container = 2131558886;
    public static final int billform_filter_cancel = 2131558884;
    public static final int billform_filter_container = 2131558883;
    public static final int billform_filter_info_caption = 2131558887;
    public static final int billform_filter_info_key = 2131558888;
    public static final int billform_filter_info_value = 2131558889;
    public static final int billform_filter_ok = 2131558885;
    public static final int billform_filter_title = 2131558882;
    public static final int billform_phone_custom_menu = 2131558678;
    public static final int billformdetail_phone_custom_menu = 2131558679;
    public static final int billformedit_detail_bar = 2131558876;
    public static final int billformedit_detailedit_container = 2131558875;
    public static final int billformedit_main_container = 2131558646;
    public static final int billfrom_detail_custom = 2131558951;
    public static final int billfrom_detail_dataview = 2131558680;
    public static final int billfrombrief = 2131558746;
    /**
     * The billleft_listitem fields take 2131558890 to 2131558896. _a_c at 2131558892 is smaller
     * than _a_a at 2131558893, even though a_c sorts last of the three a_ fields.
     */
    public static final int billleft_listitem_a_a = 2131558893;
    public static final int billleft_listitem_a_b = 2131558894;
    public static final int billleft_listitem_a_c = 2131558892;
    public static final int billleft_listitem_b_a = 2131558895;
    public static final int billleft_listitem_c_a = 2131558896;
    public static final int billleft_listitem_container = 2131558891;
    public static final int billleft_listitem_header = 2131558890;
    /**
     * root_container at 2131558660 precedes block at 2131558661. block_tags, its three numbered
     * variants, block_title, block_subtitle and block_load_more follow at 2131558662 to
     * 2131558668, and divider_view ends the run at 2131558669.
     */
    public static final int block = 2131558661;
    public static final int block_amount_contaienr = 2131558699;
    public static final int block_amount_value = 2131558700;
    /**
     * block_check_contaienr at 2131559140 and block_check at 2131559141 are one apart, while
     * lib_dataselect_main_block_check is 2131558991. The three check names therefore give three
     * different numbers.
     */
    public static final int block_check = 2131559141;
    public static final int block_check_contaienr = 2131559140;
    public static final int block_load_more = 2131558668;
    public static final int block_remark = 2131559035;
    /**
     * block_state_container, block_time, block_state1, block_state2, block_type and block_remark
     * hold 2131559030 to 2131559035 in that order. block_time_container, at 2131558996, is outside
     * this run.
     */
    public static final int block_state1 = 2131559032;
    public static final int block_state2 = 2131559033;
    public static final int block_state_container = 2131559030;
    public static final int block_subtitle = 2131558667;
    public static final int block_tags = 2131558662;
    public static final int block_tags_1 = 2131558663;
    public static final int block_tags_2 = 2131558664;
    public static final int block_tags_3 = 2131558665;
    public static final int block_time = 2131559031;
    public static final int block_time_container = 2131558996;
    public static final int block_title = 2131558666;
    public static final int block_type = 2131559034;
    /**
     * rootSelector, contentSelector, viewColor, red, green and blue hold 2131558707 to 2131558712.
     * red has the lowest of the three colour numbers even though blue sorts first.
     */
    public static final int blue = 2131558712;
    public static final int bluetooth_find = 2131559130;
    public static final int bluetooth_find_caption = 2131559131;
    /**
     * bluetooth_mode and its _caption start the six-value run 2131559126 to 2131559131, followed
     * by the _out pair and then the _find pair, each name directly before its caption.
     * bluetoothswitch, at 2131558902, stands apart.
     */
    public static final int bluetooth_mode = 2131559126;
    public static final int bluetooth_mode_caption = 2131559127;
    public static final int bluetooth_out = 2131559128;
    public static final int bluetooth_out_caption = 2131559129;
    public static final int bluetoothswitch = 2131558902;
    public static final int bottom = 2131558503;
    public static final int bottom_container = 2131558685;
    public static final int bottom_divider = 2131558684;
    /**
     * bt_name 2131559027, bt_address 2131559028 and bt_group 2131559029 come right after the
     * listtab and tabletab fields, which end at 2131559026.
     */
    public static final int bt_address = 2131559028;
    public static final int bt_group = 2131559029;
    public static final int bt_name = 2131559027;
    /**
     * The btn_login fields sit inside the login run, each just after the other fields of its
     * section: the three app_version buttons at 2131558815 to 2131558817, auth_ok at 2131558823,
     * the device trio at 2131558829 to 2131558831, and facades_ok at 2131558835.
     */
    public static final int btn_login_app_version_cancel = 2131558815;
    public static final int btn_login_app_version_download = 2131558816;
    public static final int btn_login_app_version_install = 2131558817;
    public static final int btn_login_auth_ok = 2131558823;
    public static final int btn_login_device_auth_check = 2131558830;
    public static final int btn_login_device_auth_ok = 2131558831;
    public static final int btn_login_device_change_account = 2131558829;
    public static final int btn_login_facades_ok = 2131558835;
    public static final int buttonPanel = 2131558558;
    public static final int button_accept = 2131558719;
    public static final int button_cancel = 2131558718;
    public static final int buttonbar = 2131558787;
    public static final int buttonflat = 2131559146;
    /**
     * cancel at 2131558788 and ok at 2131558789 sit beside buttonbar at 2131558787. They are
     * different numbers from dialog_cancel and dialog_ok at 2131558414 and 2131558415, from
     * edit_cancel and edit_ok, and from use_cancel and use_ok at 2131559149 and 2131559150.
     */
    public static final int cancel = 2131558788;
    public static final int cancel_action = 2131559110;
    public static final int caption = 2131558687;
    public static final int cardContent = 2131558865;
    public static final int cardListView = 2131558842;
    public static final int card_bill_brief_preview = 2131558765;
    public static final int card_bill_brief_preview_ok = 2131558766;
    /**
     * bottom, center, center_horizontal, center_vertical, clip_horizontal, clip_vertical, end,
     * fill_horizontal, fill_vertical, left, right, start and top hold the thirteen values
     * 2131558503 to 2131558515 in that same name order. fill alone, at 2131558499, belongs to
     * another run.
     */
    public static final int center = 2131558504;
    public static final int center_horizontal = 2131558505;
    public static final int center_vertical = 2131558506;
    public static final int centerfilter_date = 2131558899;
    public static final int checkbox = 2131558560;
    public static final int checkin_button = 2131558410;
    /**
     * _choose holds 2131559074, and _title at 2131559075 sits below _subtitle at 2131559076. The
     * numbers therefore do not follow the listing, which puts _subtitle before _title.
     */
    public static final int choose_subtitle_choose = 2131559074;
    public static final int choose_subtitle_subtitle = 2131559076;
    public static final int choose_subtitle_title = 2131559075;
    public static final int chronometer = 2131559116;
    /**
     * clickRemove, flingRemove, onDown, onLongPress and onMove hold 2131558516 to 2131558520 in
     * name order. mini and down continue at 2131558521 and 2131558522.
     */
    public static final int clickRemove = 2131558516;
    public static final int clip_horizontal = 2131558507;
    public static final int clip_vertical = 2131558508;
    public static final int collapseActionView = 2131558527;
    /**
     * The four commandmenu fields are consecutive, 2131558760 to 2131558763, in the order _pass,
     * _reject, _audit, _more, which is not the alphabetical order of the listing.
     */
    public static final int commandmenu_audit = 2131558762;
    public static final int commandmenu_more = 2131558763;
    public static final int commandmenu_pass = 2131558760;
    public static final int commandmenu_reject = 2131558761;
    public static final int complete = 2131559157;
    public static final int container = 2131558659;
    public static final int content = 2131558591;
    public static final int contentDialog = 2131558716;
    public static final int contentPanel = 2131558553;
    public static final int contentSelector = 2131558708;
    public static final int content_fixed = 2131558481;
    public static final int content_frame = 2131558713;
    public static final int content_group_list_amount = 2131558754;
    public static final int content_group_list_amount_container = 2131558753;
    public static final int content_layout = 2131559090;
    public static final int content_node_list = 2131558757;
    public static final int content_node_list_container = 2131558755;
    public static final int content_node_list_header_container = 2131558756;
    public static final int custom = 2131558557;
    public static final int customPanel = 2131558556;
    public static final int data_frame = 2131558601;
    /**
     * dataselect_bottom_bar at 2131558725 starts a run through footer at 2131558743, with _cancel
     * at 2131558726 and _ok at 2131558727 right after it. scancode_value and scan_quick_search sit
     * inside the run at 2131558736 and 2131558737. dataselect_detail_page_state and
     * dataselect_main_bottom lie outside it.
     */
    public static final int dataselect_back_list = 2131558728;
    public static final int dataselect_bottom_bar = 2131558725;
    public static final int dataselect_cancel = 2131558726;
    public static final int dataselect_detail = 2131558730;
    public static final int dataselect_detail_page_state = 2131558860;
    public static final int dataselect_filter = 2131558741;
    public static final int dataselect_list_detail = 2131558732;
    public static final int dataselect_list_detail_bottom = 2131558733;
    public static final int dataselect_list_detail_ismark = 2131558734;
    public static final int dataselect_list_detail_title = 2131558731;
    public static final int dataselect_list_main = 2131558742;
    public static final int dataselect_main_bottom = 2131558983;
    public static final int dataselect_ok = 2131558727;
    public static final int dataselect_scancode_container = 2131558735;
    public static final int dataselect_search_all = 2131558738;
    public static final int dataselect_search_submit = 2131558740;
    public static final int dataselect_search_with_percent = 2131558739;
    public static final int dataselect_select_one = 2131558729;
    /**
     * decode, decode_failed and decode_succeeded are 2131558411 to 2131558413. encode_failed and
     * encode_succeeded are 2131558425 and 2131558426, because the edit_ and empty_text fields sort
     * between them in the low run.
     */
    public static final int decode = 2131558411;
    public static final int decode_failed = 2131558412;
    public static final int decode_succeeded = 2131558413;
    public static final int decor_content_parent = 2131558566;
    public static final int default_activity_button = 2131558547;
    public static final int desc1 = 2131558609;
    public static final int desc2 = 2131558612;
    public static final int desc3 = 2131558615;
    public static final int description = 2131559103;
    public static final int detail_desc = 2131558683;
    /**
     * dialog 2131558531 and dropdown 2131558532 are adjacent. dialog_rootView, at 2131558715, is
     * not part of this pair.
     */
    public static final int dialog = 2131558531;
    public static final int dialog_cancel = 2131558414;
    public static final int dialog_ok = 2131558415;
    public static final int dialog_rootView = 2131558715;
    /**
     * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo hold 2131558488 to
     * 2131558494 in name order. home, at 2131558433, is separate from them.
     */
    public static final int disableHome = 2131558488;
    public static final int divider = 2131558416;
    public static final int divider_view = 2131558669;
    public static final int down = 2131558522;
    public static final int download_update = 2131558961;
    /**
     * drawer_right_layout 2131558652, drawer_action_bar 2131558653 and drawer_list 2131558654 are
     * consecutive. drawer_layout, listed between them, is 2131558584, far outside that run.
     */
    public static final int drawer_action_bar = 2131558653;
    public static final int drawer_layout = 2131558584;
    public static final int drawer_list = 2131558654;
    public static final int drawer_right_layout = 2131558652;
    public static final int dropdown = 2131558532;
    public static final int edit = 2131558417;
    public static final int edit_cancel = 2131558418;
    public static final int edit_caption = 2131558419;
    public static final int edit_content = 2131558420;
    public static final int edit_content_frame = 2131559142;
    public static final int edit_ok = 2131558421;
    public static final int edit_query = 2131558570;
    public static final int edit_value = 2131558422;
    public static final int edit_warning = 2131558423;
    public static final int edittext_container = 2131558696;
    public static final int email = 2131559105;
    public static final int empty_text = 2131558424;
    public static final int empty_text_text = 2131558721;
    public static final int encode_failed = 2131558425;
    public static final int encode_succeeded = 2131558426;
    public static final int end = 2131558509;
    public static final int end_padder = 2131559121;
    /**
     * enterAlways, enterAlwaysCollapsed, exitUntilCollapsed and scroll hold 2131558495 to
     * 2131558498 in name order.
     */
    public static final int enterAlways = 2131558495;
    public static final int enterAlwaysCollapsed = 2131558496;
    public static final int exec_bill_command_correct_cancel = 2131558962;
    public static final int exec_bill_command_correct_ok = 2131558963;
    /**
     * exec_inventory_complete at 2131558616 is one below exec_inventory_close at 2131558617, the
     * reverse of the listing. The spotcheck pair follows the same order at 2131558797 and
     * 2131558798.
     */
    public static final int exec_inventory_close = 2131558617;
    public static final int exec_inventory_complete = 2131558616;
    public static final int exec_inventory_spotcheck_close = 2131558798;
    public static final int exec_inventory_spotcheck_complete = 2131558797;
    public static final int exitUntilCollapsed = 2131558497;
    public static final int expand_activities_button = 2131558545;
    public static final int expanded_menu = 2131558559;
    public static final int extra_button = 2131559003;
    public static final int fab_expand_menu_button = 2131558427;
    public static final int fab_label = 2131558428;
    public static final int fill = 2131558499;
    public static final int fill_horizontal = 2131558510;
    public static final int fill_vertical = 2131558511;
    public static final int fixed = 2131558533;
    public static final int flingRemove = 2131558517;
    public static final int fold_btn = 2131558429;
    public static final int fold_left = 2131558430;
    public static final int fold_right = 2131558431;
    public static final int footer = 2131558743;
    public static final int fragment_content = 2131558596;
    public static final int fragment_master = 2131558593;
    public static final int frame_container = 2131558600;
    public static final int green = 2131558711;
    /**
     * tabs 2131558952, report_state_container, report_state, grid_chart 2131558955 and the three
     * grid_chart_ fields up to _desc at 2131558958 are consecutive. version and versionNote follow
     * at 2131558959 and 2131558960.
     */
    public static final int grid_chart = 2131558955;
    public static final int grid_chart_desc = 2131558958;
    public static final int grid_chart_row_desc_container = 2131558956;
    public static final int grid_chart_row_tool = 2131558957;
    public static final int grid_view = 2131558432;
    public static final int group_header_title = 2131559036;
    public static final int header = 2131559037;
    public static final int header_text = 2131558670;
    public static final int highlight = 2131558525;
    public static final int home = 2131558433;
    public static final int homeAsUp = 2131558489;
    public static final int icon = 2131558434;
    public static final int ifRoom = 2131558528;
    public static final int image = 2131558546;
    public static final int info = 2131559120;
    public static final int infoform_detail = 2131558647;
    public static final int inner_content = 2131559148;
    public static final int input = 2131558618;
    /**
     * inventory_quantity_container at 2131558769 starts a gapless run of 18 through
     * inventory_again_table_lssysl at 2131558786. Within it, inventory_again_unit at 2131558774 is
     * the lowest again field, and the table_ fields take 2131558780 onward.
     */
    public static final int inventory_again_checked = 2131558778;
    public static final int inventory_again_checked_quantity = 2131558777;
    public static final int inventory_again_index = 2131558779;
    public static final int inventory_again_quantity = 2131558776;
    public static final int inventory_again_table_condition = 2131558785;
    public static final int inventory_again_table_create = 2131558781;
    public static final int inventory_again_table_device_quantity = 2131558782;
    public static final int inventory_again_table_lssysl = 2131558786;
    public static final int inventory_again_table_setup_device = 2131558783;
    public static final int inventory_again_table_sysl = 2131558784;
    public static final int inventory_again_table_tools = 2131558780;
    /**
     * The eight table_type fields fill 2131558910 to 2131558917 in the order py, zy, yh, ylqc, sp,
     * clyp, ybyp, qtl. clyp, listed first, therefore holds the sixth number.
     */
    public static final int inventory_again_table_type_clyp = 2131558915;
    public static final int inventory_again_table_type_py = 2131558910;
    public static final int inventory_again_table_type_qtl = 2131558917;
    public static final int inventory_again_table_type_sp = 2131558914;
    public static final int inventory_again_table_type_ybyp = 2131558916;
    public static final int inventory_again_table_type_yh = 2131558912;
    public static final int inventory_again_table_type_ylqc = 2131558913;
    public static final int inventory_again_table_type_zy = 2131558911;
    public static final int inventory_again_title = 2131558775;
    public static final int inventory_again_unit = 2131558774;
    public static final int inventory_check = 2131558773;
    public static final int inventory_check_progress = 2131558920;
    public static final int inventory_checked_quantity = 2131558772;
    public static final int inventory_concrete_quantity = 2131558770;
    public static final int inventory_device_prompt = 2131558793;
    public static final int inventory_info_drag = 2131558923;
    public static final int inventory_info_list = 2131558924;
    public static final int inventory_mark_info = 2131558921;
    /**
     * The six inventory_menu fields in this group hold 2131558927 to 2131558932: _pandian,
     * _pandian_completed, _fupan_table, _fupan, _choupan, then _choupan_completed. Each pair is
     * adjacent, but the pairs are not in name order.
     */
    public static final int inventory_menu_choupan = 2131558931;
    public static final int inventory_menu_choupan_completed = 2131558932;
    /**
     * inventory_unit_input at 2131558790, inventory_search_unit, inventory_menu_regist_device,
     * inventory_device_prompt, _device_code at 2131558794, _device_setting,
     * inventory_spot_check_quantity and the two exec_inventory_spotcheck fields run without a gap
     * to 2131558798, just before login_container.
     */
    public static final int inventory_menu_device_code = 2131558794;
    public static final int inventory_menu_device_setting = 2131558795;
    public static final int inventory_menu_fupan = 2131558930;
    public static final int inventory_menu_fupan_table = 2131558929;
    public static final int inventory_menu_pandian = 2131558927;
    public static final int inventory_menu_pandian_completed = 2131558928;
    public static final int inventory_menu_regist_device = 2131558792;
    public static final int inventory_menus = 2131558620;
    public static final int inventory_operator_info = 2131558606;
    public static final int inventory_pdfa_info = 2131558604;
    public static final int inventory_quantity_container = 2131558769;
    public static final int inventory_quantity_func = 2131558771;
    public static final int inventory_search_unit = 2131558791;
    public static final int inventory_spot_check_quantity = 2131558796;
    public static final int inventory_unit_info = 2131558605;
    public static final int inventory_unit_input = 2131558790;
    /**
     * layout_loading at 2131558933 and its _text, _text_container and _text_msg fields run to
     * 2131558936, followed by logtextbox at 2131558937 and this field at 2131558938. The similarly
     * named menu_report_extend_is_default_load_template is 2131559178.
     */
    public static final int is_default_load_report_template = 2131558938;
    public static final int item_touch_helper_previous_elevation = 2131558435;
    public static final int jump_list_item_caption = 2131558984;
    public static final int jump_list_item_jump = 2131558986;
    public static final int jump_list_item_value = 2131558985;
    public static final int launch_product_query = 2131558436;
    public static final int layout_billtemplate_brief = 2131558897;
    public static final int layout_billtemplate_navigation = 2131558898;
    public static final int layout_loading = 2131558933;
    public static final int layout_loading_text = 2131558934;
    public static final int layout_loading_text_container = 2131558935;
    public static final int layout_loading_text_msg = 2131558936;
    public static final int left = 2131558512;
    public static final int left_drawer = 2131558592;
    public static final int left_offset = 2131558482;
    public static final int lib_commandmenu_alert_reject_reason = 2131558982;
    public static final int lib_dataselect_main_block_check = 2131558991;
    public static final int lib_dataselect_main_block_extra_button = 2131558995;
    public static final int lib_dataselect_main_block_middle_container = 2131558992;
    public static final int lib_dataselect_main_block_status = 2131558990;
    public static final int lib_dataselect_main_block_subtitle = 2131558994;
    public static final int lib_dataselect_main_block_title = 2131558993;
    public static final int lib_login_panle_login = 2131558805;
    public static final int lib_login_panle_password = 2131558803;
    public static final int lib_login_panle_username = 2131558802;
    /**
     * libraryName through libraryLicense hold 2131559082 to 2131559088. libraryBottomDivider at
     * 2131559085 is one below libraryBottomContainer at 2131559086.
     */
    public static final int libraryBottomContainer = 2131559086;
    public static final int libraryBottomDivider = 2131559085;
    public static final int libraryCreator = 2131559083;
    public static final int libraryDescription = 2131559084;
    public static final int libraryLicense = 2131559088;
    public static final int libraryName = 2131559082;
    public static final int libraryVersion = 2131559087;
    /**
     * Differs from libraryCreator only in the case of one letter. Java treats them as separate
     * fields, holding 2131559125 and 2131559083. libraryname 2131559123 and libraryName 2131559082
     * differ the same way, as do libraryversion 2131559124 and libraryVersion 2131559087.
     */
    public static final int librarycreator = 2131559125;
    public static final int libraryname = 2131559123;
    public static final int libraryversion = 2131559124;
    public static final int line1 = 2131559114;
    public static final int line3 = 2131559118;
    public static final int listMode = 2131558485;
    public static final int listView = 2131558703;
    public static final int list_item = 2131558548;
    public static final int list_item_default_container = 2131558623;
    public static final int list_item_default_header = 2131558622;
    public static final int list_item_messge_header_textview = 2131559041;
    public static final int list_item_middle_container = 2131558999;
    public static final int list_item_navigation_title = 2131559042;
    public static final int list_item_schedule_header = 2131559051;
    public static final int list_item_schedule_header_textview = 2131559052;
    public static final int list_item_white_caption = 2131559059;
    public static final int list_item_white_header = 2131559061;
    public static final int list_item_white_header_textview = 2131559062;
    public static final int list_item_white_value = 2131559060;
    public static final int list_remove = 2131558437;
    public static final int list_sort_drag = 2131558438;
    public static final int listitem_billtemplatedetail_listtab_caption = 2131559021;
    public static final int listitem_billtemplatedetail_listtab_container = 2131559020;
    public static final int listitem_billtemplatedetail_listtab_value = 2131559022;
    public static final int listitem_billtemplatedetail_tabletab_aa = 2131559023;
    public static final int listitem_billtemplatedetail_tabletab_ab = 2131559024;
    public static final int listitem_billtemplatedetail_tabletab_ba = 2131559025;
    public static final int listitem_billtemplatedetail_tabletab_bb = 2131559026;
    public static final int listitem_caption = 2131559072;
    public static final int listitem_default_row_one_column_one = 2131558626;
    public static final int listitem_default_row_one_column_two = 2131558627;
    /**
     * Listed before row_two because th sorts before tw, yet it holds 2131558629 while
     * row_two_column_one holds 2131558628. The default run goes from list_item_default_header at
     * 2131558622 to this field.
     */
    public static final int listitem_default_row_three_column_one = 2131558629;
    public static final int listitem_default_row_two_column_one = 2131558628;
    public static final int listitem_default_tag = 2131558624;
    public static final int listitem_default_value = 2131558625;
    public static final int listitem_menudetail = 2131559039;
    public static final int listitem_menudetail_title = 2131559040;
    /**
     * listitem_message_container at 2131559077 precedes _a_c 2131559078, _a_a 2131559079, _a_b
     * 2131559080 and _b_a 2131559081. This is the same a_c-first pattern as the billleft_listitem
     * fields.
     */
    public static final int listitem_message_a_a = 2131559079;
    public static final int listitem_message_a_b = 2131559080;
    public static final int listitem_message_a_c = 2131559078;
    public static final int listitem_message_b_a = 2131559081;
    public static final int listitem_message_container = 2131559077;
    public static final int listitem_remark = 2131559058;
    public static final int listitem_subtitle = 2131559089;
    public static final int listitem_title = 2131559057;
    public static final int listitem_value = 2131559073;
    public static final int loading_container = 2131558439;
    public static final int loading_text = 2131558440;
    public static final int login_app_version_container = 2131558807;
    public static final int login_app_version_download_cancel = 2131558813;
    public static final int login_app_version_download_progress = 2131558812;
    public static final int login_app_version_download_progress_container = 2131558809;
    public static final int login_app_version_download_progress_size = 2131558810;
    public static final int login_app_version_download_progress_state = 2131558811;
    public static final int login_app_version_progress = 2131558819;
    public static final int login_app_version_tools = 2131558814;
    public static final int login_auth_container = 2131558820;
    public static final int login_container = 2131558799;
    public static final int login_device_auth_code = 2131558826;
    public static final int login_device_auth_container = 2131558825;
    public static final int login_device_auth_state = 2131558827;
    public static final int login_device_auth_tools = 2131558828;
    public static final int login_facades_container = 2131558832;
    public static final int login_facades_tools = 2131558834;
    public static final int login_rememberme = 2131558804;
    public static final int login_selected_facade = 2131558833;
    public static final int logtextbox = 2131558937;
    public static final int main_content = 2131558441;
    public static final int main_desc = 2131558682;
    public static final int mainmenu_item_icon = 2131559038;
    public static final int mainmenu_item_title = 2131558442;
    public static final int media_actions = 2131559112;
    public static final int menu_bill_command_menu = 2131558443;
    public static final int menu_change_account = 2131559172;
    /**
     * menu_date_today 2131559154, _week 2131559155 and _month 2131559156 rise in that order.
     * complete at 2131559157 and menu_login_setup_start_tab at 2131559158 then lead into the add
     * run.
     */
    public static final int menu_date_month = 2131559156;
    public static final int menu_date_today = 2131559154;
    public static final int menu_date_week = 2131559155;
    public static final int menu_exit = 2131559173;
    public static final int menu_favorite_help = 2131558837;
    public static final int menu_frame = 2131559108;
    public static final int menu_guest = 2131558903;
    public static final int menu_home_start_nav_item = 2131558444;
    public static final int menu_load_more = 2131559175;
    public static final int menu_login_setup_start_tab = 2131559158;
    public static final int menu_refresh = 2131558445;
    /**
     * menu_change_account 2131559172 and menu_exit 2131559173 follow sub10. Then come
     * menu_report_row_desc_relevant 2131559174, menu_load_more 2131559175 and the three
     * menu_report_extend fields, from _refresh 2131559176 to _is_default_load_template 2131559178.
     */
    public static final int menu_report_extend_column_sort = 2131559177;
    public static final int menu_report_extend_is_default_load_template = 2131559178;
    public static final int menu_report_extend_refresh = 2131559176;
    public static final int menu_report_row_desc_relevant = 2131559174;
    public static final int message = 2131558697;
    public static final int message_audit_bar = 2131558872;
    public static final int message_bar = 2131558722;
    public static final int message_config = 2131559002;
    public static final int message_content = 2131559000;
    public static final int message_scrollView = 2131558717;
    /**
     * block_time_container at 2131558996 is followed by message_time, message_state,
     * list_item_middle_container, message_content, message_type, message_config and extra_button
     * at 2131558997 to 2131559003. simple_block_title and simple_block_subtitle come next at
     * 2131559004 and 2131559005.
     */
    public static final int message_state = 2131558998;
    public static final int message_stream_update_time = 2131558723;
    public static final int message_subtitle = 2131559010;
    public static final int message_time = 2131558997;
    /**
     * message_time_container 2131559008, message_title 2131559009 and message_subtitle 2131559010
     * are consecutive. message_time, however, is 2131558997, so the _container field is not next
     * to the field it shares a prefix with.
     */
    public static final int message_time_container = 2131559008;
    public static final int message_title = 2131559009;
    public static final int message_type = 2131559001;
    public static final int middle = 2131558524;
    public static final int mini = 2131558521;
    public static final int more = 2131558692;
    public static final int more_progress = 2131558693;
    public static final int multiply = 2131558536;
    public static final int my_appliction_icon = 2131558631;
    public static final int my_appliction_name = 2131558632;
    public static final int name = 2131559102;
    public static final int nav = 2131558689;
    public static final int navigation_bottom_bar = 2131558969;
    public static final int navigation_bottom_bar_refresh = 2131558970;
    public static final int navigation_dropdown_arrow = 2131558839;
    public static final int navigation_title = 2131558838;
    public static final int never = 2131558529;
    public static final int new_indicator = 2131558446;
    public static final int none = 2131558490;
    public static final int normal = 2131558486;
    public static final int normal_message_date = 2131558720;
    public static final int normal_text = 2131558671;
    public static final int notes = 2131558691;
    public static final int notes_caption = 2131558690;
    public static final int number_indicator_spinner_content = 2131559122;
    public static final int ok = 2131558789;
    public static final int onDown = 2131558518;
    public static final int onLongPress = 2131558519;
    public static final int onMove = 2131558520;
    public static final int pager = 2131558621;
    public static final int pager_progress = 2131558634;
    public static final int panle_content = 2131558447;
    public static final int panle_header = 2131558448;
    /**
     * fill 2131558499 and stroke 2131558500, then parallax and pin at 2131558501 and 2131558502,
     * each pair in name order, lead into bottom at 2131558503.
     */
    public static final int parallax = 2131558501;
    public static final int parentPanel = 2131558549;
    /**
     * phone_about_webview 2131558641 and this field 2131558642 start a run through report at
     * 2131558651. The three phone_billformedit fields at 2131558643 to 2131558645 sit in it ahead
     * of billformedit_main_container at 2131558646.
     */
    public static final int phone_about_progress = 2131558642;
    public static final int phone_about_webview = 2131558641;
    /**
     * The three phone_billformedit_detail_edit buttons at 2131558877 to 2131558879 come before
     * this field and _saving_msg at 2131558880 and 2131558881. billform_filter_title follows at
     * 2131558882.
     */
    public static final int phone_billform_edit_saving = 2131558880;
    public static final int phone_billform_edit_saving_msg = 2131558881;
    public static final int phone_billformedit_detail = 2131558643;
    public static final int phone_billformedit_detail_edit_cancel = 2131558877;
    public static final int phone_billformedit_detail_edit_delete = 2131558878;
    public static final int phone_billformedit_detail_edit_ok = 2131558879;
    public static final int phone_billformedit_detail_list = 2131558644;
    public static final int phone_billformedit_main = 2131558645;
    public static final int phone_mode = 2131558483;
    public static final int phone_myworkbench_custom_container = 2131558648;
    public static final int pin = 2131558502;
    public static final int placeholder = 2131558857;
    public static final int post_crash_report = 2131558767;
    public static final int post_crash_report_clear = 2131558768;
    public static final int post_error = 2131558598;
    public static final int post_error_tools = 2131558597;
    public static final int preference_widget_quantity_value = 2131559132;
    public static final int profileIcon = 2131559104;
    public static final int progress = 2131558650;
    public static final int progress1 = 2131558607;
    public static final int progress2 = 2131558610;
    public static final int progress3 = 2131558613;
    public static final int progressBar = 2131558859;
    public static final int progressBarCircularIndetermininate = 2131559133;
    public static final int progress_circular = 2131558449;
    /**
     * use_cancel 2131559149, use_ok 2131559150, progress_fab_btn_circle 2131559151, _ring
     * 2131559152, shape_bacground 2131559153 and menu_date_today 2131559154 run without a gap.
     */
    public static final int progress_fab_btn_circle = 2131559151;
    public static final int progress_fab_btn_ring = 2131559152;
    public static final int progress_horizontal = 2131558450;
    public static final int progressbar = 2131558925;
    public static final int progressbar_text = 2131558926;
    public static final int promotiontype_gridview = 2131558649;
    public static final int ptr_content = 2131558451;
    public static final int ptr_progress = 2131558452;
    public static final int ptr_text = 2131558453;
    /**
     * qr_scan_preview_view 2131559134 and qr_scan_finder_view 2131559135 come before qr_scan_bar
     * 2131559136 and its _cancel and _help at 2131559137 and 2131559138. show_hide_master_layout
     * follows at 2131559139.
     */
    public static final int qr_scan_bar = 2131559136;
    public static final int qr_scan_bar_cancel = 2131559137;
    public static final int qr_scan_bar_help = 2131559138;
    public static final int qr_scan_finder_view = 2131559135;
    public static final int qr_scan_preview_view = 2131559134;
    public static final int query = 2131558619;
    public static final int quit = 2131558454;
    public static final int radio = 2131558562;
    /**
     * edit_content_frame 2131559142, the rcp_pref_server_account _username 2131559143 and
     * _password 2131559144, snackbar 2131559145 and buttonflat 2131559146 are consecutive.
     * server_account_username and server_account_password are different numbers, 2131558821 and
     * 2131558822.
     */
    public static final int rcp_pref_server_account_password = 2131559144;
    public static final int rcp_pref_server_account_username = 2131559143;
    public static final int red = 2131558710;
    public static final int refresh = 2131558455;
    public static final int refresh_layout = 2131558456;
    public static final int refreshing = 2131558457;
    public static final int remove_report_template = 2131558843;
    public static final int report = 2131558651;
    public static final int report_cell_name = 2131559045;
    public static final int report_column_display = 2131559043;
    public static final int report_column_fix = 2131559044;
    public static final int report_content_reportgrid = 2131558971;
    public static final int report_content_zoom = 2131558972;
    /**
     * remove_report_template 2131558843 and save_report_template 2131558844 precede
     * report_detail_close and report_detail_list at 2131558845 and 2131558846.
     * server_account_cancel continues at 2131558847.
     */
    public static final int report_detail_close = 2131558845;
    public static final int report_detail_list = 2131558846;
    public static final int report_exptend = 2131558942;
    public static final int report_filter_bar = 2131558987;
    public static final int report_filter_do_search = 2131558973;
    public static final int report_loading_filter = 2131558989;
    public static final int report_refresh_menu = 2131558944;
    public static final int report_rowdetail = 2131558943;
    public static final int report_state = 2131558954;
    public static final int report_state_container = 2131558953;
    /**
     * report_tools_page 2131558939, _previous 2131558940 and _next 2131558941 are followed by
     * report_exptend, report_rowdetail and report_refresh_menu up to 2131558944, and then the
     * rmlistdialog fields from 2131558945.
     */
    public static final int report_tools_next = 2131558941;
    public static final int report_tools_page = 2131558939;
    public static final int report_tools_previous = 2131558940;
    public static final int restart_preview = 2131558458;
    public static final int return_scan_result = 2131558459;
    public static final int right = 2131558513;
    public static final int right_drawer = 2131558901;
    public static final int right_offset = 2131558484;
    public static final int rminput_caption = 2131558460;
    public static final int rminput_choose = 2131558461;
    public static final int rminput_progress = 2131558462;
    public static final int rminput_value = 2131558463;
    /**
     * rmlistdialog_title at 2131558945, then _bottombar, _bottombar_cancel and _bottombar_ok up to
     * 2131558948, then snackbar_text 2131558949 and snackbar_action 2131558950. The last two are
     * distinct from snackbar at 2131559145.
     */
    public static final int rmlistdialog_bottombar = 2131558946;
    public static final int rmlistdialog_bottombar_cancel = 2131558947;
    public static final int rmlistdialog_bottombar_ok = 2131558948;
    public static final int rmlistdialog_title = 2131558945;
    public static final int rootSelector = 2131558707;
    public static final int root_container = 2131558660;
    public static final int save_report_template = 2131558844;
    public static final int scan_bt = 2131558764;
    public static final int scan_quick_search = 2131558737;
    public static final int scancode_submit = 2131558922;
    public static final int scancode_value = 2131558736;
    /**
     * The five schedule_block_preview fields hold 2131559046 to 2131559050, starting from
     * _filter_container. list_item_schedule_header and its _textview follow at 2131559051 and
     * 2131559052, and report_column_display, report_column_fix and report_cell_name precede the
     * run at 2131559043 to 2131559045.
     */
    public static final int schedule_block_preview_caption = 2131559050;
    public static final int schedule_block_preview_container = 2131559049;
    public static final int schedule_block_preview_filter = 2131559048;
    public static final int schedule_block_preview_filter_caption = 2131559047;
    public static final int schedule_block_preview_filter_container = 2131559046;
    public static final int screen = 2131558537;
    public static final int scroll = 2131558498;
    public static final int scrollView = 2131558554;
    public static final int scrollable = 2131558534;
    /**
     * search_bar 2131558571 through search_voice_btn 2131558581 form one run whose order differs
     * from the names. search_close_btn at 2131558578 comes after search_src_text at 2131558577,
     * and submit_area at 2131558579 falls between the go and voice fields.
     */
    public static final int search_badge = 2131558572;
    public static final int search_bar = 2131558571;
    public static final int search_book_contents_failed = 2131558464;
    public static final int search_book_contents_succeeded = 2131558465;
    public static final int search_button = 2131558573;
    public static final int search_close_btn = 2131558578;
    public static final int search_edit_frame = 2131558574;
    public static final int search_go_btn = 2131558580;
    public static final int search_mag_icon = 2131558575;
    public static final int search_plate = 2131558576;
    public static final int search_report = 2131558988;
    public static final int search_src_text = 2131558577;
    public static final int search_voice_btn = 2131558581;
    public static final int section = 2131558864;
    public static final int seekbar = 2131558701;
    public static final int select_dialog_listview = 2131558582;
    public static final int selectall = 2131558919;
    public static final int sellorder_goodsselect_alert_list = 2131558863;
    public static final int sellorder_goodsselect_alert_progress = 2131558862;
    public static final int server_account_cancel = 2131558847;
    public static final int server_account_login = 2131558848;
    public static final int server_account_login_help = 2131558824;
    public static final int server_account_password = 2131558822;
    public static final int server_account_username = 2131558821;
    public static final int server_authorize_apply = 2131558851;
    public static final int server_authorize_cancel = 2131558850;
    public static final int server_authorize_devicename = 2131558849;
    public static final int server_setting = 2131558806;
    public static final int shadow_top = 2131559107;
    public static final int shape_bacground = 2131559153;
    public static final int shortcut = 2131558561;
    public static final int showCustom = 2131558491;
    public static final int showHome = 2131558492;
    public static final int showTitle = 2131558493;
    public static final int show_hide_master_layout = 2131559139;
    /**
     * Together with the fields up to web_view at 2131558479, this resumes the low run in name
     * order after search_book_contents_succeeded at 2131558465. The next value here is 2131558469,
     * so the run skips three numbers.
     */
    public static final int silding_content = 2131558469;
    public static final int silding_menu = 2131558470;
    public static final int sildingmenu_bottom = 2131558856;
    public static final int simple_block_subtitle = 2131559005;
    public static final int simple_block_title = 2131559004;
    /**
     * server_authorize_devicename, _cancel and _apply at 2131558849 to 2131558851 are followed by
     * slidemenu_titlebar, _title, _content and _versionupdate at 2131558852 to 2131558855, and
     * then by sildingmenu_bottom at 2131558856.
     */
    public static final int slidemenu_content = 2131558854;
    public static final int slidemenu_title = 2131558853;
    public static final int slidemenu_titlebar = 2131558852;
    public static final int slidemenu_versionupdate = 2131558855;
    public static final int slider_layout = 2131559106;
    public static final int sliding_layout = 2131558724;
    public static final int sliding_pane_layout = 2131558861;
    public static final int snackbar = 2131559145;
    public static final int snackbar_action = 2131558950;
    public static final int snackbar_text = 2131558949;
    public static final int split = 2131558471;
    public static final int split_action_bar = 2131558472;
    public static final int src_atop = 2131558538;
    public static final int src_in = 2131558539;
    public static final int src_over = 2131558540;
    /**
     * section 2131558864, cardContent 2131558865, stackRoot 2131558866, stackTitle 2131558867 and
     * stackContainer 2131558868 are consecutive.
     */
    public static final int stackContainer = 2131558868;
    public static final int stackRoot = 2131558866;
    public static final int stackTitle = 2131558867;
    public static final int start = 2131558514;
    public static final int status_bar_latest_event_content = 2131559111;
    public static final int sticky = 2131558704;
    public static final int sticky_footer = 2131558473;
    public static final int stroke = 2131558500;
    public static final int sub1 = 2131559170;
    public static final int sub10 = 2131559171;
    public static final int submit_area = 2131558579;
    public static final int subtitle = 2131558681;
    public static final int summary = 2131558694;
    public static final int swipe_refresh_layout = 2131558474;
    public static final int switchWidget = 2131558702;
    /**
     * listMode, normal and tabMode hold 2131558485 to 2131558487 in name order, between
     * right_offset at 2131558484 and disableHome at 2131558488.
     */
    public static final int tabMode = 2131558487;
    public static final int tableLayout = 2131558706;
    public static final int tablet_main_detail = 2131558475;
    public static final int tabs = 2131558952;
    /**
     * subtitle 2131558681, main_desc, detail_desc, bottom_divider, bottom_container, tags
     * 2131558686, caption and value 2131558688 are consecutive. nav, notes_caption and notes
     * continue at 2131558689 to 2131558691.
     */
    public static final int tags = 2131558686;
    public static final int text = 2131559119;
    public static final int text2 = 2131559117;
    public static final int textSpacerNoButtons = 2131558555;
    public static final int time = 2131559115;
    public static final int title = 2131558476;
    public static final int title_container = 2131558698;
    public static final int title_template = 2131558551;
    public static final int toolbar_actionbar = 2131559147;
    public static final int tools = 2131558836;
    public static final int top = 2131558515;
    public static final int topPanel = 2131558550;
    /**
     * Is one below selectall at 2131558919 even though it is listed later.
     * inventory_check_progress continues at 2131558920.
     */
    public static final int unselectall = 2131558918;
    public static final int up = 2131558477;
    public static final int useLogo = 2131558494;
    public static final int use_cancel = 2131559149;
    public static final int use_ok = 2131559150;
    public static final int value = 2131558688;
    public static final int version = 2131558959;
    public static final int versionNote = 2131558960;
    public static final int viewColor = 2131558709;
    public static final int view_offset_helper = 2131558478;
    /**
     * webView 2131558858, web_view 2131558479 and webview 2131558599 are three separate constants
     * whose names differ only by case or an underscore, so each reference must use the exact
     * spelling of the one meant.
     */
    public static final int webView = 2131558858;
    public static final int web_view = 2131558479;
    public static final int webview = 2131558599;
    /**
     * summary 2131558694 and widget_frame 2131558695 are adjacent, and edittext_container and
     * message follow at 2131558696 and 2131558697.
     */
    public static final int widget_frame = 2131558695;
    public static final int withText = 2131558530;
    /**
     * fixed 2131558533, scrollable 2131558534 and wrap_content 2131558535 rise in name order. So
     * do multiply, screen and the three src_ fields at 2131558536 to 2131558540 right after them.
     */
    public static final int wrap_content = 2131558535;
}
