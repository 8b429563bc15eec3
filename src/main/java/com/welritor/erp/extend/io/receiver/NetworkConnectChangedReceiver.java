/*
 * Empty abstract BroadcastReceiver; concrete subclasses must provide onReceive.
 */
package com.welritor.erp.extend.io.receiver;

import android.content.BroadcastReceiver;

public abstract class NetworkConnectChangedReceiver extends BroadcastReceiver{
	
}
