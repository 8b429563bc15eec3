package com.welritor.rcp;

/**
 * One step of DeSerializer: the bytes read before a marker, the marker's flag and the value built
 * from them.
 */
public class DesResult {
    public Byte flag;
    public byte[] data;
    public Object obj;

    public DesResult(Byte flag, byte[] data) {
        this.flag = flag;
        this.data = data;
    }
}
