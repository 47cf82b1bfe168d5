/*
 * Sends GET, form POST, JSON POST and multipart upload requests, and downloads files, all on the
 * OkHttp client that OkGo holds. Each request is enqueued, so the caller returns at once and the
 * work runs on OkHttp's threads. get, postParams, postJson and upload only build a Request and
 * pass it to send, which reads the whole body as text and posts the outcome through one shared
 * main-thread Handler. download skips send: it lets OkGo's FileCallback turn the response into a
 * file and wraps the outcome in OkGo Response objects.
 */
package com.drarovio.publish.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.entity.Urls;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests through OkGo's client. Answers come back on the main thread: onSuccess with the body of
 * an HTTP 2xx answer, onError for anything else.
 */
public class HttpUtils {

    /**
     * Built once when the class loads; Looper.getMainLooper works from any thread, so the callback
     * code can touch views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String url, HttpCallback callback) {
        get(null, url, callback);
    }

    public static void get(Map<String, ?> params, String url, HttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, straight to the caller
        // rather than to onError.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Each value becomes text through String.valueOf and is percent-encoded, e.g.
                // {"page": 2} on ".../list" gives ".../list?page=2"; a null value is sent as
                // "null".
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()).build(), callback);
    }

    public static void postParams(Map<String, String> params, String url, HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null value are left out of the form; unlike get, params itself must
            // not be null.
            if (entry.getValue() != null) body.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    public static void postJson(Map<String, Object> params, String url, HttpCallback callback) {
        // The body is the fastjson text of the map, e.g. {"id":3} for a map holding id 3.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonUtils.toString(params));
        send(new Request.Builder().url(url).post(body).build(), callback);
    }

    public static void download(String url, FileCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(Response.<File>error(e, null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // convertResponse writes the body to the file on OkHttp's thread; an
                    // IOException there goes to onError with the response attached.
                    File file = callback.convertResponse(response);
                    mainHandler.post(() -> callback.onSuccess(Response.success(file, response)));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onError(Response.<File>error(e, response)));
                } finally {
                    // Closing in finally frees the connection on the success path and the failure
                    // path alike.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts the files as one multipart form to the resource server's upload URL, each as a part
     * named "file" in list order. isImage sends each file with the image type its name implies
     * (e.g. image/jpeg), otherwise as plain bytes. The answer (an UploadResp) goes to the callback.
     */
    public static void upload(List<String> filePaths, boolean isImage, HttpCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : filePaths) {
            File file = new File(path);
            // guessContentTypeFromName goes by the extension and gives null for an unknown one,
            // which falls back to application/octet-stream below.
            String type = isImage ? URLConnection.guessContentTypeFromName(file.getName()) : null;
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        }
        // With an empty list, MultipartBody.Builder.build throws IllegalStateException to the
        // caller, since a multipart body needs at least one part.
        send(new Request.Builder().url(Urls.upload_resource_url).post(body.build()).build(), callback);
    }

    private static void send(Request request, HttpCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onError);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any status outside 200–299, e.g. 404, takes the onError path without reading
                    // the body.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // The body is read here, before the finally block closes the response; onError
                    // takes no argument, so the cause is not passed on.
                    String body = response.body().string();
                    mainHandler.post(() -> callback.onSuccess(body));
                } catch (IOException e) {
                    mainHandler.post(callback::onError);
                } finally {
                    response.close();
                }
            }
        });
    }
}
