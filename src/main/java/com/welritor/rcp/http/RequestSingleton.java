/*
 * Each queued request flows from addToRequestQueue through execute, where the disk cache,
 * performRequest with its retries and the request's parseNetworkResponse are tried in turn, to
 * deliver, which posts the Response to the main thread. The cancel flag is checked twice: before
 * any work starts and again just before delivery. The pool's threads share the cache directory, so
 * readCache and writeCache both lock on the singleton. Each request's retry policy is that
 * request's own object and is changed in place as attempts time out.
 */
package com.welritor.rcp.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welritor.android.helper.MD5Helper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The request queue of the app: requests run on background threads, a cached reply is used while it
 * is valid, and results are handed to the listeners on the main thread.
 */
public class RequestSingleton {
    /**
     * At most four requests run at the same time; any further ones wait in the executor's queue.
     */
    private static final int THREAD_POOL_SIZE = 4;
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * partly built instance.
     */
    private static volatile RequestSingleton instance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only the cache directory is taken from the context. The first caller fixes it, and later
     * callers' contexts are ignored.
     */
    private RequestSingleton(Context context) {
        cacheDir = new File(context.getCacheDir(), "netroid");
    }

    public static RequestSingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestSingleton.class) {
                if (instance == null) {
                    // The application context outlives any activity that calls this, so the
                    // singleton holds nothing tied to a screen.
                    instance = new RequestSingleton(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public <T> void addToRequestQueue(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A request cancelled while it waits in the queue is neither sent nor delivered.
                if (!request.isCanceled()) {
                    deliver(request, execute(request));
                }
            }
        });
    }

    private <T> Response<T> execute(Request<T> request) {
        String cacheKey = request.getCacheKey();
        // The cache is read only for caching requests that do not force an update. A forced update
        // goes to the network and then overwrites the entry.
        if (request.shouldCache() && !request.isForceUpdate()) {
            NetworkResponse cached = readCache(cacheKey);
            if (cached != null) {
                Response<T> response = request.parseNetworkResponse(cached);
                // A cached reply that parses to an error is not used; the request goes to the
                // network instead.
                if (response.isSuccess()) {
                    return response;
                }
            }
        }
        NetworkResponse networkResponse;
        try {
            networkResponse = performRequest(request);
        } catch (NetroidError error) {
            return Response.error(error);
        }
        // Any status other than 200, for example 204 or 500, becomes a NETWORK error with the code
        // in its text, and the body is never parsed.
        if (networkResponse.statusCode != HttpURLConnection.HTTP_OK) {
            return Response.error(new NetroidError(ErrorType.NETWORK,
                    String.format("连接服务器异常错误代码[%d]", networkResponse.statusCode)));
        }
        Response<T> response = request.parseNetworkResponse(networkResponse);
        // Only replies that parse to a success are stored, so a server error reported in the
        // headers is never cached.
        if (response.isSuccess() && request.shouldCache()) {
            writeCache(cacheKey, request.getCacheExpireTime(), networkResponse);
        }
        return response;
    }

    private <T> void deliver(final Request<T> request, final Response<T> response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A cancel that comes after the network work has finished still keeps the result
                // from the listener.
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSuccess()) {
                    request.deliverSuccess(response.result);
                } else {
                    request.deliverError(response.errorDetail);
                }
            }
        });
    }

    /**
     * Sends the request, again after each timeout while its retry policy allows.
     */
    private NetworkResponse performRequest(Request<?> request) throws NetroidError {
        DefaultRetryPolicy retryPolicy = request.getRetryPolicy();
        while (true) {
            try {
                return openConnection(request, retryPolicy.getCurrentTimeout());
            } catch (SocketTimeoutException e) {
                // The catch for SocketTimeoutException must come before the one for IOException,
                // because it is a subclass of it. retry throws the error it is given once no
                // attempts are left, and that throw ends both the loop and performRequest. With
                // the default policy (2500 ms, 1 retry, multiplier 1.0), the first try waits 2500
                // ms. After it times out, the count becomes 1 and the timeout 5000 ms, and the
                // request is sent again. A second timeout raises the count to 2, which is above 1,
                // so the error is thrown.
                retryPolicy.retry(new NetroidError(ErrorType.NETWORK, "连接服务器超时"));
            } catch (IOException e) {
                // Any other I/O failure, such as a refused connection or a malformed URL, fails at
                // once with no retry.
                throw new NetroidError(ErrorType.NETWORK, e.toString());
            }
        }
    }

    private NetworkResponse openConnection(Request<?> request, int timeoutMs) throws IOException, NetroidError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // One value limits both connecting and each read, so a slow body can time out too.
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == 0) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                // A NetroidError thrown while building the body passes straight out of
                // performRequest without being retried.
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
            }
            int statusCode = connection.getResponseCode();
            // Header lookups ignore case, so parseNetworkResponse can ask for "Content-Type"
            // whatever case the server used.
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // The status line has a null key and is skipped. A header with several values
                // keeps only its first.
                if (field.getKey() != null && !field.getValue().isEmpty()) {
                    headers.put(field.getKey(), field.getValue().get(0));
                }
            }
            // For a status of 400 or more the body is in the error stream, which can be null; in
            // that case the body is empty.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = in == null ? new byte[0] : readAll(in);
            return new NetworkResponse(statusCode, data, headers, parseCharset(headers.get("Content-Type")));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The charset named in the Content-Type, UTF-8 when none is named.
     */
    private static String parseCharset(String contentType) {
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                // The parameters are split on ";" and then at the first "=". For example,
                // "text/html; charset=GBK" gives "GBK".
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return "UTF-8";
    }

    private File cacheFile(String cacheKey) {
        // The same key always maps to the same file, so requests that share a cache key overwrite
        // each other's entries.
        return new File(cacheDir, MD5Helper.createMD5(cacheKey));
    }

    /**
     * @return the cached reply, null when there is none or it has expired
     */
    private synchronized NetworkResponse readCache(String cacheKey) {
        File file = cacheFile(cacheKey);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            // The fields are read in the order writeCache writes them: expiry time, header count,
            // header name/value pairs, charset, body length, body bytes.
            long expires = in.readLong();
            // An expired entry is deleted so that it is not read again.
            if (expires < System.currentTimeMillis()) {
                in.close();
                in = null;
                file.delete();
                return null;
            }
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            int headerCount = in.readInt();
            for (int i = 0; i < headerCount; i++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            String charset = in.readUTF();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            // Only 200 replies are ever written, so the status is not stored and is restored as
            // 200.
            return new NetworkResponse(HttpURLConnection.HTTP_OK, data, headers, charset);
        } catch (IOException e) {
            // A truncated or unreadable file is deleted and treated as a cache miss.
            file.delete();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The method is synchronized with readCache, so a pool thread never reads a file while another
     * thread is still writing it.
     */
    private synchronized void writeCache(String cacheKey, long expireTime, NetworkResponse response) {
        // The result of mkdirs is ignored. If the directory is missing, opening the file throws an
        // IOException, which the catch handles.
        cacheDir.mkdirs();
        File file = cacheFile(cacheKey);
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file));
            // The stored expiry is an absolute time: now plus the request's cache lifetime in
            // milliseconds.
            out.writeLong(System.currentTimeMillis() + expireTime);
            out.writeInt(response.headers.size());
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue());
            }
            out.writeUTF(response.charset);
            out.writeInt(response.data.length);
            out.write(response.data);
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
