/*
 * Connects an account to the server serverId and reports through an optional Handler: what 2 while
 * connecting, 0 with an id on success, 1 with text on error, 3 on cancel. sendRequestCached either
 * reuses a cached session that has a token or sends an RCP request whose reply reaches
 * handleConfig through ServerAddressCallback. handleConfig copies or stores facade data and logs
 * in again through LoginHelper only when the facades differ, with ConnectionListenerImpl routing
 * that result back. The cancelled flag mutes success, error and connecting messages.
 */
package com.welritor.erp.library.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message.MessageBuilder;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionCache;

public class SessionConnector {
    private final String serverId;
    final String account;
    private final Handler handler;
    private ProgressDialog progressDialog;

    private Context appContext;
    /**
     * Set by cancel and cleared at the start of each sendRequestCached; while it is set,
     * connecting, success and error messages are not posted.
     */
    private boolean cancelled = false;
    private boolean showProgress = false;
    private RetryFacadeRequest request;

    SessionConnector(Context context, String account,  String serverId,Handler handler) {
        this.appContext = context.getApplicationContext();
        this.account=account;
        this.serverId = serverId;
        this.handler = handler;
    }

    public static SessionConnector create(Context appContext, String account,String serverId, Handler handler) {
        return new SessionConnector(appContext, account,serverId, handler);
    }

    void handleConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            SessionCache.getInstance().copyFacade(account, serverId);
            notifySuccess(account);
        } else {
            int index = config.indexOf("|@");
            // An index of 0 or -1 (nothing before the separator, or no separator at all) is
            // reported as a configuration error.
            if (index > 0) {
                // The -1 limit keeps trailing empty parts, so "u|@" still yields two parts with an
                // empty key, and facades[1] always exists here.
                String[] facades = config.split("\\|@", -1);
                String facadeUrl = facades[0];
                String securityKey = facades[1];
                SessionCache.getInstance().putFacade(serverId, facadeUrl);
                SessionCache.getInstance().updateFacadeDb(serverId, securityKey, securityKey);

                // Copies the account's token pair onto serverId, so both the login below and the
                // same-facade shortcut work from serverId's own entry.
                Pair<String, String> result = SessionCache.getInstance().getFacade(account).handleToken();
                SessionCache.getInstance().buildFacadeToken(serverId, result.first, result.second);// 将结果复制到Id

                // 如果两者同源，无需再登录，直接返回成功
                if (!SessionCache.getInstance().isSameFacade(serverId, account)) {
                    LoginHelper.loginWithCachedToken(appContext, serverId, new ConnectionListenerImpl(this));
                } else {
                    notifySuccess(serverId);
                }
            } else {
                notifyError("应用服务配置错误");
            }
        }
    }

    private void setProgressVisible(boolean fl) {
        if (showProgress) {
            if (fl) {
                if (null == progressDialog || !progressDialog.isShowing()) {
                    progressDialog = new ProgressDialog(appContext);
                    progressDialog.setMessage("正在连接服务器,请稍后...");
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new CancelClickListener(this));
                }
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private void notifyConnecting() {
        if (!cancelled) {
            setProgressVisible(true);
            if (handler != null) {
                android.os.Message.obtain(handler, 2).sendToTarget();
            }
        }
    }

    /**
     * Hides progress even after a cancel, but posts what 0 with the id only when not cancelled and
     * a handler exists.
     */
    final void notifySuccess(String token) {
        setProgressVisible(false);
        if (!cancelled) {
            if (handler != null) {
                android.os.Message.obtain(handler, 0, token).sendToTarget();
            }
        }
    }

    /**
     * Gated the same way as notifySuccess, posting what 1 with the error text.
     */
    final void notifyError(String msg) {
        setProgressVisible(false);
        if (!cancelled) {
            if (handler != null) {
                android.os.Message.obtain(handler, 1, msg).sendToTarget();
            }
        }
    }

    /**
     * Posts what 3 whatever the state, unlike the other notifications, so the cancel itself is
     * always reported while later results are dropped by the flag.
     */
    public void cancel() {
        cancelled = true;
        if (request != null) {
            request.cancel();
        }
        setProgressVisible(false);
        if (handler != null) {
            android.os.Message.obtain(handler, 3).sendToTarget();
        }
    }

    public void sendRequest(String module, String action, Object args) {
        sendRequestCached(module, action, args, true);
    }

    /**
     * The cancel flag is cleared first, so the connector can be used again. With cachedSession set
     * and a session for serverId that holds a token, success is reported at once with no network
     * call.
     */
    public void sendRequestCached(String module, String action, Object args, boolean cachedSession) {
        cancelled = false;
        notifyConnecting();
        if (cachedSession) {
            SessionEntity session = SessionCache.getInstance().getSession(serverId);
            if ((session != null) && (!TextUtils.isEmpty(session.getToken()))) {
                notifySuccess(serverId);
                return;
            }
        }
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(account), module, action, args)
                .withToken(new TokenProvider(this));
        com.welritor.android.network.Message message = new MessageBuilder<>()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .build();
        FacadeClient.requestFacade(appContext, message,new ServerAddressCallback(this), new DbAuthTokenHandler(appContext, account));
    }
}
