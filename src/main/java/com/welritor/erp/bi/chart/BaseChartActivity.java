/*
 * Empty Activity subclass that adds nothing to the platform Activity.
 */
package com.welritor.erp.bi.chart;

import android.app.Activity;

public class BaseChartActivity extends Activity {
}
