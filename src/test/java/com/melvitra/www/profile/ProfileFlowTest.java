/*
 * Robolectric tests drive the profile screen of member 100002 against an in-process LocalServer,
 * signed in as 100001 with a chosen VIP level and diamond balance. Each test taps views and checks
 * both what the screen shows and what the server's member records hold afterwards. The server,
 * activity and fragment fields are shared by the helpers, and open or start must run before any
 * view helper because view reads from profile.getView(). Clicks advance and drain the main looper,
 * and the waits poll through AppTest.waitFor until a condition holds or a dialog is found. Tests
 * that override a server endpoint put ProfileApi's handlers back in a finally block.
 */
package com.melvitra.www.profile;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.www.AppTest;
import com.melvitra.www.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.invite.PhotosBean;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.dialog.ContactInformationDialog;
import com.melvitra.www.ui.dialog.FillInQuestionnaireDialog;
import com.melvitra.www.ui.dialog.HintDialog;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.PersonalMoreDialog;
import com.melvitra.www.ui.dialog.SendGiftDialog2;
import com.melvitra.www.ui.dialog.ThroughQuestionnaireDialog;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.ui.dialog.dynamic.ReportDynamicDialog;
import com.melvitra.www.ui.dialog.im.SeeGoddessContactDialog;
import com.melvitra.www.ui.dialog.web.FillInQuestionnaireWebDialog;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.information.UserToUserChatFragment;
import com.melvitra.www.ui.fragment.main.dating.PhotosFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalPhotoFragment;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import localserver.LocalServer;
import localserver.api.ProfileApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile page of goddess 100002 as boy 100001 sees it, opened as the nearby list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFlowTest {
    /**
     * Fresh for each test from setUp; its members map is both the seed data changed before sign-in
     * and the record the asserts read afterwards.
     */
    private LocalServer server;
    private MainActivity main;
    /**
     * Set only by start, so view and text fail with a null reference if called before it.
     */
    private PersonalInfoFragment profile;

    @Before
    public void setUp() {
        server = AppTest.server();
        V2TIMManager.importAccount("100002", "小雅", "");
    }

    /**
     * Waits until the id label shows the loaded member, so every assertion after it sees the
     * filled-in profile rather than the blank layout.
     */
    private void open(int vip, int diamond) throws Exception {
        start(vip, diamond);
        AppTest.waitFor(() -> "ID：100002".equals(text(R.id.tv_id)));
    }

    private void start(int vip, int diamond) throws Exception {
        // VIP and balance go into the server record before sign-in, so the session starts with
        // them.
        server.members.get(100001).put("vip_identity", vip).put("diamond", diamond);
        AppTest.signIn(server, 100001);
        main = AppTest.launch(MainActivity.class);
        PersonalInfoFragment f = PersonalInfoFragment.newInstance();
        // The fragment gets its sex and user id before it is pushed; start returns once the view
        // exists but not once data has loaded, which moreAndReportBeforeLoadDoNothing depends on.
        f.bindUserSex(2);
        f.bindUserId("100002");
        AppTest.fragment(main, MainFragment.class).startBrotherFragment(f);
        profile = f;
        AppTest.waitFor(() -> f.getView() != null);
    }

    private View view(int id) {
        return profile.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void click(View v) {
        // Moves the main looper's clock 2 seconds forward before tapping, so consecutive taps in a
        // test are at least that far apart; the idle afterwards runs whatever the tap posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends Dialog> T dialog(Class<T> cls) {
        // Returns the first dialog of the class that is still showing; waitFor keeps polling while
        // the lambda returns null.
        return AppTest.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (cls.isInstance(d) && d.isShowing()) return cls.cast(d);
            }
            return null;
        });
    }

    /** utilcode's ToastUtils shows its text in a view of its own. */
    private static void toast(String text) {
        AppTest.waitFor(() -> {
            Toast t = ShadowToast.getLatestToast();
            TextView message = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
            // && binds tighter than ||, so this passes when either the custom view's message text
            // or the plain toast text equals the expected string; with no toast yet,
            // String.valueOf turns the null into the text "null" and the check keeps polling.
            return message != null && text.contentEquals(message.getText()) || text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
        });
    }

    private boolean has(int uid, String key, Object value) {
        // Only a result of 1 from ProfileApi.has counts as true; any other value reads as false.
        return ProfileApi.has(server.members.get(uid), key, value) == 1;
    }

    /**
     * True while any LoadingDialog is showing; tests assert false to prove the spinner was closed
     * after a request.
     */
    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog && d.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void loadShowsHeaderFeesPreviewsContactsAndRecordsVisit() throws Exception {
        // No VIP and no diamonds; the header, fee, height, two photos and two tags come from the
        // server's record for 100002, and opening the page adds 100001 to her visitor_ids, which
        // may land after the header and so is polled.
        open(0, 0);
        assertEquals("小雅", text(R.id.tv_nickname));
        assertEquals("60钻石/分钟", text(R.id.tv_video_fee));
        assertEquals("身高：165cm", text(R.id.tv_height));
        assertEquals(View.VISIBLE, view(R.id.ll_gift_ark_empty).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_is_show_contact).getVisibility());
        assertEquals(2, ((RecyclerView) view(R.id.rv_photo)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) view(R.id.rv_tag)).getAdapter().getItemCount());
        AppTest.waitFor(() -> has(100002, "visitor_ids", 100001));
        assertFalse(loading());
    }

    @Test
    public void followThenUnfollow() throws Exception {
        open(0, 0);
        // Each tap flips both the follow label and the follow_ids entry on the server; the second
        // tap must undo the first.
        click(view(R.id.ll_follow));
        AppTest.waitFor(() -> "取消关注".equals(text(R.id.tv_follow)));
        assertTrue(has(100001, "follow_ids", 100002));
        click(view(R.id.ll_follow));
        AppTest.waitFor(() -> "关注".equals(text(R.id.tv_follow)));
        assertFalse(has(100001, "follow_ids", 100002));
    }

    @Test
    public void sayHiSendsGreetingAndClosesSpinner() throws Exception {
        open(0, 0);
        // The greeting must add 100002 to hi_ids and close the spinner once the success toast is
        // up.
        click(view(R.id.iv_hi));
        toast("招呼成功");
        assertTrue(has(100001, "hi_ids", 100002));
        assertFalse(loading());
    }

    @Test
    public void chatOpensUserChat() throws Exception {
        open(0, 0);
        click(view(R.id.iv_text));
        // No assert; the test passes when AppTest.fragment returns a UserToUserChatFragment.
        AppTest.fragment(main, UserToUserChatFragment.class);
    }

    @Test
    public void addFriendNeedsVipThenApplies() throws Exception {
        open(0, 0);
        // At VIP 0 the tap only offers an upgrade and sends no friend application.
        click(view(R.id.iv_friend_status));
        dialog(UpgradeDialog.class).dismiss();
        assertFalse(has(100002, "friend_apply_ids", 100001));

        // Raising only the locally saved VIP level to 1, with the server record left at 0, is
        // enough for the second tap to send the application.
        com.melvitra.www.user.ChuYuOlUserData user = com.melvitra.www.user.ChuYuOlUserData.newInstance();
        user.setVipLevel(1);
        user.saveData();
        click(view(R.id.iv_friend_status));
        toast("申请成功，请耐心等待回复");
        assertTrue(has(100002, "friend_apply_ids", 100001));
        assertFalse(loading());
    }

    /** A reply without msg_time stops the request with a toast; the spinner must not stay up. */
    @Test
    public void addFriendReplyWithoutTimeClosesSpinner() throws Exception {
        // VIP 1 so the tap gets past the upgrade check and reaches the request.
        open(1, 0);
        // The endpoint now replies with an empty object, so the reply carries no msg_time.
        server.on("contact/invite/addFriends", c -> new JSONObject());
        try {
            click(view(R.id.iv_friend_status));
            toast("消息时间异常");
            assertFalse(loading());
        } finally {
            // Puts ProfileApi's handlers back so the empty-reply override does not outlive this
            // test.
            ProfileApi.register(server);
        }
    }

    @Test
    public void deleteFriendAfterConfirm() throws Exception {
        // Both sides are marked as friends before opening, so the friend button asks for
        // confirmation through a HintDialog and deletes instead of applying.
        ProfileApi.mark(server.members.get(100001), "friend_ids", 100002, true);
        ProfileApi.mark(server.members.get(100002), "friend_ids", 100001, true);
        open(1, 0);
        click(view(R.id.iv_friend_status));
        click(dialog(HintDialog.class).findViewById(R.id.tv_positive));
        toast("删除好友成功");
        assertFalse(has(100001, "friend_ids", 100002) || has(100002, "friend_ids", 100001));
    }

    @Test
    public void giftFromEmptyArkChargesSenderAndFillsArk() throws Exception {
        // 100 diamonds; the second gift in the list (child 1) costs 20, so the sender goes 100 -
        // 20 = 80, she is expected at 520, and her gift_ark counts one gift under id "2".
        open(0, 100);
        click(view(R.id.ll_gift_ark_empty));
        SendGiftDialog2 gifts = dialog(SendGiftDialog2.class);
        RecyclerView rv = gifts.findViewById(R.id.rv_gift);
        // Rows must be bound before a child can be tapped to select it.
        AppTest.waitFor(() -> rv.getChildCount() > 0);
        click(rv.getChildAt(1));
        click(gifts.findViewById(R.id.tv_send));
        AppTest.waitFor(() -> server.members.get(100001).optInt("diamond") == 80);
        assertEquals(520, server.members.get(100002).optInt("diamond"));
        assertEquals(1, server.members.get(100002).getJSONObject("gift_ark").getInt("2"));
    }

    @Test
    public void giftWithQuestionnaireIsDeliveredOnceAnswered() throws Exception {
        // 600 diamonds and the third gift (child 2), which asks for a questionnaire first: nothing
        // is charged while the web page is open, and only after the answers come back does the
        // charge land, 600 - 520 = 80, with one gift "3" in her ark.
        open(0, 600);
        click(view(R.id.ll_gift_ark_empty));
        SendGiftDialog2 gifts = dialog(SendGiftDialog2.class);
        RecyclerView rv = gifts.findViewById(R.id.rv_gift);
        AppTest.waitFor(() -> rv.getChildCount() > 2);
        click(rv.getChildAt(2));
        click(gifts.findViewById(R.id.tv_send));
        click(dialog(FillInQuestionnaireDialog.class).findViewById(R.id.bt_fill_out_immediately));
        FillInQuestionnaireWebDialog page = dialog(FillInQuestionnaireWebDialog.class);
        assertEquals(600, server.members.get(100001).optInt("diamond"));
        WebView web = page.findViewById(R.id.wv_link);
        ((FillInQuestionnaireWebDialog) shadowOf(web).getJavascriptInterface("agent")).setGiftAnswerData("1", "[\"A\",\"C\"]");
        // Waiting for ThroughQuestionnaireDialog makes the balance checks below run only after the
        // answer has been accepted.
        dialog(ThroughQuestionnaireDialog.class);
        assertEquals(80, server.members.get(100001).optInt("diamond"));
        assertEquals(1, server.members.get(100002).getJSONObject("gift_ark").getInt("3"));
    }

    @Test
    public void photoPreviewNeedsVip() throws Exception {
        open(0, 0);
        RecyclerView rv = (RecyclerView) view(R.id.rv_photo);
        AppTest.waitFor(() -> rv.getChildCount() > 0);
        // A non-VIP tap on a photo gets the upgrade dialog instead of the viewer.
        click(rv.getChildAt(0));
        dialog(UpgradeDialog.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void vipOpensPhotoAndAlbumPages() throws Exception {
        // VIP 1; the second photo (child 1) is tapped so the start position can be told apart from
        // the first.
        open(1, 0);
        RecyclerView rv = (RecyclerView) view(R.id.rv_photo);
        AppTest.waitFor(() -> rv.getChildCount() == 2);
        click(rv.getChildAt(1));
        // The viewer opens at the tapped photo, her other photo one swipe up, none twice.
        PhotosFragment photos = AppTest.fragment(main, PhotosFragment.class);
        RecyclerView pages = photos.getView().findViewById(R.id.rv_photo);
        List<PhotosBean.DataBean.photo> shown = ((BaseQuickAdapter<PhotosBean.DataBean.photo, ?>) pages.getAdapter()).getData();
        AppTest.waitFor(() -> shown.size() == 2);
        // Lets the viewer's scroll to the tapped item settle before the visible position is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("1", shown.get(0).getPhoto_id());
        assertEquals("2", shown.get(1).getPhoto_id());
        // Popping the viewer returns to the profile so its album button can be tapped; the album
        // must list the same two photos.
        photos.pop();
        click(view(R.id.iv_photo_details));
        PersonalPhotoFragment album = AppTest.fragment(main, PersonalPhotoFragment.class);
        RecyclerView list = album.getView().findViewById(R.id.rv_list);
        AppTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void moreBlacksThenUnblacks() throws Exception {
        open(0, 0);
        click(view(R.id.ll_more));
        // The first dialog closes itself after blacking; reopening it must relabel the item as
        // unblack, and tapping that removes the entry.
        PersonalMoreDialog black = dialog(PersonalMoreDialog.class);
        click(black.findViewById(R.id.tv_black));
        AppTest.waitFor(() -> !black.isShowing());
        assertTrue(has(100001, "black_ids", 100002));
        click(view(R.id.ll_more));
        PersonalMoreDialog more = dialog(PersonalMoreDialog.class);
        assertEquals("取消拉黑", ((TextView) more.findViewById(R.id.tv_black)).getText().toString());
        click(more.findViewById(R.id.tv_black));
        AppTest.waitFor(() -> !has(100001, "black_ids", 100002));
    }

    @Test
    public void reportNeedsTypeThenPostsWithBlack() throws Exception {
        open(0, 0);
        click(view(R.id.iv_report));
        ReportDynamicDialog report = dialog(ReportDynamicDialog.class);
        // Submitting with no type selected only shows the hint toast; with type 2 and the black
        // box checked, the report also adds 100002 to black_ids.
        click(report.findViewById(R.id.tv_submit));
        toast("请选择举报类型");
        ((CheckBox) report.findViewById(R.id.cb_report_type_2)).setChecked(true);
        ((CheckBox) report.findViewById(R.id.cb_pull_black)).setChecked(true);
        click(report.findViewById(R.id.tv_submit));
        toast("举报成功");
        assertTrue(has(100001, "black_ids", 100002));
    }

    @Test
    public void seeWeChatChargesOnceAndShowsIt() throws Exception {
        // VIP with 100 diamonds; both rounds confirm and show the same contact, yet the balance
        // ends at 100 - 30 = 70, so only the first view is charged.
        open(1, 100);
        for (int i = 0; i < 2; i++) {
            click(view(R.id.ll_is_show_wx));
            click(dialog(SeeGoddessContactDialog.class).findViewById(R.id.tv_positive));
            ContactInformationDialog shown = dialog(ContactInformationDialog.class);
            assertEquals("xiaoya_wx", ((TextView) shown.findViewById(R.id.tv_contact)).getText().toString());
            shown.dismiss();
        }
        assertEquals(70, server.members.get(100001).optInt("diamond"));
    }

    @Test
    public void callWithoutDiamondsClosesSpinnerAndOffersTopUp() throws Exception {
        open(1, 0);
        // Camera and microphone are granted so the tap reaches the call request rather than a
        // permission prompt; with no diamonds it ends in a HintDialog, with the call's source
        // label set and the spinner closed.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        click(view(R.id.iv_audio_video));
        dialog(HintDialog.class);
        assertEquals("会员资料页视频邀请", ChuYuOlGlobal.sourceContent);
        assertFalse(loading());
    }

    /** More and report are shown before the profile loads; tapped while it has not, they do nothing. */
    @Test
    public void moreAndReportBeforeLoadDoNothing() throws Exception {
        // centerAll fails with 500, so the profile never loads; start is used because open would
        // wait for an id label that never fills.
        server.on("contact/invite/centerAll", c -> {
            throw new LocalServer.ApiError(500, "busy");
        });
        try {
            start(0, 0);
            // The failed load must still close its spinner before the taps.
            AppTest.waitFor(() -> !loading());
            click(view(R.id.ll_more));
            click(view(R.id.iv_report));
            // getShownDialogs also lists dialogs already dismissed, which is why the helpers check
            // isShowing; here any instance at all fails the test.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(d instanceof PersonalMoreDialog || d instanceof ReportDynamicDialog);
            }
        } finally {
            ProfileApi.register(server);
        }
    }
}
