/*
 * Robolectric tests of the certification screens reached from the "我的" tab. Each test seeds
 * server.members for member 100002 (or 100001 on the man's real-name row) and signs in and opens a
 * row through openFromMyTab. It then drives fragments found by AppTest.fragment with click, type
 * and toast. server.on swaps one endpoint's reply; every test that does so restores all handlers
 * with ApproveApi.register in a finally block. OCR and face-check outcomes are preset per test and
 * set back to failure after each one.
 */
package com.melvitra.www.approve;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melvitra.www.AppTest;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.fragment.approve.ApproveMadamFragment;
import com.melvitra.www.ui.fragment.approve.ApproveMadamResultFragment;
import com.melvitra.www.ui.fragment.approve.BecomeGoddessFragment;
import com.melvitra.www.ui.fragment.approve.GoddessCertificationFragment;
import com.melvitra.www.ui.fragment.approve.InputInviteCodeFragment;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.approve.RealNameVerifyManFragment;
import com.melvitra.www.ui.fragment.approve.TakeSecurityFundFragment;
import com.melvitra.www.ui.fragment.approve.VerifyResultManFragment;
import com.melvitra.www.ui.fragment.my.TabMyFragment;
import com.melvitra.www.user.ChuYuOlUserData;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localserver.LocalServer;
import localserver.api.ApproveApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

/** Certification jobs from the app's start: "我的" tab -> my certification and real-name screens. */
@RunWith(RobolectricTestRunner.class)
public class ApproveFlowTest {
    /**
     * One 18-character ID number used by both the scanned card and the typed forms, so scanned and
     * entered numbers always agree.
     */
    static final String ID_CARD = "110101199003071234";

    /**
     * utilcode and the IM stand-in keep the first test's application and state in static fields;
     * the click debouncers' "enabled again" runnables die with the previous test's looper.
     */
    @Before
    public void freshApp() throws Exception {
        // setBoolean with a null target works because both fields are static; a missing class or
        // field fails the setup with a reflection exception.
        for (String[] f : new String[][]{{"com.blankj.utilcode.util.ClickUtils$OnDebouncingClickListener", "mEnabled"},
                {"butterknife.internal.DebouncingOnClickListener", "enabled"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.setBoolean(null, true);
        }
        com.tencent.imsdk.v2.V2TIMManager.reset();
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        // Empties the default SharedPreferences, removing any stored sign-in, before a test signs
        // in anew.
        com.blankj.utilcode.util.SPStaticUtils.clear();
        ChuYuOlGlobal.memberBean = null;
    }

    @After
    public void resetDevices() {
        // Presets a card scan with no card and a failed face check, so a success preset by one
        // test never carries into the next.
        WbCloudOcrSDK.getInstance().presetResult("-1", null);
        WbCloudFaceVerifySdk.getInstance().presetResult(false);
    }

    /** Signs uid in with the given server state, starts the app and taps a row of the "我的" tab. */
    static MainActivity openFromMyTab(LocalServer server, int uid, int rowId) throws Exception {
        // The sign-in is stored before launch so the app starts as this member. The wait for
        // memberBean and the tab's view keeps the click from landing before the member's data has
        // loaded.
        AppTest.signIn(server, uid);
        MainActivity main = AppTest.launch(MainActivity.class);
        TabMyFragment tab = AppTest.waitFor(() -> find(main.getSupportFragmentManager(), TabMyFragment.class));
        AppTest.waitFor(() -> ChuYuOlGlobal.memberBean != null && tab.getView() != null);
        click(tab.getView().findViewById(rowId));
        return main;
    }

    /**
     * Unlike AppTest's search, this accepts any fragment that has a view, whether resumed or
     * hidden, and descends into the children of added fragments depth-first; null means not found
     * yet.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Clicks past the debouncing windows of the app's listeners. */
    static void click(View view) {
        // Moving the main looper's clock forward 2 seconds lets any earlier click's debounce
        // window lapse; idling afterwards runs whatever the click posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** utilcode's ToastUtils shows its text in a view of its own. */
    static void toast(String text) {
        // Polls until the latest toast's message view holds exactly text. A toast shown without
        // its own view never matches, so waiting for one ends in the 30-second timeout.
        AppTest.waitFor(() -> {
            android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
            TextView message = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
            return message != null && text.contentEquals(message.getText());
        });
    }

    static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static void type(Fragment f, int id, String text) {
        ((EditText) view(f, id)).setText(text);
    }

    /** The ID card scan reads this woman's card. */
    static void presetCard() {
        // Sets the OCR outcome to code "0" with this card, the outcome the successful flows use;
        // the face check keeps whatever was preset for it.
        EXIDCardResult card = new EXIDCardResult();
        card.name = "李小雅";
        card.cardNum = ID_CARD;
        card.sex = "女";
        WbCloudOcrSDK.getInstance().presetResult("0", card);
    }

    /** Takes the card step on empty save and face-id replies: each shows its failure and frees the dialog. */
    private static void takeWithEmptyReplies(LocalServer server, Fragment f, String faceIdPath) {
        // First pass: the caller has already made the save endpoint answer empty, so the take
        // fails at the save, and its toast is awaited.
        type(f, com.melvitra.www.R.id.et_input_name, "李小雅");
        type(f, com.melvitra.www.R.id.et_input_num, ID_CARD);
        click(view(f, com.melvitra.www.R.id.btn_take));
        toast("获取女神审核-完善认证（提交）数据失败");

        // Second pass: all handlers are restored and only the face-id endpoint answers empty, so
        // the failure now comes from the face-id step.
        ApproveApi.register(server);
        // A handler that returns null makes the server reply without data, the case these tests
        // cover.
        server.on(faceIdPath, c -> null);
        presetCard();
        click(view(f, com.melvitra.www.R.id.btn_take));
        toast("基础数据获取失败");
        // The latest dialog, the one shown while the take ran, must have been closed by the
        // failure path.
        assertFalse(getLatestDialog().isShowing());
    }

    @Test
    public void realNameRepliesWithoutDataShowTheFailure() throws Exception {
        LocalServer server = AppTest.server();
        // is_cert 0 and is_goddess 0 put the member at the very start of certification.
        server.members.get(100002).put("is_cert", 0).put("is_goddess", 0);
        MainActivity main = openFromMyTab(server, 100002, com.melvitra.www.R.id.ll_girl_my_approve);
        // The empty replies are installed only after the app has started, so start-up and the
        // tab's loading still get seeded answers.
        server.on("contact/member/girlCert", c -> null);
        server.on("contact/member/saveGirlCert", c -> null);
        try {
            click(view(AppTest.fragment(main, MineApproveFragment.class), com.melvitra.www.R.id.btn_to_certification));
            GoddessCertificationFragment cert = AppTest.fragment(main, GoddessCertificationFragment.class);
            takeWithEmptyReplies(server, cert, "contact/member/goddessGetFaceid");
        } finally {
            // Re-registering restores the seeded approve handlers whether or not the steps above
            // passed.
            ApproveApi.register(server);
        }
    }

    @Test
    public void goddessCertificationRepliesWithoutDataShowTheFailure() throws Exception {
        LocalServer server = AppTest.server();
        // Already real-named with is_goddess 5: in this state 成为女神 leads to the invite-code
        // screen.
        server.members.get(100002).put("is_cert", 1).put("is_goddess", 5)
                .put("true_name", "李小雅").put("id_card", ID_CARD);
        MainActivity main = openFromMyTab(server, 100002, com.melvitra.www.R.id.ll_girl_my_approve);
        click(view(AppTest.fragment(main, MineApproveFragment.class), com.melvitra.www.R.id.btn_be_the_goddess));
        server.on("contact/member/goddessCertification", c -> null);
        server.on("contact/member/saveGoddessCertification", c -> null);
        try {
            // tv_break leaves the code screen without a code and leads to ApproveMadamFragment.
            click(view(AppTest.fragment(main, InputInviteCodeFragment.class), com.melvitra.www.R.id.tv_break));
            ApproveMadamFragment madam = AppTest.fragment(main, ApproveMadamFragment.class);
            // The dialog shown while the screen loads is waited out first, so the dialog check
            // inside takeWithEmptyReplies refers to the take's own dialog.
            AppTest.waitFor(() -> !getLatestDialog().isShowing());
            takeWithEmptyReplies(server, madam, "contact/member/girlCertGetFaceid");

            // A passed face check whose save answers no deposit goes to the result page.
            ApproveApi.register(server);
            server.on("contact/member/saveGoddessFace", c -> null);
            WbCloudFaceVerifySdk.getInstance().presetResult(true);
            click(view(madam, com.melvitra.www.R.id.btn_take));
            AppTest.fragment(main, ApproveMadamResultFragment.class);
        } finally {
            ApproveApi.register(server);
        }
    }

    @Test
    public void canApplyAnswerAfterTheScreenIsRebuiltIsDropped() throws Exception {
        LocalServer server = AppTest.server();
        server.members.get(100002).put("is_cert", 0);
        MainActivity main = openFromMyTab(server, 100002, com.melvitra.www.R.id.ll_girl_my_approve);
        // The latch holds the server thread inside the handler until the screen has been rebuilt,
        // so the error reply reaches fragments that no longer exist. The test has no assertions
        // and passes as long as handling that late reply throws nothing.
        java.util.concurrent.CountDownLatch reply = new java.util.concurrent.CountDownLatch(1);
        server.on("contact/member/canApplyGoddess", c -> {
            reply.await();
            throw new LocalServer.ApiError(20102, "请先完成实名认证");
        });
        try {
            click(view(AppTest.fragment(main, MineApproveFragment.class), com.melvitra.www.R.id.btn_be_the_goddess));
            // recreate destroys the activity and its fragments while the request is still open.
            main.recreate();
            reply.countDown();
            // Waits until OkGo has no running call, then idles once more so the reply already
            // posted to the main thread is handled.
            AppTest.waitFor(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            shadowOf(getMainLooper()).idle();
        } finally {
            ApproveApi.register(server);
        }
    }

    @Test
    public void goddessRealNameWithCardAndFaceCertifiesBothHolders() throws Exception {
        LocalServer server = AppTest.server();
        server.members.get(100002).put("is_cert", 0).put("is_goddess", 0);
        MainActivity main = openFromMyTab(server, 100002, com.melvitra.www.R.id.ll_girl_my_approve);
        MineApproveFragment mine = AppTest.fragment(main, MineApproveFragment.class);
        click(view(mine, com.melvitra.www.R.id.btn_to_certification));
        GoddessCertificationFragment cert = AppTest.fragment(main, GoddessCertificationFragment.class);

        EXIDCardResult card = new EXIDCardResult();
        card.name = "李小雅";
        card.cardNum = ID_CARD;
        card.sex = "女";
        WbCloudOcrSDK.getInstance().presetResult("0", card);
        WbCloudFaceVerifySdk.getInstance().presetResult(true);
        type(cert, com.melvitra.www.R.id.et_input_name, "李小雅");
        type(cert, com.melvitra.www.R.id.et_input_num, ID_CARD);
        click(view(cert, com.melvitra.www.R.id.btn_take));

        // Real-name certification is complete once the server records is_cert 1 and the
        // certification screen has left. The name on the server, the in-memory memberBean and the
        // stored user data must all follow.
        AppTest.waitFor(() -> server.members.get(100002).optInt("is_cert") == 1 && !cert.isAdded());
        assertEquals("李小雅", server.members.get(100002).getString("true_name"));
        assertEquals(1, ChuYuOlGlobal.memberBean.getData().getIs_cert());
        // The goddess certification screen gates on the stored flag, so it must follow too.
        assertEquals(1, ChuYuOlUserData.newInstance().getIs_cert());
    }

    @Test
    public void failedFaceCheckLeavesMemberUncertified() throws Exception {
        LocalServer server = AppTest.server();
        server.members.get(100002).put("is_cert", 0);
        MainActivity main = openFromMyTab(server, 100002, com.melvitra.www.R.id.ll_girl_my_approve);
        click(view(AppTest.fragment(main, MineApproveFragment.class), com.melvitra.www.R.id.btn_to_certification));
        GoddessCertificationFragment cert = AppTest.fragment(main, GoddessCertificationFragment.class);
        EXIDCardResult card = new EXIDCardResult();
        card.name = "李小雅";
        card.cardNum = ID_CARD;
        card.sex = "女";
        WbCloudOcrSDK.getInstance().presetResult("0", card);
        // A good scan followed by a failed face check: the screen still closes, but neither the
        // server's nor the stored is_cert may change.
        WbCloudFaceVerifySdk.getInstance().presetResult(false);
        type(cert, com.melvitra.www.R.id.et_input_name, "李小雅");
        type(cert, com.melvitra.www.R.id.et_input_num, ID_CARD);
        click(view(cert, com.melvitra.www.R.id.btn_take));

        AppTest.waitFor(() -> !cert.isAdded());
        assertEquals(0, server.members.get(100002).optInt("is_cert"));
        assertEquals(0, ChuYuOlUserData.newInstance().getIs_cert());
    }

    @Test
    public void guildCodeThenGoddessFaceCertificationAsksForDeposit() throws Exception {
        LocalServer server = AppTest.server();
        server.members.get(100002).put("is_cert", 1).put("is_goddess", 5)
                .put("true_name", "李小雅").put("id_card", ID_CARD);
        MainActivity main = openFromMyTab(server, 100002, com.melvitra.www.R.id.ll_girl_my_approve);
        click(view(AppTest.fragment(main, MineApproveFragment.class), com.melvitra.www.R.id.btn_be_the_goddess));
        InputInviteCodeFragment code = AppTest.fragment(main, InputInviteCodeFragment.class);

        // An unknown code must give the error toast, keep the code screen resumed and save no
        // guild_code on the server.
        type(code, com.melvitra.www.R.id.et_input_invite_code, "NOPE");
        click(view(code, com.melvitra.www.R.id.btn_take_invite_code));
        toast("公会码不存在");
        assertTrue(code.isResumed());
        assertFalse(server.members.get(100002).has("guild_code"));

        // Preset before the valid code is sent, because no further click comes before the face
        // check runs.
        WbCloudFaceVerifySdk.getInstance().presetResult(true);
        type(code, com.melvitra.www.R.id.et_input_invite_code, "GH8001");
        click(view(code, com.melvitra.www.R.id.btn_take_invite_code));
        // The certification screen opens and, already real-named, starts the face check at once
        // with the held name and ID.
        TakeSecurityFundFragment fund = AppTest.fragment(main, TakeSecurityFundFragment.class);
        assertEquals("GH8001", server.members.get(100002).getString("guild_code"));
        // After the code and face check, is_goddess goes from 5 to 4 and the deposit screen shows
        // the seeded amount.
        assertEquals(4, server.members.get(100002).getInt("is_goddess"));
        assertEquals("保证金 ¥500.00", ((TextView) view(fund, com.melvitra.www.R.id.tv_status)).getText().toString());
    }

    @Test
    public void becomeGoddessNeedsRealNameFirst() throws Exception {
        LocalServer server = AppTest.server();
        server.members.get(100002).put("is_cert", 0).put("is_goddess", 0);
        MainActivity main = openFromMyTab(server, 100002, com.melvitra.www.R.id.ll_girl_my_approve);
        MineApproveFragment mine = AppTest.fragment(main, MineApproveFragment.class);
        click(view(mine, com.melvitra.www.R.id.btn_be_the_goddess));
        // Advancing one second lets the refused request come back. The approve page must then be
        // resumed again with no BecomeGoddessFragment added.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTest.waitFor(() -> mine.isResumed());
        assertEquals(null, find(main.getSupportFragmentManager(), BecomeGoddessFragment.class));

        // Only the server's is_cert changes, so the second click succeeding shows the check
        // follows the server's answer at click time, not the state loaded at start-up.
        server.members.get(100002).put("is_cert", 1);
        click(view(mine, com.melvitra.www.R.id.btn_be_the_goddess));
        AppTest.fragment(main, BecomeGoddessFragment.class);
    }

    @Test
    public void manRealNameShowsResultAndRejectsBadId() throws Exception {
        LocalServer server = AppTest.server();
        // The man's row, with member 100001 left as seeded.
        MainActivity main = openFromMyTab(server, 100001, com.melvitra.www.R.id.ll_boy_real_name_authentication);
        RealNameVerifyManFragment form = AppTest.fragment(main, RealNameVerifyManFragment.class);
        type(form, com.melvitra.www.R.id.et_input_name, "王明");
        // A five-digit number must be refused: the form is still resumed after the click.
        type(form, com.melvitra.www.R.id.et_input_num, "12345");
        click(view(form, com.melvitra.www.R.id.btn_take));
        assertTrue(form.isResumed());

        // With the valid number the result page opens, reads 已通过实名认证, and the server records
        // is_cert 1.
        type(form, com.melvitra.www.R.id.et_input_num, ID_CARD);
        click(view(form, com.melvitra.www.R.id.btn_take));
        VerifyResultManFragment result = AppTest.fragment(main, VerifyResultManFragment.class);
        assertEquals("已通过实名认证", ((TextView) view(result, com.melvitra.www.R.id.tv_status)).getText().toString());
        JSONObject me = server.members.get(100001);
        assertEquals(1, me.getInt("is_cert"));
    }
}
