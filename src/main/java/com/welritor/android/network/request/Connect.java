/*
 * Abstract base for one HTTP exchange, holding the initiator class, the protocol and parser pair
 * in a Message, and an optional AckDelegate. Each instance gets a random id and a creation time,
 * which feed its tag and the repeat check. Subclasses build an OkHttp Request.Builder in
 * onCreateRequestBuilder and turn the Response into a (data, error) pair of Messages in
 * handleResponse. tag and cacheSecond must be set before the request builder is made, because the
 * subclasses read them there. onSendAckResult hands the final pair to the delegate.
 */
package com.welritor.android.network.request;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.protocol.IProtocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Date;
import java.util.UUID;

public abstract class Connect<D extends Connect.AckDelegate> {
    private final Class<?> initiator;
    protected final Message<? extends IProtocol, ? extends IParser> message;
    protected final D ackDelegate;

    private String uuid;
    private Long created;
    protected String tag;
    protected int cacheSecond = 0;

    /**
     * Initiator and message are required; the delegate may be null.
     */
    Connect(Class<?> initiator, Message<? extends IProtocol, ? extends IParser> message, D ackDelegate) {
        if (initiator == null) {
            throw new NullPointerException("connect initiator is null");
        }
        if (message == null) {
            throw new NullPointerException("connect message is null");
        }
        initIdentity();
        this.initiator = initiator;
        this.message = message;
        this.ackDelegate = ackDelegate;
    }

    private void initIdentity() {
        uuid = UUID.randomUUID().toString();
        created = new Date().getTime();
    }

    void updateTag() {
        // The tag is the initiator's class name, '#', then the uuid; it is not refreshed by clone,
        // so call this again after cloning.
        tag = String.format("%s#%s", initiator.getName(), uuid);
    }

    void setCacheSecond(int cacheSecond) {
        this.cacheSecond = cacheSecond;
    }

    void setTag(String tag) {
        this.tag = tag;
    }

    String getInitiatorName() {
        return initiator.getName();
    }

    @Override
    public Connect clone() {
        initIdentity();
        return this;
    }

    /**
     * The error text and code go into a new Message that has no protocol object.
     */
    protected Message createErrorMessage(int type, String error) {
        Message.MessageBuilder messageBuilder = new Message.MessageBuilder();
        messageBuilder.withMessage(error);
        messageBuilder.withCode(type);
        return messageBuilder.build();
    }

    protected Message createErrorMessage(String error) {
        // -2 is the code used for fixed-text errors.
        return createErrorMessage(-2, error);
    }

    protected Message createResultLogMessage(String result, String error) {
        // Example: a null result and the error "boom" give "response=NULL;error=boom;" with code
        // 0.
        String respErrLog = String.format("response=%s;error=%s;", result == null ? "NULL" : result,
                error == null ? "NULL" : error);
        Message.MessageBuilder messageBuilder = new Message.MessageBuilder();
        messageBuilder.withMessage(respErrLog);
        messageBuilder.withCode(0);
        return messageBuilder.build();
    }

    protected abstract String formatResponseError(Response response);

    protected final void onSendAckResult(Message dataMessage, Message errorMessage) {
        // Without a delegate the result is dropped.
        if (ackDelegate != null) {
            ackDelegate.onResult(dataMessage, errorMessage);
        }
    }

    public Long getCreated() {
        return created;
    }

    public String getId() {
        return uuid;
    }

    public String getTag() {
        return tag;
    }

    protected abstract Pair<Message, Message> handleResponse(Response response) throws ConnectException;

    // a connect created less than a minute before the given time counts as a repeat
    public boolean isRepeat(long now) {
        // Example: created at 1000 ms, a check at 50000 gives 49000 < 60000, so true; at 61000 the
        // difference is 60000, so false.
        return now - created < 60000L;
    }

    protected abstract Request.Builder onCreateRequestBuilder() throws ConnectException;

    @Override
    public String toString() {
        return "Connect{" +
                "id=" + uuid +
                ", created=" + created +
                ", initiator=" + initiator.getName() +
                ", message='" + message.toString() +
                '\'' +
                ", tag='" + tag + '\'' +
                ", cacheSecond=" + cacheSecond +
                '}';
    }

    public static interface AckDelegate {
        public void onResult(Message dataMessage, Message errorMessage);
    }
}
