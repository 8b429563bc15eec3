package com.welritor.android.network.protocol;

/**
 * What a request sends (URL and params) and how the error marker of its reply header is read.
 */
public interface IProtocol<T> {
    T getParams();

    String getUrl();

    /**
     * @return the position of the error marker in the Content-Type, -1 when there is none
     */
    int hasResponseError(String contentType);

    String parserResponseError(int index, String contentType);
}
