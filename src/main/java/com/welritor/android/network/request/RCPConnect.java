/*
 * Sends a binary RCP call and reads its reply with a FacadeParser. The request body is the
 * protocol's parameters written by Serialzer, optionally through gzip. It is posted with the
 * Content-Type from RCPProtocol plus a zip flag. On the reply, a "Zip=1;" marker in Content-Type
 * tells the parser to unzip. Parse failures become an error Message instead of an exception,
 * except when building the log message fails. The Builder puts protocol and parser into the
 * Message, with a new FacadeParser when none is given.
 */
package com.welritor.android.network.request;

import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.log.FileLog;
import com.welritor.android.network.Message;
import com.welritor.rcp.Serialzer;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.parser.ParserException;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.network.protocol.RCPProtocol;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public class RCPConnect extends Connect<Connect.AckDelegate> {
    /**
     * Must be set through setZip before onCreateRequestBuilder runs; it selects both gzip and the
     * zip flag in the header.
     */
    private boolean zipEnabled = false;

    RCPConnect(Class<?> initiator, Message<FacadeProtocol, FacadeParser> message, AckDelegate ackDelegate) {
        super(initiator, message, ackDelegate);
    }

    @Override
    protected String formatResponseError(Response response) {
        // A missing header becomes "", which hasResponseError maps to -1, so no error is reported.
        String contentType = response.header("Content-Type", "");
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

        String contentType = response.header("Content-Type", "");

        ResponseBody body = response.body();
        boolean isZip = false;
        if (!TextUtils.isEmpty(contentType)) {
            // The check is case-sensitive, so only the exact text "Zip=1;" switches on unzipping.
            isZip = contentType.indexOf("Zip=1;") >= 0;
        }
        Message.MessageBuilder messageBuilder = new Message.MessageBuilder();
        FacadeParser parser = (FacadeParser) message.parser;
        // The zip flag is parser state and must be set before parser() reads the body.
        parser.setIsZip(isZip);
        Object object = null;
        try {
            object = parser.parser(body);
            messageBuilder.withProtocol(object);
            result = messageBuilder.build();
        } catch (ParserException e) {
            FileLog.e(e);
            // With logging on, the error Message carries the parser's log and message with code 0
            // instead of the fixed text with code -2.
            if (ConnectManager.enableLog()) {
                try {
                    errorResult = createResultLogMessage(e.getLog(), e.getMessage());
                } catch (Exception e1) {
                    // Code 101 marks a failure while building the log message.
                    throw new ConnectException(101, e1);
                }
            } else {
                errorResult = createErrorMessage("服务器返回结果解析错误!");
            }

        }
        // After a successful parse, the error is null; after a ParserException, the result is
        // null.
        return new Pair<>(result, errorResult);
    }

    @Override
    protected Request.Builder onCreateRequestBuilder() throws ConnectException {
        String url = message.protocol.getUrl();
        final Object params = message.protocol.getParams();
        MediaType MEDIA_TYPE_BUFFER = MediaType.parse("application");

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Connection", "Keep-Alive");
        builder.addHeader("Charset", "UTF-8");
        if (tag != null) {
            builder.tag(tag);
        }
        if (cacheSecond > 0) {
            CacheControl cacheControl = new CacheControl.Builder().maxStale(cacheSecond, TimeUnit.SECONDS)
                    .onlyIfCached().build();
            builder.cacheControl(cacheControl);
        }
        // The protocol must be an RCPProtocol, because the routing header comes only from it.
        RCPProtocol protocol = (RCPProtocol) message.protocol;
        String contentType = protocol.getContentType();
        // A null or empty header value means the routing data could not be encoded, and the
        // request is stopped here.
        if (TextUtils.isEmpty(contentType)) {
            throw new NullPointerException("请求服务器参数缺失");
        }
        Serialzer serializer;
        GZIPOutputStream gzipStream = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        if (zipEnabled) {
            // The flag follows the B parameter, giving for example "...;B=<encoded>;zip=1;".
            builder.addHeader("Content-Type", contentType + ";zip=1;");
            try {
                gzipStream = new GZIPOutputStream(outputStream);
                serializer = new Serialzer(gzipStream);
            } catch (IOException e) {
                throw new ConnectException(100, e);
            }
        } else {
            builder.addHeader("Content-Type", contentType + ";zip=0;");
            serializer = new Serialzer(outputStream);
        }
        try {
            serializer.Serialse(params);
            if (gzipStream != null) {
                // Closing gzip writes its trailer, without which the body would be an incomplete
                // gzip stream; the byte array stays readable after close.
                gzipStream.close();
            }

            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            // Code 100 marks a failure while writing the body.
            throw new ConnectException(100, e);
        }
        // The whole body is buffered in memory before it is posted.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_BUFFER, outputStream.toByteArray());
        builder.post(requestBody);
        return builder;
    }

    public void setZip(boolean zip) {
        this.zipEnabled = zip;
    }

    public static class Builder {
        private final Class<?> initiator;
        private RCPProtocol protocol;
        private FacadeParser parser;
        private AckDelegate delegate;

        public Builder(Class<?> initiator) {
            this.initiator = initiator;
        }

        public Builder withProtocol(RCPProtocol protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder withParser(FacadeParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder withDelegate(AckDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        /**
         * Without a parser the reply is read by a FacadeParser.
         */
        public RCPConnect build() {
            // The protocol is stored as given, and the parser defaults to a new FacadeParser.
            Message<FacadeProtocol, FacadeParser> message = new Message.MessageBuilder()
                    .withProtocol(protocol)
                    .withParser(parser == null ? new FacadeParser() : parser)
                    .build();
            return new RCPConnect(initiator, message, delegate);
        }
    }
}
