package com.welvovia.camera.vmsnet;

/**
 * What LiveControl reports while it plays: one of its MSG_* codes. It may be called from any
 * thread.
 */
public interface LiveCallBack {

    void onMessageCallback(int iType);
}
