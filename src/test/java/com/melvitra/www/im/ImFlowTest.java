/*
 * Robolectric tests of chat between boy 100001 and members 100002 and 100003, run through
 * V2TIMManager together with a LocalServer. Each test first sets up messages or server records,
 * then signs 100001 in, launches MainActivity and drives the message tab, chat screens, call log
 * and dialogs, reading results from RecyclerView rows and from server state. The IM has a single
 * logged-in user that send, resend and conversationsOf all switch, so the order of logins decides
 * whose view a check sees. Helpers idle or advance the main looper around clicks and polls so
 * posted UI work runs before the next step.
 */
package com.melvitra.www.im;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.melvitra.www.AppTest;
import com.melvitra.www.R;
import com.melvitra.www.entity.chat.ChatMessageBean;
import com.melvitra.www.entity.message.MessageImageBean;
import com.melvitra.www.entity.message.MessageTextBean;
import com.melvitra.www.entity.message.MessageVideoBean;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.dialog.ConversationDialog;
import com.melvitra.www.ui.dialog.FastReplyDialog;
import com.melvitra.www.ui.dialog.OpenVipDialog;
import com.melvitra.www.ui.dialog.SendGiftDialog2;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.information.CallRecordsFragment;
import com.melvitra.www.ui.fragment.information.ConversationListFragment;
import com.melvitra.www.ui.fragment.information.ShowVideoFragment;
import com.melvitra.www.ui.fragment.information.UserToCustomerChatFragment;
import com.melvitra.www.ui.fragment.information.UserToUserChatFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import localserver.LocalServer;
import localserver.api.CallApi;
import localserver.api.ImApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boy 100001 and goddesses 100002/100003 chatting through the IM stand-in, from the message tab. */
@RunWith(RobolectricTestRunner.class)
public class ImFlowTest {
    /**
     * A fresh server per test; tests change its member records or handlers before launching the
     * app.
     */
    private LocalServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppTest.server();
        // reset runs before the imports, which it would otherwise wipe; the nicknames given are
        // what the list and chat are expected to show.
        V2TIMManager.reset();
        V2TIMManager.importAccount("100002", "小雅", "");
        V2TIMManager.importAccount("100003", "晴晴", "");
    }

    /** A member's own send through the IM, logged in as that member. */
    private static void send(String from, String to, V2TIMMessage message) {
        // Logging in as the sender replaces whoever the IM had logged in, including the app's own
        // member.
        V2TIMManager.getInstance().login(from, V2TIMManager.issueUserSig(from), new Callback());
        TimManager.sendC2CCustomMessage(message, to, new Sent());
        // Idling lets the send callbacks run, where Sent turns any failure into an AssertionError.
        shadowOf(getMainLooper()).idle();
    }

    private static V2TIMMessage text(String content) {
        MessageTextBean bean = new MessageTextBean();
        bean.setTextContent(content);
        return TimMessage.MessageCreate.createTextMessage("sign", "1", bean);
    }

    /**
     * Signs 100001 in, launches MainActivity and switches to the message tab before looking up the
     * conversation list.
     */
    private ConversationListFragment messageTab() throws Exception {
        AppTest.signIn(server, 100001);
        main = AppTest.launch(MainActivity.class);
        click(AppTest.fragment(main, MainFragment.class).getView().findViewById(R.id.tv_tab_message));
        return AppTest.fragment(main, ConversationListFragment.class);
    }

    private static RecyclerView list(Fragment f, int id) {
        // Rows only exist after the adapter has data and a layout pass has bound them; each try
        // advances the main looper 20 ms until row 0 has a view holder.
        RecyclerView rv = f.getView().findViewById(id);
        AppTest.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return rv.getAdapter().getItemCount() > 0 && rv.findViewHolderForAdapterPosition(0) != null;
        });
        return rv;
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        // Advancing the looper clock one second first lets pending delayed work run before the
        // click; idling afterwards runs what the click posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The peer is bound before the fragment is started, and the returned instance is looked up
     * from the activity once it is attached.
     */
    private UserToUserChatFragment chatWith(String peer) {
        UserToUserChatFragment chat = UserToUserChatFragment.newInstance();
        chat.bindReceiverUserId(peer);
        AppTest.fragment(main, MainFragment.class).startBrotherFragment(chat);
        return AppTest.fragment(main, UserToUserChatFragment.class);
    }

    /**
     * Typing goes through the FastReplyDialog opened from tv_input, whose send button delivers the
     * text.
     */
    private void type(Fragment chat, String content) {
        click(chat.getView().findViewById(R.id.tv_input));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FastReplyDialog);
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText(content);
        click(dialog.findViewById(R.id.tv_send_message));
    }

    @SuppressWarnings("unchecked")
    private static List<ChatMessageBean> rows(Fragment chat) {
        // getData returns the adapter's data list, so each call sees the rows added since.
        return ((BaseQuickAdapter<ChatMessageBean, ?>) ((RecyclerView) chat.getView().findViewById(R.id.rv_chat_message)).getAdapter()).getData();
    }

    /** Waits for the chat's first row of this type and returns its position. */
    private static int row(Fragment chat, int type) {
        return AppTest.waitFor(() -> {
            // Returns null while no row of the type exists, so waitFor keeps polling; the first
            // match wins.
            for (int i = 0; i < rows(chat).size(); i++) if (rows(chat).get(i).getItemType() == type) return i;
            return null;
        });
    }

    /** The row of this type shows its send failed; with the IM back, its retry is confirmed. */
    private static void resend(Fragment chat, int type) {
        RecyclerView rv = list(chat, R.id.rv_chat_message);
        // The failure marker sits on the first row of the given type, whatever its position.
        View fail = rv.findViewHolderForAdapterPosition(row(chat, type)).itemView.findViewById(R.id.tv_status_fail);
        assertEquals(View.VISIBLE, fail.getVisibility());
        // The IM is logged back in as 100001 before the retry, otherwise the resend would fail
        // again.
        V2TIMManager.getInstance().login("100001", V2TIMManager.issueUserSig("100001"), new Callback());
        click(fail);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void peerMessageIsListedUnreadAndReadInTheChat() throws Exception {
        // The message is sent before the app launches so the conversation is there when the list
        // first loads.
        send("100002", "100001", text("你好呀"));
        RecyclerView rv = list(messageTab(), R.id.rv_conversation_list);
        assertEquals("小雅", text(rv, 0, R.id.tv_nickname));
        assertEquals("你好呀", text(rv, 0, R.id.tv_message));
        // One message sent gives an unread count of 1.
        assertEquals("1", text(rv, 0, R.id.tv_un_read_num));

        click(rv.findViewHolderForAdapterPosition(0).itemView);
        UserToUserChatFragment chat = AppTest.fragment(main, UserToUserChatFragment.class);
        AppTest.waitFor(() -> rows(chat).stream().anyMatch(r -> r.getItemType() == ChatMessageBean.LEFT_TEXT_MESSAGE));
        AppTest.waitFor(() -> "小雅".equals(((TextView) chat.getView().findViewById(R.id.tv_nickname)).getText().toString()));
        chat.pop();
        // Opening the chat marked it read, so after the pop the badge no longer shows.
        AppTest.waitFor(() -> rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_un_read_num).getVisibility() != View.VISIBLE);
    }

    @Test
    public void typedTextIsFilteredThenPaidForAndReachesThePeer() throws Exception {
        messageTab();
        UserToUserChatFragment chat = chatWith("100002");
        // The chat must be resumed and the server must know 100002 before anything is typed.
        AppTest.waitFor(() -> server.members.get(100002) != null && chat.isResumed());
        // Two texts are typed, yet the checks below expect only one unread message at 100002 and
        // 998 coins left for 100001, so the first text is expected not to reach the peer.
        type(chat, "加我微信");
        type(chat, "晚上好");
        AppTest.waitFor(() -> rows(chat).stream().anyMatch(r -> r.getItemType() == ChatMessageBean.RIGHT_TEXT_MESSAGE));
        assertEquals(998, server.members.get(100001).getInt("coin"));
        assertEquals(1, unreadFrom100001At100002());
    }

    /** Logs the IM in as 100002 and counts what 100001 sent there unread. */
    private static int unreadFrom100001At100002() {
        // The newest conversation at 100002 must be the one with 100001; this also leaves the IM
        // logged in as 100002.
        List<V2TIMConversation> list = conversationsOf("100002");
        assertEquals("100001", list.get(0).getUserID());
        return list.get(0).getUnreadCount();
    }

    /** Logs the IM in as the member and lists their conversations, latest first. */
    private static List<V2TIMConversation> conversationsOf(String member) {
        // Logging in as the member means later IM calls in the same test act as that member.
        V2TIMManager.getInstance().login(member, V2TIMManager.issueUserSig(member), new Callback());
        V2TIMConversationResult[] result = new V2TIMConversationResult[1];
        // The one-element array lets the lambda store the result; the first page from offset 0
        // holds up to 10 conversations.
        V2TIMManager.getConversationManager().getConversationList(0, 10, new Value<>(r -> result[0] = r));
        AppTest.waitFor(() -> result[0] != null);
        return result[0].getConversationList();
    }

    @Test
    public void failedTextStaysOursAndResendsOnceTheImIsBack() throws Exception {
        messageTab();
        UserToUserChatFragment chat = chatWith("100002");
        AppTest.waitFor(chat::isResumed);
        // With the IM logged out, the typed text fails to send and its row shows the failure
        // marker that resend expects.
        V2TIMManager.getInstance().logout(new Callback());
        type(chat, "晚上好");
        resend(chat, ChatMessageBean.RIGHT_TEXT_MESSAGE);
        assertEquals(1, unreadFrom100001At100002());
    }

    @Test
    public void failedGiftResendsTheGiftItself() throws Exception {
        // Enough diamonds are given so the gift itself is affordable and only the IM send fails.
        server.members.get(100001).put("diamond", 1000);
        messageTab();
        UserToUserChatFragment chat = chatWith("100002");
        AppTest.waitFor(chat::isResumed);
        V2TIMManager.getInstance().logout(new Callback());
        click(chat.getView().findViewById(R.id.tv_send_gift));
        SendGiftDialog2 gifts = AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendGiftDialog2 ? (SendGiftDialog2) ShadowDialog.getLatestDialog() : null);
        RecyclerView list = gifts.findViewById(R.id.rv_gift);
        AppTest.waitFor(() -> list.getChildCount() > 0);
        // The first gift in the grid is selected before tv_send sends it.
        click(list.getChildAt(0));
        click(gifts.findViewById(R.id.tv_send));
        resend(chat, ChatMessageBean.RIGHT_GIFT_MESSAGE);
        // The last message at 100002 must be a custom message whose data contains GIFT_MESSAGE, so
        // the retry resent the gift rather than something else.
        assertTrue(new String(conversationsOf("100002").get(0).getLastMessage().getCustomElem().getData()).contains("GIFT_MESSAGE"));
    }

    @Test
    public void receivedVideoPlaysFromItsUrl() throws Exception {
        MessageVideoBean video = new MessageVideoBean();
        // storeFile returns the URL the one-byte file is served at.
        video.setVideoUrl(server.storeFile("v.mp4", new byte[]{1}));
        send("100002", "100001", TimMessage.MessageCreate.createCustomMessage("VIDEO_MESSAGE", video, "1", "sign"));
        messageTab();
        UserToUserChatFragment chat = chatWith("100002");
        RecyclerView rv = list(chat, R.id.rv_chat_message);
        click(rv.findViewHolderForAdapterPosition(row(chat, ChatMessageBean.LEFT_VIDEO_MESSAGE)).itemView.findViewById(R.id.iv_left_message_video));
        VideoView player = AppTest.fragment(main, ShowVideoFragment.class).getView().findViewById(R.id.vv_video_bg);
        // The player's path must be that URL itself.
        assertEquals(video.getVideoUrl(), shadowOf(player).getVideoPath());
    }

    @Test
    public void paidPeerImageUnlocksOnceForDiamonds() throws Exception {
        // Price and file_fee are both 20, so unlocking from 100 diamonds should leave exactly 80.
        server.members.get(100002).put("file_fee", 20);
        server.members.get(100001).put("diamond", 100);
        MessageImageBean image = new MessageImageBean();
        image.setImageUrl(server.storeFile("a.png", new byte[]{1}));
        image.setImagePrice("20");
        send("100002", "100001", TimMessage.MessageCreate.createCustomMessage("IMAGE_MESSAGE", image, "1", "sign"));
        messageTab();
        UserToUserChatFragment chat = chatWith("100002");
        RecyclerView rv = list(chat, R.id.rv_chat_message);
        int position = row(chat, ChatMessageBean.LEFT_IMAGE_MESSAGE);
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_left_image_message));
        // The unlocked message is marked by the local custom data "paid" on its IM message.
        AppTest.waitFor(() -> "paid".equals(rows(chat).get(position).getV2TIMMessage().getLocalCustomData()));
        assertEquals(80, server.members.get(100001).getInt("diamond"));
    }

    @Test
    public void blacklistedPeerDroppedThenMenuReadAndDeleteAll() throws Exception {
        // Marking 100003 with sys_black must drop that conversation; of the three senders only
        // 100002 and 10000 remain, so the list settles at 2 rows.
        server.members.get(100003).put("sys_black", 1);
        send("10000", "100001", text("在吗"));
        send("100003", "100001", text("在吗"));
        send("100002", "100001", text("你好"));
        ConversationListFragment tab = messageTab();
        RecyclerView rv = list(tab, R.id.rv_conversation_list);
        AppTest.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // 100002 sent last, so its conversation is newest and comes first.
        assertEquals("小雅", text(rv, 0, R.id.tv_nickname));

        // A long press opens the ConversationDialog menu, whose read item clears the row's unread
        // badge.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof ConversationDialog);
        click(menu.findViewById(R.id.tv_conversation_read));
        AppTest.waitFor(() -> rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_un_read_num).getVisibility() != View.VISIBLE);

        // The delete-all button belongs to the parent fragment's view, not the conversation
        // list's.
        click(tab.getParentFragment().getView().findViewById(R.id.tv_delete_all));
        AppTest.waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void blacklistedPeerOnTheFirstPageDroppedOnceAllPagesLoad() throws Exception {
        server.members.get(100003).put("sys_black", 1);
        // 23 other senders come first and 100003 last, so the blocked conversation is newest and
        // sits on the first page.
        for (int i = 0; i < 23; i++) send(String.valueOf(200001 + i), "100001", text("在吗"));
        send("100003", "100001", text("在吗"));
        RecyclerView rv = list(messageTab(), R.id.rv_conversation_list);
        // It is still listed right after the first load; the filtering is only expected once every
        // page has been loaded.
        assertEquals("晴晴", text(rv, 0, R.id.tv_nickname));
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        AppTest.waitFor(() -> {
            // Scrolling to the last row each try triggers loading the next page until all 23
            // remaining conversations are in.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            shadowOf(getMainLooper()).idle();
            return rows.size() == 23;
        });
        assertTrue(rows.stream().noneMatch(r -> "100003".equals(((V2TIMConversation) r).getUserID())));
    }

    @Test
    public void callLogOpensCallerAndAsksNonVipToUpgrade() throws Exception {
        call(1);
        RecyclerView rv = callLog();
        assertEquals("小雅", text(rv, 0, R.id.tv_nickname));

        // 100001 is not a VIP here, so tapping the row asks to upgrade; tapping the avatar opens
        // the caller's profile.
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenVipDialog);
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_avatar));
        AppTest.fragment(main, PersonalInfoFragment.class);
    }

    /** The call log's tab, showing the calls made so far. */
    private RecyclerView callLog() throws Exception {
        ConversationListFragment tab = messageTab();
        // The call log is a sibling tab, reached through the parent fragment's tv_tab_call_log.
        click(tab.getParentFragment().getView().findViewById(R.id.tv_tab_call_log));
        return list(AppTest.fragment(main, CallRecordsFragment.class), R.id.rv_call_log);
    }

    private void call(int id) throws Exception {
        // Adds to the server's "calls" bag, made with HashMap::new, a closed video call from
        // 100001 to 100002 under the given id; reusing an id replaces the entry.
        server.bag("calls", HashMap<String, JSONObject>::new)
                .put(String.valueOf(id), new JSONObject().put("caller", 100001).put("callee", 100002).put("type", "video").put("state", "closed"));
    }

    @Test
    public void callLogPageThatFailedLoadsOnRetry() throws Exception {
        // Twelve calls need more than one page, so scrolling to the end asks for another page.
        for (int i = 1; i <= 12; i++) call(i);
        RecyclerView rv = callLog();
        BaseLoadMoreModule more = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreModule();
        // From here every callLog request fails with status 500, so the next page load ends in the
        // Fail status.
        server.on("contact/member/callLog", c -> {
            throw new LocalServer.ApiError(500, "网络异常");
        });
        try {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            AppTest.waitFor(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            // ImApi.register reinstalls the server's handlers so the retry reaches the normal
            // callLog; finally also restores them when the wait fails.
            ImApi.register(server);
        }
        // The last item is the load-more footer; clicking it retries the failed page, after which
        // all 12 calls are listed.
        click(rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView);
        AppTest.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 12);
    }

    @Test
    public void callPlacedFromTheLogWhileTheScreenIsRecreatedStillRings() throws Exception {
        // As a VIP, tapping the call row places a call instead of opening the upgrade dialog.
        server.members.get(100001).put("vip_identity", 1);
        call(1);
        CountDownLatch reply = new CountDownLatch(1);
        // The handler blocks until the latch opens, so the call reply is still outstanding while
        // the activity is recreated.
        server.on("contact/chat/videoCall", c -> {
            reply.await();
            return new JSONObject().put("call_type", "video").put("call_id", "1").put("receiver_id", "100002").put("msg_time", "1").put("msg_sign", "sign");
        });
        try {
            RecyclerView rv = callLog();
            click(rv.findViewHolderForAdapterPosition(0).itemView);
            main.recreate();
            shadowOf(getMainLooper()).idle();
            // Only after recreation is the reply released; the test then waits until a
            // conversation shows up for 100001.
            reply.countDown();
            AppTest.waitFor(() -> !conversationsOf("100001").isEmpty());
        } finally {
            // CallApi.register restores the normal videoCall handler even when the test fails.
            CallApi.register(server);
        }
    }

    @Test
    public void serviceChatGetsTheAutoReply() throws Exception {
        ConversationListFragment tab = messageTab();
        click(tab.getView().findViewById(R.id.ll_service_center));
        UserToCustomerChatFragment chat = AppTest.fragment(main, UserToCustomerChatFragment.class);
        type(chat, "怎么充值");
        // The auto-reply is an incoming text row whose custom data contains the reply text for
        // this question.
        AppTest.waitFor(() -> rows(chat).stream().anyMatch(r -> r.getItemType() == ChatMessageBean.LEFT_TEXT_MESSAGE
                && new String(r.getV2TIMMessage().getCustomElem().getData()).contains("充值问题")));
    }

    /**
     * Success is ignored; any IM error becomes an AssertionError, thrown on whichever thread runs
     * the callback.
     */
    private static final class Callback implements V2TIMCallback {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    }

    /**
     * Progress and success are ignored; only a failed send raises an AssertionError.
     */
    private static final class Sent implements V2TIMSendCallback<V2TIMMessage> {
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess(V2TIMMessage message) {
        }

        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    }

    /**
     * Passes a successful result to the given Consumer; an error raises an AssertionError instead.
     */
    private static final class Value<T> implements V2TIMValueCallback<T> {
        private final java.util.function.Consumer<T> consumer;

        Value(java.util.function.Consumer<T> consumer) {
            this.consumer = consumer;
        }

        @Override
        public void onSuccess(T t) {
            consumer.accept(t);
        }

        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    }
}
