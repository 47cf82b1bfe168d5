package com.drarovio.publish.common.callback;

/**
 * A fragment that may consume the back key; true means it did.
 */
public interface OnBackInterface {

    boolean onBackPressed();
}
