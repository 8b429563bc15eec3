/*
 * Runs connects on a single shared OkHttpClient and hands each result to the connect's delegate on
 * the main thread. The calls map tracks each connect in one of three states. Mapped to its Call,
 * it is in flight. Mapped to null, a result or a re-login is pending. Absent, it is finished or
 * cancelled. finish and claim move a connect between these states under the map's lock, so each
 * connect is delivered at most once and a cancel made at any point stops the delivery. An UNLOGIN
 * reply with a handler leads to reauth, which on success sends a clone of the connect without a
 * handler.
 */
package com.welritor.android.network.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.welritor.android.log.FileLog;
import com.welritor.android.network.AuthTokenHandler;
import com.welritor.android.network.Message;
import com.welritor.android.network.RetryAuthTokenDelegate;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs connects: the request goes out on OkHttp's threads, the result reaches the connect's
 * delegate on the main thread. When the reply header reports an expired session (UNLOGIN) and an
 * AuthTokenHandler is given, the handler logs in again and the connect is sent once more.
 */
public class ConnectManager {
    private static final String TAG = "ConnectManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ConnectManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by reference rather than equals, so a retry clone is its own entry; a null value marks
     * a pending delivery.
     */
    private final Map<Connect, Call> calls = new IdentityHashMap<>();

    private ConnectManager() {
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
    }

    public static ConnectManager getInstance() {
        if (instance == null) {
            synchronized (ConnectManager.class) {
                if (instance == null) {
                    instance = new ConnectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Whether error results carry the raw reply for diagnosis (log tag ConnectManager at DEBUG).
     */
    public static boolean enableLog() {
        // True only when the tag's log level is DEBUG or lower, for example after setting it with
        // setprop.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public void request(Context context, Connect connect) {
        request(context, connect, null);
    }

    public void request(final Context context, final Connect connect, final AuthTokenHandler handler) {
        connect.updateTag();
        Request request;
        try {
            // A failure to build the request reaches the delegate as an error message instead of
            // being thrown; deliver then creates the pending entry claim expects.
            request = connect.onCreateRequestBuilder().build();
        } catch (Exception e) {
            FileLog.e(TAG, e);
            deliver(connect, null, connect.createErrorMessage(e.getMessage()));
            return;
        }
        final Call call = client.newCall(request);
        synchronized (calls) {
            // Registered before enqueue so a callback arriving quickly finds its own call.
            calls.put(connect, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // finish fails when cancelConnect removed the entry or a newer call replaced it,
                // and then nothing is delivered.
                if (finish(connect, call)) {
                    // The error text ends with the IOException message.
                    deliver(connect, null, connect.createErrorMessage("连接服务器失败:" + e.getMessage()));
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    if (!finish(connect, call)) {
                        return;
                    }
                    // A non-2xx status such as 500 becomes an error carrying the status code and
                    // reason phrase.
                    if (!response.isSuccessful()) {
                        deliver(connect, null, connect.createErrorMessage(String.format("连接服务器异常错误代码[%d]:%s",
                                response.code(), response.message())));
                        return;
                    }
                    // The header error is checked before the body is read; with no handler,
                    // UNLOGIN is an ordinary error.
                    String error = connect.formatResponseError(response);
                    if (error != null) {
                        if (handler != null && "UNLOGIN".equals(error)) {
                            reauth(context, connect, handler);
                        } else {
                            deliver(connect, null, connect.createErrorMessage(error));
                        }
                        return;
                    }
                    Pair<Message, Message> result = connect.handleResponse(response);
                    deliver(connect, result.first, result.second);
                } catch (ConnectException e) {
                    FileLog.e(TAG, e);
                    deliver(connect, null, connect.createErrorMessage(e.getMessage()));
                } finally {
                    // Runs on every path, including the early returns, so the body is always
                    // closed.
                    response.body().close();
                }
            }
        });
    }

    /**
     * @return false when the connect was cancelled or sent anew meanwhile
     */
    private boolean finish(Connect connect, Call call) {
        synchronized (calls) {
            // Compares references; a pending null entry also fails here, because call is never
            // null.
            if (calls.get(connect) != call) {
                return false;
            }
            calls.remove(connect);
            return true;
        }
    }

    private void reauth(final Context context, final Connect connect, final AuthTokenHandler handler) {
        synchronized (calls) {
            // The null entry marks the connect as pending, so the delegate's claim can succeed
            // unless a cancel removes it first.
            calls.put(connect, null);
        }
        // auth is always started on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.auth(new RetryAuthTokenDelegate() {
                    @Override
                    public void restoreRequest() {
                        if (claim(connect)) {
                            // The clone goes out with no handler, so a second UNLOGIN becomes an
                            // error instead of another re-login.
                            request(context, connect.clone(), null);
                        }
                    }

                    @Override
                    public void authFail(String error) {
                        if (claim(connect)) {
                            // Delivered without posting, on whatever thread the handler calls
                            // authFail from.
                            connect.onSendAckResult(null, connect.createErrorMessage(error));
                        }
                    }
                });
            }
        });
    }

    private void deliver(final Connect connect, final Message dataMessage, final Message errorMessage) {
        synchronized (calls) {
            // Marks the connect pending before posting, so a cancel made before the post runs
            // removes the entry and claim then drops the result.
            calls.put(connect, null);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (claim(connect)) {
                    connect.onSendAckResult(dataMessage, errorMessage);
                }
            }
        });
    }

    /**
     * @return false when the pending connect was cancelled or sent anew meanwhile
     */
    private boolean claim(Connect connect) {
        synchronized (calls) {
            // containsKey is needed because get returns null both for an absent connect and for a
            // pending one.
            if (!calls.containsKey(connect) || calls.get(connect) != null) {
                return false;
            }
            calls.remove(connect);
            return true;
        }
    }

    /**
     * The connect's delegate hears nothing more of it.
     */
    public void cancelConnect(Connect connect) {
        Call call;
        synchronized (calls) {
            // Removing the entry covers both states: an in-flight call is cancelled, and a pending
            // connect fails its later claim.
            call = calls.remove(connect);
        }
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Cancels every running connect started by the initiator class.
     */
    public void destroyInitiator(Class<?> initiator) {
        // Matches are collected first and cancelled after the loop; removing them inside the loop
        // over keySet would break the iteration.
        List<Connect> connects = new ArrayList<>();
        synchronized (calls) {
            for (Connect connect : calls.keySet()) {
                // Matched by class name, as returned by getInitiatorName.
                if (connect.getInitiatorName().equals(initiator.getName())) {
                    connects.add(connect);
                }
            }
        }
        for (Connect connect : connects) {
            cancelConnect(connect);
        }
    }
}
