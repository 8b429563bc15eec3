/*
 * Starts ServerLogService through the application context, passing an optional log name as the
 * "log" extra; a null or empty name adds no extra.
 */
package com.welritor.erp.library.log;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welritor.erp.library.service.ServerLogService;

public class LogServiceStarter {
    public static void startLogService(Context context){
        startLogService(context,null);
    }

    public static void startLogService(Context context,String logName){
        Intent intent=new Intent(context,ServerLogService.class);
        if(!TextUtils.isEmpty(logName)){
            intent.putExtra("log",logName);
        }
        context.getApplicationContext().startService(intent);
    }
}
