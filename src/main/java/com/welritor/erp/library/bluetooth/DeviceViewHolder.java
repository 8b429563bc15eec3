/*
 * Caches a device row's name and address views, kept as the row's tag.
 */
package com.welritor.erp.library.bluetooth;

import android.widget.TextView;

public class DeviceViewHolder {
    public TextView nameView;
    public TextView addressView;
}
