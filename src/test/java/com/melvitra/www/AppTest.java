/*
 * Helpers the Robolectric tests share. server() must come first in a test: it clears the static
 * caches that outlive each test's application, clears the app's global member state, starts and
 * reseeds the local server, and points ConstantUtils.HOST at it. signIn then stores a member's
 * token and IM signature as the app's user data. launch walks from SplashActivity through each
 * started activity to the one wanted. The waitFor methods pump the main looper until a condition
 * or value appears, and every other helper builds on them.
 */
package com.melvitra.www;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConstantUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the local server, a signed-in member, the app started from its launcher. */
public final class AppTest {
    private AppTest() {
    }

    /**
     * The local server, reset to its seed, with the app's HOST pointed at it. The package gets a
     * signing certificate, as an installed app has (LoginActivity logs its digests).
     */
    public static LocalServer server() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.Signature cert = new android.content.pm.Signature("3082010a0282010100c0ffee");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo =
                new android.content.pm.SigningInfo(3, java.util.Collections.singletonList(cert), null, null);
        // Process-wide state outlives Robolectric's per-test application: utilcode's app and
        // SharedPreferences caches, and the in-process IM.
        com.blankj.utilcode.util.Utils.init(app);
        // utilcode starts activities from its "top activity": drop the previous tests' ones.
        Class<?> lifecycle = ReflectionHelpers.loadClass(AppTest.class.getClassLoader(), "com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        ReflectionHelpers.<java.util.List<?>>getField(ReflectionHelpers.getStaticField(lifecycle, "INSTANCE"), "mActivityList").clear();
        // Dropping the default SPUtils and emptying the per-name map makes the next
        // SharedPreferences access build new instances against the current application instead of
        // reusing cached ones.
        ReflectionHelpers.setStaticField(com.blankj.utilcode.util.SPStaticUtils.class, "sDefaultSPUtils", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(com.blankj.utilcode.util.SPUtils.class, "SP_UTILS_MAP").clear();
        com.tencent.imsdk.v2.V2TIMManager.reset();
        // The previous tests' screens are never destroyed: a fresh default bus drops their subscribers.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // Click debouncing re-enables itself by a post that a finished test may have dropped.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTest.class.getClassLoader(),
                "com.blankj.utilcode.util.ClickUtils$OnDebouncingClickListener"), "mEnabled", true);
        // Member and config state left by an earlier test would otherwise be visible before the
        // new sign-in loads its own.
        com.melvitra.www.app.ChuYuOlGlobal.memberBean = null;
        com.melvitra.www.app.ChuYuOlGlobal.productCofigBean = null;
        com.melvitra.www.app.ChuYuOlGlobal.isUploadLocation = false;
        com.melvitra.www.app.ChuYuOlGlobal.sourceContent = "";
        // reset restores the seeded data, so members edited by an earlier test start over; HOST is
        // set only once the server has its url.
        LocalServer server = LocalServer.start();
        server.reset();
        ConstantUtils.HOST = server.url();
        return server;
    }

    /** Runs the main looper until cond holds (HTTP replies arrive from other threads). */
    public static void waitFor(BooleanSupplier cond) {
        // Allows 30 seconds of wall-clock time. Each round idles the main looper so posted replies
        // run, tests the condition, then sleeps 10 ms so background HTTP threads can post.
        long end = System.currentTimeMillis() + 30000;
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

    /**
     * The supplier is called on every poll and the one-element array carries its latest result out
     * of the lambda; the first non-null result ends the wait and is returned.
     */
    public static <T> T waitFor(Supplier<T> value) {
        Object[] box = new Object[1];
        waitFor(() -> (box[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    /** Stores a member's sign-in as the login screens do, so the app starts as a returning member. */
    public static void signIn(LocalServer server, int uid) throws Exception {
        // getInt requires sex to be present and throws JSONException otherwise, while optInt and
        // optString give 0 or an empty string for the other fields.
        org.json.JSONObject m = server.members.get(uid);
        ChuYuOlUserData data = ChuYuOlUserData.newInstance();
        data.setUserId(uid);
        // The token is issued by the same local server the app talks to and the user signature by
        // V2TIMManager, rather than being built here.
        data.setToken(server.issueToken(uid));
        data.setUserSig(com.tencent.imsdk.v2.V2TIMManager.issueUserSig(String.valueOf(uid)));
        data.setSex(m.getInt("sex"));
        data.setIs_goddess(m.optInt("is_goddess"));
        data.setVipLevel(m.optInt("vip_identity"));
        data.setNickname(m.optString("nickname"));
        data.saveData();
    }

    /** Starts the launcher and follows the activities it starts until one of cls is up. */
    public static <T extends Activity> T launch(Class<T> cls) {
        // setup takes the splash screen through create, start and resume; the activity it then
        // starts is only recorded by Robolectric, not run.
        Activity activity = Robolectric.buildActivity(com.melvitra.www.ui.activity.SplashActivity.class).setup().get();
        // hop counts the recorded starts followed so far. Each round waits for the next start
        // intent, builds the activity it names with that intent and runs it. If a fifth hop would
        // still be needed, the test fails instead of looping.
        for (int hop = 0; !cls.isInstance(activity); hop++) {
            if (hop == 5) throw new AssertionError("never reached " + cls.getSimpleName());
            Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            activity = Robolectric.buildActivity(intentClass(next), next).setup().get();
        }
        return cls.cast(activity);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            // The class is taken from the intent's component, so an intent with no explicit
            // component fails here with a NullPointerException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The latest toast's text; utilcode's ToastUtils shows it in a view of its own. */
    public static String toast() {
        // The text is read from the android.R.id.message TextView of the toast's own view when
        // there is one; toasts without such a view fall back to ShadowToast's recorded text.
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        android.widget.TextView message = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a resumed, visible fragment of this class anywhere in the activity. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        return waitFor(() -> find(activity.getSupportFragmentManager(), cls));
    }

    /**
     * Depth-first over the fragment tree: a fragment matches only when it is resumed and not
     * hidden, and otherwise the child manager of each added fragment is searched. Null means none
     * yet, which makes fragment() keep polling until the 30-second limit.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isResumed() && !f.isHidden()) return cls.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (child != null) return child;
        }
        return null;
    }
}
