/*
 * Prints a screen's title, its activity class, its visible texts and, while it is showing, the
 * latest dialog's texts. printNext names the screen an intent would start, or none.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/**
 * What a screen shows: the texts of its visible views, and of the dialog on top, in layout order.
 */
final class Screens {

    private Screens() {
    }

    static void print(String title, Activity activity) {
        System.out.println("== " + title + ": " + activity.getClass().getName());
        System.out.println("   texts: " + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier screen or be dismissed, so it is printed only
        // while showing.
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    static void printNext(Intent next) {
        System.out.println("-> next screen: " + (next == null ? "none" : next.getComponent().getClassName()));
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // A text view is read before its children, so the output follows a depth-first walk of the
        // tree. Buttons and edit fields count as text views.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) out.add(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
