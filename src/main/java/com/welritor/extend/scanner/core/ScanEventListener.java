/*
 * Callback for EventDispatcher; it receives the event id and fireEvent's arguments.
 */
package com.welritor.extend.scanner.core;

public interface ScanEventListener {

  void onEvent(int id, Object... args);
}
