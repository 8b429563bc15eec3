/*
 * Supplies a Fragment on request; each TabItem holds one provider.
 */
package com.welritor.erp.library.ui.bill.tab;

import android.support.v4.app.Fragment;

public interface FragmentProvider {
    Fragment getFragment();
}
