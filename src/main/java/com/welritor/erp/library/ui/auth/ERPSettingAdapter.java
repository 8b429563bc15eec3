/*
 * List adapter for the ERP settings screen. It reads every row index and all displayed state from
 * the activity, so the activity must assign its row fields and rowCount before the list is shown.
 * getItemViewType maps each position to one of seven cell types, and getView builds or reuses a
 * cell of that type and fills it from the activity's auth result, comment and facade entity.
 */
package com.welritor.erp.library.ui.auth;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.HelperTextCell;
import com.welritor.android.ui.cells.LoadingCell;
import com.welritor.android.ui.cells.ShadowSectionCell;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.cells.TextInfoCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.DrawableRes;

class ERPSettingAdapter extends BaseFragmentAdapter {
    private final ERPSettingActivity activity;
    private Context context;

    public ERPSettingAdapter(ERPSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Only the four action rows respond to taps; header, info and status rows are disabled, which
     * is why areAllItemsEnabled returns false.
     */
    @Override
    public boolean isEnabled(int position) {
        return position == activity.rowCommit
                || position == activity.rowSubmit || position == activity.rowRefresh || position == activity.rowLogout;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the activity, so rebuilding the rows there and
        // notifying the adapter is enough to resize the list.
        return activity.rowCount;
    }

    @Override
    public Object getItem(int position) {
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
        // The ListView only recycles a view of the same type, so each cast below matches the cell
        // created in that branch.
        int type = getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                convertView = new ShadowSectionCell(context);
            }
        } else if (type == 1) {
            if (convertView == null) {
                convertView = new LoadingCell(context);
            }
        } else if (type == 2) {
            if (convertView == null) {
                convertView = new TextInfoCell(context);
            }
            TextInfoCell textInfoCell = (TextInfoCell) convertView;
            if (position == activity.rowDeviceInfo) {
                textInfoCell.setText(activity.authMessage);
            } else if (position == activity.rowOther) {
                textInfoCell.setText("企业ERP配置信息由企业管理员指定");
            }
        } else if (type == 3) {
            if (convertView == null) {
                convertView = new TextSettingsCell(context);
            }
            TextSettingsCell textCell = (TextSettingsCell) convertView;
            // Maps the stored RESULT string to a label: "-1" not requested, "1" authorized, "0"
            // awaiting admin review, and anything else, including null, shows as an error.
            if (position == activity.rowAuthStatus) {
                textCell.setTextColor(0xFF212121);
                if (TextUtils.equals("-1", activity.authResult)) {
                    textCell.setTextAndValue("授权状态", "未申请授权", true);
                } else if (TextUtils.equals("1", activity.authResult)) {
                    textCell.setTextAndValue("授权状态", "已授权", true);
                } else if (TextUtils.equals("0", activity.authResult)) {
                    textCell.setTextAndValue("授权状态", "等待管理员审核", true);
                } else {
                    textCell.setTextAndValue("授权状态", "异常", true);
                }
            } else if (position == activity.rowCommit) {
                textCell.setTextColor(0xFF212121);
                // A null comment is shown as an empty value rather than the text "null".
                textCell.setTextAndValue("附加信息", activity.comment == null ? "" : activity.comment, true);
            } else if (position == activity.rowSubmit) {
                // The three action rows use a different text color from the info rows above them.
                textCell.setTextColor(0xffe51c23);
                textCell.setText("请求授权", true);
            } else if (position == activity.rowRefresh) {
                textCell.setTextColor(0xffe51c23);
                textCell.setText("检测授权", true);
            } else if (position == activity.rowLogout) {
                textCell.setTextColor(0xffe51c23);
                textCell.setText("切换医药365授权账户", true);
            }
        } else if (type == 4) {
            if (convertView == null) {
                convertView = new HeaderCell(context);
            }
            HeaderCell header = (HeaderCell) convertView;
            if (position == activity.rowUser) {
                header.setText("企业ERP配置信息");
            }
        } else if (type == 5) {
            if (convertView == null) {
                convertView = new TextDetailSettingsCell(context);
            }
            TextDetailSettingsCell textCell = (TextDetailSettingsCell) convertView;
            if (position == activity.rowPassword) {
                // Each ERP field falls back to the "not configured" label while facadeEntity is
                // null.
                textCell.setTextAndValue("ERP应用服务器地址", activity.facadeEntity == null ? "未配置" : activity.facadeEntity.getUrl(), true);
            } else if (position == activity.rowAppId) {
                textCell.setTextAndValue("ERP数据中心", activity.facadeEntity == null ? "未配置" : activity.facadeEntity.getDbName(), true);
            } else if (position == activity.rowPushToken) {
                // Only the first element of the token pair is displayed, as the operator.
                Pair<String, String> token = activity.facadeEntity == null ? null : activity.facadeEntity.handleToken();
                textCell.setTextAndValue("ERP操作人员", token == null ? "未配置" : token.first, true);
            }
        } else if (type == 6) {
            if (convertView == null) {
                convertView = new HelperTextCell(context);
                // The background is set only when the cell is first created; a recycled cell keeps
                // it.
                convertView.setBackgroundColor(0xfff0f0f0);
            }
            HelperTextCell cell = (HelperTextCell) convertView;
            if (position == activity.rowServer) {
                SpannableString spannableString = new SpannableString("小提示:点击右上角 # 进行下一步操作");
                ImageSpan span = new ImageSpan(context, DrawableRes.ic_ab_done_gray);
                // The span covers index 10 to 11, which is exactly the '#' in the hint text, so
                // the done icon is drawn in its place; editing the text means moving these
                // offsets.
                spannableString.setSpan(span, 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                cell.setText(spannableString);
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, so if two row fields ever held the same index, the earlier branch
        // would win.
        if (position == activity.rowProgress) {
            return 1;
        } else if (position == activity.rowDeviceInfo || position == activity.rowOther) {
            return 2;
        } else if (position == activity.rowAuthStatus
                || position == activity.rowCommit
                || position == activity.rowSubmit
                || position == activity.rowRefresh
                || position == activity.rowLogout) {
            return 3;
        } else if (position == activity.rowUser) {
            return 4;
        } else if (position == activity.rowPassword
                || position == activity.rowAppId
                || position == activity.rowPushToken) {
            return 5;
        } else if (position == activity.rowServer) {
            return 6;
        }
        // Any position not claimed by a named row, such as a spacer, falls back to a shadow
        // section cell.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest type returned above (6); a smaller count breaks view
        // recycling.
        return 7;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

}
