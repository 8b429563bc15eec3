package com.welritor.android.ui.adapter;

import android.widget.BaseAdapter;

/**
 * The base of the list adapters of the screens built in code; subclasses give the rows.
 */
public abstract class BaseFragmentAdapter extends BaseAdapter {
}
