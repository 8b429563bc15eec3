/*
 * Holds named int identifiers as public static final fields, with no methods and no instance
 * state. Fields given a value where they are declared are compile-time constants, and callers'
 * compiled code copies those values in. The blank finals get their values in the static block
 * below and are read from this class at run time. Across both forms the values rise in declaration
 * order from 2130903040 to 2130903384, usually one apart with some values skipped.
 */
package com.welritor.erp.library;

/**
 * The class is final and holds only static int fields, so nothing subclasses it, and callers reach
 * each value through the class name without an instance.
 */
public final class LayoutIds {
    /**
     * Starts the ascending sequence at 2130903040. Each field declared after it holds a larger
     * value than the one before, so a new name placed between two neighbours needs a value between
     * theirs to keep that order.
     */
    public static final int abc_action_bar_title_item=2130903040;
    /**
     * Inline constants like this one are copied into classes compiled against them. Changing a
     * value here does not reach those classes until they are recompiled, while a blank final's new
     * value is seen at run time.
     */
    public static final int abc_action_bar_up_container=2130903041;
    public static final int abc_action_bar_view_list_nav_layout=2130903042;
    public static final int abc_action_menu_item_layout=2130903043;
    public static final int abc_action_menu_layout=2130903044;
    public static final int abc_action_mode_bar=2130903045;
    public static final int abc_action_mode_close_item_material=2130903046;
    public static final int abc_activity_chooser_view=2130903047;
    public static final int abc_activity_chooser_view_list_item=2130903048;
    public static final int abc_alert_dialog_material=2130903049;
    public static final int abc_dialog_title_material=2130903050;
    public static final int abc_expanded_menu_layout=2130903051;
    public static final int abc_list_menu_item_checkbox=2130903052;
    public static final int abc_list_menu_item_icon=2130903053;
    public static final int abc_list_menu_item_layout=2130903054;
    public static final int abc_list_menu_item_radio=2130903055;
    public static final int abc_popup_menu_item_layout=2130903056;
    public static final int abc_screen_content_include=2130903057;
    public static final int abc_screen_simple=2130903058;
    public static final int abc_screen_simple_overlay_action_mode=2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line=2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    /**
     * Last inline value, 2130903065, before the first blank final. actionbar_spinner below gets
     * 2130903066 in the static block, so the one-step run carries on across both styles of
     * assignment.
     */
    public static final int actionbar_indeterminate_progress = 2130903065;
    /**
     * Declared without a value, so it is not a compile-time constant. It can't be a switch case
     * label or an annotation element value, and each read loads it from this class at run time.
     * The static block sets it to 2130903066.
     */
    public static final int actionbar_spinner;
    /**
     * Set to 2130903068 in the static block. 2130903067 is skipped between this and
     * actionbar_spinner, so the values are ordered but not contiguous.
     */
    public static final int activity_bill;
    /**
     * The inline 2130903069 sits between activity_bill (2130903068, static block) and
     * activity_edit_detail (2130903071), so inline and static-block fields share one ascending
     * sequence.
     */
    public static final int activity_billadvancedaudit=2130903069;
    /**
     * Holds 2130903071, and activity_error_apply below is 2130903072, so this inline field and the
     * next blank final are consecutive even though their values are written far apart.
     */
    public static final int activity_edit_detail=2130903071;
    public static final int activity_error_apply;
    public static final int activity_fragment_base;
    public static final int activity_fragment_layout;
    public static final int activity_inventory_completed;
    public static final int activity_inventory_select;
    /**
     * The four blank finals above take 2130903073, 2130903074, 2130903076 and 2130903077, skipping
     * 2130903075. This inline 2130903078 follows activity_inventory_select directly.
     */
    public static final int activity_layout_inventory=2130903078;
    public static final int activity_layout_inventory_again=2130903079;
    public static final int activity_listitem_default=2130903080;
    /**
     * Set to 2130903082 in the static block. 2130903081 is skipped after
     * activity_listitem_default, and 2130903083 and 2130903084 are skipped before
     * activity_phone_about at 2130903085.
     */
    public static final int activity_login_base_layout;
    public static final int activity_phone_about=2130903085;
    public static final int activity_phone_billformedit_detail=2130903086;
    public static final int activity_phone_billformedit_info=2130903087;
    public static final int activity_phone_billformedit_main=2130903088;
    public static final int activity_phone_infoform_detail=2130903089;
    public static final int activity_phone_menudetail=2130903090;
    public static final int activity_phone_myworkbech=2130903091;
    public static final int activity_promotiontype=2130903092;
    /**
     * Gets 2130903094 in the static block, after the gap at 2130903093 that follows
     * activity_promotiontype (2130903092). activity_settings then jumps to 2130903097, skipping
     * two more values.
     */
    public static final int activity_report_content;
    public static final int activity_settings;
    public static final int activity_singlepane_empty;
    /**
     * From here to bill_nav_spinner_item_dropdown, five blank finals take 2130903099 through
     * 2130903103, one apart and in the order declared, right after activity_singlepane_empty at
     * 2130903098.
     */
    public static final int bill_brief_item;
    public static final int bill_brief_load_more_item;
    public static final int bill_nav_spinner_item;
    public static final int bill_nav_spinner_item_actionbar;
    public static final int bill_nav_spinner_item_dropdown;
    /**
     * Inline values resume at 2130903104, one past bill_nav_spinner_item_dropdown's 2130903103
     * from the static block.
     */
    public static final int billdetail_brief_listitem=2130903104;
    public static final int billdetail_tab_spinner=2130903105;
    public static final int billform_edit_template=2130903106;
    public static final int billform_phone_customview=2130903107;
    public static final int billformdetail_phone_customview=2130903108;
    public static final int billfrom_edit_detail=2130903109;
    /**
     * Seven blank finals, from here to card_preference_category, take 2130903110 to 2130903116.
     * card_preference_child's inline 2130903117 continues the count with no gap.
     */
    public static final int card_bill_brief;
    public static final int card_bill_node;
    public static final int card_bill_t_s_n;
    public static final int card_bill_t_s_n_preview;
    public static final int card_more;
    public static final int card_preference;
    public static final int card_preference_category;
    /**
     * The inline 2130903117 sits between two static-block fields, card_preference_category
     * (2130903116) and card_preference_dialog_edittext (2130903118).
     */
    public static final int card_preference_child = 2130903117;
    public static final int card_preference_dialog_edittext;
    public static final int card_preference_group_add;
    public static final int card_preference_header_item = 2130903120;
    public static final int card_preference_information = 2130903121;
    public static final int card_preference_list_fragment;
    public static final int card_preference_list_group;
    public static final int card_preference_widget_checkbox;
    public static final int card_preference_widget_seekbar = 2130903125;
    public static final int card_preference_widget_switch = 2130903126;
    public static final int cards_view = 2130903127;
    public static final int cards_view_multicolumn = 2130903128;
    public static final int color_selector = 2130903129;
    public static final int content_frame= 2130903130;
    /**
     * content_frame is 2130903130 and this field is 2130903132, so 2130903131 is skipped.
     */
    public static final int design_navigation_item=2130903132;
    public static final int design_navigation_item_header=2130903133;
    public static final int design_navigation_item_separator=2130903134;
    public static final int design_navigation_item_subheader=2130903135;
    public static final int design_navigation_menu=2130903136;
    public static final int dialog = 2130903137;
    /**
     * dialog_normal_message (2130903138) and empty_text (2130903139) come from the static block,
     * bridging inline dialog at 2130903137 and empty_waiting_for_sync at 2130903140.
     */
    public static final int dialog_normal_message;
    public static final int empty_text;
    public static final int empty_waiting_for_sync = 2130903140;
    public static final int erp_fragment_message;
    public static final int erp_layout_data_select;
    public static final int erp_layout_data_select_detail=2130903143;
    public static final int erp_layout_data_select_main=2130903144;
    public static final int fix_tab_indicator = 2130903145;
    public static final int footer_fragment = 2130903146;
    /**
     * footer_fragment is 2130903146 and this blank final gets 2130903149, so 2130903147 and
     * 2130903148 are skipped.
     */
    public static final int fragment_bill_advancedaudit;
    public static final int fragment_bill_brief;
    public static final int fragment_bill_brief_expand;
    public static final int fragment_bill_desc_content;
    public static final int fragment_bill_desc_content_group = 2130903153;
    public static final int fragment_bill_desc_content_node = 2130903154;
    public static final int fragment_bill_desc_title;
    public static final int fragment_bill_detail_content_with_amount;
    public static final int fragment_bill_node;
    /**
     * The inline 2130903158 falls between static-block fields fragment_bill_node (2130903157) and
     * fragment_bt_list (2130903159).
     */
    public static final int fragment_billadvancedaudit_commandmenu=2130903158;
    public static final int fragment_bt_list;
    public static final int fragment_card_bill_brief;
    public static final int fragment_crash_report;
    public static final int fragment_crash_report_list_item;
    public static final int fragment_inventory;
    /**
     * The inline 2130903164 sits between fragment_inventory (2130903163) and
     * fragment_inventory_again_new (2130903165), both set in the static block.
     */
    public static final int fragment_inventory_again=2130903164;
    public static final int fragment_inventory_again_new;
    public static final int fragment_inventory_again_table;
    public static final int fragment_inventory_completed;
    public static final int fragment_inventory_devices_setting;
    public static final int fragment_inventory_menu;
    public static final int fragment_inventory_spot_check = 2130903170;
    public static final int fragment_inventory_spotcheck_complete;
    /**
     * The inline 2130903172 follows fragment_inventory_spotcheck_complete (2130903171).
     * fragment_list_with_empty then takes 2130903173.
     */
    public static final int fragment_list_group_with_empty = 2130903172;
    public static final int fragment_list_with_empty = 2130903173;
    /**
     * Seven blank finals, from here to fragment_menus_favorite, take 2130903174 through 2130903180
     * in the static block.
     */
    public static final int fragment_list_with_empty_sync;
    public static final int fragment_login;
    public static final int fragment_login_app_version;
    public static final int fragment_login_auth;
    public static final int fragment_login_device_auth;
    public static final int fragment_login_facades;
    public static final int fragment_menus_favorite;
    public static final int fragment_navigation_dropdown = 2130903181;
    /**
     * 2130903182 is skipped between fragment_navigation_dropdown (2130903181) and this field's
     * 2130903183.
     */
    public static final int fragment_opensource = 2130903183;
    public static final int fragment_report_column_sort;
    public static final int fragment_report_detail = 2130903185;
    public static final int fragment_report_rowdetail;
    public static final int fragment_server_account_login;
    public static final int fragment_server_authorize;
    public static final int fragment_slidemenu = 2130903189;
    /**
     * fragment_slidemenu is 2130903189 and header is 2130903191, so 2130903190 is skipped.
     */
    public static final int header = 2130903191;
    public static final int html_fragment = 2130903192;
    /**
     * Gets 2130903193 from the static block. The next two fields are inline at 2130903194 and
     * 2130903195, and then three blank finals take 2130903196 to 2130903198.
     */
    public static final int hy_fragment_dataselect_sellout_goods;
    public static final int hy_fragment_dataselect_sellout_goods_detail = 2130903194;
    public static final int hy_fragment_dataselect_sellout_goods_detail_alert = 2130903195;
    public static final int hy_list_item_dataselect_sellorder_goods;
    public static final int hy_list_item_dataselect_sellorder_goods_price;
    public static final int hy_list_item_dataselect_sellorder_goods_section;
    public static final int item_card=2130903199;
    public static final int item_card_empty_first = 2130903200;
    public static final int item_card_empty_last=2130903201;
    public static final int item_play_card_empty_first = 2130903202;
    public static final int item_stack=2130903203;
    public static final int layout_action_bar=2130903204;
    /**
     * Four blank finals, from here to layout_billform_aduit, take 2130903205 through 2130903208,
     * between inline layout_action_bar (2130903204) and layout_billform_detail_edit (2130903209).
     */
    public static final int layout_base_action_bar_frame;
    public static final int layout_base_fragment;
    public static final int layout_billdetail_head;
    public static final int layout_billform_aduit;
    public static final int layout_billform_detail_edit=2130903209;
    public static final int layout_billform_edit_saving=2130903210;
    public static final int layout_billform_filter=2130903211;
    public static final int layout_billform_filter_bill=2130903212;
    public static final int layout_billform_filter_info=2130903213;
    public static final int layout_billform_leftitem=2130903214;
    public static final int layout_billtemplate_brief=2130903215;
    public static final int layout_billtemplate_navigation=2130903216;
    public static final int layout_bottom_bar_refresh = 2130903217;
    public static final int layout_centerform_filter=2130903218;
    public static final int layout_crash_desc = 2130903219;
    /**
     * Set to 2130903220 in the static block, between inline neighbours at 2130903219 and
     * 2130903221.
     */
    public static final int layout_drawerlayoutactivity;
    public static final int layout_extra_bluetoothswitch = 2130903221;
    public static final int layout_guest=2130903222;
    /**
     * layout_guest is 2130903222 and this field is 2130903224, so 2130903223 is skipped.
     */
    public static final int layout_inventory_again_table_types=2130903224;
    public static final int layout_inventory_check=2130903225;
    public static final int layout_inventory_footer=2130903226;
    public static final int layout_inventory_header=2130903227;
    public static final int layout_inventory_info_footer=2130903228;
    public static final int layout_inventory_menu_list=2130903229;
    public static final int layout_loading = 2130903230;
    public static final int layout_loading_text = 2130903231;
    public static final int layout_report_detail = 2130903232;
    public static final int layout_report_filter_cell;
    public static final int layout_report_load_template_alert;
    public static final int layout_report_tools=2130903235;
    public static final int layout_rmlistdialog;
    public static final int layout_snackbar = 2130903237;
    public static final int layout_snackbar_include = 2130903238;
    public static final int layout_tab_icon=2130903239;
    /**
     * layout_tab_icon is 2130903239 and this field is 2130903241, so 2130903240 is skipped.
     */
    public static final int layout_tab_text = 2130903241;
    public static final int lib_activity_phone_bill_description;
    public static final int lib_activity_phone_report_content = 2130903243;
    public static final int lib_edit_activity_bill=2130903244;
    public static final int lib_fragment_app_update;
    public static final int lib_fragment_appfacade_list = 2130903246;
    public static final int lib_fragment_bill_amount = 2130903247;
    public static final int lib_fragment_bill_command_correct;
    public static final int lib_fragment_bill_content_edit;
    public static final int lib_fragment_bill_edit;
    public static final int lib_fragment_bill_filter;
    public static final int lib_fragment_bill_navigation = 2130903252;
    public static final int lib_fragment_bill_rightexpand;
    public static final int lib_fragment_preference_simple_list_single_choice;
    public static final int lib_fragment_report_content = 2130903255;
    public static final int lib_fragment_report_filter;
    public static final int lib_layout_bill_content = 2130903257;
    public static final int lib_layout_bill_content_master = 2130903258;
    public static final int lib_layout_bill_content_secondary = 2130903259;
    public static final int lib_layout_bill_content_split = 2130903260;
    public static final int lib_layout_bill_edit = 2130903261;
    public static final int lib_layout_bill_edit_menu;
    public static final int lib_layout_commandmenu_alert_reject;
    public static final int lib_layout_dataselect;
    public static final int lib_layout_dataselect_detail=2130903265;
    public static final int lib_layout_dataselect_main=2130903266;
    public static final int lib_layout_jump_dataselect;
    public static final int lib_layout_jump_list=2130903268;
    public static final int lib_layout_jump_list_item;
    public static final int lib_layout_listview_with_header_and_empty = 2130903270;
    public static final int lib_layout_node_list = 2130903271;
    public static final int lib_layout_report_filters_bar = 2130903272;
    public static final int lib_list_item_bill_menu;
    public static final int lib_list_item_bill_navigation = 2130903274;
    public static final int lib_list_item_caption_value = 2130903275;
    public static final int lib_list_item_dataselecet_main;
    public static final int lib_list_item_menu_node_simple = 2130903277;
    public static final int lib_list_item_message_card;
    public static final int lib_list_item_simple_block = 2130903279;
    public static final int lib_list_item_title_and_subtitle = 2130903280;
    public static final int list_item_advancedaudit=2130903282;
    /**
     * list_item_advancedaudit is 2130903282 and this field is 2130903287, so four values,
     * 2130903283 to 2130903286, are skipped.
     */
    public static final int list_item_bill_brief    = 2130903287;
    public static final int list_item_bill_content_amount;
    public static final int list_item_billtemplatedetail_listtab;
    public static final int list_item_billtemplatedetail_tabletab=2130903290;
    public static final int list_item_bt;
    public static final int list_item_bt_group;
    public static final int list_item_center_stock=2130903293;
    public static final int list_item_data_select_detail;
    public static final int list_item_explore_header;
    public static final int list_item_group_header  = 2130903296;
    public static final int list_item_header = 2130903297;
    public static final int list_item_inventory_materiel_desc=2130903298;
    /**
     * list_item_inventory_materiel_desc is 2130903298 and this field is 2130903300, so 2130903299
     * is skipped.
     */
    public static final int list_item_mainmenu_item=2130903300;
    public static final int list_item_menu=2130903301;
    public static final int list_item_menu_favorite;
    public static final int list_item_menu_header;
    public static final int list_item_menudetail_phone=2130903304;
    public static final int list_item_message=2130903305;
    public static final int list_item_message_header=2130903306;
    public static final int list_item_navigation=2130903307;
    public static final int list_item_report_column_sort;
    public static final int list_item_report_row_detail;
    public static final int list_item_schedule_block=2130903311;
    public static final int list_item_schedule_block_preview=2130903312;
    public static final int list_item_schedule_header;
    public static final int list_item_section;
    public static final int list_item_section_word  = 2130903315;
    public static final int list_item_simple_caption_value_1=2130903316;
    public static final int list_item_simple_message = 2130903317;
    public static final int list_item_stream_more;
    public static final int list_item_stream_status;
    public static final int list_item_title_remark = 2130903321;
    public static final int list_item_white_caption_value;
    public static final int list_item_white_header = 2130903323;
    public static final int listheader_opensource = 2130903324;
    public static final int listitem_billbrief=2130903325;
    public static final int listitem_billform_list=2130903326;
    public static final int listitem_caption_value = 2130903327;
    public static final int listitem_choose_subtitle;
    public static final int listitem_message = 2130903329;
    public static final int listitem_opensource = 2130903330;
    public static final int listitem_title_subtitle = 2130903331;
    public static final int material_drawer=2130903332;
    public static final int material_drawer_compact_header=2130903333;
    public static final int material_drawer_header=2130903334;
    public static final int material_drawer_item_divider=2130903335;
    public static final int material_drawer_item_footer=2130903336;
    public static final int material_drawer_item_header=2130903337;
    public static final int material_drawer_item_primary=2130903338;
    public static final int material_drawer_item_profile=2130903339;
    public static final int material_drawer_item_profile_setting=2130903340;
    public static final int material_drawer_item_secondary=2130903341;
    public static final int material_drawer_item_section=2130903342;
    public static final int material_drawer_slider=2130903343;
    public static final int menu_frame = 2130903344;
    public static final int notification_media_action = 2130903345;
    public static final int notification_media_cancel_action = 2130903346;
    public static final int notification_template_big_media = 2130903347;
    public static final int notification_template_big_media_narrow = 2130903348;
    public static final int notification_template_lines = 2130903349;
    public static final int notification_template_media = 2130903350;
    public static final int notification_template_part_chronometer = 2130903351;
    public static final int notification_template_part_time = 2130903352;
    public static final int number_indicator_spinner=2130903353;
    public static final int opensource_base_activity = 2130903354;
    public static final int opensource_card = 2130903355;
    public static final int preference_bluetooth_help = 2130903356;
    /**
     * Set to 2130903357 in the static block, between inline preference_bluetooth_help (2130903356)
     * and progress_dialog (2130903358).
     */
    public static final int preference_widget_quantity;
    public static final int progress_dialog=2130903358;
    public static final int progress_material=2130903359;
    public static final int qr_activity_scan = 2130903360;
    public static final int rcp_activity_phone_bill=2130903361;
    public static final int rcp_layout_listview_prompt_with_empty = 2130903362;
    public static final int rcp_list_item_bill_detail_with_amount;
    public static final int rcp_list_item_bill_detail_with_amount_header;
    public static final int rcp_list_item_commandmenu_dark = 2130903365;
    public static final int rcp_list_item_title_subtitle = 2130903366;
    public static final int rcp_preference_dialog_server_account_login=2130903367;
    public static final int report_filterview_title = 2130903368;
    public static final int select_dialog_item_material = 2130903369;
    public static final int select_dialog_multichoice_material = 2130903370;
    public static final int select_dialog_singlechoice_material = 2130903371;
    /**
     * Set to 2130903373 in the static block. 2130903372 is skipped after
     * select_dialog_singlechoice_material (2130903371), and snackbar follows at 2130903374.
     */
    public static final int simple_list_item_single_choice;
    public static final int snackbar = 2130903374;
    public static final int support_simple_spinner_dropdown_item = 2130903375;
    public static final int tab_indicator = 2130903376;
    public static final int toolbar_actionbar = 2130903377;
    public static final int toolbar_actionbar_light = 2130903378;
    public static final int toolbar_actionbar_translucent = 2130903379;
    public static final int toolbar_actionbar_with_headerbar = 2130903380;
    public static final int usb_scan_activity = 2130903381;
    public static final int widget_progress_fab_button = 2130903382;
    public static final int widget_progress_fab_text_button = 2130903383;
    /**
     * Ends the sequence at 2130903384, the largest value in the class.
     */
    public static final int widget_tab_indicator = 2130903384;

    static {
        // Each blank final above must be assigned exactly once in this block, or compilation
        // fails. The block runs once, when the class is first initialised, for example on the
        // first read of a blank final. Reading only inline constants does not trigger it.
        // Assignments follow declaration order.
        actionbar_spinner = 2130903066;
        activity_bill = 2130903068;
        activity_error_apply = 2130903072;
        activity_fragment_base = 2130903073;
        activity_fragment_layout = 2130903074;
        activity_inventory_completed = 2130903076;
        activity_inventory_select = 2130903077;
        activity_login_base_layout = 2130903082;
        activity_report_content = 2130903094;
        activity_settings = 2130903097;
        activity_singlepane_empty = 2130903098;
        bill_brief_item = 2130903099;
        bill_brief_load_more_item = 2130903100;
        bill_nav_spinner_item = 2130903101;
        bill_nav_spinner_item_actionbar = 2130903102;
        bill_nav_spinner_item_dropdown = 2130903103;
        card_bill_brief = 2130903110;
        card_bill_node = 2130903111;
        card_bill_t_s_n = 2130903112;
        card_bill_t_s_n_preview = 2130903113;
        card_more = 2130903114;
        card_preference = 2130903115;
        card_preference_category = 2130903116;
        card_preference_dialog_edittext = 2130903118;
        card_preference_group_add = 2130903119;
        card_preference_list_fragment = 2130903122;
        card_preference_list_group = 2130903123;
        card_preference_widget_checkbox = 2130903124;
        dialog_normal_message = 2130903138;
        empty_text = 2130903139;
        erp_fragment_message = 2130903141;
        erp_layout_data_select = 2130903142;
        fragment_bill_advancedaudit = 2130903149;
        fragment_bill_brief = 2130903150;
        fragment_bill_brief_expand = 2130903151;
        fragment_bill_desc_content = 2130903152;
        fragment_bill_desc_title = 2130903155;
        fragment_bill_detail_content_with_amount = 2130903156;
        fragment_bill_node = 2130903157;
        fragment_bt_list = 2130903159;
        fragment_card_bill_brief = 2130903160;
        fragment_crash_report = 2130903161;
        fragment_crash_report_list_item = 2130903162;
        fragment_inventory = 2130903163;
        fragment_inventory_again_new = 2130903165;
        fragment_inventory_again_table = 2130903166;
        fragment_inventory_completed = 2130903167;
        fragment_inventory_devices_setting = 2130903168;
        fragment_inventory_menu = 2130903169;
        fragment_inventory_spotcheck_complete = 2130903171;
        fragment_list_with_empty_sync = 2130903174;
        fragment_login = 2130903175;
        fragment_login_app_version = 2130903176;
        fragment_login_auth = 2130903177;
        fragment_login_device_auth = 2130903178;
        fragment_login_facades = 2130903179;
        fragment_menus_favorite = 2130903180;
        fragment_report_column_sort = 2130903184;
        fragment_report_rowdetail = 2130903186;
        fragment_server_account_login = 2130903187;
        fragment_server_authorize = 2130903188;
        hy_fragment_dataselect_sellout_goods = 2130903193;
        hy_list_item_dataselect_sellorder_goods = 2130903196;
        hy_list_item_dataselect_sellorder_goods_price = 2130903197;
        hy_list_item_dataselect_sellorder_goods_section = 2130903198;
        layout_base_action_bar_frame = 2130903205;
        layout_base_fragment = 2130903206;
        layout_billdetail_head = 2130903207;
        layout_billform_aduit = 2130903208;
        layout_drawerlayoutactivity = 2130903220;
        layout_report_filter_cell = 2130903233;
        layout_report_load_template_alert = 2130903234;
        layout_rmlistdialog = 2130903236;
        lib_activity_phone_bill_description = 2130903242;
        lib_fragment_app_update = 2130903245;
        lib_fragment_bill_command_correct = 2130903248;
        lib_fragment_bill_content_edit = 2130903249;
        lib_fragment_bill_edit = 2130903250;
        lib_fragment_bill_filter = 2130903251;
        lib_fragment_bill_rightexpand = 2130903253;
        lib_fragment_preference_simple_list_single_choice = 2130903254;
        lib_fragment_report_filter = 2130903256;
        lib_layout_bill_edit_menu = 2130903262;
        lib_layout_commandmenu_alert_reject = 2130903263;
        lib_layout_dataselect = 2130903264;
        lib_layout_jump_dataselect = 2130903267;
        lib_layout_jump_list_item = 2130903269;
        lib_list_item_bill_menu = 2130903273;
        lib_list_item_dataselecet_main = 2130903276;
        lib_list_item_message_card = 2130903278;
        list_item_bill_content_amount = 2130903288;
        list_item_billtemplatedetail_listtab = 2130903289;
        list_item_bt = 2130903291;
        list_item_bt_group = 2130903292;
        list_item_data_select_detail = 2130903294;
        list_item_explore_header = 2130903295;
        list_item_menu_favorite = 2130903302;
        list_item_menu_header = 2130903303;
        list_item_report_column_sort = 2130903309;
        list_item_report_row_detail = 2130903310;
        list_item_schedule_header = 2130903313;
        list_item_section = 2130903314;
        list_item_stream_more = 2130903318;
        list_item_stream_status = 2130903319;
        list_item_white_caption_value = 2130903322;
        listitem_choose_subtitle = 2130903328;
        preference_widget_quantity = 2130903357;
        rcp_list_item_bill_detail_with_amount = 2130903363;
        rcp_list_item_bill_detail_with_amount_header = 2130903364;
        // Last assignment in the block. Its 2130903373 is the largest value set here, so no
        // static-block field lies past simple_list_item_single_choice.
        simple_list_item_single_choice = 2130903373;
    }

}
