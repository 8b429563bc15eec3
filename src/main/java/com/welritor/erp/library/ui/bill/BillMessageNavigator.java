/*
 * Turns a message Bundle into a bill detail screen. openFromMessage checks the activity and the
 * message type. openBillDetail then checks the template and bill ids and starts
 * BillFormDetailActivity with them. Problems in the message are shown as short toasts instead of
 * being thrown.
 */
package com.welritor.erp.library.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;

/**
 * 消息跳转导航工具类
 */
public class BillMessageNavigator {

    /**
     * 根据消息体打开数据详情，目前只处理单据类型
     * @param activity 调用时的上下文
     * @param message 消息载体
     */
    public static void openFromMessage(Activity activity, Bundle message) {
        // A null activity throws because the toasts and the Intent both need it; a null message
        // only shows a toast.
        if(activity == null) {
            throw new NullPointerException("上下文不能为空");
        }
        if(message == null) {
            MessageHelper.showShortToast(activity, "跳转信息不能为空");
        }else{
            String type = message.getString("message_type", "");
            // Only the type "BILL" is handled; any other or missing type returns without any
            // feedback.
            if(!TextUtils.isEmpty(type) && TextUtils.equals(type, "BILL")) {
                openBillDetail(activity, message);
            }
        }
    }

    /**
     * 加载单据详情
     */
    private static void openBillDetail(Activity activity, Bundle message) {
        String templateId = message.getString("message_name", "");
        if(TextUtils.isEmpty(templateId)) {
            MessageHelper.showShortToast(activity, "未配置要跳转的单据模板");
        }else {
            String billId = message.getString("message_value", "");
            if(TextUtils.isEmpty(billId)) {
                MessageHelper.showShortToast(activity, "未配置要跳转的目标单据");
            }else {
                // Message keys are renamed for the detail screen. message_name becomes
                // BILLTEMPLATEGUID, message_value becomes GUID and message_title becomes TITLE.
                // message_accessories is passed on as a nested bundle, which is null when absent.
                Bundle args = new Bundle();
                args.putString("BILLTEMPLATEGUID", templateId);
                args.putString("GUID", billId);
                args.putString("TITLE", message.getString("message_title", ""));
                args.putBundle("accessories", message.getBundle("message_accessories"));
                Intent intent = new Intent(activity, BillFormDetailActivity.class);
                intent.putExtras(args);
                activity.startActivity(intent);
            }
        }
    }
}
