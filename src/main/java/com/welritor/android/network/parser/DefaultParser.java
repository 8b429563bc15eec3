/*
 * Reads the whole body as a string, using OkHttp's charset handling, and wraps it in a
 * ResponseProtocol without further parsing. A read failure becomes a ParserException.
 */
package com.welritor.android.network.parser;

import com.welritor.android.network.protocol.ResponseProtocol;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

/**
 * 默认解析器 仅支持转String
 */
public class DefaultParser implements IParser<String> {

    @Override
    public ResponseProtocol<String> parser(ResponseBody responseBody) throws ParserException {
        String responseString = null;
        try {
            responseString = responseBody.string();
        } catch (IOException e) {
            // The body object's toString, not its content, goes into the exception, because the
            // content could not be read.
            throw new ParserException(responseBody.toString(), e.getMessage());
        }
        ResponseProtocol<String> protocol = new ResponseProtocol<String>();
        protocol.setResponse(responseString);
        return protocol;
    }

    @Override
    public String toString() {
        return "DefaultParser";
    }

}
