package com.welritor.erp.library.model;

import android.os.Bundle;

/**
 * A message as its bundle carries it (from, time, content, type, config).
 */
public class RmMessage {
    private final Bundle value;

    private RmMessage(Bundle value) {
        this.value = value;
    }

    public static RmMessage newInstance(Bundle value) {
        return new RmMessage(value);
    }

    public Bundle getValue() {
        return value;
    }
}
