package com.welritor.erp.bi.ui;

import com.welritor.erp.library.ui.preference.SettingsBaseActivity;

/**
 * 设置页面
 */
public class SettingActivity extends SettingsBaseActivity {

}
