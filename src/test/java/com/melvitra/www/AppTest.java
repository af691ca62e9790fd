package com.melvitra.www;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melvitra.www.utils.ConstantUtils;


import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the local server, a signed-in member, the app started from its launcher. */
public final class AppTest {
    private AppTest() {
    }

    /** The local server, reset to its seed, with the app's HOST pointed at it. */
    public static LocalServer server() {
        LocalServer server = LocalServer.start();
        server.reset();
        ConstantUtils.HOST = server.url();
        return server;
    }

    /** Runs the main looper until cond holds (HTTP replies arrive from other threads). */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T> T waitFor(Supplier<T> value) {
        Object[] box = new Object[1];
        waitFor(() -> (box[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    /** Waits for a resumed, visible fragment of this class anywhere in the activity. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        return waitFor(() -> find(activity.getSupportFragmentManager(), cls));
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isResumed() && !f.isHidden()) return cls.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (child != null) return child;
        }
        return null;
    }
}
