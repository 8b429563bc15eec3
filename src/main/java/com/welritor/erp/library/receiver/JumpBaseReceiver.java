/*
 * Broadcast receiver that turns an incoming intent into an activity launch. onReceive hands the
 * intent to resolveIntent, which reads a request type and, for type 0, decodes a MenuModel from
 * JSON. buildMenuIntent then picks the target screen by menu type and packs its extras. A null
 * result at any step means nothing is started, and the two protected methods can be overridden to
 * add request or menu types.
 */
package com.welritor.erp.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.phone.BillTemplateActivity;
import com.welritor.erp.library.ui.phone.MenuDetailActivity;
import com.welritor.erp.library.ui.phone.ReportFiltersActivity;

import java.lang.reflect.Type;

/**
 * 负责跳转的基础类
 * <p/>
 * 功能描述：根据Intent中包含的关键字和相关参数实现跳转功能<br>
 */
public class JumpBaseReceiver extends BroadcastReceiver {

    private void launchFromIntent(Context context, Intent intent) {
        Intent targetIntent = resolveIntent(context, intent);
        if (targetIntent != null) {
            // Starting an activity from a receiver's context needs NEW_TASK; setFlags replaces any
            // flags the resolved intent already had.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(targetIntent);
        }
    }

    protected Intent resolveIntent(Context context, Intent data) {
        // A missing extra gives -1, which matches no case and yields null.
        int REQUESTTYPE = data.getIntExtra("EXTRA_REQUESTTYPE", -1);
        Intent result = null;
        switch (REQUESTTYPE) {
            case 0: {
                String data_value = data.getStringExtra("EXTRA_REQUESTPARAMS");
                if (!TextUtils.isEmpty(data_value)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<MenuModel>() {
                    }.getType();
                    // Gson returns null for a JSON null literal, which the check below turns into
                    // no launch; malformed JSON throws instead.
                    MenuModel model = gson.fromJson(data_value, type);
                    if (model != null) {
                        result = buildMenuIntent(context, model);
                    }
                }
                break;
            }
        }

        return result;
    }

    protected Intent buildMenuIntent(Context context, MenuModel model) {
        Intent jumpIntent = null;
        // Type 0 opens a submenu keyed by mainkey, type 1 a bill template and type 2 report
        // filters, the last two using menuparams as the guid; any other type returns null.
        switch (model.menutype) {
            case 0: {
                jumpIntent = new Intent(context, MenuDetailActivity.class);

                Bundle b = new Bundle();
                b.putString("menuparent_key", model.mainkey);
                b.putString("menuparent_name", model.name);
                jumpIntent.putExtras(b);
                break;
            }
            case 1: {
                jumpIntent = new Intent(context, BillTemplateActivity.class);

                Bundle b = new Bundle();
                b.putString("TITLE", model.name);
                b.putString("BILLTEMPLATEGUID", model.menuparams);
                jumpIntent.putExtras(b);
                break;
            }
            case 2: {
                jumpIntent = new Intent(context, ReportFiltersActivity.class);

                Bundle b = new Bundle();
                b.putString("report_title", model.name);
                b.putString("report_guid", model.menuparams);
                jumpIntent.putExtras(b);
                break;
            }
        }

        return jumpIntent;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        launchFromIntent(context, intent);
    }
}
