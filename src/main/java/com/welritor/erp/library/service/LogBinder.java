/*
 * Binder returned by ServerLogService.onBind; it holds that service instance.
 */
package com.welritor.erp.library.service;

import android.os.Binder;

public class LogBinder extends Binder {
    final ServerLogService service;

    public LogBinder(ServerLogService service) {
        this.service = service;
    }
}
