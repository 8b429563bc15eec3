/*
 * Click handler for the change-number link on SmsCodeView: it first runs the view's back handling,
 * which stops the countdown timer, then asks the activity for page 0.
 */
package com.welritor.erp.library.ui.auth;

import android.view.View;

class ChangePhoneClickListener2 implements View.OnClickListener {
    final SmsCodeView owner;
    final AuthBaseActivity activity;

    ChangePhoneClickListener2(final SmsCodeView owner, final AuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        owner.onBackPressed();
        owner.activity.showPage(0, true, owner.params, true);
    }
}
