/*
 * Shows the server-account sign-in page: a username and password form plus help text with
 * clickable phrases. Tapping OK calls attemptLogin, which stores the test flag, checks both fields
 * and hands them to SessionManager.login with an AuthLoginCallback. setLoading(true) locks the
 * form before the request, and the callback unlocks it on every outcome. The callback reads
 * testAccount from this view after the response and passes it to the next page, so the flag must
 * be set before the request starts. setParams prefills the form and resets the flag.
 */
package com.welritor.erp.library.ui.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welritor.android.log.FileLog;
import com.welritor.android.ui.Components.BotLinkMovementMethod;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.config.MessageHelper;

public class AuthServerView extends SlideView {
    final BaseLoginGuideActivity activity;
    EditText passwordEdit;
    EditText usernameEdit;
    /**
     * Flag for the current attempt being a test login. attemptLogin sets it, setParams clears it,
     * and AuthLoginCallback reads it once the response arrives.
     */
    boolean testAccount = false;
    private View authContainer;
    private Button okButton;


    public AuthServerView(BaseLoginGuideActivity activity, Context context) {
        super(context);
        this.activity = activity;
        LayoutInflater.from(context).inflate(LayoutIds.fragment_login_auth, this, true);
        authContainer = findViewById(ViewIds.login_auth_container);
        usernameEdit = (EditText) findViewById(ViewIds.server_account_username);
        passwordEdit = (EditText) findViewById(ViewIds.server_account_password);
        okButton = (Button) findViewById(ViewIds.btn_login_auth_ok);
        okButton.setOnClickListener(new AuthOkClickListener(this, activity));
        TextView authHelpText = (TextView) findViewById(ViewIds.server_account_login_help);
        authHelpText.setLinksClickable(true);
        authHelpText.setMovementMethod(BotLinkMovementMethod.getInstance());
        String helpStr = activity.getString(AppStrings.server_accoubt_login_help);
        SpannableStringBuilder s = new SpannableStringBuilder(helpStr);
        int startIndex;
        int endIndex;
        String moreInfo = "雨人医药365-移动应用管理平台";
        // Each phrase is found by plain substring search. If the help string does not contain it,
        // indexOf returns -1 and that phrase simply stays unlinked.
        int index = helpStr.indexOf(moreInfo);
        if (index != -1) {
            startIndex = index;
            // The span covers exactly the phrase. For example, a 4-character phrase found at index
            // 10 spans 10 to 14, with the end exclusive.
            endIndex = index + moreInfo.length();
            // A failing setSpan is logged and skipped, so the constructor still finishes and the
            // help text is still shown.
            try {
                s.setSpan(new AuthServerLinkSpan(this, moreInfo, activity), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                FileLog.e("LoginGuide", e);
            }
        }
        moreInfo = "演示模式";
        // The same search and span steps are repeated for the second phrase, which gets a
        // different span type.
        index = helpStr.indexOf(moreInfo);
        if (index != -1) {
            startIndex = index;
            endIndex = index + moreInfo.length();
            try {
                s.setSpan(new AuthServerTestSpan(this, moreInfo, activity), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                FileLog.e("LoginGuide", e);
            }
        }
        // The text is set once, after both spans are attached. The link movement method set above
        // is what lets the spans react to taps.
        authHelpText.setText(s);
    }

    /**
     * The OK button calls this with false. The flag is stored before validation, so even a
     * rejected attempt overwrites the previous value.
     */
    final void attemptLogin(boolean test) {
        testAccount = test;
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (validateCredentials(username, password)) {
            performLogin(username, password);
        }
    }

    /**
     * Checks the username first, then the password, and shows a toast only for the first empty
     * field. It returns true only when both are non-empty; text made only of spaces counts as
     * non-empty.
     */
    private boolean validateCredentials(String username, String password) {
        boolean valid = false;
        if (TextUtils.isEmpty(username)) {
            MessageHelper.showShortToast(getContext(), "授权账户不能为空");
        } else if (TextUtils.isEmpty(password)) {
            MessageHelper.showShortToast(getContext(), "授权账户密码不能为空");
        } else {
            valid = true;
        }
        return valid;
    }

    private void performLogin(String username, String password) {
        // Locks the form before the asynchronous call. AuthLoginCallback calls setLoading(false)
        // on success, error and failure alike to undo this.
        setLoading(true);
        SessionManager.login(username, password, new AuthLoginCallback(this), testAccount);
    }

    final void setLoading(boolean loading) {
        // INVISIBLE, unlike GONE, keeps the container's space in the layout while the form is
        // locked.
        authContainer.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        usernameEdit.setEnabled(!loading);
        passwordEdit.setEnabled(!loading);
        okButton.setEnabled(!loading);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void setParams(Bundle params) {
        // A null bundle leaves the current text and flag untouched. A missing key gives null,
        // which empties that field.
        if (params != null) {
            String username = params.getString("UserName");
            String password = params.getString("Password");
            testAccount = false;

            usernameEdit.setText(username);
            passwordEdit.setText(password);
        }
    }
}
