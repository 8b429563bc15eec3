/*
 * Wraps one shared OkHttp client, set up once with a disk response cache and 60-second read and
 * connect timeouts, and hands it out through a lazily created process-wide instance. Callers get
 * the instance with a Context, then enqueue requests, cancel them by tag or toggle retries. All of
 * these act on the same client, so a setting changed by one caller applies to every later request.
 * parseResponseToString is a standalone helper that drains a response body into a UTF-8 string.
 */
package com.welritor.android.network;

import android.content.Context;

import com.welritor.android.log.FileLog;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

@Deprecated
public class HttpManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile HttpManager instance = null;
    private final OkHttpClient client;

    private HttpManager(Context context) {
        this.client = new OkHttpClient();

        //OkHttp 缓存
        int size = (int) Runtime.getRuntime().maxMemory() / 6;
        // The int cast applies to maxMemory before the division, so a limit beyond int range can
        // come out zero or negative (Long.MAX_VALUE casts to -1, and -1 / 6 is 0). Such values
        // fall back to 15 MB. A 192 MB limit gives a 32 MB cache.
        if (size <= 0) size = 1024 * 1024 * 15;
        File cacheDir = context.getCacheDir();
        Cache cache = new Cache(cacheDir, size);
        client.setCache(cache);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
    }

    /**
     * Only the Context from the first call is used to build the client; later calls return the
     * existing instance and ignore their argument.
     */
    public static HttpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when response is null or when reading throws IOException. Otherwise it copies
     * the body in 4096-byte chunks and decodes all bytes as UTF-8, whatever charset the response
     * declares. Whenever a response is given, the body is closed and any error from closing is
     * swallowed.
     */
    public static String parseResponseToString(Response response) {
        String str = null;
        if (response != null) {
            try {
                InputStream inStream = response.body().byteStream();

                int BUFFER_SIZE = 4096;
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                //循环写入
                while ((count = inStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    outStream.write(buffer, 0, count);
                }
                str = new String(outStream.toByteArray(), Charset.forName("utf-8"));
            } catch (IOException e) {
            } finally {
                try {
                    response.body().close();
                } catch (Exception e) {
                }
            }
        }
        return str;
    }

    /**
     * 根据tag取消请求
     *
     * @param tag tag
     */
    public void cancel(Object tag) {
        try {
            // Failures are logged rather than thrown, so callers can cancel unconditionally.
            client.cancel(tag);
        } catch (Exception e) {
            FileLog.e("HttpManager", e);
        }
    }

    /**
     * The Call is returned so the caller can cancel this request on its own; OkHttp runs the
     * callback on its dispatcher thread, not on the caller's thread.
     */
    public Call enqueue(Request request, Callback responseCallback) {
        Call call = client.newCall(request);
        call.enqueue(responseCallback);
        return call;
    }
    
    public void setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        // Changes the shared client, so it affects every request made after this call, from any
        // caller.
        client.setRetryOnConnectionFailure(retryOnConnectionFailure);
    }

}
