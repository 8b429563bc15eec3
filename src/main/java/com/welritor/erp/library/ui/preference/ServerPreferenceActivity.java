package com.welritor.erp.library.ui.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;

import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.XmlIds;
import com.welritor.erp.library.ui.BaseActivity;

/**
 * The server settings: the account on the terminal server, then this device's authorisation, the
 * ERP application server bound to it and its account set. Each step is open only once the one
 * before it holds.
 */
public class ServerPreferenceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);
        Toolbar toolbar = initToolbar();
        getSupportActionBar().setTitle("服务器设置");
        toolbar.setNavigationIcon(DrawableRes.ic_up);
        toolbar.setNavigationOnClickListener(new ServerPreferenceCloseListener(this));
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(ViewIds.container, new ServerPreferenceFragment()).commit();
        }
    }

    public static class ServerPreferenceFragment extends PreferenceFragment {
        private PreferenceForServerAccount accountPreference;
        private PreferenceForAuthorize authorizePreference;
        private PreferenceForFacadeUrlList facadePreference;
        private PreferenceForAppDatabase databasePreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(XmlIds.newwork_preference);
            accountPreference = (PreferenceForServerAccount) findPreference("server_account");
            authorizePreference = (PreferenceForAuthorize) findPreference("server_authorize");
            facadePreference = (PreferenceForFacadeUrlList) findPreference("server_facade");
            databasePreference = (PreferenceForAppDatabase) findPreference("server_database");
            findPreference("EnableGuestLogin").setOnPreferenceChangeListener(new AccountSwitchListener(this));
            accountPreference.setCallback(new ServerFragmentLoadListener(this));
            authorizePreference.setCallback(new ServerFragmentToggle(this));
            facadePreference.setCallback(new ServerFragmentFlagListener(this));
            updateAuthorize(false);
            accountPreference.retry();
        }

        /**
         * Signed in: the authorisation is checked. Otherwise it and the steps after it are closed.
         */
        void updateAuthorize(boolean signedIn) {
            authorizePreference.setEnabled(signedIn);
            if (signedIn) {
                authorizePreference.checkAuthorize();
            } else {
                applyAccountState(false);
            }
        }

        /**
         * Authorised: the bound server is read. Otherwise the server and account set are closed.
         */
        void applyAccountState(boolean authorized) {
            facadePreference.setEnabled(authorized);
            if (authorized) {
                facadePreference.reloadBinding();
            } else {
                updateFacade(false);
            }
        }

        /**
         * The account set can be chosen only while a server is bound.
         */
        void updateFacade(boolean bound) {
            databasePreference.setEnabled(bound);
        }
    }
}
