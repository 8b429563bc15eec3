/*
 * Parses the body into a generic Jackson JsonNode tree rather than a bound type, leaving callers
 * to walk fields themselves. A failure to read the body or to parse the JSON is turned into
 * ParserException.
 */
package com.welritor.android.network.parser;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;

public class JSONNodeParser implements IParser {

    @Override
    public ResponseProtocol<JsonNode> parser(ResponseBody responseBody) throws ParserException {
        byte[] bytes = null;
        try {
            bytes = responseBody.bytes();
        } catch (IOException e) {
            // Only the body object's toString is available here, since its bytes could not be
            // read.
            throw new ParserException(responseBody.toString(), e.getMessage());
        }
        ResponseProtocol<JsonNode> protocol = new ResponseProtocol<JsonNode>();
        JsonNode resp;
        try {
            resp = JacksonMapper.getInstance().readTree(bytes);
        } catch (IOException e) {
            // On malformed JSON, the exception carries the raw text decoded as UTF-8 together with
            // Jackson's message.
            String jsonString = new String(bytes, Charset.forName("UTF-8"));
            throw new ParserException(jsonString, e.getMessage());
        }
        protocol.setResponse(resp);
        return protocol;
    }

    @Override
    public String toString() {
        return "JSONNodeParser";
    }

}
