/*
 * Runs the publish app's splash, then its home screen, against the local BackendServer, and prints
 * each through Screens. A privacy dialog on the splash is accepted by clicking its right button.
 * Four seconds of looper time then let the splash start the next screen, and the home screen is
 * built from that intent. The banner is polled until it holds data, and each item's title is
 * printed.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.drarovio.publish.R;
import com.drarovio.publish.struct.NewsListInfo;
import com.drarovio.publish.ui.HomepageActivity;
import com.drarovio.publish.ui.logo.LogoActivity;
import com.youth.banner.Banner;

import java.time.Duration;

import local.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the publish app at its launcher under Robolectric, with the back-end replacement running,
 * and prints each screen it shows. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishStart {

    @Test
    public void run() throws InterruptedException {
        BackendServer.start();

        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.print("splash", logo);
        // Every DialogFragment the splash holds is treated as the privacy dialog and agreed to.
        for (Fragment fragment : logo.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                System.out.println("   (agreeing to the privacy dialog)");
                fragment.getView().findViewById(R.id.dialog_right).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(logo).getNextStartedActivity();
        Screens.printNext(next);

        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, next).setup().get();
        Banner banner = home.findViewById(R.id.viewBanner);
        // Up to 100 rounds of 50 ms for the banner's items to arrive.
        for (int i = 0; i < 100 && banner.getRealCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Screens.print("home", home);
        for (int i = 0; i < banner.getRealCount(); i++) {
            // The cast assumes each banner item is a NewsListInfo and fails for any other type.
            System.out.println("   banner: " + ((NewsListInfo) banner.getAdapter().getRealData(i)).getTitle());
        }
    }
}
