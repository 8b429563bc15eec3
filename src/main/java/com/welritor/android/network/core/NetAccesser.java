/*
 * Sends one binary POST per call to a fixed URL. Request metadata travels base64-encoded inside
 * the Content-Type header, the argument object is written with Serialzer (optionally gzipped), and
 * the reply body is rebuilt with DeSerializer. DoPostBack does not throw: it returns null on
 * failure and records the outcome in the public HasError and exception fields. Those fields are
 * reset at the start of each call and must be read right after it. connection is also an instance
 * field, so one instance should not serve concurrent calls. Server errors arrive as an ERRORINFO
 * entry in the response Content-Type, decoded by ReadError.
 */
package com.welritor.android.network.core;

import android.util.Log;

import com.welritor.rcp.DeSerializer;
import com.welritor.rcp.InfoDefine;
import com.welritor.rcp.RCPBytesConverter;
import com.welritor.rcp.Serialzer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NetAccesser {

    public String exception;
    public Boolean HasError;
    private HttpURLConnection connection;
    private String url;

    public NetAccesser(String strurl) {
        this.url = strurl;
        exception = "";
        HasError = false;
    }

    /**
     * Splits the header on ';' and decodes the first entry that starts with "ERRORINFO=". Each '@'
     * is turned back into '=', mirroring the swap DoPostBack applies to its own base64 text so
     * that padding can sit in a header. Returns "" when no such entry exists.
     */
    public static String ReadError(Integer retcode, String header) throws IOException {
        String[] et = header.split(";");

        for (int i = 0; i < et.length; i++) {
            if (et[i].startsWith("ERRORINFO=")) {
                String s = et[i].replace("ERRORINFO=", "");
                Log.e("111111111", s);
                Log.e("111111111", RCPBytesConverter.GetString(Base64.decodeBase64(s.replace("@", "="))));
                return RCPBytesConverter.GetString(Base64.decodeBase64(s.replace("@", "=")));
            }
        }
        return "";
    }

    /**
     * Deserializes one object from the stream, ungzipping it first when zipped is set.
     */
    public static Object ReadResponseStrem(InputStream inStream, int length,
                                           Boolean zipped) throws IOException {
        // The DeSerializer reads exactly one object from the stream. When zipped is set, a GZIP
        // decoder is wrapped around inStream first. Closing inStream stays with the caller.
        InputStream stream = null;
        if (zipped)
            stream = new GZIPInputStream(inStream);
        else
            stream = inStream;
        DeSerializer deSerializer = new DeSerializer(stream);
        return deSerializer.Deserialize();
    }

    public Object DoPostBack(String handler, String userGuid, String queryType,
                             Object args) {
        return DoPostBack(handler, userGuid, queryType, args, false);
    }

    /**
     * When zip is true, the request body is gzip-compressed and marked with zip=1 in Content-Type;
     * otherwise it is sent raw with zip=0.
     */
    public Object DoPostBack(String handler, String userGuid, String queryType,
                             Object args, boolean zip) {
        URL _url;
        Serialzer serializer;
        exception = "";
        HasError = false;
        try {
            _url = new URL(url);
            connection = (HttpURLConnection) _url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            String contype = "application/octet-stream;cver="
                    + InfoDefine.mainVersion;

            // For example, userGuid "u1", handler "h" and queryType "q" give
            // "userGuid=u1&handler=h&QueryType=q". This is turned into bytes and base64-encoded,
            // its '=' padding is replaced with '@', and it is appended as ";B=...".
            String pheader = "userGuid=" + userGuid + "&" + "handler=" + handler + "&"
                    + "QueryType=" + queryType;

            contype = contype
                    + ";B="
                    + Base64.encodeBase64String(
                    RCPBytesConverter.GetBytes(pheader)).replaceAll(
                    "=", "@");

            OutputStream os;

            // Content-Type must be set before getOutputStream, because HttpURLConnection commits
            // the request headers once the body stream is opened.
            if (zip) {
                contype += ";zip=1;";
                connection.setRequestProperty("Content-Type", contype);
                os = connection.getOutputStream();
                os = new GZIPOutputStream(os);
            } else {
                contype += ";zip=0;";
                connection.setRequestProperty("Content-Type", contype);
                os = connection.getOutputStream();
            }
            // Closing os writes the gzip trailer when zipped. It must happen before
            // getResponseCode, which completes the request.
            try {
                serializer = new Serialzer(os);
                serializer.Serialse(args);
                os.flush();
            } finally {
                os.close();
            }
            int rescode = connection.getResponseCode();
            if (rescode == 200) {
                InputStream is = connection.getInputStream();
                Object obj;
                try {
                    // The reply is treated as gzipped only when its Content-Type contains exactly
                    // "Zip=1;", matched case-sensitively. If the header is absent this throws
                    // NullPointerException, which the generic catch records as the error.
                    obj = ReadResponseStrem(is,
                            0,
                            connection.getHeaderField("Content-Type").indexOf(
                                    "Zip=1;") >= 0);
                } finally {
                    is.close();
                }
                // A 200 reply can still carry a server error. When Content-Type contains
                // "error=1;", the deserialized object is still returned, but HasError and
                // exception are set from the ERRORINFO entry.
                if (connection.getHeaderField("Content-Type").indexOf(
                        "error=1;") >= 0) {
                    HasError = true;
                    exception = ReadError(0,
                            connection.getHeaderField("Content-Type"));
                }

                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
                return obj;
            } else {
                // On a non-200 status, exception holds the code and the reason phrase (for example
                // 500 with "Internal Server Error"), and null is returned.
                HasError = true;
                String msg = connection.getResponseMessage();
                exception = String.format("连接服务器异常错误代码[%d]:%s",
                        rescode, msg);
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
                return null;
            }
        } catch (SocketTimeoutException e) {
            // Timeouts get a fixed message. Any other exception stores its toString, and null is
            // returned after the finally block.
            HasError = true;
            exception = "连接服务器超时";
        } catch (Exception e) {
            HasError = true;
            exception = e.toString();
        } finally {
            try {
                // Runs on every exit. Earlier branches already disconnect and set connection to
                // null, so this check keeps it from disconnecting twice.
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void closeConnection() {
        // Drops any connection still held; DoPostBack already clears it on every exit.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public String getUrl() {
        return url;
    }
}
