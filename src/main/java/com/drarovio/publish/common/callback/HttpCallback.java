package com.drarovio.publish.common.callback;

/**
 * Answer of an HttpUtils request, delivered on the main thread.
 */
public interface HttpCallback {

    void onSuccess(String body);

    void onError();
}
