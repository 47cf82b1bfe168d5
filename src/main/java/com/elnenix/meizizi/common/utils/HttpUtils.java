/*
 * Wraps HTTP calls in two styles. The get and post methods open an HttpURLConnection and block
 * until the reply arrives, returning the trimmed body on status 200 and "error" otherwise; the map
 * overloads first build a URL-encoded query or form body, and giveMeOne and Click2rate run one on
 * a new thread, since these calls block and Android rejects network calls on the main thread. The
 * callback methods hand multipart requests to xUtils, show the shared MDialog while they run, and
 * report the outcome to the caller's handler as a Message, while download saves a GET response to
 * a file.
 */
package com.elnenix.meizizi.common.utils;

import android.os.Message;

import com.elnenix.meizizi.common.dialog.MDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtils {
    /**
     * get请求
     */
    public static String get(String content_url) {
        // Answers "error" on any non-200 code, including 3xx since redirects are not followed, and on
        // IOException, as post does.
        String result="";
        try {
            URL url = new URL(content_url);
            HttpURLConnection httpcon = (HttpURLConnection) url.openConnection();
            httpcon.setRequestMethod("GET");
            // Both timeouts are in milliseconds, 30 s here; a timeout raises an IOException and so
            // ends in "error".
            httpcon.setReadTimeout(30000);
            httpcon.setConnectTimeout(30000);
            httpcon.setUseCaches(false);
            httpcon.setInstanceFollowRedirects(false);
            httpcon.connect();
            String inputLine = null;
            if (httpcon.getResponseCode() == 200) {
                // 1.获取到服务器返回的数据的 inputStream
                InputStream is = httpcon.getInputStream();
                // 2.通过inputStream获取到字符串
                InputStreamReader isr = new InputStreamReader(is);
                // The reader uses the platform default charset, not a charset named by the
                // response.
                BufferedReader bufferReader = new BufferedReader(isr);

                try {
                    while ((inputLine = bufferReader.readLine()) != null) {
                        // Each line is re-joined with "\n", so "a\r\nb\r\n" becomes "a\nb\n", and
                        // the trim below turns it into "a\nb".
                        result += inputLine + "\n";
                    }
                } finally {
                    // The nested finally disconnects even if closing the reader throws.
                    try {
                        bufferReader.close();
                    } finally {
                        httpcon.disconnect();
                    }
                }
                return result.trim();
            }
            // A non-200 reply is disconnected without its body being read.
            httpcon.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "error";
    }
    public static String get(Map<String, String> map, String content_url) {
        String url = content_url;
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String keys = entry.getKey();
                String val = entry.getValue();
                // Only values are URL-encoded as UTF-8, so a space becomes '+'. Keys are added as
                // given, and the map's iteration order sets the parameter order.
                url += "&" + keys + "=" + URLEncoder.encode(val, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this branch only satisfies the
            // checked exception.
            return "error";
        }
        System.out.println(url.replaceFirst("&", "?"));
        return get(url.replaceFirst("&", "?"));
    }

    /**
     * post请求
     */
    public static String post(String content_url) {
        String result = "";
        try {
            URL url = new URL(content_url);
            HttpURLConnection httpcon = (HttpURLConnection) url.openConnection();
            httpcon.setRequestMethod("POST");
            // Output is enabled but nothing is written, so the request carries only what the URL
            // holds; the reply is handled as in get.
            httpcon.setDoOutput(true);
            httpcon.setReadTimeout(30000);
            httpcon.setConnectTimeout(30000);
            httpcon.setUseCaches(false);
            httpcon.setInstanceFollowRedirects(false);
            httpcon.connect();
            String inputLine = null;
            if (httpcon.getResponseCode() == 200) {
            // 1.获取到服务器返回的数据的 inputStream
                InputStream is = httpcon.getInputStream();
            // 2.通过inputStream获取到字符串
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader bufferReader = new BufferedReader(isr);

                try {
                    while ((inputLine = bufferReader.readLine()) != null) {
                        result += inputLine + "\n";
                    }
                } finally {
                    try {
                        bufferReader.close();
                    } finally {
                        httpcon.disconnect();
                    }
                }
                return result.trim();
            }
            httpcon.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "error";
    }
    /**
     * Sends the map as a key=value&... body and reads the reply as post(String) does, but with 10
     * s timeouts instead of 30 s.
     */
    public static String post(Map<String, String> map, String content_url) {
        try {
            URL url = new URL(content_url);
            HttpURLConnection httpcon = (HttpURLConnection) url.openConnection();
            httpcon.setRequestMethod("POST");
            httpcon.setDoOutput(true);
            httpcon.setReadTimeout(10000);
            httpcon.setConnectTimeout(10000);
            httpcon.setUseCaches(false);
            httpcon.setInstanceFollowRedirects(false);
            // connect() only opens the link; the body can still be written through getOutputStream
            // before the response is read.
            httpcon.connect();
            // 传参
            String para = "";
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String keys = entry.getKey();
                String val = entry.getValue();
                // Values are encoded as in get(Map), so {ID:"7"} builds "&ID=7"; the leading '&'
                // is cut when writing.
                para += "&" + keys + "=" + URLEncoder.encode(val, "UTF-8");
            }
            // The writer uses the default charset, but the encoded values are plain ASCII; keys
            // are written as given.
            OutputStreamWriter os = new OutputStreamWriter(httpcon.getOutputStream());
            try {
                os.write(para.replaceFirst("&", ""));
                // Closing flushes the writer, so the whole body is in the connection's stream
                // before getResponseCode reads the reply.
                os.close();
            } catch (IOException e) {
                try {
                    os.close();
                } finally {
                    httpcon.disconnect();
                }
                // Rethrowing after cleanup lets the outer catch print the error and return
                // "error".
                throw e;
            }
            String inputLine = null;
            if (httpcon.getResponseCode() == 200) {
                // 1.获取到服务器返回的数据的 inputStream
                InputStream is = httpcon.getInputStream();
                // 2.通过inputStream获取到字符串
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader bufferReader = new BufferedReader(isr);
                String result = "";
                try {
                    while ((inputLine = bufferReader.readLine()) != null) {
                        result += inputLine + "\n";
                    }
                } finally {
                    try {
                        bufferReader.close();
                    } finally {
                        httpcon.disconnect();
                    }
                }
                return result.trim();
            }
            httpcon.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "error";
    }

    /**
     * 上传字符串数据
     */
    public static void post(String url, Map<String, String> map, final UploadHandler uh){
        // The dialog is shown before sending, so uh.mContext must be able to host a dialog, and
        // the dialog stays until a callback dismisses it.
        MDialog.createDialog(uh.mContext);
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        for(Map.Entry<String, String> entry:map.entrySet()){
            params.addParameter(entry.getKey(), entry.getValue());
        }
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                MDialog.dismissDialog();
                Message msg = new Message();
                msg.what = uh.mWhat;
                // arg1 carries the outcome, 1 for success and -1 for error. what = uh.mWhat lets
                // one handler tell requests apart, and obj holds the body or the error text.
                msg.arg1 = 1;
                msg.obj = response;
                uh.mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MDialog.dismissDialog();
                Message msg = new Message();
                msg.what = uh.mWhat;
                msg.arg1 = -1;
                // An exception may have no message, and "error" keeps obj non-null in that case.
                msg.obj = ex.getMessage() == null?"error":ex.getMessage();
                uh.mHandler.sendMessage(msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancelled request only closes the dialog; the handler gets no message.
                MDialog.dismissDialog();
            }

            @Override
            public void onFinished() {
                // Dismissing here as well covers every way the request ends; Dialog.dismiss on a
                // dialog that is already closed does nothing.
                MDialog.dismissDialog();
            }
        };
        x.http().post(params, callback);
    }

    /**
     * 支持多文件上传,传递参数封装到一个Map<String, String>, 文件:Map<名称, 文件>
     */
    public static void postFile(String url, Map<String, String> map, Map<String, File> file, final UploadHandler uh){
        MDialog.createDialog(uh.mContext);
        RequestParams params = new RequestParams(url);          // 文件上传使用PostRequest
        params.setMultipart(true);
        for(Map.Entry<String, String> entry:map.entrySet()){
            params.addParameter(entry.getKey(), entry.getValue());
        }
        for(Map.Entry<String, File> entry:file.entrySet()){
            // With multipart set, each File value is sent as a file part named by its key.
            params.addParameter(entry.getKey(), entry.getValue());
        }
        Callback.ProgressCallback<String> callback = new Callback.ProgressCallback<String>() {
            // The waiting and started states need no action, since the dialog is shown before the
            // post begins.
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is current/total as float, e.g. 512/2048 = 0.25 shows as "25"; 1/3
                // gives "33.3", because "#.#" keeps at most one decimal and drops a trailing zero.
                float progress=Float.parseFloat(String.valueOf(current))/Float.parseFloat(String.valueOf(total));
                DecimalFormat df = new DecimalFormat("#.#");
                String percent = df.format(progress*100);
                MDialog.setMessage(percent);
            }

            @Override
            public void onSuccess(String result) {
                MDialog.dismissDialog();
                Message msg = new Message();
                msg.what = uh.mWhat;
                msg.arg1 = 1;
                msg.obj = result;
                uh.mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MDialog.dismissDialog();
                Message msg = new Message();
                msg.what = uh.mWhat;
                msg.arg1 = -1;
                msg.obj = ex.getMessage() == null?"error":ex.getMessage();
                uh.mHandler.sendMessage(msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                MDialog.dismissDialog();
            }

            @Override
            public void onFinished() {
                MDialog.dismissDialog();
            }
        };
        x.http().post(params, callback);
    }

    /**
     * 文件下载
     * 参数：下载地址，下载文件保存全路径，回调监听器
     */
    public void download(String url, String path, Callback.ProgressCallback<File> callback){
        RequestParams params = new RequestParams(url);          // 文件下载使用GetRequest
        // xUtils writes the response body to this full path.
        params.setSaveFilePath(path);
        x.http().get(params, callback);
    }

    /**
     * 给个赞
     */
    public static void giveMeOne(final String id){
        Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String validateUrl = "http://api.app-service.example/WebService/Like/";
                    Map<String, String> map = new HashMap<>();
                    map.put("ID", id);
                    post(map, validateUrl);
                }
            }
        );
        thread.start();
    }

    /**
     * 上报分类标记
     */
    public static void Click2rate(final String flag){
        Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String validateUrl = "http://api.app-service.example/WebService/Layout/";
                    Map<String, String> map = new HashMap<>();
                    map.put("CategoryFlag", flag);
                    post(map, validateUrl);
                }
            }
        );
        thread.start();
    }

}
