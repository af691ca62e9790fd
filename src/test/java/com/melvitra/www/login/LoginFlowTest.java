/*
 * Drives the login and registration screens through their views under Robolectric, fetching the
 * LocalServer from AppTest.server() before each test. The helpers chain. loginWays launches
 * LoginActivity and accepts the consent dialog. phoneLogin taps through to the phone screen.
 * sendCode types a number, asks for a code, then reads the code the server stored and types it in.
 * Each test checks both sides: the next started activity, toasts, stored user data, and server
 * state such as members, tokens and pending codes. Short main-looper idles run work posted by
 * taps, and AppTest.waitFor covers results that arrive from background requests.
 */
package com.melvitra.www.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.www.AppTest;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.ui.activity.ChangePhotoActivity;
import com.melvitra.www.ui.activity.LoginActivity;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.activity.SplashActivity;
import com.melvitra.www.ui.dialog.login.AgreementHintDialog;
import com.melvitra.www.ui.fragment.LinkWebFragment;
import com.melvitra.www.ui.fragment.login.ForgetPasswordFragment;
import com.melvitra.www.ui.fragment.login.LoginWaysFragment;
import com.melvitra.www.ui.fragment.login.PasswordLoginFragment;
import com.melvitra.www.ui.fragment.login.PhoneLoginFragment;
import com.melvitra.www.ui.fragment.register.RegisterFragment;
import com.melvitra.www.ui.fragment.register.SayHelloFragment;
import com.melvitra.www.user.ChuYuOlSystemData;
import com.melvitra.www.user.ChuYuOlUserData;
import com.webank.facelight.api.WbCloudFaceVerifySdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;
import localserver.api.LoginApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and registration, from the launcher against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Read by tests for seeded members (100001, 100002), issued tokens and pending SMS codes.
     */
    private LocalServer server;
    /**
     * Set by loginWays or directly by a test; fragments are looked up in it.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = AppTest.server();
    }

    /** Launcher -> config -> login ways, with the consent dialog agreed to. */
    private LoginWaysFragment loginWays() {
        activity = AppTest.launch(LoginActivity.class);
        LoginWaysFragment ways = AppTest.fragment(activity, LoginWaysFragment.class);
        // The consent dialog must be the latest dialog and still showing; the assertion fails if a
        // different dialog came later.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementHintDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_positive).performClick();
        // One second of looper time lets the dialog's dismissal and follow-up work run before the
        // fragment is used.
        idle(1000);
        return ways;
    }

    private PhoneLoginFragment phoneLogin() {
        click(loginWays(), R.id.bt_mobile_phone_login);
        return AppTest.fragment(activity, PhoneLoginFragment.class);
    }

    /** Asks for a code on the screen and types the one the server made. */
    private String sendCode(Fragment f, String mobile, String event) {
        type(f, R.id.et_phone_number, mobile);
        click(f, R.id.tv_get_verification_code);
        // The code is taken from the server for this mobile and event, so the test never needs it
        // from the UI.
        String code = AppTest.waitFor(() -> LoginApi.smsCode(server, mobile, event));
        // Waiting for the success toast means the send request has finished on the app side before
        // the code is typed.
        waitToast("发送成功");
        type(f, R.id.et_verification_code, code);
        return code;
    }

    private static Intent nextActivity() {
        // Each call consumes one recorded start, so two calls expect two starts.
        return AppTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        // idle(0) runs only tasks already due on the main looper, not delayed ones.
        idle(0);
    }

    private static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** utilcode's toasts carry their text in their own view. */
    private static void waitToast(String text) {
        AppTest.waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            // Only the latest toast is checked. A toast without a custom view or message id yields
            // false and polling continues, and a matching toast already replaced by a later one is
            // missed.
            View view = toast == null ? null : toast.getView();
            TextView message = view == null ? null : view.findViewById(android.R.id.message);
            return message != null && text.contentEquals(message.getText());
        });
    }

    @Test
    public void loginWaysNeedConsentAndOpenAgreements() {
        // Launched without loginWays, so the consent dialog is still open and tapping phone login
        // first gives the must-agree toast.
        activity = AppTest.launch(LoginActivity.class);
        LoginWaysFragment ways = AppTest.fragment(activity, LoginWaysFragment.class);
        click(ways, R.id.bt_mobile_phone_login);
        waitToast("请先阅读并同意《用户协议》和《隐私协议》");
        // Accepting ticks the agreement box and stores that the hint should not show again; both
        // are asserted next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        idle(1000);
        assertTrue(((CheckBox) ways.getView().findViewById(R.id.cb_agree_agreement)).isChecked());
        assertFalse(ChuYuOlSystemData.newInstance().isShowAgreementHintDialog());
        // No sign-in service here: the platform reports an error.
        click(ways, R.id.ll_login_type_qq);
        waitToast("授权失败：没有安装应用");
        // The chosen login type is recorded even though authorization failed.
        assertEquals(ChuYuOlGlobal.LoginType.QQ, ChuYuOlGlobal.loginType);
        click(ways, R.id.tv_user_agreement);
        assertNotNull(AppTest.fragment(activity, LinkWebFragment.class));
    }

    @Test
    public void phoneLoginChecksInputAndBackReturns() {
        PhoneLoginFragment phone = phoneLogin();
        // Three blocked attempts, each with its own toast: no number, a 7-digit number, then a
        // valid 11-digit number with no code.
        click(phone, R.id.tv_get_verification_code);
        waitToast("请输入手机号");
        type(phone, R.id.et_phone_number, "1380000");
        click(phone, R.id.tv_get_verification_code);
        waitToast("请输入正确的手机号");
        type(phone, R.id.et_phone_number, "13800000001");
        click(phone, R.id.bt_login);
        waitToast("请输入验证码");
        // Back from phone login returns to login ways instead of finishing the activity.
        activity.onBackPressed();
        assertNotNull(AppTest.fragment(activity, LoginWaysFragment.class));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void memberSignsInWithSmsCode() {
        PhoneLoginFragment phone = phoneLogin();
        sendCode(phone, "13800000001", "login");
        // Once a code has been sent, the number field is locked.
        assertFalse(phone.getView().findViewById(R.id.et_phone_number).isEnabled());
        click(phone, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        ChuYuOlUserData user = ChuYuOlUserData.newInstance();
        assertEquals(100001, user.getUserId());
        // The server's tokens map ties the stored token to user id 100001.
        assertEquals(Integer.valueOf(100001), server.tokens.get(user.getToken()));
        // A successful login consumes the code, so no code is pending afterwards.
        assertNull(LoginApi.smsCode(server, "13800000001", "login"));
    }

    @Test
    public void newMemberRegistersWithAvatarAndSaysHello() throws Exception {
        PhoneLoginFragment phone = phoneLogin();
        String code = sendCode(phone, "13900000009", "login");
        click(phone, R.id.bt_login);
        RegisterFragment register = AppTest.fragment(activity, RegisterFragment.class);
        // 30003 leaves the code for the registration.
        assertEquals(code, LoginApi.smsCode(server, "13900000009", "login"));
        EditText nickname = register.getView().findViewById(R.id.et_input_nickname);
        // The nickname is prefilled after the fragment opens, so the test waits for it before
        // replacing it.
        AppTest.waitFor(() -> nickname.length() > 0);

        // With camera permission already granted, the change-photo tap starts ChangePhotoActivity
        // in cropping mode.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(register, R.id.ll_change_photo);
        Intent crop = nextActivity();
        assertEquals(ChangePhotoActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("cropping", crop.getStringExtra("type"));
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The crop result goes straight to the fragment: result code 2 with the file path under
        // RESULT_PHOTO_PATH.
        register.onActivityResult(RegisterFragment.REQUEST_CHANGE_PORTRAITS_CODE, 2,
                new Intent().putExtra("RESULT_PHOTO_PATH", photo.getPath()));
        // The server's uploads bag, created empty if absent; its value is later compared with the
        // member's avatar.
        Map<String, String> uploads = server.bag("uploads", HashMap::new);
        AppTest.waitFor(() -> !uploads.isEmpty());
        // The reply reaches the screen after the server has kept the file.
        AppTest.waitFor(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs the reply handlers that the finished request posted to the main thread.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        nickname.setText("新来的阿杰");
        click(register, R.id.btn_login);
        // Submitting shows a confirmation dialog, and its positive button completes registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        SayHelloFragment hello = AppTest.fragment(activity, SayHelloFragment.class);
        JSONObject m = server.members.get(ChuYuOlUserData.newInstance().getUserId());
        assertEquals("13900000009", m.getString("mobile"));
        assertEquals("新来的阿杰", m.getString("nickname"));
        assertEquals(uploads.values().iterator().next(), m.getString("avatar"));
        // Registration consumes the code that the failed login left behind.
        assertNull(LoginApi.smsCode(server, "13900000009", "login"));

        RecyclerView list = hello.getView().findViewById(R.id.rv_near_list);
        // The greeting list is loaded from the server and expected to hold two members.
        AppTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(hello, R.id.bt_hang);
        Intent main = nextActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is told it was reached by registration.
        assertEquals("register", main.getStringExtra("type"));
        waitToast("打招呼成功");
    }

    @Test
    public void passwordLoginAndForgottenPassword() {
        click(phoneLogin(), R.id.tv_password_to_login);
        PasswordLoginFragment password = AppTest.fragment(activity, PasswordLoginFragment.class);
        type(password, R.id.et_phone_number, "13911112222");
        type(password, R.id.et_password, "abc12345");
        click(password, R.id.bt_login);
        // 13911112222 is not a seeded member.
        waitToast("该手机号未注册，请先注册");
        // The unregistered reply leaves phone login on top, so the test switches to password login
        // again before opening the forgotten-password screen.
        click(AppTest.fragment(activity, PhoneLoginFragment.class), R.id.tv_password_to_login);
        click(AppTest.fragment(activity, PasswordLoginFragment.class), R.id.tv_forget_password);
        ForgetPasswordFragment forget = AppTest.fragment(activity, ForgetPasswordFragment.class);
        sendCode(forget, "13800000001", "forget");
        type(forget, R.id.et_password, "newpass1");
        click(forget, R.id.bt_confirm);
        waitToast("密码已重置，请重新登录");
        // After the reset, password login is on top again and the new password is checked against
        // the server's stored member.
        assertEquals("newpass1", server.members.get(100001).optString("password"));

        password = AppTest.fragment(activity, PasswordLoginFragment.class);
        type(password, R.id.et_phone_number, "13800000001");
        type(password, R.id.et_password, "newpass1");
        click(password, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(100001, ChuYuOlUserData.newInstance().getUserId());
    }

    @Test
    public void goddessOnAnotherDevicePassesTheFaceCheck() throws Exception {
        // A stored device id that differs from this device's sends the login through the face
        // check. presetResult(true) makes that check pass.
        server.members.get(100002).put("device_id", "another-phone");
        WbCloudFaceVerifySdk.getInstance().presetResult(true);
        click(phoneLogin(), R.id.tv_password_to_login);
        PasswordLoginFragment password = AppTest.fragment(activity, PasswordLoginFragment.class);
        type(password, R.id.et_phone_number, "13800000002");
        type(password, R.id.et_password, "abc12345");
        click(password, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(100002, ChuYuOlUserData.newInstance().getUserId());
        // After the face check, the server's stored device id is no longer the other one.
        assertFalse("another-phone".equals(server.members.get(100002).optString("device_id")));
    }

    @Test
    public void returningMemberGoesStraightToMain() throws Exception {
        // With a stored session, the splash screen goes straight to MainActivity.
        AppTest.signIn(server, 100001);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void badStoredSignatureOffersToSignInAgain() throws Exception {
        AppTest.signIn(server, 100001);
        ChuYuOlUserData user = ChuYuOlUserData.newInstance();
        // Saving a bad user signature makes the splash screen raise an alert; its positive button
        // leads back to LoginActivity.
        user.setUserSig("stale");
        user.saveData();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = AppTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
