/*
 * A clickable text span that, on tap, opens one fixed web address with an ACTION_VIEW intent,
 * started through the activity held by the AuthServerView it was built with, so any app that
 * handles the address can show it.
 */
package com.welritor.erp.library.ui.verify;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welritor.android.ui.Components.URLSpanBotCommand;

class AuthServerLinkSpan extends URLSpanBotCommand {
    final AuthServerView authServerView;
    final BaseLoginGuideActivity activity;

    AuthServerLinkSpan(AuthServerView authServerView, String value, BaseLoginGuideActivity activity) {
        super(value);
        this.authServerView = authServerView;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse("http://www.vendor-portal.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        authServerView.activity.startActivity(intent);
    }
}
