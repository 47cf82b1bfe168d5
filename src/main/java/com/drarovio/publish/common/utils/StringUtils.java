package com.drarovio.publish.common.utils;

import android.text.TextUtils;

/**
 * String checks used by the lists and filters.
 */
public class StringUtils {

    /** Digits only, at least one. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** No filter chosen: nothing, or the "all" entry (id -1). */
    public static boolean isEmptyOrAll(String text) {
        return TextUtils.isEmpty(text) || "-1".equals(text);
    }

    /** Both set and equal. */
    public static boolean compare(String first, String second) {
        return first != null && first.equals(second);
    }
}
