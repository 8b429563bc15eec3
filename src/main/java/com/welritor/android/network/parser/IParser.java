/*
 * Contract for turning an OkHttp response body into a typed ResponseProtocol, signalling failure
 * with ParserException.
 */
package com.welritor.android.network.parser;

import com.welritor.android.network.protocol.ResponseProtocol;
import com.squareup.okhttp.ResponseBody;

/**
 * 解析器接口 ，解析出数据和错误
 */
public interface IParser<T> {
    public ResponseProtocol<T> parser(ResponseBody responseBody) throws ParserException;
}
