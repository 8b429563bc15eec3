/*
 * Handles the background login that LoginCheckSlideView starts with the stored credentials.
 * Success moves on to the terminal authorization check. An error or a failure shows a toast and
 * sends the guide back to page 1.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.widget.Toast;

import com.welritor.erp.library.account.LoginListener;

class AutoLoginCallback implements LoginListener {
    final LoginCheckSlideView owner;
    final String userName;
    final String password;

    AutoLoginCallback(LoginCheckSlideView owner, String userName, String password) {
        this.owner= owner;
        this.userName= userName;
        this.password= password;
    }

    @Override
    public void onSuccess(String Message) {
        owner.checkTerminalAuth();
    }

    @Override
    public void onError(String statusCode, String Message) {
        // Error and failure differ only in the toast text. Both hand the same user name and
        // password back to page 1 under the keys UserName and Password, so that page can be
        // prefilled.
        Toast.makeText(owner.getContext(), "登录验证服务器异常", Toast.LENGTH_SHORT).show();
        Bundle extras= new Bundle();
        extras.putString("UserName", userName);
        extras.putString("Password", password);
        owner.activity.showPage(1, false, extras, false);
    }

    @Override
    public void onFailure(String statusCode, String Message) {
        Toast.makeText(owner.getContext(), "用户名或者密码错误", Toast.LENGTH_SHORT).show();
        Bundle extras= new Bundle();
        extras.putString("UserName", userName);
        extras.putString("Password", password);
        owner.activity.showPage(1, false, extras, false);
    }
}
