/*
 * Shows and changes the account set stored for the facade_app facade in the session cache. The
 * constructor wires the click listener and fills the summary from the cached facade.
 * showDatabaseList opens the list dialog. onServerChanged writes a chosen code and name back to
 * the cache and to the summary.
 */
package com.welritor.erp.library.ui.preference;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;

/**
 * The ERP account set of the app server "facade_app". A click chooses one from the server's list;
 * the choice is stored with the facade.
 */
public class PreferenceForAppDatabase extends Preference {

    public PreferenceForAppDatabase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(new AppDatabaseClickListener(this));
        FacadesEntity facade = SessionCache.getInstance().getFacade("facade_app");
        // The summary is set only when the facade is cached with a number, so the XML summary
        // stays otherwise; a name Main with number 01 shows Main(01).
        if (facade != null && facade.getDbNumber() != null) {
            setSummary(String.format("%s(%s)", facade.getDbName(), facade.getDbNumber()));
        }
    }

    void showDatabaseList() {
        AppDataBaseListFragment fragment = new AppDataBaseListFragment();
        fragment.setChoiceListener(new AppDatabaseBundleListener(this));
        // The context is cast to Activity, so this preference has to live inside an activity for
        // the fragment manager to be found.
        fragment.show(((Activity) getContext()).getFragmentManager(), "AppDatabaseList");
    }

    void onServerChanged(String code, String name) {
        // The cache is written before the summary changes, so the summary never shows a choice
        // that is not stored.
        SessionCache.getInstance().updateFacadeDb("facade_app", code, name);
        setSummary(String.format("%s(%s)", name, code));
    }
}
