package com.welritor.erp.library.ui.base;

import android.support.v4.app.Fragment;

/**
 * The base of the library's fragments.
 */
public class BaseFragment extends Fragment {
}
