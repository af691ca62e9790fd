package com.melvitra.www.dating;

import android.app.Activity;
import android.app.Dialog;

import com.melvitra.www.AppTest;
import com.melvitra.www.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TmpProbeTest {
    private void go() throws Exception {
        LocalServer server = AppTest.server();
        AppTest.signIn(server, 100001);
        Activity a = Robolectric.buildActivity(com.melvitra.www.ui.activity.SplashActivity.class).setup().get();
        for (int i = 0; i < 100; i++) { shadowOf(getMainLooper()).idle(); Thread.sleep(30); }
        System.out.println("PROBE next=" + shadowOf(a).getNextStartedActivity() + " toast=" + ShadowToast.getTextOfLatestToast());
        for (Dialog d : ShadowDialog.getShownDialogs()) System.out.println("PROBE dialog " + d + " " + d.isShowing());
        System.out.println("PROBE frags=" + ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments());
    }

    @Test
    public void a() throws Exception { go(); }

    @Test
    public void b() throws Exception { go(); }
}
