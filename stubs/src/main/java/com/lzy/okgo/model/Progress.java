/*
 * Stand-in for OkGo 3's download progress (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.model;

public class Progress {
    /** Share of the file received so far, 0 to 1. */
    public float fraction;
    public long currentSize;
    public long totalSize;
}
