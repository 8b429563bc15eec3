/*
 * Works like the class-based Jackson parser but binds through a TypeReference. Generic targets
 * such as a List of some element type therefore keep their type argument, which a plain Class
 * cannot express because of erasure. A failure to read the body or to map the JSON becomes a
 * ParserException.
 */
package com.welritor.android.network.parser;

import com.fasterxml.jackson.core.type.TypeReference;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;

public class JSONTParser<T> implements IParser {
    private final TypeReference<T> typeReference;

    public JSONTParser(TypeReference<T> jsonType) {
        // A null reference is rejected at construction, so parser always has a target type.
        if (jsonType != null) {
            this.typeReference = jsonType;
        } else {
            throw new NullPointerException("序列化类型不能为空");
        }
    }

    @Override
    public ResponseProtocol<T> parser(ResponseBody responseBody) throws ParserException {
        byte[] bytes = null;
        try {
            bytes = responseBody.bytes();
        } catch (IOException e) {
            throw new ParserException(responseBody.toString(), e.getMessage());
        }
        ResponseProtocol<T> protocol = new ResponseProtocol<>();
        T resp;
        try {
            // The TypeReference carries the full generic type to the shared mapper, which builds
            // nested collections and maps with their declared element types.
            resp = JacksonMapper.getInstance().readValue(bytes, typeReference);
        } catch (IOException e) {
            // The raw body, decoded as UTF-8, is kept in the exception so a mapping failure can be
            // traced to the exact text.
            String jsonString = new String(bytes, Charset.forName("UTF-8"));
            throw new ParserException(jsonString, e.getMessage());
        }
        protocol.setResponse(resp);
        return protocol;
    }

    @Override
    public String toString() {
        return String.format("JSONTParser{jsonType='%s'}", typeReference == null ? "" : typeReference.toString());
    }

}
