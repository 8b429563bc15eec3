/*
 * Sends one object to an HTTP endpoint by POST and returns the object decoded from the reply.
 * Query parameters travel in the Content-Type header as Base64 text, the body is written by
 * Serialzer (optionally gzipped), and the reply is read back through DeSerializer. DoPostBack
 * never throws to its caller. It returns null or a decoded result and records the outcome in
 * HasError and exception.
 */
package com.welritor.rcp;

import com.welritor.android.network.core.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NetAccesser {
    /**
     * Held only during one DoPostBack, then disconnected and cleared in its finally block.
     */
    private HttpURLConnection mHttpConnection;
    private String Url;
    public String exception;
    public Boolean HasError;

    public NetAccesser(String url) {
        this.Url = url;
        this.exception = "";
        this.HasError = false;
    }

    /**
     * 读取错误信息
     *
     * @param responseCode 连接状态
     * @param cts          ContentType
     * @return 解析后的错误信息
     * @throws java.io.IOException Io异常
     */
    public static String ReadError(Integer responseCode, String cts) throws IOException {
        // Returns an empty string when no ERRORINFO item is present. '@' is turned back into '='
        // to restore Base64 padding, so for example ab@@ becomes ab== before decoding.
        String eInfo = "";
        String cvItem[] = cts.split(";");
        for (int i = 0; i < cvItem.length; i++) {

            if (cvItem[i].startsWith("ERRORINFO=")) {
                String temStr = cvItem[i].replace("ERRORINFO=", "").replace("@", "=");
                eInfo = RCPBytesConverter.GetString(Base64.decodeBase64(temStr));
                break;
            }
        }

        return eInfo;

    }

    /**
     * 读取响应流
     *
     * @param inStream   返回结果
     * @param length     长度
     * @param useZipFlag 是否压缩
     * @return 返回结果
     * @throws java.io.IOException
     */
    public static Object ReadResponseStrem(InputStream inStream, int length, Boolean useZipFlag)
            throws IOException {

        InputStream stream = inStream;
        // GZIPInputStream reads the gzip header when it is constructed, so a reply that is not
        // gzip fails here with an IOException.
        if (useZipFlag) {
            stream = new GZIPInputStream(inStream);

        }
        DeSerializer deSerializer = new DeSerializer(stream);
        return deSerializer.Deserialize();
    }

    /**
     * 以post发送数据到服务器
     *
     * @param handler 父控制器
     * @param guid    用户唯一标识
     * @param qType   查询类型
     * @param sendobj 发送的对象
     * @return 返回结果
     */
    public Object DoPostBack(String handler, String guid, String qType, Object sendobj) {
        return this.DoPostBack(handler, guid, qType, sendobj, false);
    }

    /**
     * 以post发送数据到服务器
     *
     * @param handler     父控制器
     * @param guid        用户唯一标识
     * @param qType       查询类型
     * @param sendobj     发送的对象
     * @param sendZipFlag 是否压缩
     * @return 返回结果
     */
    public Object DoPostBack(String handler, String guid, String qType, Object sendobj,
                             boolean sendZipFlag) {
        Object result = null;
        // Cleared at the start so HasError and exception describe only this call.
        this.exception = "";
        this.HasError = false;
        String respContentType;
        try {
            URL rUrl = new URL(Url);
            this.mHttpConnection = (HttpURLConnection) rUrl.openConnection();
            this.mHttpConnection.setDoOutput(true);
            this.mHttpConnection.setDoInput(true);//允许输入流
            this.mHttpConnection.setUseCaches(false);//不允许使用缓存
            this.mHttpConnection.setRequestMethod("POST");//以POST方式提交
            this.mHttpConnection.setRequestProperty("Connection", "Keep-Alive");//连接的属性
            this.mHttpConnection.setRequestProperty("Charset", "UTF-8");//连接的属性

            // The header carries the protocol version, then B= with the Base64 of a query string
            // such as "userGuid=g&handler=h&QueryType=t". Padding '=' becomes '@' so it cannot be
            // confused with an item's key and value separator, which ReadError also relies on.
            String cType = "application/octet-stream" + ";cver=" + InfoDefine.mainVersion;
            cType = cType + ";B=" + Base64.encodeBase64String(RCPBytesConverter.GetBytes(
                    "userGuid=" + guid + "&handler=" + handler + "&QueryType=" + qType)).replaceAll("=", "@");
            OutputStream outputStream;
            if (sendZipFlag) {
                cType = cType + ";zip=1;";
                // Content-Type must be set before getOutputStream, since HttpURLConnection rejects
                // request properties once the connection is open.
                this.mHttpConnection.setRequestProperty("Content-Type", cType);
                outputStream = this.mHttpConnection.getOutputStream();
                // Compressed and plain modes differ only in the zip flag and this wrapper;
                // Serialzer receives the same object either way.
                outputStream = new GZIPOutputStream(outputStream);
            } else {
                cType = cType + ";zip=0;";
                this.mHttpConnection.setRequestProperty("Content-Type", cType);
                outputStream = this.mHttpConnection.getOutputStream();

            }


            Serialzer serialzer = new Serialzer(outputStream);
            serialzer.Serialse(sendobj);
            outputStream.flush();
            // Closing writes the gzip trailer and completes the request body before
            // getResponseCode sends the request and waits for the reply.
            outputStream.close();
            int responseCode = this.mHttpConnection.getResponseCode();
            //连接成功
            if (responseCode == 200) {
                respContentType = this.mHttpConnection.getHeaderField("Content-Type");
                // The reply is gzip-decoded only when its Content-Type contains "Zip=1;", matched
                // with exact case.
                boolean useZip = respContentType.indexOf("Zip=1;") >= 0;
                result = this.ReadResponseStrem(this.mHttpConnection.getInputStream(), 0, useZip
                );
                //读取服务器错误
                if (this.mHttpConnection.getHeaderField("Content-Type").indexOf("error=1;") >= 0) {
                    this.HasError = true;
                    this.exception = (this.ReadError(0, this.mHttpConnection.getHeaderField("Content-Type"
                    )));
                }

            } else {
                this.HasError = true;
                String message = this.mHttpConnection.getResponseMessage();
                // Non-200 replies leave result null; the message holds the status code and reason
                // phrase, for example code 500.
                this.exception = String.format("连接服务器异常错误代码[%d]:%s", responseCode, message);
            }
        } catch (SocketTimeoutException ex) {

            // Timeouts get a fixed message. Every other exception, including the
            // NullPointerException from a 200 reply without a Content-Type header, is stored as
            // its toString.
            this.HasError = true;
            this.exception = "连接服务器超时";
        } catch (Exception ex) {
            this.HasError = true;
            this.exception = ex.toString();
        } finally {//finished, release the connection
            try {
                if (this.mHttpConnection != null) {
                    // Disconnecting on every path means a later closeConnection finds the field
                    // null and does nothing.
                    mHttpConnection.disconnect();
                    mHttpConnection = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return result;
    }


    public void closeConnection() {
        if (mHttpConnection != null) {
            mHttpConnection.disconnect();
            mHttpConnection = null;
        }
    }

    public String getUrl() {

        return this.Url;
    }


}
