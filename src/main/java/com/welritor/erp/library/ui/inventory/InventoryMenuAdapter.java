/*
 * Builds the rows of the stocktake menu list from the position index fields kept on
 * InventoryMenuActivity. getItemViewType compares each position with those fields to map it to one
 * of eight view types. getView then creates or recycles the matching cell and fills it from the
 * activity's current state, such as the device code, bill and scope. The activity owns the layout:
 * itemCounter sets the row count and the index fields decide which row is which, so changing the
 * layout means changing those fields and then refreshing the adapter.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.LoadingCell;
import com.welritor.android.ui.cells.ShadowSectionCell;
import com.welritor.android.ui.cells.TextInfoPrivacyCell;
import com.welritor.android.ui.cells.TextSettingSelectCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.ui.cells.MenuCell;

class InventoryMenuAdapter extends BaseFragmentAdapter {

    final InventoryMenuActivity activity;
    /**
     * Used only to construct new cells.
     */
    private Context context;

    public InventoryMenuAdapter(InventoryMenuActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        // Only the method, plan, scope, device activation and settings rows respond to taps;
        // headers, info text and shadow rows do not.
        return i == activity.billNoIndex
                || i == activity.unitSelectIndex
                || i == activity.billNameIndex
                || i == activity.pickIndex
                || i == activity.operatorIndex;
    }

    @Override
    public int getCount() {
        // Positions 0 to itemCounter - 1 are shown, and a position that matches no index field is
        // drawn as a shadow section.
        return activity.itemCounter;
    }

    @Override
    public Object getItem(int i) {
        // Rows carry no item objects; the position alone identifies a row and also serves as its
        // id.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view comes from a row of the same type, so the casts below match the type
        // chosen by getItemViewType.
        int type = getItemViewType(i);
        View currentView = view;
        if (type == 0) {
            if (currentView == null) {
                currentView = new LoadingCell(context);
            }
        } else if (type == 1) {
            if (currentView == null) {
                currentView = new TextInfoPrivacyCell(context);
            }
            TextInfoPrivacyCell privacyCell = (TextInfoPrivacyCell) currentView;
            // Only scopeNameIndex maps to type 1, so this check passes for every row that reaches
            // it.
            if (i == activity.scopeNameIndex) {
                privacyCell.setText(activity.scopeName);
            }
        } else if (type == 2) {
            if (currentView == null) {
                currentView = new HeaderCell(context);
            }
            HeaderCell headerCell = (HeaderCell) currentView;
            //header cell
            if (i == activity.deviceIndex) {
                headerCell.setText("盘点信息");
            } else if (i == activity.copyIndex) {
                headerCell.setText("盘点机");
            } else if (i == activity.billIndex) {
                headerCell.setText("功能");
            }
        } else if (type == 3) {
            if (currentView == null) {
                currentView = new TextSettingsCell(context);
            }
            TextSettingsCell cell = (TextSettingsCell) currentView;
            // The colour is reset on every bind because a recycled cell may still carry the red
            // used for the activation row.
            cell.setTextColor(0xff212121);
            //text setting cell
            if (i == activity.deviceCodeIndex) {
                cell.setTextAndValue("操作人员", activity.operatorName, true);
            } else if (i == activity.copyDoneIndex) {
                // While the device code is loading, a placeholder is shown; after loading, an
                // empty code shows a prompt to activate.
                if (activity.deviceCodeLoading) {
                    cell.setTextAndValue("盘点机编号", "加载中...", true);
                } else {
                    if (TextUtils.isEmpty(activity.deviceCode)) {
                        cell.setTextAndValue("盘点机编号", "请激活...", true);
                    } else {
                        cell.setTextAndValue("盘点机编号", activity.deviceCode, true);
                    }
                }
            } else if (i == activity.pickIndex) {
                cell.setTextColor(0xffdb5151);
                // The same row reads as activate when no device code is known and as reset once
                // there is one.
                if (TextUtils.isEmpty(activity.deviceCode)) {
                    cell.setText("激活盘点机设备", true);
                } else {
                    cell.setText("重置盘点机设备", true);
                }
            } else if (i == activity.operatorIndex) {
                cell.setText("设置", true);
            }
        } else if (type == 4) {
            if (currentView == null) {
                currentView = new ShadowSectionCell(context);
            }
        } else if (type == 5) {
            if (currentView == null) {
                currentView = new TextInfoPrivacyCell(context);
            }
            TextInfoPrivacyCell privacyCell = (TextInfoPrivacyCell) currentView;
            if (i == activity.stockTakeIndex) {
                privacyCell.setText("开始盘点前," + "必须选择此次盘点的盘点范围");
            }
        } else if (type == 6) {
            if (currentView == null) {
                currentView = new MenuCell(context);
            }
            MenuCell menuCell = (MenuCell) currentView;
            //menu cell
            if (i == activity.billDetailIndex) {
                menuCell.setMenuItems(activity.menuItems);
                // A new listener is attached on each bind, and menu taps go through it to the
                // activity's startMenuAction.
                menuCell.setMenuCellListener(new InventoryMenuCellListener(this));
            }
        } else if (type == 7) {
            if (currentView == null) {
                currentView = new TextSettingSelectCell(context);
            }
            TextSettingSelectCell settingSelectCell = (TextSettingSelectCell) currentView;
            if (i == activity.billNoIndex) {
                // A billMethod of 1 shows store stocktake, and any other value shows head office
                // stocktake.
                if (activity.billMethod == 1) {
                    settingSelectCell.setTextAndValue("盘点方式", "门店盘点", true, true);
                } else {
                    settingSelectCell.setTextAndValue("盘点方式", "总部盘点", true, true);
                }
            } else if (i == activity.billNameIndex) {
                if (TextUtils.isEmpty(activity.billNo)) {
                    settingSelectCell.setTextAndValue("盘点方案", "请选择...", true, true);
                } else {
                    // The plan row shows the bill name and falls back to the bill number when the
                    // name is empty.
                    settingSelectCell.setTextAndValue("盘点方案", TextUtils.isEmpty(activity.billName) ? activity.billNo : activity.billName, true, true);
                }
            } else if (i == activity.unitSelectIndex) {
                if (TextUtils.isEmpty(activity.unitCode)) {
                    settingSelectCell.setTextAndValue("盘点范围", "请选择...", true, false);
                } else {
                    // The scope row tests unitCode but displays unitName, and its last flag is
                    // false, unlike the other two rows.
                    settingSelectCell.setTextAndValue("盘点范围", activity.unitName, true, false);
                }
            }
        }
        return currentView;
    }

    @Override
    public int getItemViewType(int i) {
        // Type 4 is the default, so any position not named by an index field becomes a shadow
        // section. The checks run in order, so when two index fields share a value the earlier
        // branch wins; for example, a position equal to both allScopeIndex and pickIndex gets type
        // 0.
        int type = 4;
        if (i == activity.allScopeIndex) {
            type = 0;
        } else if (i == activity.scopeNameIndex) {
            type = 1;
        } else if (i == activity.deviceIndex
                || i == activity.billIndex
                || i == activity.copyIndex) {
            type = 2;
        } else if (i == activity.deviceCodeIndex
                || i == activity.copyDoneIndex
                || i == activity.pickIndex
                || i == activity.operatorIndex) {
            type = 3;
        } else if (i == activity.stockTakeIndex) {
            type = 5;
        } else if (i == activity.billDetailIndex) {
            type = 6;
        } else if (i == activity.billNoIndex
                || i == activity.billNameIndex
                || i == activity.unitSelectIndex) {
            type = 7;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover types 0 through 7 returned by getItemViewType.
        return 8;
    }

    @Override
    public boolean isEmpty() {
        // The list is reported as not empty even when itemCounter is 0.
        return false;
    }
}
