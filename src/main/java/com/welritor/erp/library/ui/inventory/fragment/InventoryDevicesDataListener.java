/*
 * Receives the device table from a network request and hands it to the settings fragment, which
 * builds its device list and redraws from it. On failure it shows the error and still builds the
 * list, from null, so the view is refreshed on both paths.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class InventoryDevicesDataListener extends Listener {
   private final InventoryDevicesSettingFragment fragment;

   InventoryDevicesDataListener(InventoryDevicesSettingFragment fragment) {
      this.fragment = fragment;
   }

   public void handleTable(RCPDataTable table) {
      this.fragment.devices = this.fragment.buildDevices(table);
      this.fragment.updateDevices(this.fragment.devices);
   }

   @Override
   public void onError(NetroidError error) {
      MessageHelper.showError(this.fragment.getActivity(), error);
      this.fragment.devices = this.fragment.buildDevices(null);
      this.fragment.updateDevices(this.fragment.devices);
   }

   @Override
   public void onSuccess(Object response) {
      // The cast assumes the request delivers an RCPDataTable; another type throws
      // ClassCastException.
      handleTable((RCPDataTable) response);
   }
}
