/*
 * Builds the launcher intent for the app's own package and starts that activity under Robolectric.
 * It then follows up to five further activity starts, waiting for each through the shadow
 * application's queue of started intents. When the chain stops, it idles one more second of
 * main-looper time and prints three things: the support fragment tree, every shown non-empty
 * TextView, and optionally a PNG of the decor view. Every printed line begins with "LAUNCH".
 */
package com.melvitra.www.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melvitra.www.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would, against the local server, and prints the screen that shows:
 * the activity, its fragments and the visible texts; saves a screenshot where the machine can draw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Called before any activity is built; its return value is not kept here.
        AppTest.server();
        System.out.println("LAUNCH server: " + com.melvitra.www.utils.ConstantUtils.HOST);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = start(intent);
        // At most six activities run: the launcher one, plus one per hop that finds a started
        // intent.
        for (int hop = 0; hop < 5; hop++) {
            Intent next = null;
            // Each wait is at most 300 rounds. Each round advances the looper 10 ms and also
            // sleeps 10 ms of real time, so other threads' work can post back, giving roughly 3 s
            // of looper time per hop.
            for (int i = 0; i < 300 && next == null; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Printed before the break, so the activity where the chain stops is always reported,
            // marked when it has already called finish.
            System.out.println("LAUNCH activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            if (next == null) break;
            System.out.println("LAUNCH started next: " + next);
            activity = start(next);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (activity instanceof FragmentActivity) print(((FragmentActivity) activity).getSupportFragmentManager(), "");
        texts(activity.getWindow().getDecorView());
        screenshot(activity.getWindow().getDecorView());
    }

    /**
     * The class comes from the intent's explicit component; an intent without one makes
     * getComponent() null and this throws. setup() drives the activity through create, start,
     * resume and visible.
     */
    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Depth-first; each level adds two spaces of indent, and only added fragments are descended
     * into.
     */
    private static void print(FragmentManager fm, String indent) {
        for (Fragment f : fm.getFragments()) {
            System.out.println("LAUNCH fragment: " + indent + f.getClass().getName() + " resumed=" + f.isResumed() + " visible=" + f.isVisible());
            if (f.isAdded()) print(f.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void texts(View view) {
        // A hidden view prunes its whole subtree, since isShown is false when the view or any
        // ancestor is not visible.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("LAUNCH text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void screenshot(View decor) throws Exception {
        String path = System.getProperty("launch.screenshot");
        // Nothing is written unless the launch.screenshot property names a path and Robolectric's
        // graphics mode is NATIVE.
        if (path == null || !"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) return;
        // The bitmap takes the decor's laid-out size. With the configured w360dp-h640dp at xhdpi
        // (density 2), that is 720 x 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("LAUNCH screenshot: " + path);
    }
}
