/*
 * Returns the row's cached DeviceViewHolder. On first use the holder is built from the row's name
 * and address views and stored as the tag, so recycled rows skip the view lookups.
 */
package com.welritor.erp.library.bluetooth;

import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

public class ViewHolderHelper {
    public static DeviceViewHolder getHolder(View convertView) {
        DeviceViewHolder holder = (DeviceViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new DeviceViewHolder();
            holder.nameView = ((TextView) convertView.findViewById(ViewIds.bt_name));
            holder.addressView = ((TextView) convertView.findViewById(ViewIds.bt_address));
            convertView.setTag(holder);
        }
        return holder;
    }
}
