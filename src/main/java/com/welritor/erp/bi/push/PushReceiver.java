/*
 * Inherits all its behavior from PushMessageReceiver and adds no members of its own.
 */
package com.welritor.erp.bi.push;

import com.welritor.erp.library.push.PushMessageReceiver;

public class PushReceiver extends PushMessageReceiver {
}
