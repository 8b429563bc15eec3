/*
 * Sends facade messages. createConnect turns each message into a connect, and ConnectManager runs
 * it. The connect's delegate first drops the connect from its tag's list, then either hands the
 * result to the callback or, for an UNLOGIN error and a FacadeCallback, calls onTokenTimeout.
 * Connects sent with a tag are recorded per tag in a shared map, so cancel can stop them all at
 * once. Every access to that map is synchronized on the map itself.
 */
package com.welritor.android.network;

import android.content.Context;

import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.ConnectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sends facade messages through ConnectManager. Requests may carry a tag (the screen) by which they
 * are cancelled together.
 */
public class FacadeClient extends BaseClient {
    /**
     * Weak keys let a tag that nothing else references drop out with its list; keys are matched by
     * equals and hashCode.
     */
    private static final Map<Object, List<Connect>> taggedConnects = new WeakHashMap<>();

    /**
     * Without re-login: an expired session reaches the callback as onTokenTimeout.
     */
    public static void request(Context context, Message message, FacadeCallback callback) {
        // No tag and no handler: ConnectManager never logs in again here, so an UNLOGIN error
        // comes straight to the delegate.
        send(context, message, null, callback, null);
    }

    public static void requestFacade(Context context, Message message, Callback callback, AuthTokenHandler handler) {
        // Without a tag this request cannot be reached through cancel.
        send(context, message, null, callback, handler);
    }

    /**
     * With a handler, an expired session is renewed by it and the request sent once more.
     */
    public static void requestFacade(Context context, Message message, Object tag, Callback callback, AuthTokenHandler handler) {
        send(context, message, tag, callback, handler);
    }

    /**
     * Cancels the running requests sent with this tag; their callbacks hear nothing more.
     */
    public static void cancel(Object tag) {
        List<Connect> connects;
        synchronized (taggedConnects) {
            // Removing the whole list means later sends with the same tag start a new list;
            // cancelling happens outside the lock.
            connects = taggedConnects.remove(tag);
        }
        if (connects != null) {
            for (Connect connect : connects) {
                ConnectManager.getInstance().cancelConnect(connect);
            }
        }
    }

    private static void send(Context context, final Message message, final Object tag, final Callback callback,
                             AuthTokenHandler handler) {
        // A one-element array lets the delegate, created before the connect exists, reach that
        // connect once sent[0] is assigned.
        final Connect[] sent = new Connect[1];
        // Using the tag's class as the initiator means destroyInitiator with that class also stops
        // these requests.
        Connect connect = createConnect(tag == null ? FacadeClient.class : tag.getClass(), message, new Connect.AckDelegate() {
            @Override
            public void onResult(Message dataMessage, Message errorMessage) {
                // Untagging comes before the null-callback check, so finished connects leave the
                // tag list even when nobody listens.
                untag(tag, sent[0]);
                if (callback == null) {
                    return;
                }
                // Only a FacadeCallback gets onTokenTimeout; a plain Callback gets the UNLOGIN
                // error through onResult like any other.
                if (errorMessage != null && "UNLOGIN".equals(errorMessage.msg) && callback instanceof FacadeCallback) {
                    ((FacadeCallback) callback).onTokenTimeout(message);
                } else {
                    callback.onResult(dataMessage, errorMessage);
                }
            }
        });
        // Assigned before the request is handed over; ConnectManager posts results to the main
        // thread, so the delegate sees it set.
        sent[0] = connect;
        // Untagged requests never enter the map.
        if (tag != null) {
            synchronized (taggedConnects) {
                List<Connect> connects = taggedConnects.get(tag);
                if (connects == null) {
                    connects = new ArrayList<>();
                    taggedConnects.put(tag, connects);
                }
                connects.add(connect);
            }
        }
        ConnectManager.getInstance().request(context, connect, handler);
    }

    private static void untag(Object tag, Connect connect) {
        if (tag == null) {
            return;
        }
        synchronized (taggedConnects) {
            List<Connect> connects = taggedConnects.get(tag);
            if (connects != null) {
                connects.remove(connect);
            }
        }
    }

    public interface FacadeCallback extends Callback {
        void onTokenTimeout(Message request);
    }
}
