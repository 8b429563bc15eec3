/*
 * Adapts NetAccesser's binary deserialization to the IParser contract for OkHttp responses. The
 * body stream is passed to ReadResponseStrem and ungzipped only if setIsZip(true) was called
 * before parser runs. The resulting object is wrapped in a ResponseProtocol.
 */
package com.welritor.android.network.parser;

import com.welritor.android.network.core.NetAccesser;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.squareup.okhttp.ResponseBody;

public class FacadeParser<T> implements IParser {
    /**
     * Defaults to false, meaning the body is read as raw serialized bytes.
     */
    private boolean isZip = false;

    @Override
    public ResponseProtocol parser(ResponseBody responseBody) throws ParserException {
        Object responseObject = null;
        ResponseProtocol protocol = new ResponseProtocol<T>();
        try {
            responseObject = NetAccesser.ReadResponseStrem(responseBody.byteStream(), 0,
                    isZip);
        } catch (Exception e) {
            throw new ParserException(responseBody.toString(), e.getMessage());
        }
        protocol.setResponse(responseObject);
        return protocol;
    }

    public void setIsZip(boolean isZip) {
        this.isZip = isZip;
    }

    @Override
    public String toString() {
        return String.format("FacadeParser{isZip='%s'}", isZip);
    }
}
