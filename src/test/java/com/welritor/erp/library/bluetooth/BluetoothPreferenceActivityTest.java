/*
 * Drives the Bluetooth scanner preference screen under Robolectric, using granted Bluetooth
 * permissions and a shadow default adapter. Each test sets the first row of the "bluetooth_group"
 * category to SPP. It then calls the "bluetooth" row's click listener directly and idles the main
 * looper, so the device dialog tagged "BTDEVICES" or the enable prompt is in place before
 * assertions. The first test feeds discovery through ACTION_FOUND and ACTION_DISCOVERY_FINISHED
 * broadcasts and then clicks a row. The second test turns the adapter off after SPP is chosen and
 * presses the prompt's negative button.
 */
package com.welritor.erp.library.bluetooth;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.welritor.erp.library.ViewIds;
import com.welritor.extend.scanner.core.ScanController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanner preferences: choosing SPP adds the device row; its dialog lists a device found by
 * discovery once discovery ends, and picking it saves it. With Bluetooth off, declining to turn it
 * on closes the device dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPreferenceActivityTest {

    @Test
    public void sppDeviceFoundByDiscoveryIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        // Both runtime Bluetooth permissions are granted up front, and the adapter reports
        // enabled, so the dialog opens straight onto the device list.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice paired = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(paired).setName("Paired");
        // One bonded device gives the paired section exactly one row, which becomes row 1 of the
        // four counted later.
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));

        BluetoothPreferenceActivity activity = Robolectric.setupActivity(BluetoothPreferenceActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(ViewIds.container);
        PreferenceCategory group = (PreferenceCategory) fragment.findPreference("bluetooth_group");
        ((ListPreference) group.getPreference(0)).setValue("SPP");
        // Setting the value in code, with no UI click, must already store the type where
        // ScanController reads it.
        assertEquals("SPP", ScanController.getScanType(activity));

        Preference devices = group.findPreference("bluetooth");
        // The listener is invoked directly, and the looper idle lets the dialog's fragment
        // transaction run so findFragmentByTag can see it.
        devices.getOnPreferenceClickListener().onPreferenceClick(devices);
        shadowOf(Looper.getMainLooper()).idle();
        BTListFragment dialog = (BTListFragment) activity.getFragmentManager().findFragmentByTag("BTDEVICES");
        // The scan button starts discovery, so the broadcasts below are delivered while the dialog
        // is listening for them.
        dialog.getView().findViewById(ViewIds.scan_bt).performClick();

        BluetoothDevice found = adapter.getRemoteDevice("00:11:22:33:44:02");
        shadowOf(found).setName("Scanner");
        // Found comes before finished because the new device appears in the list only once
        // discovery ends.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();

        // Rows: header, Paired, header, Scanner.
        ListView list = (ListView) dialog.getView().findViewById(android.R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        // Position 3 is the discovered "Scanner" row; the item id is passed as 3 as well.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        // Picking the row saves both name and address and also retitles the "bluetooth" preference
        // with the name.
        assertEquals("Scanner", BluetoothUtils.getSavedDeviceName(activity));
        assertEquals("00:11:22:33:44:02", BluetoothUtils.getSavedDeviceAddress(activity));
        assertEquals("Scanner", devices.getTitle());
    }

    @Test
    public void cancellingBluetoothPromptClosesDeviceList() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        BluetoothPreferenceActivity activity = Robolectric.setupActivity(BluetoothPreferenceActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(ViewIds.container);
        PreferenceCategory group = (PreferenceCategory) fragment.findPreference("bluetooth_group");
        ((ListPreference) group.getPreference(0)).setValue("SPP");
        // Bluetooth is switched off after SPP was chosen.
        shadowOf(adapter).setEnabled(false);
        Preference devices = group.findPreference("bluetooth");
        devices.getOnPreferenceClickListener().onPreferenceClick(devices);
        // With the adapter off, the click leads to an enable-Bluetooth prompt as the latest
        // AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup means declining removed the device dialog fragment, not just hid it.
        assertNull(activity.getFragmentManager().findFragmentByTag("BTDEVICES"));
    }
}
