/*
 * Decodes the full response body with the shared Jackson mapper into the fixed class given at
 * construction and wraps the result in a ResponseProtocol. Both failure points become
 * ParserException: reading the body carries the body object's toString, and JSON mapping carries
 * the raw body decoded as UTF-8, so the offending text can be inspected.
 */
package com.welritor.android.network.parser;

import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;

public class JSONCParser<T> implements IParser {
    private final Class<T> jsonType;

    public JSONCParser(Class<T> jsonType) {
        // A null type is rejected at construction, so parser always has a target class.
        if (jsonType != null) {
            this.jsonType = jsonType;
        } else {
            throw new NullPointerException("序列化类型不能为空");
        }
    }

    @Override
    public ResponseProtocol<T> parser(ResponseBody responseBody) throws ParserException {
        byte[] bytes = null;
        try {
            // bytes() loads the whole body into memory and consumes it, so the body cannot be read
            // again afterwards.
            bytes = responseBody.bytes();
        } catch (IOException e) {
            throw new ParserException(responseBody.toString(), e.getMessage());
        }
        ResponseProtocol<T> protocol = new ResponseProtocol<>();
        T resp;
        try {
            resp = JacksonMapper.getInstance().readValue(bytes, jsonType);
        } catch (IOException e) {
            String jsonString = new String(bytes, Charset.forName("UTF-8"));
            throw new ParserException(jsonString, e.getMessage());
        }
        protocol.setResponse(resp);
        return protocol;
    }

    @Override
    public String toString() {
        return String.format("JSONCParser{jsonType='%s'}", jsonType == null ? "" : jsonType.toString());
    }

}
