/*
 * An RMConnect whose constructor passes no initiator, message or delegate and whose
 * formatResponseError never reports a server error. Its request body depends on the parameter
 * type: a Map becomes URL-encoded form fields, and any other object is serialized with Kryo. The
 * body is posted to the protocol's URL with the tag and cache policy set on this connect.
 */
package com.welritor.android.network.request;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

public class NormalConnect extends RMConnect {

    protected NormalConnect() {
        super(null, null, null);
    }

    @Override
    protected String formatResponseError(Response response) {
        // Returning null means no server error is ever read from the headers.
        return null;
    }

    @Override
    protected Request.Builder onCreateRequestBuilder() {
        String url = message.protocol.getUrl();
        final Object params = message.protocol.getParams();
        RequestBody requestBody;
        if (params instanceof Map) {
            FormEncodingBuilder bodyBuilder = new FormEncodingBuilder();
            Map<String, String> paramsMap = (Map<String, String>) params;
            // An empty or null map still yields an empty form body.
            if ((paramsMap != null) && (paramsMap.size() > 0)) {
                Set<Map.Entry<String, String>> entrySet = paramsMap.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    bodyBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            requestBody = bodyBuilder.build();
        } else {
            requestBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("text/x-markdown; charset=utf-8");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    Kryo kryo = new Kryo();
                    // Kryo starts writing into a 2 KB array; the -1 limit lets the Output grow
                    // past it without a maximum.
                    byte[] buffer = new byte[1024 * 2];
                    Output output = new Output(buffer, -1);
                    // writeClassAndObject records the runtime class too, so the reader can rebuild
                    // the object without knowing its type in advance.
                    kryo.writeClassAndObject(output, params);
                    sink.write(output.toBytes());
                }
            };
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Charset", "UTF-8");
        if (tag != null) {
            builder.tag(tag);
        }
        if (cacheSecond > 0) {
            // onlyIfCached lets OkHttp answer only from its cache, accepting entries up to
            // cacheSecond seconds stale, instead of going to the network.
            CacheControl cacheControl = new CacheControl.Builder().maxStale(cacheSecond, TimeUnit.SECONDS)
                    .onlyIfCached().build();
            builder.cacheControl(cacheControl);
        }
        // Every request is sent as a POST.
        builder.post(requestBody);
        return builder;
    }
}
