package com.melvitra.www.flashweb;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lzy.okgo.OkGo;
import com.melvitra.www.AppTest;
import com.melvitra.www.R;
import com.melvitra.www.ui.activity.MainActivity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import localserver.LocalServer;
import okhttp3.Call;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Flash chat from the main screen's chat tab: boy 100001 (VIP) and goddesses 100002/100003. */
@RunWith(RobolectricTestRunner.class)
public class FlashChatTest {
    private LocalServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppTest.server();
        V2TIMManager.reset();
        server.members.get(100001).put("vip_identity", 1).put("diamond", 600);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Signs uid in, starts the app and opens the chat tab. */
    private <T extends Fragment> T chatTab(int uid, Class<T> cls) throws Exception {
        AppTest.signIn(server, uid);
        main = AppTest.launch(MainActivity.class);
        AppTest.fragment(main, MainFragment.class).getView().findViewById(R.id.tv_tab_chat).performClick();
        return AppTest.fragment(main, cls);
    }

    private static SoulPlanetsView planet(Fragment f, int tags) {
        SoulPlanetsView planet = f.getView().findViewById(R.id.spv_planet);
        AppTest.waitFor(() -> planet.getChildCount() == tags);
        return planet;
    }

    private MatchingFragment startVideoMatching() throws Exception {
        ChatSFragment chat = chatTab(100001, ChatSFragment.class);
        chat.getView().findViewById(R.id.rl_fast_chat).performClick();
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.ll_chat_type).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.getView().findViewById(R.id.iv_video).performClick();
        return AppTest.fragment(main, MatchingFragment.class);
    }

    @Test
    public void fastChatPlanetShowsGoddessesAndOpensHer() throws Exception {
        server.members.get(100003).put("is_waiting", 1);
        ChatSFragment chat = chatTab(100001, ChatSFragment.class);
        SoulPlanetsView planet = planet(chat, 2);
        assertEquals("1", ((TextView) chat.getView().findViewById(R.id.tv_member_online)).getText().toString());
        planet.getChildAt(0).performClick();
        AppTest.fragment(main, PersonalInfoFragment.class);
    }

    @Test
    public void matchingCallsTheGoddessWaitingInSitChat() throws Exception {
        server.members.get(100002).put("is_waiting", 1);
        startVideoMatching();
        AppTest.fragment(main, RtcFragmentSender.class);
        java.util.Map<String, JSONObject> calls = server.bag("calls", java.util.HashMap::new);
        assertEquals(100002, calls.get("1").getInt("callee"));
    }

    /** Each new match request cancels the one before, so a late match places one call only. */
    @Test
    public void matchingKeepsOneRequestOpen() throws Exception {
        startVideoMatching();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppTest.waitFor(() -> matchCalls() == 1);
        server.members.get(100002).put("is_waiting", 1);
        AppTest.fragment(main, RtcFragmentSender.class);
    }

    private static int matchCalls() {
        int n = 0;
        for (Call call : OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls()) {
            if (call.request().url().toString().endsWith("getFastChatMember") && !call.isCanceled()) n++;
        }
        return n;
    }

    @Test
    public void matchingWithNobodyWaitingEndsWithNotice() throws Exception {
        MatchingFragment matching = startVideoMatching();
        AppTest.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            return ShadowDialog.getLatestDialog() instanceof NoticeDialog;
        });
        ShadowDialog.getLatestDialog().dismiss();
        AppTest.waitFor(() -> !matching.isAdded());
    }

    @Test
    public void sitChatFollowsServerSwitchAndToggles() throws Exception {
        server.members.get(100002).put("is_waiting", 1);
        server.members.get(100001).put("is_online", 1);
        ChatZFragment chat = chatTab(100002, ChatZFragment.class);
        planet(chat, 1);
        android.widget.ImageView sit = chat.getView().findViewById(R.id.iv_sit);
        AppTest.waitFor(() -> shadowOf(sit.getDrawable()).getCreatedFromResId() == R.mipmap.sit_on);
        assertEquals("1", ((TextView) chat.getView().findViewById(R.id.tv_member_online)).getText().toString());
        chat.getView().findViewById(R.id.rl_sit).performClick();
        AppTest.waitFor(() -> "关闭成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server.members.get(100002).optInt("is_waiting"));
        assertEquals(R.mipmap.sit_off, shadowOf(sit.getDrawable()).getCreatedFromResId());
    }
}
