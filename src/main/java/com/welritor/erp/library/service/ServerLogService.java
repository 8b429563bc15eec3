/*
 * Uploads a log record to the terminal server's WriteTerminalTrack call. Each start reads the
 * intent's "log" extra: if present it is sent as the public log; otherwise a login record with
 * operator, organization, device ID and time is built from the facade_app session and sent.
 * uploadLog also attaches the version code, device ID, package name and collected app and device
 * info. It passes a ServerLogListener that stops this start once the server replies. startId must
 * be set before any upload, because the listener copies it when constructed.
 */
package com.welritor.erp.library.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.config.DateHelper;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.config.VersionHelper;
import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.http.StringRetryRequest;
import com.welritor.erp.library.http.TerminalRequest;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.JsonUtil;
import com.welritor.rcp.utils.StringHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ServerLogService extends Service {
    /**
     * Created with the instance, so every bind returns the same LogBinder.
     */
    private final IBinder binder = new LogBinder(this);
    /**
     * Holds only the most recent upload; an earlier one is replaced, and onDestroy can cancel only
     * this one.
     */
    private StringRetryRequest request;
    // The start being handled; an upload stops only its own start.
    int startId;

    /**
     * When the facade_app session or its login info is missing, this sends nothing and stops the
     * current start; otherwise it serializes a four-entry map and hands it to uploadLog as the
     * public log.
     */
    public void logLoginInfo(Context context) {
        SessionEntity appSession = SessionCache.getInstance().getSession("facade_app");
        LoginInfo loginInfo = (appSession != null) ? appSession.getLoginInfo() : null;
        if (loginInfo == null) {
            stopSelf(startId);
            return;
        }
        HashMap<String, Object> logInfo = new HashMap<>();
        logInfo.put("登录人", loginInfo.OperatorCode + "-" + loginInfo.OperatorName);
        logInfo.put("组织机构", loginInfo.OrgCode + "-" + loginInfo.OrgName);
        logInfo.put("设备ID", UniqueIdHelper.getUniqueId(context));
        logInfo.put("登录时间", DateHelper.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        String json = JsonUtil.toJson(logInfo);
        uploadLog(context, json);
    }

    public void uploadLog(Context context, String json) {
        // A null or empty message is sent as an empty PUBLICLOG string rather than null.
        String publicLog = (StringHelper.isNullOrEmpty(json) ? "" : json);
        String privateLog = null;
        int versionCode = 0;
        try {
            versionCode = VersionHelper.getVersionCode(context);
        } catch (PackageManager.NameNotFoundException ex) {
            // version code stays 0
        }
        HashMap<String, Object> args = new HashMap<>();
        args.put("VERSIONCODE", versionCode);
        args.put("DEVICEID", UniqueIdHelper.getUniqueId(context));
        args.put("PACKAGE", PackageNameHelper.getPackageName(context));
        args.put("PUBLICLOG", publicLog);
        LinkedHashMap<String, String> userSection = new LinkedHashMap<>();
        // PRIVATELOG becomes a JSON object with an AppMap section followed by a DeviceMap section,
        // kept in that order by the linked map.
        CrashHandler.putSection(userSection, "AppMap", CrashHandler.collectAppInfo(context));
        CrashHandler.putSection(userSection, "DeviceMap", CrashHandler.collectDeviceInfo(context));
        privateLog = JsonUtil.toJson(userSection);
        args.put("PRIVATELOG", privateLog);
        // Unlike logLoginInfo, this reads the "facade_terminal" session. It sends empty GUIDs when
        // there is no such session or no login info.
        SessionEntity terminalSession = SessionCache.getInstance().getSession("facade_terminal");
        LoginInfo loginInfo = (terminalSession != null) ? terminalSession.getLoginInfo() : null;
        args.put("ORGGUID", (loginInfo != null) ? loginInfo.OrgGuid : "");
        args.put("OPERATORGUID", (loginInfo != null) ? loginInfo.OperatorGuid : "");
        HttpRequestParams requestParams = new HttpRequestParams("PostAppCrash.aspx", "WriteTerminalTrack", args);
        // The listener copies startId here, so this must run within the onStartCommand call that
        // set it.
        request = TerminalRequest.create("facade_terminal").sendRequest(context, requestParams, new ServerLogListener(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The reference is never cleared after a reply, so this also runs for an upload that
        // already finished; it is null only when no upload was started.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stored first because logLoginInfo, uploadLog and the listener they create all read this
        // field.
        this.startId = startId;
        String logMessage = null;
        if (intent != null) {
            logMessage = intent.getStringExtra("log");
        }
        try {
            // A missing extra or a null intent selects the login record instead of a supplied
            // message.
            if (TextUtils.isEmpty(logMessage)) {
                logLoginInfo(getApplicationContext());
            } else {
                uploadLog(getApplicationContext(), logMessage);
            }
        } catch (Exception ex) {
            // An exception thrown while building or sending is reported and ends this start, since
            // no listener reply will do it.
            CrashHandler.reportCrash(getApplicationContext(), "日志异常:" + ex.toString());
            stopSelf(startId);
        }
        // A restart redelivers the original intent, so the same message is uploaded again.
        return START_REDELIVER_INTENT;
    }


}
