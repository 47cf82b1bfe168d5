/*
 * Builds an explicit Intent for the given screen class and starts it from any kind of Context.
 */
package com.drarovio.publish.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen, with extras when a bundle is given.
 */
public class JumpUtils {

    public static void toSpecActivity(Context context, Class<?> clazz) {
        toSpecActivity(context, clazz, null);
    }

    public static void toSpecActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) intent.putExtras(bundle);
        // A Context that is not an Activity, such as the application, has no task to join, so the
        // new screen needs a task of its own.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
