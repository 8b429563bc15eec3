/*
 * Application start-up: after the base class runs, it picks the server from isDebug, creates the
 * request and connection singletons, and installs crash reporting built from an app id, package
 * name, version and channel.
 */
package com.welritor.erp.bi;

import com.welritor.android.network.request.ConnectManager;
import com.welritor.crash.AppInfoBuilder;
import com.welritor.crash.CrashReportHelper;
import com.welritor.crash.InsetsCallback;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.auth.ServerAddress;
import com.welritor.rcp.http.RequestSingleton;

public class MyApplication extends RootApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		ServerAddress.setUseTestServer(isDebug());
        RequestSingleton.getInstance(applicationContext);
        ConnectManager.getInstance();
		InsetsCallback callback = new AppInfoBuilder(this, "YOUR_APP_ID")
				.setPackageName("com.welritor.erp.bi")
				.setVersion("1.9.2")
				.setChannel("pgyer")
				.build();
		CrashReportHelper.init(getApplicationContext(), callback);
	}

	/**
	 * Always returns false, so onCreate passes false to setUseTestServer.
	 */
	public static boolean isDebug() {
		return false;
	}
}
