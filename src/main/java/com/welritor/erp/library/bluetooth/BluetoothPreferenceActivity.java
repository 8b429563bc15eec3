/*
 * Settings screen for the barcode scanner. The activity sets up the toolbar, takes its title from
 * the "title" extra or a fixed default, and adds BluetoothPreferenceFragment once. The fragment
 * builds its screen in code: a scanner group holding the scanner-type preference, plus an info
 * group. onScannerTypeChanged removes any device picker and, for type SPP, adds it back when
 * BluetoothEnabler.requestEnable returns true; otherwise a FragmentMessageHandler is handed over
 * to receive the reply.
 */
package com.welritor.erp.library.bluetooth;

import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.preference.BarcodeScannerTypePreference;
import com.welritor.erp.library.bluetooth.preference.BluetoothDevicesPreference;
import com.welritor.erp.library.ui.BaseActivity;

public class BluetoothPreferenceActivity extends BaseActivity {
    public static class BluetoothPreferenceFragment extends PreferenceFragment {
        /**
         * Created in onCreate, so it exists before onActivityCreated builds the screen.
         */
        private BluetoothEnabler scanner;

        private PreferenceScreen createScreen() {
            PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());
            // The root is installed before the groups are added, so findPreference, used by
            // onScannerTypeChanged and addDevicesPreference, searches this screen.
            setPreferenceScreen(root);
            addScannerGroup(root);
            addScannerInfo(root);

            return root;
        }

        private void addScannerGroup(PreferenceScreen root) {
            PreferenceCategory scannerGroup = new PreferenceCategory(getActivity());
            scannerGroup.setKey("bluetooth_group");
            scannerGroup.setTitle("条码扫描器");
            root.addPreference(scannerGroup);

            BarcodeScannerTypePreference scannerTypePreference = new BarcodeScannerTypePreference(getActivity());
            scannerTypePreference.setListener(new DeviceSettingsListener(this));

            scannerGroup.addPreference(scannerTypePreference);
        }

        /**
         * The device picker is removed first, so switching types never leaves a stale or duplicate
         * "bluetooth" entry; only the exact value SPP adds it back, and only when requestEnable
         * returns true.
         */
        void onScannerTypeChanged(String scannerType) {
            PreferenceCategory scannerTypePreference = (PreferenceCategory) findPreference("bluetooth_group");
            if (scannerTypePreference != null) {
                BluetoothDevicesPreference devicesPreference = (BluetoothDevicesPreference) scannerTypePreference.findPreference("bluetooth");
                if (devicesPreference != null) {
                    scannerTypePreference.removePreference(devicesPreference);
                }
            }
            if (TextUtils.equals(scannerType, "SPP")) {
                if (scanner.requestEnable(new Handler(new FragmentMessageHandler(this)))) {
                    addDevicesPreference();
                }
            }
        }

        /**
         * Does nothing when the scanner group isn't on screen; updateTitle runs only after the
         * preference is added to the group.
         */
        final void addDevicesPreference() {
            PreferenceCategory group = (PreferenceCategory) findPreference("bluetooth_group");
            if (group != null) {
                BluetoothDevicesPreference devicesPreference = new BluetoothDevicesPreference(getActivity());
                devicesPreference.setKey("bluetooth");
                devicesPreference.setSummary("选择蓝牙扫描器,如果配对蓝牙设备需要输入PIN码，PIN码为 1234");
                group.addPreference(devicesPreference);
                devicesPreference.updateTitle();
            }
        }

        private void addScannerInfo(PreferenceScreen root) {
            PreferenceCategory scannerGroup = new PreferenceCategory(getActivity());
            scannerGroup.setTitle("扫描器相关");
            root.addPreference(scannerGroup);

            Preference doc = new Preference(getActivity());
            doc.setTitle("蓝牙扫描器命令说明书");
            scannerGroup.addPreference(doc);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            setPreferenceScreen(createScreen());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            scanner = new BluetoothEnabler(getActivity());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);
        Toolbar toolbar = initToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String title = extras.getString("title");
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle("条码扫描器配置");
        }
        toolbar.setNavigationIcon(DrawableRes.ic_up);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(ViewIds.container, new BluetoothPreferenceFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up finishes the activity; other items return false, so they are left unhandled
        // here.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return false;
    }
}
