/*
 * List adapter for the account settings screen that draws every row from the activity's state. The
 * activity owns the layout: rowCount and the row index fields decide how many rows there are and
 * which is which. getItemViewType maps each index to one of four cell kinds. getView then fills
 * the cell from the activity's loading flags, accountState, serverState, serverGuid and
 * accountSummary, so the activity must update those fields and redraw the list for a change to
 * show.
 */
package com.welritor.erp.library.ui.preference;

import android.accounts.Account;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.GreySectionCell;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.account.AccountUtils;
import com.welritor.erp.library.account.UniqueIdHelper;

class AccountSettingsAdapter extends BaseFragmentAdapter {
    final AccountSettingActivity activity;
    private Context context;

    public AccountSettingsAdapter(AccountSettingActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;

    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, so only selected rows react
        // to taps.
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        // Matches exactly the rows AccountItemClickListener acts on; headers, status and note rows
        // are disabled.
        return i == activity.serverRow
                || i == activity.accountInfoRow
                || i == activity.logoutRow
                || i == activity.authDeviceRow
                || i == activity.facadeStatusRow;
    }

    @Override
    public int getCount() {
        return activity.rowCount;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The list reuses a convert view only within the same view type, so each branch can cast
        // convertView to its own cell class.
        int type = getItemViewType(position);
        // Type 0 is the fallback for any position not listed in getItemViewType; the three header
        // fields get titles here.
        if (type == 0) {
            if (convertView == null) {
                convertView = new HeaderCell(context);
            }
            HeaderCell cell = ((HeaderCell) convertView);
            if (position == activity.headerRow) {
                cell.setText("星河移动管理平台账户");
            } else if (position == activity.authHeaderRow) {
                cell.setText("设备授权信息");
            } else if (position == activity.facadeHeaderRow) {
                cell.setText("ERP应用服务器配置");
            }
        } else if (type == 1) {
            if (convertView == null) {
                convertView = new TextSettingsCell(context);
            }
            TextSettingsCell cell = ((TextSettingsCell) convertView);
            // Reset to the dark color first, since a recycled cell may come from one of the red
            // action rows.
            cell.setTextColor(0xFF212121);
            if (position == activity.serverRow) {
                // While accountLoading is set a placeholder is shown; otherwise the name of the
                // authenticated Account is shown, or an empty string when there is none.
                if (activity.accountLoading) {
                    cell.setTextAndValue("用户名", "加载中...", true);
                } else {
                    Account account = AccountUtils.getAuthAccount(context);
                    cell.setTextAndValue("用户名", (account == null ? "" : account.name), true);
                }
            } else if (position == activity.accountRow) {
                if (activity.accountLoading) {
                    cell.setTextAndValue("状态", "加载中...", true);
                } else {
                    // accountState 1 and 2 have their own labels, while 0 and any other value show
                    // the same label.
                    if (activity.accountState == 0) {
                        cell.setTextAndValue("状态", "未知", true);
                    } else if (activity.accountState == 1) {
                        cell.setTextAndValue("状态", "在线", true);
                    } else if (activity.accountState == 2) {
                        cell.setTextAndValue("状态", "离线", true);
                    } else {
                        cell.setTextAndValue("状态", "未知", true);
                    }
                }
            } else if (position == activity.authPackageRow) {
                // This row follows authLoading rather than accountLoading and reads serverState: 1
                // and 2 have their own labels, while 0 and any other value share one.
                if (activity.authLoading) {
                    cell.setTextAndValue("授权状态", "加载中...", true);
                } else {
                    if (activity.serverState == 0) {
                        cell.setTextAndValue("状态", "未申请授权", true);
                    } else if (activity.serverState == 1) {
                        cell.setTextAndValue("状态", "已授权", true);
                    } else if (activity.serverState == 2) {
                        cell.setTextAndValue("状态", "未授权", true);
                    } else {
                        cell.setTextAndValue("状态", "未申请授权", true);
                    }
                }
            } else if (position == activity.accountInfoRow) {
                // Both action rows are drawn in red and have no value text.
                cell.setTextColor(0xFFDB5151);
                cell.setText("更换授权用户", true);
            } else if (position == activity.logoutRow) {
                cell.setTextColor(0xFFDB5151);
                cell.setText("注销授权用户", true);
            }
        } else if (type == 2) {
            if (convertView == null) {
                convertView = new GreySectionCell(context);
            }
            GreySectionCell cell = (GreySectionCell) convertView;
            if (position == activity.actionRow) {
                cell.setText("该账户为星河xh365管理平台账户");
            } else if (position == activity.authStatusRow) {
                // The note is blank while authorisation loads. After that, serverState 1 and 2
                // each get a note and every other value falls back to the third.
                if (activity.authLoading) {
                    cell.setText("");
                } else {
                    if (activity.serverState == 1) {
                        cell.setText("已授权,可信任设备");
                    } else if (activity.serverState == 2) {
                        cell.setText("已申请授权,请等待管理员审批");
                    } else {
                        cell.setText("未申请授权,点击【设备ID】行可申请授权");
                    }
                }
            }
        } else if (type == 3) {
            if (convertView == null) {
                convertView = new TextDetailSettingsCell(context);
            }
            TextDetailSettingsCell cell = ((TextDetailSettingsCell) convertView);
            // Detail cells are set to multi-line so long values wrap.
            cell.setMultilineDetail(true);
            if (position == activity.authDeviceRow) {
                // The device ID is fetched from UniqueIdHelper each time the row is drawn.
                cell.setTextAndValue("设备ID", UniqueIdHelper.getUniqueId(context), true);
            } else if (position == activity.facadeStatusRow) {
                if (activity.facadeLoading) {
                    cell.setTextAndValue("ERP应用服务器地址", "加载中...", true);
                } else {
                    cell.setTextAndValue("ERP应用服务器地址", activity.serverGuid, true);
                }
            } else if (position == activity.facadeExtraRow) {
                cell.setTextAndValue("ERP应用帐套", activity.accountSummary, true);
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1, 2 and 3 name the row fields each cell kind handles in getView; any other
        // position falls through to type 0, the header cell.
        if (position == activity.serverRow || position == activity.accountRow || position == activity.authPackageRow || position == activity.accountInfoRow || position == activity.logoutRow) {
            return 1;
        } else if (position == activity.actionRow || position == activity.authStatusRow) {
            return 2;
        } else if (position == activity.authDeviceRow || position == activity.facadeStatusRow || position == activity.facadeExtraRow) {
            return 3;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay at 4, one more than the highest type returned by getItemViewType, because the
        // list expects types in the range 0 to count minus 1.
        return 4;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when rowCount is 0.
        return false;
    }
}
