/*
 * Drives the app's main screen and dating tab under Robolectric against an in-process LocalServer:
 * member 100001 is signed in, MainActivity is launched, and assertions read views, dialogs and the
 * member records the server keeps. A shadow of the location client posts one fixed, successful fix
 * on the main looper, so location upload and the nearby list can run without a real device fix.
 * Every test starts from setUp, which resets utilcode, the static upload flag and shared
 * preferences, and most then call open to set VIP level, balance and permissions before launching.
 * The helpers wait on the main looper for fragments, dialogs and list rows, and tests that replace
 * a server route restore the default routes in a finally block.
 */
package com.melvitra.www.dating;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.melvitra.www.AppTest;
import com.melvitra.www.R;
import com.melvitra.www.adapter.NearByAdapter;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.invite.VideoBean;
import com.melvitra.www.entity.response.GoddessBean;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.activity.ReportActivity;
import com.melvitra.www.ui.dialog.BindMobilePhoneNumberDialog;
import com.melvitra.www.ui.dialog.CallInviteDialog;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.SendGiftDialog2;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.ui.fragment.LinkWebFragment;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.information.UserToUserChatFragment;
import com.melvitra.www.ui.fragment.main.dating.BgVideoFragment;
import com.melvitra.www.ui.fragment.main.dating.NearFragment;
import com.melvitra.www.ui.fragment.main.dating.TabBoyDatingFragment;
import com.melvitra.www.ui.fragment.main.dating.VideosFragment;
import com.melvitra.www.ui.fragment.my.TabMyFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentReceiver;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.user.ChuYuOlUserData;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.api.DatingApi;
import localserver.api.ProfileApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the dating tab as boy 100001 (goddesses 100002, 100003) uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DatingFlowTest.ShadowAMapClient.class, instrumentedPackages = "com.amap.api.location")
public class DatingFlowTest {
    /**
     * Shared in-process server; member records live in server.members keyed by uid and are both
     * seeded and asserted on.
     */
    private LocalServer server;
    private MainActivity main;
    private MainFragment mainFragment;

    /** A device whose location fix succeeds (the emulator here has none). */
    @Implements(AMapLocationClient.class)
    public static class ShadowAMapClient {
        /**
         * Set by setLocationListener and used by startLocation, so the app must register its
         * listener before starting location or the posted callback has nothing to call.
         */
        private AMapLocationListener listener;

        /**
         * With the location package instrumented, this empty body takes the place of the client's
         * constructor, so building a client does no work.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void startLocation() {
            // Error code 0 marks the fix as a success; locationIsUploadedAtStart checks that the
            // city set here reaches the server record.
            AMapLocation fix = new AMapLocation("gps");
            fix.setErrorCode(0);
            fix.setLongitude(120.16);
            fix.setLatitude(30.28);
            fix.setProvince("浙江省");
            fix.setCity("杭州市");
            fix.setDistrict("西湖区");
            // Posted instead of called directly, so the fix arrives later on the main looper as a
            // real callback would; each startLocation call delivers exactly one fix.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
        }
    }

    @Before
    public void setUp() {
        // utilcode keeps the activities of the previous test's application otherwise.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        server = AppTest.server();
        // The flag is static, so it is reset here; otherwise locationIsUploadedAtStart could pass
        // on a value left by an earlier test.
        ChuYuOlGlobal.isUploadLocation = false;
        // Empties shared preferences so keys such as is_send_register_msg start from their
        // defaults.
        SPStaticUtils.clear();
    }

    /**
     * vip is written to vip_identity (0 or 1 in these tests) with a balance of 1000. Passing false
     * for location leaves the location permissions ungranted, so NearFragment shows its
     * no-permission panel; the GPS provider is enabled either way.
     */
    private void open(int vip, boolean location) throws Exception {
        server.members.get(100001).put("vip_identity", vip).put("diamond", 1000);
        AppTest.signIn(server, 100001);
        if (location) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main = AppTest.launch(MainActivity.class);
        mainFragment = AppTest.fragment(main, MainFragment.class);
    }

    /**
     * Waits until the list has exactly two bound children before returning. Callers take child 0
     * as the first, nearest row.
     */
    private RecyclerView nearList() {
        RecyclerView rv = AppTest.fragment(main, NearFragment.class).getView().findViewById(R.id.rv_near_list);
        AppTest.waitFor(() -> rv.getChildCount() == 2);
        return rv;
    }

    private static void click(View v) {
        // Advances the main looper clock by two seconds so already delayed work runs before the
        // click. The idle afterwards runs whatever the click posted, so callers can check the
        // result straight away.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Polls through AppTest.waitFor until a shown dialog of the class is still showing.
     * getShownDialogs also keeps dismissed dialogs, which is why isShowing is checked.
     */
    private static <T extends Dialog> T dialog(Class<T> cls) {
        return AppTest.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (cls.isInstance(d) && d.isShowing()) return cls.cast(d);
            }
            return null;
        });
    }

    /**
     * Checks once without waiting, so a test can assert that a dialog is closed at that moment.
     */
    private static boolean showing(Class<? extends Dialog> cls) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) return true;
        }
        return false;
    }

    private boolean has(int uid, String key, Object value) {
        // ProfileApi.has returns 1 when the member record's key holds the value, for example
        // 100002 in hi_ids.
        return ProfileApi.has(server.members.get(uid), key, value) == 1;
    }

    /** A custom IM message from the member to 100001, as the peer's app sends it. */
    private static void imFrom(int from, String type, JSONObject content) throws Exception {
        // The envelope carries the type and the content serialized as a string; the time and sign
        // are fixed values.
        JSONObject m = new JSONObject().put("messageType", type).put("messageContent", content.toString())
                .put("messageTime", "1").put("messageSign", "sign");
        // Sent through the IM manager's admin path with from as the sender and 100001 as the
        // receiver, so the running app receives it as an incoming custom message.
        V2TIMManager.adminSendMessage(V2TIMManager.getMessageManager().createCustomMessage(m.toString().getBytes(StandardCharsets.UTF_8)),
                String.valueOf(from), "100001");
    }

    @Test
    public void mainScreenShowsDatingTabAndSendsRegisterMessage() throws Exception {
        open(0, true);
        AppTest.fragment(main, TabBoyDatingFragment.class);
        assertTrue(mainFragment.getView().findViewById(R.id.tv_tab_dating).isSelected());
        // Both waits are needed: one shows the server recorded the register message, the other
        // that the app stored the sent flag locally.
        AppTest.waitFor(() -> server.members.get(100001).optInt("register_msg_sent") == 1);
        AppTest.waitFor(() -> SPStaticUtils.getInt("is_send_register_msg", 0) == 1);
    }

    @Test
    public void tabsSwitchAndUnreadBadgeCounts() throws Exception {
        open(0, true);
        click(mainFragment.getView().findViewById(R.id.tv_tab_my));
        AppTest.fragment(main, TabMyFragment.class);
        // Returns to the dating pager directly instead of by tab click, then checks that the
        // dating tab is selected again.
        mainFragment.showPager(0);
        AppTest.fragment(main, NearFragment.class);
        assertTrue(mainFragment.getView().findViewById(R.id.tv_tab_dating).isSelected());
        imFrom(100002, "TEXT_MESSAGE", new JSONObject().put("textContent", "在吗"));
        TextView badge = mainFragment.getView().findViewById(R.id.tv_unread);
        // A single unread text from 100002 is enough to make the badge visible.
        AppTest.waitFor(() -> badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void locationIsUploadedAtStart() throws Exception {
        open(0, true);
        AppTest.waitFor(() -> ChuYuOlGlobal.isUploadLocation);
        assertEquals("杭州市", server.members.get(100001).optString("city"));
    }

    @Test
    public void forcedPhoneBindingShowsDialog() throws Exception {
        // Does not use open, so no permissions are granted; the force-bind flag is saved into the
        // local user data before launch so MainActivity reads it at start.
        server.members.get(100001).put("vip_identity", 0);
        AppTest.signIn(server, 100001);
        ChuYuOlUserData user = ChuYuOlUserData.newInstance();
        user.setForceBindTel(1);
        user.saveData();
        main = AppTest.launch(MainActivity.class);
        dialog(BindMobilePhoneNumberDialog.class);
    }

    @Test
    public void incomingCallOpensReceiver() throws Exception {
        open(0, true);
        // Call id and fee are sent as strings, as the peer app sends them.
        imFrom(100002, "RTC_EVENT_LAUNCH_VIDEO", new JSONObject().put("selectRtcType", "video").put("callId", "7").put("callFee", "60"));
        AppTest.fragment(main, RtcFragmentReceiver.class);
    }

    @Test
    public void automaticPushGreetsFromGoddess() throws Exception {
        // Narrows the seeded intelligent-call window to start 1 and end 2, so the push comes soon
        // after launch. Each poll below moves the looper clock a second to let the timer fire.
        server.seed().getJSONObject("dating").getJSONObject("intelligent").put("intelligent_call_one_start", 1).put("intelligent_call_one_end", 2);
        open(0, true);
        AppTest.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return has(100001, "intelligent_push", "100002");
        });
    }

    @Test
    public void videoInviteRefusedIsReported() throws Exception {
        // Sets the same kind of window for the goddess video invite; this test opens as VIP.
        server.seed().getJSONObject("dating").getJSONObject("intelligent").put("goddess_video_call_start", 1).put("goddess_video_call_end", 2);
        open(1, true);
        CallInviteDialog invite = AppTest.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only the most recent dialog is checked, so the invite has to be the last dialog
            // shown.
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof CallInviteDialog && d.isShowing() ? (CallInviteDialog) d : null;
        });
        click(invite.findViewById(R.id.tv_refuse));
        // A shared list named refusals that the server fills, created empty if absent; refusing
        // should add one entry for 100002.
        List<JSONObject> refusals = server.bag("refusals", ArrayList::new);
        AppTest.waitFor(() -> !refusals.isEmpty());
        assertEquals("100002", refusals.get(0).optString("id"));
    }

    @Test
    public void nearbyListLoadsNearestFirstAndCallNeedsVip() throws Exception {
        open(0, true);
        RecyclerView rv = nearList();
        assertEquals("小雅", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        click(rv.getChildAt(0).findViewById(R.id.iv_chat2_state));
        // A non-VIP tap on the call icon shows the upgrade dialog, and no greeting to 100002 is
        // recorded.
        dialog(UpgradeDialog.class).dismiss();
        assertFalse(has(100001, "hi_ids", 100002));
    }

    @Test
    public void callFromNearbyOpensSenderAndClosesSpinner() throws Exception {
        open(1, true);
        click(nearList().getChildAt(0).findViewById(R.id.iv_chat2_state));
        AppTest.fragment(main, RtcFragmentSender.class);
        // Once the sender screen is open, the loading dialog shown for the call must already be
        // closed.
        assertFalse(showing(LoadingDialog.class));
    }

    @Test
    public void grantLocationHidesPanelAndLoads() throws Exception {
        // No location permission: the panel must be visible before any grant.
        open(0, false);
        NearFragment near = AppTest.fragment(main, NearFragment.class);
        View panel = near.getView().findViewById(R.id.ll_no_permission);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permission is granted first and then the open button is tapped; the list loads, the
        // panel hides and pull-to-refresh is enabled.
        click(near.getView().findViewById(R.id.bt_immediately_open));
        nearList();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(((SwipeRefreshLayout) near.getView().findViewById(R.id.srl_refresh)).isEnabled());
    }

    @Test
    public void bannerOpensItsLink() throws Exception {
        open(0, true);
        View banner = AppTest.fragment(main, NearFragment.class).getView().findViewById(R.id.bn_banner);
        // Banner pages appear only after the banner binds, so this waits until a nested ImageView
        // exists and taps it.
        View page = AppTest.waitFor(() -> findImage(banner));
        click(page);
        LinkWebFragment web = AppTest.fragment(main, LinkWebFragment.class);
        assertEquals("新人福利", ((TextView) web.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Depth-first search that returns the view itself if it is an ImageView, else the first match
     * among its children, or null.
     */
    private static View findImage(View v) {
        if (v instanceof android.widget.ImageView) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findImage(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rowWithVideoOpensVideoFeed() throws Exception {
        open(0, true);
        // Tapping the first row, which has a background video, opens the video feed, whose adapter
        // then holds two items.
        click(nearList().getChildAt(0));
        BgVideoFragment feed = AppTest.fragment(main, BgVideoFragment.class);
        RecyclerView rv = feed.getView().findViewById(R.id.rv_video);
        AppTest.waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void greetThenChat() throws Exception {
        open(0, true);
        View hi = nearList().getChildAt(0).findViewById(R.id.iv_chat1_state);
        click(hi);
        // nearList is called again because the rows are rebound after the greeting.
        RecyclerView rv = nearList();
        // After the greeting, the first row's label changes to the chat text, and the same icon
        // then opens the one-to-one chat.
        AppTest.waitFor(() -> "私信".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_chat1_state)).getText().toString()));
        assertTrue(has(100001, "hi_ids", 100002));
        click(rv.getChildAt(0).findViewById(R.id.iv_chat1_state));
        AppTest.fragment(main, UserToUserChatFragment.class);
    }

    @Test
    public void greetManyNeedsVipThenGreetsOnline() throws Exception {
        open(1, true);
        nearList();
        // Waits for ChuYuOlGlobal.memberBean to become true before the greet-all tap.
        AppTest.waitFor(() -> ChuYuOlGlobal.memberBean);
        click(AppTest.fragment(main, NearFragment.class).getView().findViewById(R.id.iv_hi));
        RecyclerView rv = nearList();
        // The second row (index 1) must change to the chat label once greet-all has run.
        AppTest.waitFor(() -> "私信".equals(((TextView) rv.getChildAt(1).findViewById(R.id.tv_chat1_state)).getText().toString()));
    }

    /**
     * Builds a seed entry with the given id and a background video and opens the feed in nearBy
     * mode. It returns once the adapter holds two items and at least one page is laid out.
     */
    private BgVideoFragment feed(String seedId) throws Exception {
        GoddessBean seed = new GoddessBean();
        seed.setId(seedId);
        seed.setBg_video("x.mp4");
        BgVideoFragment feed = BgVideoFragment.newInstance("nearBy", seed);
        mainFragment.startBrotherFragment(feed);
        RecyclerView rv = AppTest.fragment(main, BgVideoFragment.class).getView().findViewById(R.id.rv_video);
        AppTest.waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() > 0);
        return feed;
    }

    @Test
    public void feedFollowsAndReports() throws Exception {
        open(0, true);
        BgVideoFragment feed = feed("100002");
        // Child 0 is the page of the seed member, 100002.
        View page = ((RecyclerView) feed.getView().findViewById(R.id.rv_video)).getChildAt(0);
        click(page.findViewById(R.id.iv_follow));
        AppTest.waitFor(() -> has(100001, "follow_ids", "100002"));
        click(page.findViewById(R.id.iv_report));
        // Reporting starts ReportActivity, which is checked through the next intent the activity
        // started.
        assertEquals(ReportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftGoesToThePersonOnScreen() throws Exception {
        open(0, true);
        BgVideoFragment feed = feed("100002");
        RecyclerView rv = feed.getView().findViewById(R.id.rv_video);
        // Scrolls to the second feed item; the wait makes sure the top child is adapter position
        // 1, so the gift icon belongs to that page and not the seed's.
        rv.scrollToPosition(1);
        AppTest.waitFor(() -> rv.getChildCount() > 0 && rv.getChildAdapterPosition(rv.getChildAt(0)) == 1);
        click(rv.getChildAt(0).findViewById(R.id.iv_gifts));
        SendGiftDialog2 gifts = dialog(SendGiftDialog2.class);
        RecyclerView list = gifts.findViewById(R.id.rv_gift);
        AppTest.waitFor(() -> list.getChildCount() > 0);
        click(list.getChildAt(0));
        click(gifts.findViewById(R.id.tv_send));
        // The gift is credited to 100003, the member on screen, while 100002's balance stays at
        // 500.
        AppTest.waitFor(() -> server.members.get(100003).optInt("diamond") == 110);
        assertEquals(500, server.members.get(100002).optInt("diamond"));
    }

    @Test
    public void personVideosLoadTheirPageAndLike() throws Exception {
        open(1, true);
        // The fragment replaces this entry when the person's page loads, so list.get(0) != tapped
        // is the signal that loading finished.
        VideoBean.DataBean.video tapped = new VideoBean.DataBean.video();
        tapped.setId("100002");
        tapped.setVideo_id("1");
        tapped.setIs_vip_show(1);
        ArrayList<VideoBean.DataBean.video> list = new ArrayList<>();
        list.add(tapped);
        mainFragment.startBrotherFragment(VideosFragment.newInstance(1, "100002", 0, list, 0));
        RecyclerView rv = AppTest.fragment(main, VideosFragment.class).getView().findViewById(R.id.rv_album);
        AppTest.waitFor(() -> rv.getChildCount() == 1 && list.get(0) != tapped);
        click(rv.getChildAt(0).findViewById(R.id.iv_like));
        // After one like, the count reads 1 and the server records video id 1 in liked_videos.
        AppTest.waitFor(() -> "1".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_like)).getText().toString()));
        assertTrue(has(100001, "liked_videos", "1"));
    }

    @Test
    public void recommendAndSearch() throws Exception {
        open(0, true);
        TabBoyDatingFragment tab = AppTest.fragment(main, TabBoyDatingFragment.class);
        // The recommend tab lists two members; a search narrows the list to one, and tapping it
        // opens the video feed.
        click(tab.getView().findViewById(R.id.tv_tab_recommend));
        RecyclerView rv = tab.getView().findViewById(R.id.rv_recommend);
        AppTest.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        ((TextView) tab.getView().findViewById(R.id.et_search)).setText("晴晴");
        click(tab.getView().findViewById(R.id.tv_search));
        AppTest.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(rv.getChildAt(0));
        AppTest.fragment(main, BgVideoFragment.class);
    }

    /** A failed load-more of the nearby list retries the failed page from the footer. */
    @Test
    public void nearbyLoadMoreRetryAsksTheFailedPage() throws Exception {
        // A copy-on-write list, so the route handler can append while the test polls it.
        List<Integer> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.on("contact/nearby/index", c -> {
            int page = c.body.optInt("page");
            pages.add(page);
            // The second request fails with 500: request one loads page 1, request two is the
            // load-more for page 2, and request three is the retry.
            if (pages.size() == 2) throw new LocalServer.ApiError(500, "busy");
            // Only page 1 has a member and the count is 2, so the adapter tries to load more after
            // the first page.
            JSONArray list = page == 1 ? new JSONArray().put(new JSONObject().put("id", "100002").put("bg_video", "")) : new JSONArray();
            return new JSONObject().put("list", list).put("page", page).put("count", 2);
        });
        try {
            open(0, true);
            RecyclerView rv = AppTest.fragment(main, NearFragment.class).getView().findViewById(R.id.rv_near_list);
            BaseLoadMoreModule more = ((NearByAdapter) rv.getAdapter()).getLoadMoreModule();
            // The two children are the single member row and the load-more footer in its Fail
            // state.
            AppTest.waitFor(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail && rv.getChildCount() == 2);
            // Tapping the failed footer triggers the retry.
            click(rv.getChildAt(1));
            AppTest.waitFor(() -> pages.size() == 3);
            // The retry must ask for page 2 again, not skip ahead.
            assertEquals(Integer.valueOf(2), pages.get(2));
        } finally {
            // Restores the default dating routes so this override does not carry over to later
            // tests that share the server.
            DatingApi.register(server);
        }
    }
}
