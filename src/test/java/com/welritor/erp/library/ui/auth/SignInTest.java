/*
 * Drives AuthActivity's pages by currentViewNum: 0 company code, 1 phone, 2 password, 3 SMS random
 * password for a new phone, 4 SMS password reset, 5 the device-authorisation sync. Each step types
 * text with enter(), which presses Next, then waits for the page to change or for an alert or
 * toast giving the error. The tests check that wrong input keeps the page, and that a finished
 * sign-in stores the company code and puts phone and password in the app_server token.
 */
package com.welritor.erp.library.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welritor.erp.bi.ui.activity.AuthActivity;
import com.welritor.erp.library.auth.AuthPreferences;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The organisation/phone wizard of AuthActivity against the stand-in app server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A fresh server per test; startServer also clears the stored company code, auth timestamp and
     * in-memory token, so each AuthActivity starts on page 0.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AuthTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Message of the latest alert, or null when there is none or it is a ProgressDialog;
     * ProgressDialog is an AlertDialog subclass with a message, so without the check a progress
     * text would be taken for an error.
     */
    private static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void firstRunSignsInWithCompanyPhoneAndPassword() throws Exception {
        final AuthBaseActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertEquals(0, activity.currentViewNum);

        // An unknown company code is refused: an alert appears and the page stays 0; the wait is
        // needed because the answer arrives through the looper.
        AuthTestSupport.enter(activity, "NOPE");
        AuthTestSupport.waitFor(() -> alertText() != null);
        assertEquals("企业号不能通过验证,请检查企业号输入是否正确或者询问公司管理员.", alertText());
        assertEquals(0, activity.currentViewNum);
        AuthTestSupport.enter(activity, StandInData.ORG_CODE);
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 1);

        // The phone format check needs no wait: the alert is already shown when enter returns, and
        // the page stays 1.
        AuthTestSupport.enter(activity, "12345");
        assertEquals("手机号码格式错误", alertText());
        assertEquals(1, activity.currentViewNum);
        AuthTestSupport.enter(activity, StandInData.PHONE);
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 2);

        // A wrong password gives a toast rather than an alert, and the page stays 2.
        AuthTestSupport.enter(activity, "wrong1");
        AuthTestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, activity.currentViewNum);
        AuthTestSupport.enter(activity, StandInData.PASSWORD);
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 5);

        // After the last page the company code is saved and the app_server facade holds phone and
        // password as its token pair.
        assertEquals(StandInData.ORG_CODE, AuthPreferences.getCompanyCode());
        Pair<String, String> token = SessionCache.getInstance().getFacade("app_server").handleToken();
        assertEquals(StandInData.PHONE, token.first);
        assertEquals(StandInData.PASSWORD, token.second);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        final AuthBaseActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        AuthTestSupport.enter(activity, StandInData.ORG_CODE);
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 1);
        AuthTestSupport.enter(activity, StandInData.PHONE);
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 2);

        // The forgot-password link and its confirmation lead to page 4, which sends an SMS code;
        // the countdown text ending in its resend wording shows that the send went through and the
        // timer runs.
        AuthTestSupport.findText(activity.views[2], "忘记密码?").performClick();
        AuthTestSupport.confirm();
        final SmsResetPasswordView page = (SmsResetPasswordView) activity.views[4];
        AuthTestSupport.waitFor(() -> page.countdownView.getText().toString().endsWith("之后可以重新发送"));
        assertEquals(4, activity.currentViewNum);

        // Fields are in layout order: the first takes the new password, the second the SMS code
        // the server recorded.
        List<EditText> fields = AuthTestSupport.fields(page);
        fields.get(0).setText("654321");
        fields.get(1).setText(server.data().lastSms(StandInData.PHONE));
        // Item 1 submits; success returns to page 2 and the server stores the new password.
        AuthTestSupport.pressItem(activity, 1);
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 2);
        assertEquals("654321", server.data().appUser(StandInData.PHONE).password);
    }

    @Test
    public void firstTimeUserSignsInWithTheSmsPassword() throws Exception {
        final AuthBaseActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        AuthTestSupport.enter(activity, StandInData.ORG_CODE);
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 1);
        // For NEW_PHONE the pages go to 3 instead of 2, the random-password page; the server sends
        // that password by SMS, read back with lastSms.
        AuthTestSupport.enter(activity, StandInData.NEW_PHONE);
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 3);

        // A wrong random password leaves the page at 3 with an error toast.
        AuthTestSupport.enter(activity, "000000");
        AuthTestSupport.waitFor(() -> "随机密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, activity.currentViewNum);
        AuthTestSupport.enter(activity, server.data().lastSms(StandInData.NEW_PHONE));
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 5);
    }

    @Test
    public void resentSmsReplacesTheRandomPassword() throws Exception {
        final AuthBaseActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        AuthTestSupport.enter(activity, StandInData.ORG_CODE);
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 1);
        AuthTestSupport.enter(activity, StandInData.NEW_PHONE);
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 3);
        // Keeps the first SMS so the test can show it is refused after a resend.
        String first = server.data().lastSms(StandInData.NEW_PHONE);

        final TextView resend = AuthTestSupport.findText(activity.views[3], "没有收到短信,重新发送?");
        resend.performClick();
        // The resend link hides itself after it is used; waiting for that lets the resend go
        // through before the old code is tried.
        AuthTestSupport.waitFor(() -> resend.getVisibility() == View.GONE);
        AuthTestSupport.enter(activity, first);
        AuthTestSupport.waitFor(() -> "随机密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // lastSms now gives the resent password, which is accepted and leads to page 5.
        AuthTestSupport.enter(activity, server.data().lastSms(StandInData.NEW_PHONE));
        AuthTestSupport.waitFor(() -> activity.currentViewNum == 5);
    }
}
