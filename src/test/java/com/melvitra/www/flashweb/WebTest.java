/*
 * Robolectric tests that sign member 100001 in against a LocalServer, launch MainActivity and
 * drive the update check, in-app web pages, the gift questionnaire, error routing, sign-in loss,
 * transport failures and push-token handoff. Each test gets a fresh server from setUp, may change
 * its seed data, and only then calls start(), so the launched app reads the changed data. The
 * helpers showing and toast poll through AppTest.waitFor until the wanted dialog or toast appears.
 * fromPage invokes a page-bridge method from a separate thread, the way page script would call it.
 */
package com.melvitra.www.flashweb;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitra.www.AppTest;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlApplication;
import com.melvitra.www.http.HttpPost;
import com.melvitra.www.push.PushUtils;
import com.melvitra.www.push.broadcast.HWPushBroadcast;
import com.melvitra.www.ui.activity.LoginActivity;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.dialog.HintDialog;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.NoticeDialog;
import com.melvitra.www.ui.dialog.OpenVipDialog;
import com.melvitra.www.ui.dialog.ShareDialog;
import com.melvitra.www.ui.dialog.web.FillInQuestionnaireWebDialog;
import com.melvitra.www.ui.fragment.AppealFragment;
import com.melvitra.www.ui.fragment.LinkWebFragment;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.my.MemberCenterFragment;
import com.melvitra.www.ui.fragment.my.MyIncomeFragment;
import com.melvitra.www.ui.fragment.my.WebConsumerFragment;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;
import com.tencent.imsdk.v2.V2TIMOfflinePushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check, web pages, gift questionnaires, error routing and push, as boy 100001. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * Created anew for every test by setUp; tests seed or reconfigure it before start() launches
     * the app against it.
     */
    private LocalServer server;
    private MainActivity main;
    private MainFragment mainFragment;

    @Before
    public void setUp() {
        server = AppTest.server();
    }

    /**
     * Order matters: the sign-in must exist before MainActivity launches, and mainFragment is
     * looked up only once the activity is up.
     */
    private void start() throws Exception {
        AppTest.signIn(server, 100001);
        main = AppTest.launch(MainActivity.class);
        mainFragment = AppTest.fragment(main, MainFragment.class);
    }

    /**
     * Uses AppTest.waitFor as a poll that keeps retrying while the lambda yields null and returns
     * the first non-null result, here the typed dialog.
     */
    private static <T extends Dialog> T showing(Class<T> cls) {
        return AppTest.waitFor(() -> {
            // Only the most recent dialog is checked, so a matching dialog hidden under a newer
            // one is never returned.
            Dialog d = ShadowDialog.getLatestDialog();
            return cls.isInstance(d) && d.isShowing() ? cls.cast(d) : null;
        });
    }

    /**
     * Blocks until toasted(text) reports a match, relying on waitFor also retrying a false result.
     */
    private static void toast(String text) {
        AppTest.waitFor(() -> toasted(text));
    }

    /** utilcode's ToastUtils puts its text in a view of its own. */
    static boolean toasted(String text) {
        // Every toast shown so far is scanned, not only the newest, so a text toasted earlier in
        // the test still matches; the tests therefore wait for distinct texts.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a custom view, or whose view lacks android.R.id.message, are skipped
            // rather than failing.
            TextView message = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
            if (message != null && text.contentEquals(message.getText())) return true;
        }
        return false;
    }

    @Test
    public void newerVersionShowsDialogAndDownloadsToApkPath() throws Exception {
        // Order 16 with version name "1.6" is what the app compares against its own build; the
        // mark text is expected back verbatim in the dialog's tv_msg.
        server.seed().getJSONObject("app_version").put("order", 16).put("version", "1.6").put("mark", "速聊更快了");
        start();
        // The update dialog is recognised by having a tv_msg view rather than by its class.
        Dialog update = AppTest.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_msg) != null ? d : null;
        });
        assertEquals("速聊更快了", ((TextView) update.findViewById(R.id.tv_msg)).getText().toString());
        // No min_order is seeded here, so the update is optional and cancel stays visible.
        assertEquals(View.VISIBLE, update.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        update.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        // The download is expected under APK_PATH with a file name built from the package name.
        File apk = new File(ChuYuOlApplication.APK_PATH, "com.melvitra.www.apk");
        AppTest.waitFor(() -> {
            try {
                // Passes only when the whole file reads back as the text "apk 1.6"; a read that
                // throws while the file is still being written returns false so the poll tries
                // again.
                return apk.exists() && "apk 1.6".equals(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void mustUpdateHidesCancel() throws Exception {
        // min_order equal to order (16) makes the update compulsory.
        server.seed().getJSONObject("app_version").put("order", 16).put("min_order", 16);
        start();
        Dialog update = AppTest.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_msg) != null ? d : null;
        });
        // Cancel is hidden with INVISIBLE, not GONE, so its layout space is kept.
        assertEquals(View.INVISIBLE, update.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
    }

    /**
     * Registers an activity of package other.app that answers ACTION_VIEW for the url, so the
     * package manager reports the link as openable.
     */
    private static void resolves(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    /**
     * The FutureTask wraps the Runnable with a null result; task.get() blocks until it ends and
     * rethrows anything it threw inside an ExecutionException, failing the test.
     */
    private static void fromPage(Runnable call) throws Exception {
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task).start();
        task.get();
    }

    @Test
    public void webPageShowsTitleAgentAndOpensAppLinksOutside() throws Exception {
        start();
        String page = server.url() + "files/none";
        mainFragment.startBrotherFragment(LinkWebFragment.newInstance(page, "活动"));
        LinkWebFragment web = AppTest.fragment(main, LinkWebFragment.class);
        assertEquals("活动", ((TextView) web.getView().findViewById(R.id.tv_title)).getText().toString());
        WebView wv = web.getView().findViewById(R.id.wv_link);
        ShadowWebView shadow = shadowOf(wv);
        assertEquals(page, shadow.getLastLoadedUrl());
        // The loading dialog must be up before the page finishes; onPageFinished is then called by
        // hand, since Robolectric's WebView loads nothing itself.
        showing(LoadingDialog.class);
        shadow.getWebViewClient().onPageFinished(wv, page);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A web link stays in the page even where a browser could open it (or the first page).
        resolves(page);
        resolves("https://other.example/next");
        // Returning false lets the WebView load the https link itself, and no activity is started
        // even though one resolves it.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(wv, "https://other.example/next"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // The page's script calls the agent on the bridge's own thread.
        LinkWebFragment agent = (LinkWebFragment) shadow.getJavascriptInterface("agent");
        // shareToFemale must bring up a ShareDialog and checkIncome must open MyIncomeFragment;
        // each is closed again so the page is back on top.
        fromPage(agent::shareToFemale);
        showing(ShareDialog.class).dismiss();
        fromPage(agent::checkIncome);
        AppTest.fragment(main, MyIncomeFragment.class).pop();
        // The page has to be resumed again before the app-link check, which expects this page to
        // close itself.
        AppTest.waitFor(() -> web.isResumed());

        // An app link opens that app and closes the page.
        resolves("weixin://dl/chat");
        // True means the app took the custom-scheme link; the started intent carries that link as
        // its data.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(wv, "weixin://dl/chat"));
        assertEquals(Uri.parse("weixin://dl/chat"), shadowOf(main).getNextStartedActivity().getData());
        AppTest.waitFor(() -> !web.isAdded());
    }

    /**
     * The dialog is bound to the main fragment, receiver 100002 and the questionnaire link before
     * show(); idling the main looper then finishes showing it and setting up its WebView.
     */
    private FillInQuestionnaireWebDialog questionnaire() throws Exception {
        start();
        // As a gift reply with a questionnaire_url opens it (VideosFragment, PersonalInfoFragment...).
        FillInQuestionnaireWebDialog dialog = new FillInQuestionnaireWebDialog(main);
        dialog.bindSupportFragment(mainFragment);
        dialog.bindReceiverId("100002");
        dialog.bindLink(server.url() + "files/questionnaire");
        dialog.show();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    private static FillInQuestionnaireWebDialog agent(FillInQuestionnaireWebDialog dialog) {
        // The object registered as the "agent" JavaScript interface on the dialog's wv_link is the
        // dialog itself.
        return (FillInQuestionnaireWebDialog) shadowOf((WebView) dialog.findViewById(R.id.wv_link)).getJavascriptInterface("agent");
    }

    @Test
    public void wrongOrMissingAnswersKeepTheQuestionnaire() throws Exception {
        FillInQuestionnaireWebDialog dialog = questionnaire();
        // setGiftAnswerData takes a question id and the answers as a JSON array text; each of the
        // three calls below waits for its own toast.
        agent(dialog).setGiftAnswerData("1", "[\"B\"]");
        toast("回答未通过，请再试一次");
        agent(dialog).setGiftAnswerData("1", "");
        toast("H5返回的answer为NUll");
        agent(dialog).setGiftAnswerData("9", "[\"A\"]");
        toast("提交内容失败");
        // None of the three failures closes the questionnaire.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void errorCodesRouteToTheirScreens() throws Exception {
        start();
        // Each error code is routed to its own screen; every screen opened is popped again so the
        // next code starts from the main fragment.
        HttpPostUtils.responceError(main, mainFragment, 10001, "账号异常");
        showing(HintDialog.class).findViewById(R.id.tv_positive).performClick();
        AppTest.fragment(main, AppealFragment.class).pop();
        HttpPostUtils.responceError(main, mainFragment, 10007, "系统公告");
        showing(NoticeDialog.class).dismiss();
        HttpPostUtils.responceError(main, mainFragment, 23001, "仅限会员");
        showing(OpenVipDialog.class).findViewById(R.id.tv_upgrade).performClick();
        AppTest.fragment(main, MemberCenterFragment.class).pop();
        HttpPostUtils.responceError(main, mainFragment, 12001, "钻石不足");
        showing(HintDialog.class).findViewById(R.id.tv_positive).performClick();
        // The fragment is only waited for and left open, since no further screen is opened after
        // it.
        AppTest.fragment(main, WebConsumerFragment.class);
        HttpPostUtils.responceError(main, mainFragment, 24003, "操作太频繁");
        // Code 24003 only toasts the server's message text.
        toast("操作太频繁");
    }

    @Test
    public void lostSignInGoesBackToLogin() throws Exception {
        start();
        // Clearing the server's tokens invalidates the session held by the app, so the next
        // request made by the "my" tab is refused.
        server.tokens.clear();
        mainFragment.getView().findViewById(R.id.tv_tab_my).performClick();
        AppTest.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Besides the switch to LoginActivity, the stored token must be emptied.
        assertTrue(TextUtils.isEmpty(ChuYuOlUserData.newInstance().getToken()));
    }

    @Test
    public void transportFailuresReachOnError() throws Exception {
        // Holds "ok" or "status msg"; it stays null until a callback runs, which is what waitFor
        // polls on.
        AtomicReference<String> seen = new AtomicReference<>();
        HttpPost.JsonCallBack callBack = new HttpPost.JsonCallBack() {
            @Override
            public void onSuccess(String body) {
                seen.set("ok");
            }

            @Override
            public void onError(int status, String msg) {
                seen.set(status + " " + msg);
            }
        };
        // storeFile serves an HTML page, so the reply is not JSON and onError gets status 0 with
        // the format message.
        HttpPost.postJson(server.storeFile("page.html", "<html></html>".getBytes(StandardCharsets.UTF_8)), "{}", callBack);
        assertEquals("0 基础数据格式异常", AppTest.waitFor(seen::get));
        // Cleared so the next wait cannot return the first result again.
        seen.set(null);
        // Nothing listens on port 1, so the connection fails; the callback still reports status
        // 404 with the network message.
        HttpPost.postJson("http://127.0.0.1:1/contact/publics/config", "{}", callBack);
        assertEquals("404 请求失败,请检查网络", AppTest.waitFor(seen::get));
    }

    @Test
    public void huaweiPushTokenReachesTheImForTheMember() throws Exception {
        // The manufacturer is set before bindPushConfig so the HUAWEI push path is chosen, and the
        // token arrives before sign-in.
        ShadowBuild.setManufacturer("HUAWEI");
        PushUtils.bindPushConfig(RuntimeEnvironment.getApplication());
        new HWPushBroadcast().onToken(RuntimeEnvironment.getApplication(), "hw-token-1", null);
        // MainActivity connects HMS and hands the token to the IM.
        start();
        // Polls until the IM holds the token for member 100001, which can only happen after
        // start() has signed that member in.
        assertEquals("hw-token-1", AppTest.waitFor(() -> V2TIMOfflinePushManager.pushToken("100001")));
    }
}
