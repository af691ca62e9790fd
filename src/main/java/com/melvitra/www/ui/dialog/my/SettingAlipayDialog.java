/*
 * Another dialog for setting a payout account. It is wired with ButterKnife and posts the account
 * itself. initData reads the bound phone from ChuYuOlGlobal.memberBean and shows either that
 * number or a link to the system settings screen. Confirm checks the inputs and posts them to
 * ConstantUtils.Url.SET_ALIPAY. The code button sends an SMS request with event "save_alipay" and
 * starts a countdown that greys out the button. An error from either request dismisses the dialog,
 * and the cancel() override stops and drops the timer.
 */
package com.melvitra.www.ui.dialog.my;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.access.common.app.CommonBaseDialog;
import com.access.common.tools.ToolsDownTimer;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.ui.fragment.my.setting.SystemSettingFragment;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingAlipayDialog extends CommonBaseDialog {
    /**
     * Countdown length in milliseconds: 1000 * 60 = 60,000, which is 60 seconds. It is static and
     * not final, so a change affects any dialog whose timer is built afterwards.
     */
    public static int countdown = 1000 * 60;
    /**
     * These fields are filled by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R.id.et_draw_alipay_name)
    EditText etDrawAlipayName;
    @BindView(R.id.et_draw_alipay_sn)
    EditText etDrawAlipaySn;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_bindtel)
    TextView tvBindtel;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.tv_go_to_binding)
    TextView tvGoToBinding;

    /**
     * Used to hide the keyboard, to read colors, and as the context for both requests.
     */
    private Activity activity;
    private ToolsDownTimer toolsDownTimer;
    /**
     * Both fragments go to HttpPostUtils with each request; jumpFragment also opens the settings
     * screen.
     */
    private SupportFragment tagFragment, jumpFragment;

    public SettingAlipayDialog(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment) {
        super(activity);
        this.activity = activity;
        this.tagFragment = tagFragment;
        this.jumpFragment = jumpFragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_setting_alipay;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);
        // initData and the click handler read the bound fields, so they need this bind to have run
        // first.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // An empty number hides the number view and shows the go-to-binding link; otherwise the
        // number is shown and the link is hidden.
        if (ChuYuOlGlobal.memberBean.getData().getBindtel().isEmpty()) {
            tvBindtel.setVisibility(View.GONE);
            tvGoToBinding.setVisibility(View.VISIBLE);
        } else {
            tvGoToBinding.setVisibility(View.GONE);
            tvBindtel.setText(ChuYuOlGlobal.memberBean.getData().getBindtel());
            tvBindtel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.tv_get_verification_code, R.id.tv_go_to_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                KeyboardUtils.hideSoftInput(activity);
                // Checks stop at the first empty value, in the order name, account, bound phone,
                // code. The input is not trimmed here, so a field of spaces passes.
                if (TextUtils.isEmpty(etDrawAlipayName.getText())) {
                    ToastUtils.showShort(R.string.enter_name_of_alipay);
                } else if (TextUtils.isEmpty(etDrawAlipaySn.getText())) {
                    ToastUtils.showShort(R.string.enter_alipay_account);
                } else if (TextUtils.isEmpty(ChuYuOlGlobal.memberBean.getData().getBindtel())) {
                    ToastUtils.showShort(R.string.bind_phone_number);
                } else if (TextUtils.isEmpty(etCaptcha.getText())) {
                    ToastUtils.showShort(R.string.enter_verification_code);
                } else {
                    setAlipay();
                }
                break;
            case R.id.tv_get_verification_code:
                if (TextUtils.isEmpty(ChuYuOlGlobal.memberBean.getData().getBindtel())) {
                    ToastUtils.showShort(R.string.bind_phone_number);
                } else {
                    sendSms();
                }
                break;
            case R.id.tv_go_to_binding:
                // Opens the system settings screen on jumpFragment's stack, then closes the
                // dialog.
                jumpFragment.start(SystemSettingFragment.newInstance());
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the untrimmed texts under draw_alipay_name, draw_alipay_sn and captcha. The dialog
     * dismisses on both success and error; on success it also shows a toast.
     */
    private void setAlipay() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("draw_alipay_name", etDrawAlipayName.getText().toString());
            jsonObject.put("draw_alipay_sn", etDrawAlipaySn.getText().toString());
            jsonObject.put("captcha", etCaptcha.getText().toString());
            HttpPostUtils.postErrorHandling(true, activity, tagFragment, jumpFragment, ConstantUtils.Url.SET_ALIPAY, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onError(int code, String message) {
                    dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    ToastUtils.showShort(R.string.setting_success);
                    dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setAlipay, the params go as a JSON string through HttpPostUtils.Public.postSendSms. A
     * failed request dismisses the whole dialog and discards what was typed; success shows a toast
     * and starts the countdown.
     */
    private void sendSms() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("event", "save_alipay");
            HttpPostUtils.Public.postSendSms(activity, tagFragment, jumpFragment, jsonObject.toString(), new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onError(int code, String message) {
                    dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    ToastUtils.showShort("发送成功");
                    startDownTimer();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始计时
     */
    private void startDownTimer() {
        tvGetVerificationCode.setClickable(false);
        tvGetVerificationCode.setTextColor(activity.getResources().getColor(R.color.colorGray2));
        // Built once and reused on later requests; cancel() sets it back to null, so the next
        // start builds a new one.
        if (toolsDownTimer == null) {
            toolsDownTimer = new ToolsDownTimer(countdown, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // With 42,700 ms left this shows "(42) s".
                    String times = "(" + millisUntilFinished / 1000 + ") s";
                    tvGetVerificationCode.setText(times);
                }

                @Override
                public void onFinish() {
                    tvGetVerificationCode.setText(R.string.get_verification_code);
                    // Restores the color and clickability that were changed when the countdown
                    // began.
                    tvGetVerificationCode.setTextColor(activity.getResources().getColor(R.color.main_color));
                    tvGetVerificationCode.setClickable(true);
                }
            };
        }

        toolsDownTimer.start();
    }

    @Override
    public void cancel() {
        // Stops the timer so its callbacks stop writing to the views of a dialog that has been
        // cancelled.
        super.cancel();

        if (toolsDownTimer != null) {
            toolsDownTimer.cancel();
            toolsDownTimer = null;
        }
    }
}
