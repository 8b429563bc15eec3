package com.welritor.erp.library.ui.auth;

public class TmpAuthActivity extends AuthBaseActivity {
    boolean passed;

    @Override
    protected void onAuthPassed() {
        passed = true;
    }
}
