/*
 * Binds the body with Gson rather than Jackson, through a TypeToken so generic targets keep their
 * type arguments. The body is read as a string, and an empty body yields a ResponseProtocol with a
 * null response instead of an error. Only JsonSyntaxException is turned into ParserException;
 * other Gson runtime exceptions propagate unchecked.
 */
package com.welritor.android.network.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

public class JsonParser<T> implements IParser {
    private final TypeToken<T> typeToken;

    public JsonParser(TypeToken<T> type) {
        if (type != null) {
            typeToken = type;
        } else {
            throw new NullPointerException("序列化类型不能为空");
        }
    }

    @Override
    public ResponseProtocol<T> parser(ResponseBody responseBody) throws ParserException {
        String jsonString = null;
        try {
            jsonString = responseBody.string();
        } catch (IOException e) {
            throw new ParserException(responseBody.toString(), e.getMessage());
        }
        ResponseProtocol<T> protocol = new ResponseProtocol<T>();
        T resp = null;
        // TextUtils.isEmpty treats null and "" alike, so an empty body gives a null response
        // rather than a ParserException.
        if (TextUtils.isEmpty(jsonString)) {
            resp = null;
        } else {
            // A default Gson is built on each call, so no custom type adapters or naming policies
            // apply.
            Gson gson = new Gson();
            try {
                resp = gson.fromJson(jsonString, typeToken.getType());
            } catch (JsonSyntaxException ex) {
                // The exception carries the full JSON string alongside Gson's message.
                throw new ParserException(jsonString, ex.getMessage());
            }
        }
        protocol.setResponse(resp);
        return protocol;
    }

    @Override
    public String toString() {
        return String.format("JsonParser{jsonType='%s'}", typeToken == null ? "" : typeToken.toString());
    }

}
