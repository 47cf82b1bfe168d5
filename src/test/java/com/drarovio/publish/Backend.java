package com.drarovio.publish;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import local.backend.BackendServer;
import local.backend.Store;

/**
 * Test helpers: the back-end replacement with its seed data, waiting for answers that arrive on
 * other threads, and the rows of a list once it shows them.
 */
public final class Backend {

    private Backend() {
    }

    /** Starts the server once per JVM and gives its store back as seeded. */
    public static Store fresh() {
        Store store = BackendServer.start();
        store.reset();
        return store;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in 10 s");
    }

    /** The row view at position once the list shows it. */
    public static View row(RecyclerView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
