/*
 * Generic callback that hands any number of untyped values to the receiver.
 */
package com.drarovio.publish.common.callback;

//公共回调接口
public interface OnCommonCallback {

    void onCallback(Object... params);
}
