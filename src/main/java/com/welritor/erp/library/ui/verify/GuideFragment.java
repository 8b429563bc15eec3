/*
 * Base for the guide steps: it holds the callbacks the hosting activity installs and a test flag
 * read from the "is_test_auth" argument, which defaults to false. Subclasses report through
 * notifyDone, notifyCancel and notifyNext, which call proceed, abort and setLoading. Each does
 * nothing while no listener is set, so setListener should come before the step can report.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class GuideFragment extends Fragment {
    private GuideFlowCallbacks listener;
    private boolean testAuth = false;

    protected void notifyDone() {
        if (listener != null) {
            listener.proceed();
        }
    }

    protected void notifyCancel() {
        if (listener != null) {
            listener.abort();
        }
    }

    protected void notifyNext(boolean isNext) {
        if (listener != null) {
            listener.setLoading(isNext);
        }
    }

    public boolean isTestAuth() {
        return testAuth;
    }

    public void setListener(GuideFlowCallbacks listener) {
        this.listener = listener;
    }

    public void setTestAuth(boolean testAuth) {
        this.testAuth = testAuth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            testAuth = args.getBoolean("is_test_auth", false);
        }
    }
}
