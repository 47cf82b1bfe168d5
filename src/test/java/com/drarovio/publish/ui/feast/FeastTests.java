package com.drarovio.publish.ui.feast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.dao.AreaInfoUtils;
import com.drarovio.publish.ui.feast.home.FeastHomeActivity;

import local.backend.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the feast tests: the base-data sync, the sign-in, rows of lists, next screens. */
final class FeastTests {

    private FeastTests() {
    }

    /** The start's base-data sync (LogoActivity's "action.all"), then the feast home screen. */
    static FeastHomeActivity openHome(Store store) {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, FeastReceiver.class).setAction(FeastConstant.DataAction.All));
        int areas = store.list("areas").size();
        Backend.await(() -> new AreaInfoUtils().getList().size() == areas);
        return Robolectric.buildActivity(FeastHomeActivity.class).setup().get();
    }

    /** Types phone and password into the sign-in form and taps the button. */
    static void signIn(FeastHomeActivity home, String phone, String password) {
        ((EditText) home.findViewById(R.id.feast_login_phone)).setText(phone);
        ((EditText) home.findViewById(R.id.feast_login_password)).setText(password);
        home.findViewById(R.id.feast_login_submit).performClick();
    }

    /** Signs in the town assistant (郑立新, 山前镇) and waits for the menu and the token sync. */
    static FeastHomeActivity signedIn(Store store) {
        FeastHomeActivity home = openHome(store);
        signIn(home, "13900002004", "123456");
        Backend.await(() -> home.findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE
                && !new AreaInfoUtils().getTokenDistricts().isEmpty());
        return home;
    }


    /** Starts the activity that the given one asked for (the user's way on). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
