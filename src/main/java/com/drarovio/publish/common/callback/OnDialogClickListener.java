package com.drarovio.publish.common.callback;

/**
 * The left (cancel) and right (confirm) buttons of a dialog.
 */
public interface OnDialogClickListener {

    void onLeftClick(Object... objects);

    void onRightClick(Object... objects);
}
