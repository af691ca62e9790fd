/*
 * Robolectric tests walk audio and video calls between 100001 and 100002 through a LocalServer and
 * the RtcEngine, acting as the signed-in member through the UI. The peer's side is played by
 * sending HTTP requests under the peer's token (as) and IM messages through adminSendMessage. A
 * typical path is ring or incoming to create call "1" on the server and show the ringing screen,
 * goddessAnswers or a tap on answer to connect, minute to advance the billing timers, then hang-up
 * and a clearing screen. Assertions read the server's calls bag and member balances, the engine's
 * room and video state, and the newest IM message to the peer through last. start must run first
 * in every test, since it creates the server and sets main and mainFragment.
 */
package com.melvitra.www.rtc;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.www.AppTest;
import com.melvitra.www.R;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.chat.ConnectCallBean;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageGiftBean;
import com.melvitra.www.entity.message.MessageRtcAnswerBean;
import com.melvitra.www.entity.message.MessageRtcLaunchBean;
import com.melvitra.www.entity.message.MessageSendContactBean;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.dialog.ContactInformationDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog2;
import com.melvitra.www.ui.dialog.ReceiveMadamRequestDialog;
import com.melvitra.www.ui.dialog.RequestGiftListDialog;
import com.melvitra.www.ui.dialog.SendContactTypeDialog;
import com.melvitra.www.ui.dialog.SendGiftDialog2;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.ui.fragment.rtc.BeautyFragment;
import com.melvitra.www.ui.fragment.rtc.RtcAudioFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentManClearing;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentMadamClearing;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentReceiver;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.ui.fragment.rtc.RtcVideoFragment;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import rtcengine.RtcEngine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls between boy 100001 and goddess 100002 (audio 30, video 60 diamonds a minute). */
@RunWith(RobolectricTestRunner.class)
public class RtcCallTest {
    private LocalServer server;
    private MainActivity main;
    private MainFragment mainFragment;

    /** Signs uid in (the boy as VIP with diamonds) and starts the app from its launcher. */
    private void start(int uid, int diamond) throws Exception {
        server = AppTest.server();
        // uid only picks who signs in; the boy's record always gets VIP 1 and the given diamonds,
        // even when the goddess signs in.
        server.members.get(100001).put("vip_identity", 1).put("diamond", diamond);
        // The VIP greeting loop (30-60 s) would greet from 100002 and race the call's own messages.
        localserver.api.ProfileApi.mark(server.members.get(100001), "goddess_calls", "100002", true);
        // Granting camera and microphone up front lets call screens open without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppTest.signIn(server, uid);
        main = AppTest.launch(MainActivity.class);
        mainFragment = AppTest.fragment(main, MainFragment.class);
    }

    private String me() {
        // The signed-in id read back from saved user data, used as call target and message
        // receiver.
        return String.valueOf(ChuYuOlUserData.newInstance().getUserId());
    }

    /** A request sent with another member's token, as that member's phone would send it. */
    private <T> T as(int uid, java.util.function.Consumer<HttpPostUtils.HttpCallBack<T>> request) {
        ChuYuOlUserData data = ChuYuOlUserData.newInstance();
        String own = data.getToken();
        // The token is swapped and saved before request.accept, and put back right after it
        // returns while the reply is still pending, so the request has to pick up the token when
        // it is issued; any onError fails the test.
        data.setToken(server.issueToken(uid));
        data.saveData();
        AtomicReference<T> reply = new AtomicReference<>();
        request.accept(new HttpPostUtils.HttpCallBack<T>() {
            @Override
            public void onSuccess(T d) {
                reply.set(d);
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(code + " " + error);
            }
        });
        data.setToken(own);
        data.saveData();
        // waitFor polls until onSuccess has stored a non-null reply.
        return AppTest.waitFor(reply::get);
    }

    private static JSONObject json(String... kv) throws Exception {
        JSONObject o = new JSONObject();
        // Reads kv as key, value pairs; an odd count runs past the array end at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        return o;
    }

    private JSONObject call() {
        // Every test starts a new server, so the first call made is stored under id "1";
        // goddessAnswers, the close request and the asserts all rely on that id.
        Map<String, JSONObject> calls = server.bag("calls", HashMap::new);
        return calls.get("1");
    }

    private int diamond(int uid) {
        return server.members.get(uid).optInt("diamond");
    }

    /** The newest message between the signed-in member and peer, as {type, content}. */
    private MessageCommonBean last(String peer) {
        AtomicReference<List<V2TIMMessage>> page = new AtomicReference<>();
        // Asks for one message with no anchor, which is the newest in the conversation; onError
        // leaves page null, so waitFor keeps polling.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                page.set(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        List<V2TIMMessage> list = AppTest.waitFor(page::get);
        // The custom element's bytes are parsed as JSON into MessageCommonBean; null when the
        // conversation is empty.
        return list.isEmpty() ? null : com.blankj.utilcode.util.GsonUtils.fromJson(
                new String(list.get(0).getCustomElem().getData()), MessageCommonBean.class);
    }

    private void waitLast(String peer, String type) {
        // Each poll calls last twice, each a fresh history fetch; passes once the newest message
        // has the given type.
        AppTest.waitFor(() -> last(peer) != null && type.equals(last(peer).getMessageType()));
    }

    private static void click(Fragment f, int id) {
        click(f.getView().findViewById(id));
    }

    private static void click(View v) {
        // Moves the clock one second before tapping, then runs everything the tap posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The latest showing dialog of cls; another dialog may have opened over it. */
    private static <T extends Dialog> T dialog(Class<T> cls) {
        // reduce keeps the later of each pair, so the result is the last matching dialog in shown
        // order.
        return AppTest.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> cls.isInstance(d) && d.isShowing())
                .reduce((a, b) -> b).map(cls::cast).orElse(null));
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** The call timers tick each second, so the clock goes forward a second at a time. */
    private static void minute() {
        for (int i = 0; i < 60; i++) shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The boy rings the goddess as the app's launchers do: videoCall, launch message, ringing screen. */
    private RtcFragmentSender ring(String type) throws Exception {
        AtomicReference<ChatVideoCallBean.DataBean> reply = new AtomicReference<>();
        HttpPostUtils.Chat.postVideoCall(main, mainFragment, mainFragment, json("type", type, "id", "100002"), new HttpPostUtils.HttpCallBack<ChatVideoCallBean.DataBean>() {
            @Override
            public void onSuccess(ChatVideoCallBean.DataBean d) {
                reply.set(d);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        // The reply carries the call id, fee and the msg_time and msg_sign that the launch message
        // is built with.
        ChatVideoCallBean.DataBean bean = AppTest.waitFor(reply::get);
        MessageRtcLaunchBean launch = new MessageRtcLaunchBean();
        launch.setSelectRtcType(type);
        launch.setCallId(bean.getCall_id());
        launch.setCallFee(bean.getCall_fee());
        // Sent turns any send error into a failed test.
        TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRtcLaunchEvent(launch, bean.getMsg_time(), bean.getMsg_sign()), "100002", new Sent());
        RtcFragmentSender sender = RtcFragmentSender.newInstance();
        // The ringing screen gets the same reply bean before it is pushed.
        sender.bindChatVideoCallBean(bean);
        mainFragment.startBrotherFragment(sender);
        return AppTest.fragment(main, RtcFragmentSender.class);
    }

    /** The goddess answers the boy's ringing call from her phone. */
    private void goddessAnswers(String type) throws Exception {
        // connectCall goes out under 100002's token; its surplus minutes and msg_time and msg_sign
        // go into the answer message, and the fee is copied from the server's record of call "1".
        ConnectCallBean.DataBean c = this.<ConnectCallBean.DataBean>as(100002, cb ->
                HttpPostUtils.Chat.postConnectCall(main, mainFragment, mainFragment, jsonQuiet("call_id", "1"), cb));
        MessageRtcAnswerBean answer = new MessageRtcAnswerBean();
        answer.setSelectRtcType(type);
        answer.setCallId("1");
        answer.setCallFee(call().optString("fee"));
        answer.setIsFollow("0");
        answer.setSurplusMinutes(c.getSurplus_minutes());
        // Delivered as if 100002 sent it to the signed-in member; the tests then expect the call
        // screen in place of the ringing one.
        V2TIMManager.adminSendMessage(TimMessage.MessageCreate.createRtcAnswerEvent(answer, c.getMsg_time(), c.getMsg_sign()), "100002", me());
    }

    /** The other member calls the signed-in one: videoCall from that phone, then the launch message. */
    private RtcFragmentReceiver incoming(int from, String type) throws Exception {
        // The videoCall is sent with null owners and the peer's token; the launch message then
        // arrives from the peer with the follow flag from the reply, and the app is expected to
        // show RtcFragmentReceiver.
        ChatVideoCallBean.DataBean bean = this.<ChatVideoCallBean.DataBean>as(from, cb ->
                HttpPostUtils.Chat.postVideoCall(main, null, null, jsonQuiet("type", type, "id", me()), cb));
        MessageRtcLaunchBean launch = new MessageRtcLaunchBean();
        launch.setSelectRtcType(type);
        launch.setCallId(bean.getCall_id());
        launch.setCallFee(bean.getCall_fee());
        launch.setIsFollow(bean.getSender_follow());
        V2TIMManager.adminSendMessage(TimMessage.MessageCreate.createRtcLaunchEvent(launch, bean.getMsg_time(), bean.getMsg_sign()), String.valueOf(from), me());
        return AppTest.fragment(main, RtcFragmentReceiver.class);
    }

    /**
     * Wraps json for use inside lambdas, which cannot throw its checked exception.
     */
    private static JSONObject jsonQuiet(String... kv) {
        try {
            return json(kv);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static class Sent implements V2TIMSendCallback<V2TIMMessage> {
        @Override
        public void onSuccess(V2TIMMessage m) {
        }

        @Override
        public void onError(int code, String desc) {
            // A failed send fails the test instead of leaving a wait to poll for a message that
            // never arrives.
            throw new AssertionError(desc);
        }

        @Override
        public void onProgress(int progress) {
        }
    }

    @Test
    public void profileCallRingsGoddessAndCancelClosesIt() throws Exception {
        // From the profile's ll_with button the server holds call "1" ringing and an audio launch
        // goes to 100002; cancel sends the audio cancel, closes the call with is_timeout "0" and
        // pops the screen.
        start(100001, 200);
        PersonalInfoFragment profile = PersonalInfoFragment.newInstance();
        profile.bindUserSex(2);
        profile.bindUserId("100002");
        mainFragment.startBrotherFragment(profile);
        AppTest.waitFor(() -> profile.getView() != null && "ID：100002".equals(text(profile, R.id.tv_id)));
        click(profile, R.id.ll_with);
        RtcFragmentSender sender = AppTest.fragment(main, RtcFragmentSender.class);
        assertEquals("ringing", call().getString("state"));
        assertEquals("小雅", text(sender, R.id.tv_nickname));
        waitLast("100002", "RTC_EVENT_LAUNCH_AUDIO");
        click(sender, R.id.tv_cancel);
        waitLast("100002", "RTC_EVENT_CANCEL_AUDIO");
        assertEquals("closed", call().getString("state"));
        assertEquals("0", call().getString("is_timeout"));
        AppTest.waitFor(() -> sender.getView() == null);
    }

    @Test
    public void unansweredRingTimesOut() throws Exception {
        start(100001, 200);
        RtcFragmentSender sender = ring("video");
        // After 61 seconds with no answer the sender cancels by itself, and the server records the
        // close with is_timeout "1".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitLast("100002", "RTC_EVENT_CANCEL_VIDEO");
        assertEquals("1", call().getString("is_timeout"));
        AppTest.waitFor(() -> sender.getView() == null);
    }

    @Test
    public void answeredAudioCallChargesEachMinuteAndHangUpSettles() throws Exception {
        // 200 diamonds at 30 a minute: after one minute the boy has 170 and the goddess 530; the
        // first gift costs 10, giving 160; hanging up reports 30 as this call's spend, which
        // leaves out the gift, records the boy as hanger_id and clears the engine's room id.
        start(100001, 200);
        ring("audio");
        goddessAnswers("audio");
        RtcAudioFragment audio = AppTest.fragment(main, RtcAudioFragment.class);
        // The engine's room id is the call id.
        assertEquals("1", RtcEngine.sharedInstance().getRoomId());
        minute();
        AppTest.waitFor(() -> diamond(100001) == 170);
        assertEquals(530, diamond(100002));
        click(audio, R.id.tv_gift);
        SendGiftDialog2 gifts = dialog(SendGiftDialog2.class);
        RecyclerView list = gifts.findViewById(R.id.rv_gift);
        AppTest.waitFor(() -> list.getChildCount() == 3);
        click(list.getChildAt(0));
        click(gifts.findViewById(R.id.tv_send));
        waitLast("100002", "GIFT_MESSAGE");
        assertEquals(160, diamond(100001));
        click(audio, R.id.tv_hang_up);
        waitLast("100002", "RTC_EVENT_HANGUP_AUDIO");
        RtcFragmentManClearing clearing = AppTest.fragment(main, RtcFragmentManClearing.class);
        AppTest.waitFor(() -> "本次消费：30钻石".equals(text(clearing, R.id.tv_amount)));
        assertEquals(String.valueOf(100001), call().getString("hanger_id"));
        assertNull(RtcEngine.sharedInstance().getRoomId());
    }

    @Test
    public void shortBalanceWarnsThenEndsCall() throws Exception {
        // 60 diamonds covers two minutes: after the first, 30 remain, under three minutes, so a
        // lock hint goes to 100002 and the warning dialog shows; after the second the balance is
        // 0, and the third minute ends the call on the clearing screen with the goddess at 560.
        start(100001, 60);
        ring("audio");
        goddessAnswers("audio");
        AppTest.fragment(main, RtcAudioFragment.class);
        minute();
        AppTest.waitFor(() -> diamond(100001) == 30);
        waitLast("100002", "RTC_EVENT_LOCK_HINT");
        // Searched among all shown dialogs, so the warning counts even if something has opened
        // over it since.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof OperationHintDialog2
                && "您的钻石已不足3分钟\n请尽快充值".equals(((TextView) d.findViewById(R.id.tv_hint)).getText().toString())));
        minute();
        AppTest.waitFor(() -> diamond(100001) == 0);
        minute();
        AppTest.fragment(main, RtcFragmentManClearing.class);
        assertEquals("closed", call().getString("state"));
        assertEquals(0, diamond(100001));
        assertEquals(560, diamond(100002));
    }

    @Test
    public void incomingCallDeclineNotifiesCaller() throws Exception {
        start(100001, 200);
        // The hint text tells a video call from an audio one; declining sends the video decline,
        // closes call "1" and pops the screen.
        RtcFragmentReceiver receiver = incoming(100002, "video");
        assertEquals("邀请你视频通话", text(receiver, R.id.tv_hint));
        click(receiver, R.id.tv_decline);
        waitLast("100002", "RTC_EVENT_DECLINE_VIDEO");
        assertEquals("closed", call().getString("state"));
        AppTest.waitFor(() -> receiver.getView() == null);
    }

    /** An answer the server refuses (the caller already gave up) declines instead of leaving the screen waiting. */
    @Test
    public void refusedAnswerDoesNotHang() throws Exception {
        start(100001, 200);
        RtcFragmentReceiver receiver = incoming(100002, "audio");
        // The goddess closes call "1" under her own token before the boy taps answer, so his
        // answer reaches a closed call; the newest message must then be the audio decline.
        this.<com.melvitra.www.entity.chat.CloseCallBean.DataBean>as(100002, cb -> HttpPostUtils.Chat.postCloseCall(main, null, null, jsonQuiet("call_id", "1", "is_timeout", "0", "hanger_id", "100002"), cb));
        click(receiver, R.id.tv_answer);
        AppTest.waitFor(() -> receiver.getView() == null);
        assertEquals("RTC_EVENT_DECLINE_AUDIO", last("100002").getMessageType());
    }

    @Test
    public void answeredVideoCallFollowsThenPeerHangUpSettlesAndLeavesRoom() throws Exception {
        start(100001, 200);
        RtcFragmentReceiver receiver = incoming(100002, "video");
        // Answering sends RTC_EVENT_ANSWER, connects call "1" and turns on local video; the follow
        // tap is checked on the server's follow_ids.
        click(receiver, R.id.tv_answer);
        waitLast("100002", "RTC_EVENT_ANSWER");
        RtcVideoFragment video = AppTest.fragment(main, RtcVideoFragment.class);
        assertEquals("connected", call().getString("state"));
        assertTrue(RtcEngine.sharedInstance().isLocalVideo());
        click(video, R.id.tv_follow);
        AppTest.waitFor(() -> localserver.api.ProfileApi.has(server.members.get(100001), "follow_ids", 100002) == 1);
        // A hang-up from 100002 with time "1" and sign "s"; it must bring the clearing screen, a
        // hang-up reply, an empty room and video off.
        V2TIMManager.adminSendMessage(TimMessage.MessageCreate.createRtcHangupEvent(new com.melvitra.www.entity.message.MessageRtcHangUpBean(), "1", "s"), "100002", "100001");
        AppTest.fragment(main, RtcFragmentManClearing.class);
        waitLast("100002", "RTC_EVENT_HANGUP_VIDEO");
        assertNull(RtcEngine.sharedInstance().getRoomId());
        assertFalse(RtcEngine.sharedInstance().isLocalVideo());
        // Exactly one clearing fragment, so the peer's hang-up must not open the clearing screen
        // twice.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RtcFragmentManClearing).count());
    }

    @Test
    public void boyBuysOfferedContactAndGrantsRequestedGift() throws Exception {
        start(100001, 200);
        ring("video");
        goddessAnswers("video");
        AppTest.fragment(main, RtcVideoFragment.class);
        MessageSendContactBean offer = new MessageSendContactBean();
        // The offer asks 30 diamonds and is marked unseen; confirming both dialogs reveals the
        // phone, charges 200 - 30 = 170 and sends SEE_PHONE_MESSAGE back to 100002.
        offer.setCheckFee("30");
        offer.setCheck(false);
        V2TIMManager.adminSendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                TimMessage.MessageCreate.createSendPhoneMessage(offer, "1", "s")), "100002", "100001");
        ReceiveMadamRequestDialog request = dialog(ReceiveMadamRequestDialog.class);
        assertEquals("您需要花费30钻石", ((TextView) request.findViewById(R.id.tv_hint_price)).getText().toString());
        click(request.findViewById(R.id.tv_positive));
        OperationHintDialog notice = dialog(OperationHintDialog.class);
        click(notice.findViewById(R.id.tv_positive));
        ContactInformationDialog contact = dialog(ContactInformationDialog.class);
        assertEquals("13900000002", ((TextView) contact.findViewById(R.id.tv_contact)).getText().toString());
        assertEquals(170, diamond(100001));
        assertEquals("SEE_PHONE_MESSAGE", last("100002").getMessageType());
        contact.dismiss();

        MessageGiftBean gift = new MessageGiftBean();
        // A request for gift "1", two at price 10: the dialog asks 2 × 10 = 20 diamonds, and
        // granting it sends a GIFT_MESSAGE and takes 170 - 20 = 150.
        gift.setGiftId("1");
        gift.setGiftNum("2");
        gift.setGiftName("玫瑰");
        gift.setGiftUnit("朵");
        gift.setGiftPrice("10");
        V2TIMManager.adminSendMessage(TimMessage.MessageCreate.createRequestGiftMessage(gift, "1", "s"), "100002", "100001");
        // The earlier request dialog may still be the latest listed, so the wait holds out for one
        // whose hint matches this gift request.
        ReceiveMadamRequestDialog ask = AppTest.waitFor(() -> {
            ReceiveMadamRequestDialog d = dialog(ReceiveMadamRequestDialog.class);
            return "赏赐她2朵玫瑰增加感情".equals(((TextView) d.findViewById(R.id.tv_hint)).getText().toString()) ? d : null;
        });
        assertEquals("您需要花费20个钻石", ((TextView) ask.findViewById(R.id.tv_hint_price)).getText().toString());
        click(ask.findViewById(R.id.tv_positive));
        waitLast("100002", "GIFT_MESSAGE");
        assertEquals(150, diamond(100001));
    }

    /** As the goddess: beauty levels reach the video call; a phone offer carries the phone's price and seen flag. */
    @Test
    public void goddessOffersPhoneAtItsPriceAndAsksForGift() throws Exception {
        start(100002, 200);
        BeautyFragment beauty = BeautyFragment.newInstance();
        mainFragment.startBrotherFragment(beauty);
        AppTest.fragment(main, BeautyFragment.class);
        ((SeekBar) beauty.getView().findViewById(R.id.sb_whitening)).setProgress(5);
        click(beauty, R.id.rl_goback);
        AppTest.waitFor(() -> beauty.getView() == null);

        RtcFragmentReceiver receiver = incoming(100001, "video");
        click(receiver, R.id.tv_answer);
        RtcVideoFragment video = AppTest.fragment(main, RtcVideoFragment.class);
        // The timer at zero shows the call screen is running before the engine is read.
        AppTest.waitFor(() -> "00:00:00".equals(text(video, R.id.tv_timer)));
        assertEquals(5, RtcEngine.sharedInstance().getBeautyLevel()[0]);
        click(video, R.id.tv_send_contact);
        click(dialog(SendContactTypeDialog.class).findViewById(R.id.iv_send_contact_phone_number));
        waitLast("100001", "SEND_PHONE_MESSAGE");
        // The offer is parsed back from the newest message: fee "30", the phone's price, and not
        // yet seen.
        MessageSendContactBean offer = com.blankj.utilcode.util.GsonUtils.fromJson(last("100001").getMessageContent(), MessageSendContactBean.class);
        assertEquals("30", offer.getCheckFee());
        assertFalse(offer.isCheck());

        // Requesting the first gift of three sends a REQUEST_GIFT_MESSAGE to 100001.
        click(video, R.id.tv_request_gift);
        RequestGiftListDialog gifts = dialog(RequestGiftListDialog.class);
        RecyclerView list = gifts.findViewById(R.id.rv_gift);
        AppTest.waitFor(() -> list.getChildCount() == 3);
        click(list.getChildAt(0));
        click(gifts.findViewById(R.id.tv_send));
        waitLast("100001", "REQUEST_GIFT_MESSAGE");
    }

    /** As the goddess: a failed window request still starts the call; a close reply without time or sign still settles. */
    @Test
    public void goddessCallRunsWithoutWindowAndLeavesOnBareCloseReply() throws Exception {
        start(100002, 200);
        // The window request fails with code 20000, yet the call screen must still start its
        // timer.
        server.on("contact/chat/window", c -> {
            throw new LocalServer.ApiError(20000, "网络繁忙");
        });
        // Declared outside the try so it stays usable after ImApi's handlers are restored.
        RtcVideoFragment video;
        try {
            click(incoming(100001, "video"), R.id.tv_answer);
            video = AppTest.fragment(main, RtcVideoFragment.class);
            AppTest.waitFor(() -> "00:00:00".equals(text(video, R.id.tv_timer)));
        } finally {
            localserver.api.ImApi.register(server);
        }
        // closeCall now replies with an empty object, with no time or sign; tapping tv_negative in
        // the hint dialog must still end on the goddess's clearing screen, and CallApi's handlers
        // come back afterwards.
        server.on("contact/chat/closeCall", c -> new JSONObject());
        try {
            click(video, R.id.tv_hang_up);
            click(dialog(OperationHintDialog.class).findViewById(R.id.tv_negative));
            AppTest.fragment(main, RtcFragmentMadamClearing.class);
        } finally {
            localserver.api.CallApi.register(server);
        }
    }
}
