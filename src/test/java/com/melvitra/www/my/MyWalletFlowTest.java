/*
 * Signs a seeded member in and opens MainActivity on the my tab. From there it drives the wallet,
 * top-up, VIP, settings, appeal and teen-mode screens, checking each screen against what the
 * LocalServer holds. open() fills the server, main and tab fields that each test then uses. Tests
 * that change seed data fetch the server first, so open() reuses that instance. Some tests replace
 * a server path with server.on to fail or stall it, then restore the area's handlers with
 * MyApi.register or WalletApi.register in finally. Payments never complete here: orders stay
 * unpaid and nothing is granted.
 */
package com.melvitra.www.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitra.www.AppTest;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.activity.TeenMainActivity;
import com.melvitra.www.ui.dialog.PaymentDialog;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.ui.dialog.my.SetALiPayAccountDialog;
import com.melvitra.www.ui.fragment.AppealFragment;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.my.MemberCenterFragment;
import com.melvitra.www.ui.fragment.my.TabMyFragment;
import com.melvitra.www.ui.fragment.my.WebConsumerFragment;
import com.melvitra.www.ui.fragment.my.setting.SystemSettingFragment;
import com.melvitra.www.ui.fragment.my.wallet.DepositRefundFragment;
import com.melvitra.www.ui.fragment.my.wallet.MyWalletFragment;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.api.MyApi;
import localserver.api.WalletApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab, wallet, top-up, VIP and settings, as a member reaches them from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletFlowTest {
    /**
     * Fetched by open() only while null, so seed changes a test makes before calling open() are
     * kept.
     */
    private LocalServer server;
    private MainActivity main;
    private TabMyFragment tab;

    /**
     * Signs the member in, launches MainActivity and opens the my tab.
     */
    private void open(int uid) throws Exception {
        if (server == null) server = AppTest.server();
        AppTest.signIn(server, uid);
        main = AppTest.launch(MainActivity.class);
        main.findViewById(R.id.tv_tab_my).performClick();
        tab = AppTest.fragment(main, TabMyFragment.class);
        // Blocks until the card reads "ID:" plus the uid, for example "ID:100001", so later checks
        // see loaded member data.
        AppTest.waitFor(() -> ("ID:" + uid).equals(text(tab.getView(), R.id.tv_id)));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        // Two seconds of looper time pass before the tap so delayed work from the previous step
        // has run; whatever the tap posts is run afterwards.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends Dialog> T dialog(Class<T> cls) {
        // Dialogs that load data show a LoadingDialog over themselves, so the latest one may be that.
        return AppTest.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> cls.isInstance(d) && d.isShowing())
                .reduce((a, b) -> b).map(cls::cast).orElse(null));
    }

    /** Pays with the only method offered (WeChat is not installed) and waits for the order. */
    private JSONObject payFirstMethod() {
        // The order count before paying lets the new order be recognized by the list growing.
        int before = WalletApi.orders(server).size();
        LinearLayout methods = dialog(PaymentDialog.class).findViewById(R.id.ll_payment);
        assertEquals(1, methods.getChildCount());
        assertEquals("支付宝", ((TextView) methods.getChildAt(0)).getText().toString());
        click(methods.getChildAt(0));
        // The same list is polled in the wait, so it has to reflect orders added after this call.
        List<JSONObject> orders = WalletApi.orders(server);
        AppTest.waitFor(() -> orders.size() > before);
        // The newest order is the last entry.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void myTabFillsTheProfileCardAndCopiesTheId() throws Exception {
        open(100001);
        // The global member bean now holds 100001, and the card shows the seeded balance of 1000.
        assertEquals(100001, ChuYuOlGlobal.memberBean.getData().getId());
        assertEquals("1000", text(tab.getView(), R.id.tv_liao_bi));
        click(tab.getView().findViewById(R.id.tv_copy));
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the id also shows the copy_finish toast.
        assertEquals(main.getString(R.string.copy_finish), AppTest.toast());
    }

    @Test
    public void diamondTopUpShowsServerProductsAndGrantsNothingUnpaid() throws Exception {
        open(100001);
        // Cleared so the top-up screen has no cached product config to use.
        ChuYuOlGlobal.productCofigBean = null;
        click(tab.getView().findViewById(R.id.ll_diamond));
        WebConsumerFragment top = AppTest.fragment(main, WebConsumerFragment.class);
        RecyclerView rv = top.getView().findViewById(R.id.rv_top_up);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        AppTest.waitFor(() -> adapter.getData().size() == 3);
        // Taps the second of the three products (position 1), which the order records as
        // product_id 2.
        adapter.getOnItemClickListener().onItemClick(adapter, rv, 1);
        JSONObject order = payFirstMethod();
        assertEquals(2, order.getInt("product_id"));
        // Source 51 marks a purchase started from this entry.
        assertEquals("51", order.getString("source"));
        assertEquals("unpaid", order.getString("status"));
        AppTest.waitFor(() -> "支付取消".equals(AppTest.toast()));
        // A cancelled payment leaves the seeded diamond count at 0 and the screen's fee at "0".
        assertEquals(0, server.members.get(100001).getInt("diamond"));
        assertEquals("0", text(top.getView(), R.id.tv_fee));
    }

    @Test
    public void walletTopUpButtonsTagTheirOwnSource() throws Exception {
        open(100001);
        // Opens the wallet through MainFragment rather than through a row on the my tab.
        AppTest.fragment(main, MainFragment.class).startBrotherFragment(MyWalletFragment.newInstance());
        MyWalletFragment wallet = AppTest.fragment(main, MyWalletFragment.class);
        AppTest.waitFor(() -> "1000".equals(text(wallet.getView(), R.id.tv_chat_fee)));
        click(wallet.getView().findViewById(R.id.bt_diamond_top_up));
        // The diamond top-up button sets its own source text before the top-up opens.
        assertEquals("非会员钱包钻石充值", ChuYuOlGlobal.sourceContent);
    }

    @Test
    public void goddessCancelsHerPendingDepositRefund() throws Exception {
        server = AppTest.server();
        // Seeded before open(): deposit paid and refund pending. The wallet shows the pending
        // refund's cancel label and a 500.00 deposit.
        server.members.get(100002).put("deposit_paid", 1).put("deposit_refund_status", 1);
        open(100002);
        click(tab.getView().findViewById(R.id.ll_girl_my_wallet));
        MyWalletFragment wallet = AppTest.fragment(main, MyWalletFragment.class);
        TextView refund = wallet.getView().findViewById(R.id.bt_deposit_balance_withdrawal);
        AppTest.waitFor(() -> main.getString(R.string.application_canceled).equals(refund.getText().toString()));
        AppTest.waitFor(() -> "500.00".equals(text(wallet.getView(), R.id.tv_deposit_balance)));
        click(refund);
        AppTest.waitFor(() -> main.getString(R.string.request_refund).equals(refund.getText().toString()));
        // Cancelling sets the server's refund status back to 0, and the button switches to the
        // request-refund label.
        assertEquals(0, server.members.get(100002).getInt("deposit_refund_status"));
    }

    @Test
    public void goddessCannotTurnOffHerLastAnswerChannel() throws Exception {
        server = AppTest.server();
        // Voice on and video off, so switching voice off would leave no answer channel. That tap
        // is refused with the close_to_remind toast.
        server.members.get(100002).put("audio_status", 1).put("video_status", 0);
        open(100002);
        click(tab.getView().findViewById(R.id.iv_voice_switch));
        assertEquals(main.getString(R.string.close_to_remind), AppTest.toast());
        click(tab.getView().findViewById(R.id.iv_video_switch));
        AppTest.waitFor(() -> server.members.get(100002).optInt("video_status") == 1);
        // Switching video on is stored on the server and mirrored in the global member bean.
        AppTest.waitFor(() -> ChuYuOlGlobal.memberBean.getData().getVideo_status() == 1);
    }

    @Test
    public void memberCenterVipOrderStaysUnpaid() throws Exception {
        open(100001);
        click(tab.getView().findViewById(R.id.ll_boy_member_center));
        MemberCenterFragment center = AppTest.fragment(main, MemberCenterFragment.class);
        // A non-VIP member's center shows the ordinary-user label.
        AppTest.waitFor(() -> "普通用户".equals(text(center.getView(), R.id.tv_vip_name)));
        click(center.getView().findViewById(R.id.bt_open_vip));
        UpgradeDialog upgrade = dialog(UpgradeDialog.class);
        RecyclerView rv = upgrade.findViewById(R.id.rv_product);
        AppTest.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        // The payment methods come in their own answer.
        AppTest.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(upgrade, "mPaymentList") != null);
        // ReflectionHelpers reads the dialog's private mPaymentList, so the tap waits until the
        // payment methods have arrived.
        click(upgrade.findViewById(R.id.bt_to_become));
        JSONObject order = payFirstMethod();
        // The VIP order records product 21 and source 56; cancelling leaves vip_identity at 0.
        assertEquals(21, order.getInt("product_id"));
        assertEquals("56", order.getString("source"));
        AppTest.waitFor(() -> main.getString(R.string.for_cancellation).equals(AppTest.toast()));
        assertEquals(0, server.members.get(100001).getInt("vip_identity"));
    }

    @Test
    public void stealthRankAsksANonVipBoyToUpgradeOnce() throws Exception {
        open(100001);
        click(tab.getView().findViewById(R.id.iv_setting));
        SystemSettingFragment setting = AppTest.fragment(main, SystemSettingFragment.class);
        // The settings screen shows the seeded member's bound mobile.
        assertEquals("13800000001", text(setting.getView(), R.id.tv_binding_type));
        click(setting.getView().findViewById(R.id.cb_rank_status));
        dialog(UpgradeDialog.class);
        // Exactly one UpgradeDialog was shown for this tap. show_rank reads 1 when absent, so the
        // stored setting stays unchanged.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(UpgradeDialog.class::isInstance).count());
        assertEquals(1, server.members.get(100001).optInt("show_rank", 1));
    }

    @Test
    public void appealFromAnAccountErrorReachesTheServer() throws Exception {
        open(100001);
        MainFragment mainFragment = AppTest.fragment(main, MainFragment.class);
        // Calls the shared error handler directly with code 10001 to raise the account-error
        // dialog; its positive button opens the appeal screen.
        HttpPostUtils.responceError(main, mainFragment, 10001, "账号异常");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        AppealFragment appeal = AppTest.fragment(main, AppealFragment.class);
        // Submitting an empty appeal is refused with the enter_violations_complaints toast.
        click(appeal.getView().findViewById(R.id.bt_submit));
        assertEquals(main.getString(R.string.enter_violations_complaints), AppTest.toast());
        ((TextView) appeal.getView().findViewById(R.id.et_violations_complaints)).setText("误封申诉");
        click(appeal.getView().findViewById(R.id.bt_submit));
        AppTest.waitFor(() -> main.getString(R.string.complaints_has_been_submitted).equals(AppTest.toast()));
        // The server keeps appeals in its "appeals" bag; the first one must carry the typed text.
        assertTrue(server.<List<JSONObject>>bag("appeals", java.util.ArrayList::new).get(0).toString().contains("误封申诉"));
    }

    @Test
    public void teenModeSetWithAPasswordEndsOnlyWithIt() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Noon on the app's clock, outside the 22:00-06:00 night in which the teen app just closes.
        int offset = Math.floorMod(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 11 ? offset - 24 : offset)));
        try {
            open(100001);
            click(tab.getView().findViewById(R.id.iv_setting));
            click(AppTest.fragment(main, SystemSettingFragment.class).getView().findViewById(R.id.ll_teen_mode));
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(ask).getView()).setText("2468");
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // Setting a password starts TeenMainActivity.
            assertEquals(TeenMainActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());

            // The app started again lands on the teen screen.
            TeenMainActivity teen = AppTest.launch(TeenMainActivity.class);
            EditText password = teen.findViewById(R.id.et_password);
            password.setText("1357");
            click(teen.findViewById(R.id.tv_close_teen_mode));
            // A wrong password shows a toast and keeps the teen screen open; the right one starts
            // MainActivity and finishes it.
            assertEquals(teen.getString(R.string.teen_mode_wrong_password), AppTest.toast());
            assertFalse(teen.isFinishing());
            password.setText("2468");
            click(teen.findViewById(R.id.tv_close_teen_mode));
            assertEquals(MainActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(teen.isFinishing());
        } finally {
            // The default time zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void myTabTapsBeforeTheMemberInfoLoads() throws Exception {
        server = AppTest.server();
        // Member info fails with 500, so every tap below happens with no member loaded.
        server.on("contact/member/info", c -> {
            throw new LocalServer.ApiError(500, "服务器忙");
        });
        try {
            AppTest.signIn(server, 100001);
            main = AppTest.launch(MainActivity.class);
            main.findViewById(R.id.tv_tab_my).performClick();
            tab = AppTest.fragment(main, TabMyFragment.class);
            click(tab.getView().findViewById(R.id.tv_copy));
            click(tab.getView().findViewById(R.id.iv_voice_switch));
            // With no member id, copy puts nothing on the clipboard.
            assertFalse(((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
            click(tab.getView().findViewById(R.id.ll_diamond));
            WebConsumerFragment diamonds = AppTest.fragment(main, WebConsumerFragment.class);
            // The top-up entries still open and tag their source without member data.
            assertEquals("非会员我的钻石充值", ChuYuOlGlobal.sourceContent);
            click(diamonds.getView().findViewById(R.id.rl_goback));
            click(tab.getView().findViewById(R.id.ll_girl_my_wallet));
            click(AppTest.fragment(main, MyWalletFragment.class).getView().findViewById(R.id.bt_liao_bi_top_up));
            AppTest.waitFor(() -> "1000".equals(text(AppTest.fragment(main, WebConsumerFragment.class).getView(), R.id.tv_fee)));
            assertEquals("非会员钱包聊币充值", ChuYuOlGlobal.sourceContent);
        } finally {
            // Restores the my-area handlers that were replaced above.
            MyApi.register(server);
        }
    }

    @Test
    public void vipDialogWithoutAFullProductListBuysNothing() throws Exception {
        open(100001);
        click(tab.getView().findViewById(R.id.ll_boy_member_center));
        View openVip = AppTest.fragment(main, MemberCenterFragment.class).getView().findViewById(R.id.bt_open_vip);
        // The seeded wallet data, kept to build the reduced product answer below.
        JSONObject w = server.seed().getJSONObject("wallet");
        server.on("contact/vip/show", c -> {
            throw new LocalServer.ApiError(500, "服务器忙");
        });
        try {
            click(openVip);
            UpgradeDialog failed = dialog(UpgradeDialog.class);
            AppTest.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(failed, "mPaymentList") != null);
            click(failed.findViewById(R.id.rl_super_vip));
            click(failed.findViewById(R.id.bt_to_become));
            // The taps after the failed product request must not start a payment. Dismissing lets
            // the next dialog() lookup find only the new dialog.
            failed.dismiss();
            // One VIP product and no SVIP one.
            server.on("contact/vip/show", c -> new JSONObject().put("vip_list", new JSONArray().put(w.getJSONArray("vip_list").get(0)))
                    .put("svip_list", new JSONArray()).put("vip_identity_list", w.get("vip_identity_list")).put("svip_identity_list", w.get("svip_identity_list")));
            click(openVip);
            UpgradeDialog upgrade = dialog(UpgradeDialog.class);
            RecyclerView rv = upgrade.findViewById(R.id.rv_product);
            AppTest.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
            AppTest.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(upgrade, "mPaymentList") != null);
            click(upgrade.findViewById(R.id.rl_super_vip));
            click(upgrade.findViewById(R.id.bt_to_become));
            // With no SVIP product, choosing super VIP and tapping become opens no PaymentDialog.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(PaymentDialog.class::isInstance));
        } finally {
            WalletApi.register(server);
        }
    }

    /** Holds these paths' (error) answers until the wallet opened by ask has been left, then lets them arrive. */
    private void answerAfterLeavingTheWallet(Runnable ask, String... paths) {
        // Each held path blocks its request on the server for up to 30 s until the latch is
        // released, then answers with a 500 error.
        CountDownLatch left = new CountDownLatch(1);
        for (String path : paths) {
            server.on(path, c -> {
                left.await(30, TimeUnit.SECONDS);
                throw new LocalServer.ApiError(500, "服务器忙");
            });
        }
        try {
            ask.run();
            MyWalletFragment wallet = AppTest.fragment(main, MyWalletFragment.class);
            click(wallet.getView().findViewById(R.id.rl_goback));
            // Waits until the wallet fragment's view is destroyed, so the errors arrive after
            // leaving it.
            AppTest.waitFor(() -> wallet.getView() == null);
        } finally {
            // Released in finally so the blocked server threads always return; the wallet handlers
            // are then restored.
            left.countDown();
            WalletApi.register(server);
        }
        // Waits for every OkGo call to finish, then runs the posted error replies against the
        // departed wallet. The test passes if nothing fails.
        AppTest.waitFor(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void walletAnswersAfterLeavingAreDropped() throws Exception {
        server = AppTest.server();
        server.members.get(100002).put("deposit_paid", 1).put("deposit_refund_status", 1);
        open(100002);
        View walletRow = tab.getView().findViewById(R.id.ll_girl_my_wallet);
        // The first round holds the wallet load and refund answers while leaving. The second
        // reopens the wallet and holds the refund-cancel answer instead.
        answerAfterLeavingTheWallet(() -> click(walletRow), "contact/member/wallet", "contact/member/refundDeposit");
        click(walletRow);
        TextView refund = AppTest.fragment(main, MyWalletFragment.class).getView().findViewById(R.id.bt_deposit_balance_withdrawal);
        AppTest.waitFor(() -> main.getString(R.string.application_canceled).equals(refund.getText().toString()));
        answerAfterLeavingTheWallet(() -> click(refund), "contact/member/refundDepositCancel");
    }

    @Test
    public void alipayAccountCodeButtonRestsDuringItsCountdown() throws Exception {
        server = AppTest.server();
        server.members.get(100002).put("deposit_paid", 1);
        open(100002);
        click(tab.getView().findViewById(R.id.ll_girl_my_wallet));
        TextView refund = AppTest.fragment(main, MyWalletFragment.class).getView().findViewById(R.id.bt_deposit_balance_withdrawal);
        // The refund button gets its listener only after the wallet has loaded.
        AppTest.waitFor(refund::hasOnClickListeners);
        click(refund);
        click(AppTest.fragment(main, DepositRefundFragment.class).getView().findViewById(R.id.tv_change_account));
        TextView code = dialog(SetALiPayAccountDialog.class).findViewById(R.id.tv_get_verification_code);
        click(code);
        // The code button counts down from 60 and is not clickable meanwhile.
        AppTest.waitFor(() -> "60".equals(code.getText().toString()));
        assertFalse(code.isClickable());
        // After 60 seconds of looper time, the label returns and the button is clickable again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(main.getString(R.string.get_verification_code), code.getText().toString());
        assertTrue(code.isClickable());
    }
}
