/*
 * General connect that posts the protocol's parameters to the protocol's URL and turns the reply
 * into Messages through the message's parser. A Map of parameters, such as the one from
 * FacadeProtocol, is sent as URL-encoded form fields, and any other object is sent as Kryo bytes.
 * handleResponse wraps the parsed object in a data Message, or turns a ParserException into an
 * error Message. formatResponseError lets the protocol read a server-signalled error from the
 * Content-Type header.
 */
package com.welritor.android.network.request;

import android.util.Pair;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.DefaultParser;
import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.parser.ParserException;
import com.welritor.android.network.protocol.IProtocol;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

public class RMConnect extends Connect<Connect.AckDelegate> {

    RMConnect(Class<?> initiator, Message message, final AckDelegate ackDelegate) {
        super(initiator, message, ackDelegate);
    }

    @Override
    protected String formatResponseError(Response response) {
        String contentType = response.header("Content-Type", "");
        // The protocol decides whether the header marks an error, and only a non-negative index
        // leads to reading its text.
        int errorIndex = message.protocol.hasResponseError(contentType);
        if (errorIndex >= 0) {
            String errorMessage = message.protocol.parserResponseError(errorIndex, contentType);
            return errorMessage;
        }
        return null;
    }

    @Override
    protected Pair<Message, Message> handleResponse(Response response) throws ConnectException {
        Message result = null;
        Message errorResult = null;
        ResponseBody body = response.body();
        Object object = null;
        Message.MessageBuilder builder = new Message.MessageBuilder();
        try {
            // Whatever the parser returns becomes the protocol object of a new Message.
            object = message.parser.parser(body);
            builder.withProtocol(object);
            result = builder.build();
        } catch (ParserException e) {
            FileLog.e(e);
            // With logging on, the parser's log and message go out as a code-0 Message; otherwise
            // fixed text plus the exception's message with code -2.
            if (ConnectManager.enableLog()) {
                try {
                    errorResult = createResultLogMessage(e.getLog(), e.getMessage());
                } catch (Exception e1) {
                    FileLog.e(e1);
                    // A failure while building the log message is logged and then raised with code
                    // 101.
                    throw new ConnectException(101, e1);
                }
            } else {
                errorResult = createErrorMessage("服务器返回结果解析解析错误!原因:" +
                        (e == null ? "未知" : e.getMessage()));
            }

        }

        // Other exceptions from the parser are not caught and reach the caller.
        return new Pair<>(result, errorResult);
    }

    @Override
    protected Request.Builder onCreateRequestBuilder() {
        String url = message.protocol.getUrl();
        final Object params = message.protocol.getParams();
        RequestBody requestBody;
        // FacadeProtocol's parameters take this branch, so its UserGuid, QueryType and Params
        // become the form fields.
        if (params instanceof Map) {
            FormEncodingBuilder bodyBuilder = new FormEncodingBuilder();
            Map<String, String> paramsMap = (Map<String, String>) params;
            // A null or empty map gives an empty form body rather than an error.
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
                    // This media type is sent for the Kryo body, as no form encoding applies.
                    return MediaType.parse("text/x-markdown; charset=utf-8");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // A new Kryo is built on each write, so no serializer state is shared between
                    // requests.
                    Kryo kryo = new Kryo();
                    byte[] buffer = new byte[1024 * 2];
                    Output output = new Output(buffer, -1);
                    // The class is written with the object so the receiver can restore its type;
                    // toBytes copies only the bytes written.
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
            // onlyIfCached keeps the request off the network, and maxStale accepts cached replies
            // up to cacheSecond seconds stale.
            CacheControl cacheControl = new CacheControl.Builder().maxStale(cacheSecond, TimeUnit.SECONDS)
                    .onlyIfCached().build();
            builder.cacheControl(cacheControl);
        }
        builder.post(requestBody);

        return builder;
    }

    public static class Builder {
        private final Class<?> initiator;
        private IProtocol protocol;
        private IParser parser;
        private AckDelegate delegate;

        public Builder(Class<?> initiator) {
            this.initiator = initiator;
        }

        public Builder withProtocol(IProtocol protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder withParser(IParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder withDelegate(AckDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        /**
         * Without a parser the reply is read as text by a DefaultParser.
         */
        public RMConnect build() {
            // The protocol and delegate may still be null at this point; only the parser gets a
            // default.
            Message message = new Message.MessageBuilder()
                    .withProtocol(protocol)
                    .withParser(parser == null ? new DefaultParser() : parser)
                    .build();
            return new RMConnect(initiator, message, delegate);
        }
    }
}
