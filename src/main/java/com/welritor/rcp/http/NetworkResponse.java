package com.welritor.rcp.http;

import java.util.Map;

/**
 * A raw HTTP reply: status, body, headers (names matched without regard to case) and the charset of
 * the body.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final String charset;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, String charset) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.charset = charset;
    }
}
