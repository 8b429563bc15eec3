/*
 * Feeds a ListView with the rows of the "my" page: a user card, section headers, tappable settings
 * rows, a report template switch, shadow separators and a support block. getItemViewType maps each
 * position to one of six view kinds by comparing it with the fragment's row fields. getView then
 * creates or reuses a cell of that kind and fills it for the matching row. The list reuses a cell
 * only for its own kind, so getViewTypeCount must stay at 6 and every type code must be below it.
 * Labels, values and check states are read fresh on each bind, so notifyDataSetChanged is enough
 * to show changed settings.
 */
package com.welritor.erp.bi.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ApplicationLoader;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.ShadowSectionCell;
import com.welritor.android.ui.cells.TextCheckCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.settings.FontSizeHelper;
import com.welritor.erp.bi.ui.view.UserItemView;
import com.welritor.erp.library.auth.UserCache;
import com.welritor.erp.library.ui.cells.KeyValueCell;
import com.welritor.erp.library.ui.report.ReportTemplatePrefs;

/**
 * Builds the "my" page from the fragment's row position fields and rowCount. Those fields must be set
 * before the list asks for views.
 */
class HomeMyAdapter extends BaseFragmentAdapter {

    /**
     * Holds the row positions and rowCount; it also supplies getString and getActivity.
     */
    final HomeMyFragment fragment;
    /**
     * Context used only to create new cells.
     */
    private Context context;

    public HomeMyAdapter(HomeMyFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Only the five text settings rows and the template switch row take clicks; the user card,
     * headers, shadows and support block do not.
     */
    @Override
    public boolean isEnabled(int position) {
        return position == fragment.checkUpdateRow || position == fragment.erpSettingsRow ||
                position == fragment.reportTemplateRow || position == fragment.fontSizeRow ||
                position == fragment.changePasswordRow || position == fragment.logoutRow;
    }

    /**
     * The list asks for positions 0 to rowCount minus 1, so rowCount must cover every row field in
     * use.
     */
    @Override
    public int getCount() {
        return fragment.rowCount;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object; each row's content comes from the fragment's fields and the
        // settings helpers at bind time.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type picks the cell class. convertView is created only when null and is otherwise
        // cast, which relies on the list passing back a view of the same type.
        int type = getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                convertView = new UserItemView(context);
            }
            UserItemView view = (UserItemView) convertView;
            if (position == fragment.userRow) {
                view.setUser(UserCache.getCurrentUser(), true);
            }
        } else if (type == 1) {
            if (convertView == null) {
                convertView = new TextSettingsCell(context);
            }
            TextSettingsCell textCell = (TextSettingsCell) convertView;
            // The color is reset on every bind because a reused cell may still carry the red of
            // the logout row.
            textCell.setTextColor(0xff212121);
            if (position == fragment.erpSettingsRow) {
                textCell.setText("企业ERP信息", true);
            } else if (position == fragment.checkUpdateRow) {
                try {
                    // Reads this app's own package info to show its build number, e.g. versionCode
                    // 42 is shown as "c42"; if the lookup fails, only the label is shown.
                    PackageInfo pacInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
                    textCell.setTextAndValue("检查更新", "c" + pacInfo.versionCode, true);
                } catch (PackageManager.NameNotFoundException e) {
                    textCell.setText("检查更新", true);
                }
            } else if (position == fragment.fontSizeRow) {
                int selectedIndex = FontSizeHelper.getFontSizeIndex();
                // The stored index selects the display name from fontSizeNames, so it must lie
                // within that array's bounds.
                textCell.setTextAndValue("报表显示字体", FontSizeHelper.fontSizeNames[selectedIndex], true);
            } else if (position == fragment.changePasswordRow) {
                textCell.setText("修改密码", true);
            } else if (position == fragment.logoutRow) {
                // Set after the default color above so that only the logout row is red.
                textCell.setTextColor(0xffe51c23);
                textCell.setText("退出登录", true);
            }
        } else if (type == 2) {
            if (convertView == null) {
                // Shadow cells have no content, so a reused view is returned unchanged.
                convertView = new ShadowSectionCell(context);
            }
        } else if (type == 3) {
            if (convertView == null) {
                convertView = new KeyValueCell(context);
                // The top padding is applied only when the cell is created, and reused cells keep
                // it.
                convertView.setPadding(0, AndroidUtilities.dp(8), 0, 0);
            }
            KeyValueCell textCell = (KeyValueCell) convertView;
            textCell.setBackgroundResource(R.drawable.greydivider);
            textCell.setMultilineValue(true);
            SpannableStringBuilder text = new SpannableStringBuilder();
            SpannableString company = new SpannableString("示例科技集团");
            // The bold span covers the whole company name, which forms the first line of the
            // detail text.
            company.setSpan(new StyleSpan(Typeface.BOLD), 0, company.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(company);
            text.append("\n");
            try {
                PackageInfo pInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
                // Forms the second line, e.g. versionName "2.1" and versionCode 42 give "<app
                // name> for Android v2.1 (c42)".
                String versionCode = String.format("%s for Android v%s (c%d)", fragment.getString(R.string.app_name), pInfo.versionName, pInfo.versionCode);
                text.append(versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                // If the lookup fails, the text holds only the company line.
                e.printStackTrace();
            }
            // The detail text is built for any type-3 row, but only supportInfoRow receives it.
            if (position == fragment.supportInfoRow) {
                textCell.setKeyAndValue("技术支持", text, true);
            }
        } else if (type == 4) {
            if (convertView == null) {
                convertView = new HeaderCell(context);
            }
            HeaderCell headerCell = (HeaderCell) convertView;
            // Each of the three header rows gets its own section title.
            if (position == fragment.companyHeaderRow) {
                headerCell.setText("所属企业");
            } else if (position == fragment.settingsHeaderRow) {
                headerCell.setText("设置");
            } else if (position == fragment.supportHeaderRow) {
                headerCell.setText("支持");
            }
        } else if (type == 5) {
            if (convertView == null) {
                convertView = new TextCheckCell(context);
            }
            TextCheckCell textCell = (TextCheckCell) convertView;
            if (position == fragment.reportTemplateRow) {
                // The check state is read on every bind, so it follows the toggle done by the item
                // click listener.
                textCell.setTextAndCheck("个性化报表样式模板", ReportTemplatePrefs.isDefaultLoad(fragment.getActivity()), true);
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int i) {
        // The checks run in order, so if two row fields hold the same position the earlier branch
        // wins. Unused row fields need a value outside 0 to rowCount minus 1.
        if (i == fragment.userRow) {
            return 0;
        } else if (i == fragment.erpSettingsRow || i == fragment.checkUpdateRow || i == fragment.fontSizeRow || i == fragment.changePasswordRow || i == fragment.logoutRow) {
            return 1;
        } else if (i == fragment.userShadowRow || i == fragment.rowIndexHidden || i == fragment.companyShadowRow) {
            return 2;
        } else if (i == fragment.supportInfoRow) {
            return 3;
        } else if (i == fragment.companyHeaderRow || i == fragment.settingsHeaderRow || i == fragment.supportHeaderRow) {
            return 4;
        } else if (i == fragment.reportTemplateRow) {
            return 5;
        }
        // any other row is a section shadow
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns the six codes 0 to 5.
        return 6;
    }

    @Override
    public boolean isEmpty() {
        // The list is never reported empty, even when rowCount is 0.
        return false;
    }
}
