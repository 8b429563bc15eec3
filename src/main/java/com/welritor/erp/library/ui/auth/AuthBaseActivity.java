/*
 * Runs a sign-in flow as six SlideView pages stacked in one FrameLayout, with only the page at
 * currentViewNum visible. onCreate builds the pages and picks the first one from two facts:
 * whether the "app_server" facade in SessionCache holds a full token pair, and whether a company
 * code is stored. Pages change through showPage, which also updates the action bar's back icon,
 * next item and title for the new page. The "app_server" facade is shared state that several
 * methods remove and rebuild before moving on. ERPAuthActivity (request 0) and ERPSettingActivity
 * (request 1) report back through onActivityResult, which calls onAuthPassed, returns to the
 * stored-login page or closes.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.FacadeArgs;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.auth.AuthPreferences;
import com.welritor.erp.library.auth.ServerAddress;
import com.welritor.erp.library.auth.SessionToken;
import com.welritor.erp.library.auth.UserCache;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.push.NotificationHelper;
import com.welritor.erp.library.ui.LightActionBarActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthBaseActivity extends LightActionBarActivity {

    /**
     * Check item with id 1, created in onCreate and shown or hidden per page by needNextButton;
     * showPage dereferences it, so showPage must not run before onCreate has created it.
     */
    private ActionBarMenuItem nextMenuItem;
    private ProgressDialog progressDialog;

    /**
     * Indexed by page number as filled in onCreate: 0 organization code, 1 phone number, 2
     * password, 3 SMS code, 4 SMS password reset, 5 server sync; any page passed to showPage must
     * be 0 to 5 or the array access throws.
     */
    SlideView[] views = new SlideView[6];
    /**
     * Visible page index, read by showPage, saveState and onBackPressed.
     */
    int currentViewNum = 0;

    /**
     * Called when ERPAuthActivity, started with request code 0, returns RESULT_OK; the activity is
     * closed right after it returns.
     */
    abstract protected void onAuthPassed();

    /**
     * A null or empty error counts as success: it submits the credentials, which moves to page 5,
     * and returns null. Otherwise it returns the "ERROR" string of the JSON, e.g. {"ERROR":"x"}
     * gives "x"; text that is not JSON or lacks that key keeps the fallback message.
     */
    protected String parseServerError(String phone, String password, String error) {
        if (TextUtils.isEmpty(error)) {
            submitCredentials(phone, password, null);
            return null;
        }
        String errorMsg = "解析服务器返回错误信息异常";
        try {
            JSONObject commandResult = new JSONObject(error);
            errorMsg = commandResult.getString("ERROR");
        } catch (JSONException e) {
        }

        return errorMsg;
    }

    /**
     * On SDK above 13 both pages slide for 300 ms: the new page starts one screen width to the
     * right (to the left when back is true) and moves to x 0 while the old page leaves the other
     * way. Older SDKs only swap visibility. Params reach the new page before onShow, so onShow can
     * read them.
     */
    public void showPage(int page, boolean animated, Bundle params, boolean back) {
        if (Build.VERSION.SDK_INT > 13) {
            // Captured before currentViewNum is overwritten, so the outgoing page is still known.
            final SlideView outView = views[currentViewNum];
            final SlideView newView = views[page];
            currentViewNum = page;
            final ActionBar myActionBar = getMyActionBar();

            myActionBar.setBackButtonImage(newView.needBackButton() ? DrawableRes.ic_arrow_back_black_24dp : 0);
            nextMenuItem.setVisibility(newView.needNextButton() ? View.VISIBLE : View.GONE);

            newView.setParams(params);
            setBarTitle(myActionBar, newView.getHeaderName());
            newView.onShow();
            // Example: with a display 1080 px wide and back false, the new page starts at x 1080
            // and the old page animates to -1080.
            newView.setX(back ? -AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x);

            outView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new SlideHideAnimatorListener(this, outView)).setDuration(300).translationX(back ? AndroidUtilities.displaySize.x : -AndroidUtilities.displaySize.x).start();
            newView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new InAnimListener(this, newView)).setDuration(300).translationX(0).start();
        } else {
            final ActionBar myActionBar = getMyActionBar();
            myActionBar.setBackButtonImage(views[page].needBackButton() ? DrawableRes.ic_arrow_back_black_24dp : 0);
            nextMenuItem.setVisibility(views[page].needNextButton() ? View.VISIBLE : View.GONE);

            // Hidden before currentViewNum changes; after the assignment the old index is lost.
            views[currentViewNum].setVisibility(View.GONE);
            currentViewNum = page;
            views[page].setParams(params);
            views[page].setVisibility(View.VISIBLE);
            setBarTitle(myActionBar, views[page].getHeaderName());
            views[page].onShow();
        }
    }

    /**
     * Gathers the state of pages 0 through the current page, plus currentViewNum, into one Bundle
     * and writes it to the "logininfo" preferences; pages beyond the current one are not saved,
     * and outState itself is not written.
     */
    public void saveState(Bundle outState) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("currentViewNum", currentViewNum);
            for (int i = 0; i <= currentViewNum; i++) {
                SlideView v = views[i];
                if (v != null) {
                    v.saveStateParams(bundle);
                }
            }

            Context applicationContext = RootApplication.applicationContext;

            SharedPreferences preferences = applicationContext.getSharedPreferences("logininfo", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Clearing first drops keys left by an earlier save, so only the state gathered now
            // remains.
            editor.clear();
            saveBundleToPrefs(bundle, editor, null);
            editor.commit();
        } catch (Exception e) {
            FileLog.e("erp", e);
        }
    }

    /**
     * Flattens a Bundle into preferences: String and Integer values are stored under their key,
     * nested Bundles recurse with their own key as prefix joined by "_|_", and other types are
     * skipped. Example: bundle "phone" holding "code"="86" becomes "phone_|_code"="86"; a bundle
     * "b" inside "a" holding "x" is stored as "b_|_x", since only the direct parent key is used.
     */
    private void saveBundleToPrefs(Bundle bundle, SharedPreferences.Editor edit, String appender) {
        for (String key : bundle.keySet()) {
            Object obj = bundle.get(key);
            if (obj instanceof String) {
                if (appender != null) {
                    edit.putString(appender + "_|_" + key, (String) obj);
                } else {
                    edit.putString(key, (String) obj);
                }
            } else if (obj instanceof Integer) {
                if (appender != null) {
                    edit.putInt(appender + "_|_" + key, (Integer) obj);
                } else {
                    edit.putInt(key, (Integer) obj);
                }
            } else if (obj instanceof Bundle) {
                saveBundleToPrefs((Bundle) obj, edit, key);
            }
        }
    }

    /**
     * Result "1" means the code passed: it is stored, HTTP state is reset so the next requests
     * start fresh, and page 1 opens with the same bundle. Any other value, null included, shows an
     * alert.
     */
    protected void onOrgCodeVerified(String result, Bundle bundle) {
        if (TextUtils.equals("1", result)) {// 验证通过结果码为1，否则为错误
            AuthPreferences.setCompanyCode(bundle.getString("OrganizationCode"));
            resetHttp();
            showPage(1, true, bundle, false);
        } else {
            showAlert(getString(AppStrings.app_name), "企业号不能通过验证,请检查企业号输入是否正确或者询问公司管理员.");
        }
    }

    /**
     * Builds a hint whose character at offset 10, the "#", is swapped by ImageSpan for the gray
     * done icon; the span offsets must move with any change to the string's text before the "#".
     */
    static void addNextButton(Context context, ViewGroup linearLayout) {

        TextView textView = new TextView(context);
        String string = "小提示:点击右上角 # 进行下一步操作";
        SpannableString spanText = new SpannableString(string);

        spanText.setSpan(new ImageSpan(context, DrawableRes.ic_ab_done_gray),
                10, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
        textView.setTextColor(0xFF757575);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT,
                0, 20, 0, 10);
        linearLayout.addView(textView, params);
    }

    /**
     * A null message shows nothing.
     */
    public void showAlert(String appName, String msg) {
        if (msg != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(appName);
            builder.setMessage(msg);
            builder.setPositiveButton("确定", null);
            showDialog(builder.create());
        }
    }

    /**
     * Clears the saved auth timestamp, replaces the "app_server" facade token with phone and
     * password, invalidates the session token, then shows page 5.
     */
    protected void submitCredentials(String phone, String password, Bundle params) {

        AuthPreferences.saveAuthTimestamp("");
        SessionCache.getInstance().removeFacades(new String[]{"app_server"});
        SessionCache.getInstance().buildFacadeToken("app_server", phone, password);
        SessionToken.getInstance().invalidate();
        showPage(5, false, null, false);
    }

    /**
     * True opens ERPAuthActivity with request code 0, false the settings screen with request code
     * 1; onActivityResult tells the two apart by these codes.
     */
    protected void openLoginOrSettings(boolean auth) {
        if (auth) {
            startErpAuth();
        } else {
            Intent intent = new Intent(this, ERPSettingActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    protected String getFacadeUrl() {
        return ServerAddress.getServerUrl();
    }

    /**
     * Request map with the organization code under "ORGGUID".
     */
    protected Map<String, String> buildOrgParams(String organizationCode) {
        Map<String, String> map = new HashMap<>();
        map.put("ORGGUID", organizationCode);
        return map;
    }

    /**
     * The company code comes from AuthPreferences, so it must have been stored, as
     * onOrgCodeVerified does, before this map is built.
     */
    protected Map<String, String> buildLoginParams(String phone, String password) {
        FacadeArgs.MapBuilder builder = new FacadeArgs.MapBuilder();
        Map<String, String> params = builder.build();
        params.put("ORGGUID", AuthPreferences.getCompanyCode());
        params.put("PHONENUMBER", phone);
        params.put("PASSWORD", password);
        return params;
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Drops the "app_server" facade and sessions, then rebuilds the facade token with no phone or
     * password.
     */
    protected void resetHttp() {
        SessionCache.getInstance().removeFacades(new String[]{"app_server"});
        SessionCache.getInstance().removeSessions(new String[0]);
        SessionCache.getInstance().buildFacadeToken("app_server", null, null);
    }

    /**
     * Does the same three steps as resetHttp.
     */
    protected void resetHttpConnection() {
        SessionCache.getInstance().removeFacades(new String[]{"app_server"});
        SessionCache.getInstance().removeSessions(new String[0]);
        SessionCache.getInstance().buildFacadeToken("app_server", null, null);
    }

    private void startErpAuth() {
        Intent intent = new Intent(this, ERPAuthActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Request 0: RESULT_OK runs onAuthPassed and then falls through to closeActivity. A cancel
     * whose "return_action" is 0 returns to the stored-login page and keeps the activity open; any
     * other result closes it. Request 1: RESULT_OK opens ERPAuthActivity, a cancel with action 0
     * returns to the stored login, and anything else closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {//验证成功授权
                onAuthPassed();
            } else if (resultCode == RESULT_CANCELED) {
                // "return_action" is the extra set by ERPAuthActivity.finishWithResult; -1 stands
                // in when it is absent, as with the -1 sent when no facade exists.
                if (data != null && data.getIntExtra("return_action", -1) == 0) {
                    checkStoredLogin();
                    return;
                }
            }
            closeActivity();
        }

        if (requestCode == 1) {//来自设置界面的返回
            if (resultCode == RESULT_OK) {
                startErpAuth();
            } else if (resultCode == RESULT_CANCELED) {
                if (data != null && data.getIntExtra("return_action", -1) == 0) {
                    checkStoredLogin();
                } else {//直接退出
                    closeActivity();
                }
            } else {
                closeActivity();
            }
        }
    }

    /**
     * Removes the old facade first so no old credentials remain. Without a company code it goes
     * back to page 0; otherwise it opens page 1 prefilled with the company code and the
     * UserCache.getServerToken value as "PhoneNumber", rebuilding the facade with that phone and
     * no password when the value is non-empty.
     */
    private void checkStoredLogin() {
        SessionCache.getInstance().removeFacades(new String[]{"app_server"});
        String organizationCode = AuthPreferences.getCompanyCode();
        if (TextUtils.isEmpty(organizationCode)) {
            showPage(0, true, null, false);
        } else {
            String phoneNumber = UserCache.getServerToken();
            if (!TextUtils.isEmpty(phoneNumber)) {
                SessionCache.getInstance().buildFacadeToken("app_server", phoneNumber, null);
            }
            SessionToken.getInstance().invalidate();
            Bundle bundle = new Bundle();
            bundle.putString("OrganizationCode", organizationCode);
            bundle.putString("PhoneNumber", phoneNumber);

            showPage(1, true, bundle, false);
        }
    }

    @Override
    public void onBackPressed() {
        boolean close = false;
        // Pages 0, 1, 3 and 5 treat back as leaving: every page gets onDestroyActivity and the
        // activity closes. Pages 2 and 4 handle back themselves.
        if (currentViewNum == 0 || currentViewNum == 1 || currentViewNum == 5 || currentViewNum == 3) {
            for (SlideView v : views) {
                if (v != null) {
                    v.onDestroyActivity();
                }
            }
            close = true;
        } else {
            views[currentViewNum].onBackPressed();
        }
        if (close) {
            closeActivity();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NotificationHelper.cancel(100);

        // The facade is read before super.onCreate. When missing, a default "app_server" facade is
        // registered, but hasFacadeToken stays false because the token is taken from the null
        // lookup.
        FacadesEntity facade = SessionCache.getInstance().getFacade("app_server");
        if (facade == null) {
            SessionCache.getInstance().putFacade("app_server", "http://im.server.example/app/");
        }
        Pair<String, String> token = facade == null ? null : facade.handleToken();
        boolean hasFacadeToken = !(token == null || TextUtils.isEmpty(token.first) || TextUtils.isEmpty(token.second));

        super.onCreate(savedInstanceState);
        // On SDK below 19, a launcher intent that arrives in a task with another root activity
        // finishes here at once instead of building a second sign-in screen.
        if (android.os.Build.VERSION.SDK_INT < 19 && !isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        ActionBarLayout.LinearLayoutContainer linearLayoutContainer = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayoutContainer.addView(actionBar);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        linearLayoutContainer.addView(scrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        FrameLayout frameLayout = new FrameLayout(this);
        scrollView.addView(frameLayout);
        // The params exist because ScrollView.addView assigned them; the cast holds because
        // ScrollView is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayout.setLayoutParams(layoutParams);

        // This order fixes the page numbers used by every showPage call.
        views[0] = new OrganizationCodeView(this, this);
        views[1] = new PhoneNumberView(this, this);
        views[2] = new PasswordView(this, this);
        views[3] = new SmsCodeView(this, this);
        views[4] = new SmsResetPasswordView(this, this);
        views[5] = new ServerSyncView(this, this);

        // Page 5 when the facade held both token parts, else page 0; each page gets 18 dp side
        // margins (26 dp on tablets) and 30 dp top margin.
        int startPage = hasFacadeToken ? 5 : 0;
        for (int a = 0; a < views.length; a++) {
            views[a].setVisibility(a == startPage ? View.VISIBLE : View.GONE);
            frameLayout.addView(views[a]);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) views[a].getLayoutParams();
            layoutParams1.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams1.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams1.leftMargin = layoutParams1.rightMargin = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 26 : 18);
            layoutParams1.topMargin = AndroidUtilities.dp(30);
            layoutParams1.gravity = Gravity.TOP | Gravity.LEFT;
            views[a].setLayoutParams(layoutParams1);
        }

        setContentView(linearLayoutContainer, actionBar);

        ActionBar myActionBar = getMyActionBar();
        setBarTitle(myActionBar, getString(AppStrings.app_name));
        myActionBar.setActionBarMenuOnItemClick(new AuthBaseMenuListener(this));
        nextMenuItem = myActionBar.createMenu().addItemWithWidth(1, DrawableRes.ic_check_black_24dp, AndroidUtilities.dp(56));

        // The back icon here is ic_ab_back, while showPage uses ic_arrow_back_black_24dp.
        currentViewNum = startPage;
        myActionBar.setTitle(views[currentViewNum].getHeaderName());
        for (int a = 0; a < views.length; a++) {
            if (currentViewNum == a) {
                myActionBar.setBackButtonImage(views[a].needBackButton() ? DrawableRes.ic_ab_back : 0);
                nextMenuItem.setVisibility(views[a].needNextButton() ? View.VISIBLE : View.GONE);
                views[a].setVisibility(View.VISIBLE);
            } else {
                views[a].setVisibility(View.GONE);
            }
        }

        // The page is then chosen again: stored code with token gives 5, stored code without token
        // gives page 1 prefilled from stored values, and no code gives page 0 even when startPage
        // was 5.
        if (!TextUtils.isEmpty(AuthPreferences.getCompanyCode())) {
            if (hasFacadeToken) {
                showPage(5, false, null, false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("OrganizationCode", AuthPreferences.getCompanyCode());
                bundle.putString("PhoneNumber", UserCache.getServerToken());
                showPage(1, true, bundle, false);
            }
        } else {
            showPage(0, true, null, false);
        }

    }

    @Override
    public void onDestroy() {
        // Pending FacadeClient requests tagged with this activity are cancelled before teardown;
        // then every page releases its resources and any progress dialog is dismissed, with
        // failures only logged.
        FacadeClient.cancel(this);
        super.onDestroy();
        for (SlideView v : views) {
            if (v != null) {
                v.onDestroyActivity();
            }
        }
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                FileLog.e("erp", e);
            }
            progressDialog = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each save also rewrites the page state in the "logininfo" preferences.
        saveState(outState);
    }

}
