/*
 * Tests the chat tab's flash-chat features under Robolectric: the app is started from
 * SplashActivity, each started activity is followed until MainActivity is reached, and the tab's
 * planet view, video matching and sit-chat switch are then exercised. setUp pauses the
 * Choreographer, so the endless ripple animations only advance when until idles the main looper in
 * 20 ms steps. Fragment lookups walk the fragment tree and accept only resumed, visible fragments.
 * Tests that override a server route restore the default routes in finally.
 */
package com.melvitra.www.flashweb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melvitra.www.AppTest;
import com.melvitra.www.R;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.activity.SplashActivity;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.NoticeDialog;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.main.chat.ChatSFragment;
import com.melvitra.www.ui.fragment.main.chat.ChatZFragment;
import com.melvitra.www.ui.fragment.main.chat.MatchingFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.ui.view.planet.SoulPlanetsView;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.function.Supplier;

import localserver.LocalServer;
import localserver.api.CallApi;
import localserver.api.FlashChatApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Flash chat from the main screen's chat tab: boy 100001 (VIP) and goddesses 100002/100003. The
 * tab's ripples repeat forever, so frames run only as these waits move the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashChatTest {
    private LocalServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Must be paused before any activity is built, because the ripples would otherwise keep
        // scheduling frames and looper idling would never settle.
        ShadowChoreographer.setPaused(true);
        server = AppTest.server();
        // Clears any IM session left by an earlier test before this one signs in.
        V2TIMManager.reset();
        // 100001 is a VIP with 600 diamonds for every test here.
        server.members.get(100001).put("vip_identity", 1).put("diamond", 600);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Any non-null value other than Boolean.FALSE ends the wait, so it works both for conditions
     * and for lookups that return null until found. Each round moves the looper clock 20 ms and
     * sleeps 5 ms of real time, and it fails after 20 s of wall time.
     */
    private static <T> T until(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        for (T t = value.get(); ; t = value.get()) {
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private <T extends Fragment> T shown(Class<T> cls) {
        return until(() -> find(((MainActivity) main).getSupportFragmentManager(), cls));
    }

    /**
     * Depth-first search over the fragment tree. A match that is hidden or not resumed is skipped,
     * but the children of every added fragment are still searched.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isResumed() && !f.isHidden()) return cls.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Signs uid in, starts the app from its launcher and opens the chat tab. */
    private <T extends Fragment> T chatTab(int uid, Class<T> cls) throws Exception {
        AppTest.signIn(server, uid);
        main = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each screen started since the last step is built and set up in turn, until the chain
        // reaches MainActivity.
        while (!(main instanceof MainActivity)) {
            Intent next = until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The fragment shown after the tab tap depends on the member: 100001 gets ChatSFragment
        // and 100002 gets ChatZFragment in these tests.
        shown(MainFragment.class).getView().findViewById(R.id.tv_tab_chat).performClick();
        return shown(cls);
    }

    private static SoulPlanetsView planet(Fragment f, int tags) {
        SoulPlanetsView planet = f.getView().findViewById(R.id.spv_planet);
        // Waits until the planet holds exactly tags children, one per member shown.
        until(() -> planet.getChildCount() == tags);
        return planet;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private MatchingFragment startVideoMatching() throws Exception {
        ChatSFragment chat = chatTab(100001, ChatSFragment.class);
        chat.getView().findViewById(R.id.rl_fast_chat).performClick();
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.ll_chat_type).getVisibility());
        // The chat-type panel is visible right after the first tap; the looper is advanced 100 ms
        // before the video option is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        chat.getView().findViewById(R.id.iv_video).performClick();
        return shown(MatchingFragment.class);
    }

    @Test
    public void fastChatPlanetShowsGoddessesAndOpensHer() throws Exception {
        // With 100003 also waiting, the planet holds two members while the online count reads 1.
        server.members.get(100003).put("is_waiting", 1);
        ChatSFragment chat = chatTab(100001, ChatSFragment.class);
        SoulPlanetsView planet = planet(chat, 2);
        assertEquals("1", text(chat, R.id.tv_member_online));
        planet.getChildAt(0).performClick();
        shown(PersonalInfoFragment.class);
    }

    @Test
    public void matchingCallsTheGoddessWaitingInSitChat() throws Exception {
        server.members.get(100002).put("is_waiting", 1);
        startVideoMatching();
        shown(RtcFragmentSender.class);
        // The server keys calls by id; the first call, id 1, must target the goddess who was
        // waiting.
        Map<String, JSONObject> calls = server.bag("calls", java.util.HashMap::new);
        assertEquals(100002, calls.get("1").getInt("callee"));
    }

    @Test
    public void matchingWithNobodyWaitingEndsWithNotice() throws Exception {
        MatchingFragment matching = startVideoMatching();
        NoticeDialog notice = until(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog ? (NoticeDialog) ShadowDialog.getLatestDialog() : null);
        // The first answers end the matching long before its minute is over.
        assertTrue(Integer.parseInt(text(matching, R.id.tv_count_down).replace("S", "")) > 50);
        notice.dismiss();
        // Dismissing the notice ends the matching screen.
        until(() -> !matching.isAdded());
    }

    @Test
    public void sitChatFollowsServerSwitchAndToggles() throws Exception {
        server.members.get(100002).put("is_waiting", 1);
        // 100001 being online gives goddess 100002 an online count of 1.
        server.members.get(100001).put("is_online", 1);
        ChatZFragment chat = chatTab(100002, ChatZFragment.class);
        planet(chat, 1);
        assertEquals("1", text(chat, R.id.tv_member_online));
        // The server's open switch shows as on: the ripples run.
        View wave = chat.getView().findViewById(R.id.iv_wave_1);
        until(() -> wave.getAnimation() != null);
        chat.getView().findViewById(R.id.rl_sit).performClick();
        // The tap turns sitting off: the toast appears, the server clears is_waiting and the
        // ripple animation is removed.
        until(() -> WebTest.toasted("关闭成功"));
        assertEquals(0, server.members.get(100002).optInt("is_waiting"));
        assertNull(wave.getAnimation());
    }

    /** A call reply without msg_time stops the call with a toast; the spinner must close too. */
    @Test
    public void matchedCallReplyWithoutTimeClosesSpinner() throws Exception {
        server.members.get(100002).put("is_waiting", 1);
        // An empty reply has no msg_time, which makes the app stop the call.
        server.on("contact/chat/videoCall", c -> new JSONObject());
        try {
            startVideoMatching();
            until(() -> WebTest.toasted("消息时间异常"));
            // The latest dialog, the loading spinner, must be closed after the toast.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            CallApi.register(server);
        }
    }

    /** The IM session is gone when the match comes, so the launch message fails; the spinner must close. */
    @Test
    public void matchedCallWhoseLaunchMessageFailsClosesSpinner() throws Exception {
        server.on("contact/chat/getFastChatMember", c -> {
            // Resetting the IM manager inside the match request removes the session, so the launch
            // message that follows fails.
            V2TIMManager.reset();
            return new JSONObject().put("receive_id", "100002");
        });
        try {
            startVideoMatching();
            until(() -> !server.bag("calls", java.util.HashMap::new).isEmpty());
            // The call is recorded first; the spinner must then end up closed.
            until(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            FlashChatApi.register(server);
        }
    }
}
