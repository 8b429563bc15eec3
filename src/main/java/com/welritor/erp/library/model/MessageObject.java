/*
 * Serializable holder of one message's guid, sender name, title and millisecond value.
 */
package com.welritor.erp.library.model;

import java.io.Serializable;

public class MessageObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String guid;
    public String sendname;
    public String messagetitle;
    public long millis;
}
