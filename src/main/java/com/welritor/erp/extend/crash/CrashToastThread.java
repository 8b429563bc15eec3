/*
 * Shows a long, centered toast on a fresh thread, telling the user a problem report can be sent on
 * the next launch.
 */
package com.welritor.erp.extend.crash;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

class CrashToastThread extends Thread {
	final CrashHandler owner;

	CrashToastThread(CrashHandler crashHandler) {
		super();
		this.owner = crashHandler;
	}

	@Override
	public void run() {
		// Toast needs a Looper on the calling thread. loop() then blocks, keeping this thread
		// alive to serve the toast.
		Looper.prepare();
		Toast toast = Toast.makeText(owner.context, "应用发生无法预测异常,在下一次启动应用时可以使用[报告问题]提交异常报告，感谢您的支持帮助我们改善应用！", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		Looper.loop();
	}
}
