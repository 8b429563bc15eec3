/*
 * Routes taps on the "my" page by comparing the position with the fragment's row fields. Depending
 * on the row, it opens the ERP settings or password screen, checks for updates, signs out, shows a
 * font size picker, or flips the report template preference. Positions that match no branch do
 * nothing.
 */
package com.welritor.erp.bi.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welritor.android.ui.cells.TextCheckCell;
import com.welritor.erp.bi.settings.FontSizeHelper;
import com.welritor.erp.bi.util.AuthRedirect;
import com.welritor.erp.bi.ui.activity.ChangePasswordActivity;
import com.welritor.erp.library.helper.AppUpdateChecker;
import com.welritor.erp.library.ui.auth.ERPSettingActivity;
import com.welritor.erp.library.ui.report.ReportTemplatePrefs;

class HomeMyItemClickListener implements AdapterView.OnItemClickListener {

    final HomeMyFragment fragment;

    HomeMyItemClickListener(HomeMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == fragment.erpSettingsRow) {
            final Intent intent = new Intent(fragment.getActivity(), ERPSettingActivity.class);
            // This extra tells ERPSettingActivity that it was opened from the settings page.
            intent.putExtra("FromSetting", true);
            fragment.startActivity(intent);
        } else if (position == fragment.checkUpdateRow) {
            AppUpdateChecker.checkForUpdate(fragment.getActivity(), true);
        } else if (position == fragment.changePasswordRow) {
            Intent intent = new Intent(fragment.getActivity(), ChangePasswordActivity.class);
            fragment.startActivity(intent);
        } else if (position == fragment.logoutRow) {
            AuthRedirect.redirectToAuth(fragment.getActivity(), true);
        } else if (position == fragment.fontSizeRow) {
            int selectedIndex = FontSizeHelper.getFontSizeIndex();
            CharSequence[] fonts = FontSizeHelper.getFontSizeLabels();
            // The dialog opens with the stored index preselected; FontChoiceClickListener saves
            // the new choice and refreshes the list.
            new AlertDialog.Builder(fragment.getActivity()).setTitle("报表显示字体").setSingleChoiceItems(fonts, selectedIndex,
                    new FontChoiceClickListener(this)).create().show();
        } else if (position == fragment.reportTemplateRow) {
            // Reads the current value, stores its opposite, and updates the tapped cell so the
            // switch changes at once without rebinding.
            boolean value = ReportTemplatePrefs.isDefaultLoad(fragment.getActivity());
            ReportTemplatePrefs.setDefaultLoad(fragment.getActivity(), !value);
            // The instanceof check guards the cast; without it, the stored value still changes and
            // the next bind shows it.
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!value);
            }
        }
    }
}
