/*
 * Lets a FilterDataSelectPreference obtain a FragmentManager by forwarding to the given
 * ReportFilterFragment's own getFragmentManager.
 */
package com.welritor.erp.library.ui.report;

import android.support.v4.app.FragmentManager;

import com.welritor.erp.library.ui.card.filter.FilterDataSelectPreference;

class ReportFilterDelegate implements FilterDataSelectPreference.FilterDataSelectDelegate {
    final ReportFilterFragment fragment;

    ReportFilterDelegate(ReportFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return fragment.getFragmentManager();
    }
}
