/*
 * Runs a real-name certification flow: the page prefills name and ID number from the server, and
 * on submit it validates and saves them. It then chains an ID-card OCR scan and a face check
 * through two SDKs before marking the user certified. Each step is asynchronous and starts in the
 * success callback of the one before: save, OCR login, OCR scan, face-ID request, face SDK login,
 * face scan, final save. The save response is kept in saveGoddessCertification, and the OCR and
 * face steps read their nonce, sign and license from it, so they only run after a save has
 * succeeded. One loadingDialog is reused across the requests.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.member.GoddessCertificationBean;
import com.melvitra.www.entity.member.GoddessGetFaceIdBean;
import com.melvitra.www.entity.member.SaveGoddessCertification;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.process.FaceVerifyStatus;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class describe 女神实名认证
 */
public class GoddessCertificationFragment extends CommonBaseFragment {

    /**
     * App identifier passed as the account, together with OCR_VERSION, into the input data of both
     * the OCR SDK and the face SDK.
     */
    private static final String OCR_ACCOUNT = "YOUR_WB_APP_ID";
    private static final String OCR_VERSION = "1.0.0";

    public static GoddessCertificationFragment newInstance() {
        return new GoddessCertificationFragment();
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input_name)
    AppCompatEditText etInputName;
    @BindView(R.id.et_input_num)
    AppCompatEditText etInputNum;

    /**
     * Response of the save call, null until postMemberSaveGirlCert succeeds. verifyOcrUserData,
     * loginWbCloudOcrSDK, verifyGoddessGetFaceIdData and loginWbCloudFaceVerifySdk all read it
     * without a null check.
     */
    private SaveGoddessCertification.DataBean saveGoddessCertification;
    /**
     * Created lazily by whichever request shows it first, then reused by the later requests and
     * dismissed from their callbacks.
     */
    private LoadingDialog loadingDialog;
    /**
     * Kept so onDestroyView can release the views bound in onCreateThisFragment.
     */
    Unbinder unbinder;

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        // Binding has to come first, because the title line and the prefill callback both write
        // into bound views.
        unbinder = ButterKnife.bind(this, viewInflater);

        tvTitle.setText("实名认证");

        //获取女神实名认证页面信息
        postMemberGirlCert();
    }

    /**
     * Only submits when the ID number passes the 18-digit ID check and the trimmed name is
     * non-empty. The ID is checked first, so with both wrong only the ID error shows. A name of
     * only spaces counts as empty.
     */
    private void verificationData() {
        String name = etInputName.getText().toString().trim();
        String idCard = etInputNum.getText().toString().trim();

        if (!RegexUtils.isIDCard18(idCard)) {
            ToastUtils.showShort(getString(R.string.id_card_error));
            return;
        }

        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(getString(R.string.please_input_name));
            return;
        }

        postMemberSaveGirlCert(name, idCard);
    }


    /***************************************************************************
     //获取女神实名认证页面信息
     ***************************************************************************/
    private void postMemberGirlCert() {
        // Prefills both inputs with the stored name and ID number. On error the fields stay as
        // they are and no message is shown.
        HttpPostUtils.Member.postMemberGirlCert(activity, this, this, new HttpPostUtils.HttpCallBack<GoddessCertificationBean.DataBean>() {
            @Override
            public void onSuccess(GoddessCertificationBean.DataBean data) {
                //姓名
                String trueName = data.getTrue_name();
                etInputName.setText(trueName);

                //身份证号
                String idCard = data.getId_card();
                etInputNum.setText(idCard);
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }

    /***************************************************************************
     * 女神保存认证-完善认证资料
     *
     * @param trueName
     * @param idCard
     ***************************************************************************/
    private void postMemberSaveGirlCert(String trueName, String idCard) {
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        // The dialog can be cancelled neither by back nor by an outside tap, so it stays until a
        // callback dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("true_name", trueName);
            jsonObject.put("id_card", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPostUtils.Member.postMemberSaveGirlCert(activity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<SaveGoddessCertification.DataBean>() {
            @Override
            public void onSuccess(SaveGoddessCertification.DataBean data) {
                //获取user_id
                ChuYuOlUserData userData = ChuYuOlUserData.newInstance();
                // The returned user_id is persisted first, because the OCR and face steps read
                // getUserId as the SDK user identifier.
                if (ObjectUtils.isNotEmpty(data)) {
                    userData.setUserId(data.getUser_id());
                    userData.saveData();
                }

                // Stored even when empty; the check inside the branch below stops the OCR path in
                // that case.
                saveGoddessCertification = data;

                loadingDialog.dismiss();

                // Reads is_goddess from freshly obtained user data. Any value other than 4
                // continues to the OCR scan, while 4 skips both scans and replaces this page with
                // the result page.
                if (ChuYuOlUserData.newInstance().getIs_goddess() != 4) {
                    //完成网络请求后，开始OCR流程的验证
                    if (ObjectUtils.isEmpty(data)) {
                        ToastUtils.showLong("获取女神审核-完善认证（提交）数据失败");
                        return;
                    }

                    //开始ocr流程验证
                    verifyOcrUserData();
                } else {
                    ApproveMadamResultFragment fragment = ApproveMadamResultFragment.newInstance();
                    //newStatus = 0 <--> newStatus = false 此处代表的是 是否是新的开始，需要执行新的逻辑，代表这里不是新的逻辑
                    fragment.setNewStatus(0);
                    startWithPop(fragment);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The order number, nonce and sign from the save response must all be non-empty. The first
     * missing one is shown in a toast and stops the flow before the SDK is touched.
     */
    private void verifyOcrUserData() {
        //开始OCR流程验证
        String orderNo = saveGoddessCertification.getOcr_order_no();
        String nonceStr = saveGoddessCertification.getNonce_str();
        String signStr = saveGoddessCertification.getSign();
        if (ObjectUtils.isEmpty(orderNo)) {
            ToastUtils.showLong("订单号为" + orderNo + "无法进行OCR验证");
            return;
        }

        if (ObjectUtils.isEmpty(nonceStr)) {
            ToastUtils.showLong("随机数为" + nonceStr + "无法进行OCR验证");
            return;
        }

        if (ObjectUtils.isEmpty(signStr)) {
            ToastUtils.showLong("签名为" + signStr + "无法进行OCR验证");
            return;
        }

        loginWbCloudOcrSDK();
    }

    /**
     * Reads the same three values again and adds the stored user id as a string to build the OCR
     * input data. The bundle keys set the scan page's title, watermark, color, scan time and flag.
     * A successful SDK login goes on to startIdCardVerify; a failed one shows the error code and
     * message.
     */
    private void loginWbCloudOcrSDK() {
        String orderNo = saveGoddessCertification.getOcr_order_no();
        String nonceStr = saveGoddessCertification.getNonce_str();
        String signStr = saveGoddessCertification.getSign();

        //userID作为唯一标识
        String userIDString = String.valueOf(ChuYuOlUserData.newInstance().getUserId());
        WbCloudOcrSDK.InputData inputData = new WbCloudOcrSDK.InputData(orderNo, OCR_ACCOUNT, OCR_VERSION, nonceStr, userIDString, signStr);

        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData", inputData);
        bundle.putString("title_bar_content", "居民身份证识别");
        bundle.putString("water_mask_text", "仅供本次业务使用");
        bundle.putString("title_bar_color", "#ffffffff"); // "#ffffffff":白色
        bundle.putLong("scan_time", 20000L);
        bundle.putString("ocr_flag", "2");

        //初始化WbCloudOcrSDK
        WbCloudOcrSDK.getInstance().init(_mActivity, bundle, new WbCloudOcrSDK.OcrLoginListener() {
            @Override
            public void onLoginFailed(String errorCode, String errorMessage) {
                ToastUtils.showLong("身份验证失败" + errorCode + errorMessage);
                //隐藏弹框
                loadingDialog.dismiss();
            }

            @Override
            public void onLoginSuccess() {
                startIdCardVerify();
            }
        });
    }

    private void startIdCardVerify() {
        // Opens the SDK's scan screen with a string result code. "0" passes the SDK's stored
        // result to verifyEXIDCardResultData; "-1" and every other code only dismiss the loading
        // dialog and leave the user on this page.
        WbCloudOcrSDK.getInstance().startActivityForOcr(activity,
                (resultCode, resultMessage) -> {
                    switch (resultCode) {
                        case "0": //识别成功
                            //获取验证结果
                            verifyEXIDCardResultData(WbCloudOcrSDK.getInstance().getResultReturn());

                            break;
                        case "-1":  //用户主动取消
                            loadingDialog.dismiss();
                            break;
                        default: //识别失败
                            loadingDialog.dismiss();
                            break;
                    }
                }, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal);
    }

    //验证ocr的结果
    private void verifyEXIDCardResultData(EXIDCardResult resultReturn) {
        //验证身份证号
        String cardNum = resultReturn.cardNum;
        // Card number, name and sex from the scan must each be non-empty. The first empty one
        // shows a toast and pops this page, so the user has to start over.
        if (ObjectUtils.isEmpty(cardNum)) {
            ToastUtils.showLong("SDK返回身份证号为", cardNum, "请重新认证");
            pop();
            return;
        }

        //验证姓名信息
        String name = resultReturn.name;
        if (ObjectUtils.isEmpty(name)) {
            ToastUtils.showLong("SDK返回姓名为", name, "请重新认证");
            pop();
            return;
        }

        //验证性别信息
        String sex = resultReturn.sex;
        if (ObjectUtils.isEmpty(sex)) {
            ToastUtils.showLong("SDK返回性别为", sex, "请重新认证");
            pop();
            return;
        }

        //验证OCR上性别的信息
        if (StringUtils.equals("男", sex)) {
            //做女神认证不可以用男性
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // A scanned sex equal to the compared value stops the flow behind a dialog whose
            // confirm button closes the page. Any other value sends the scanned name and card
            // number (not the typed ones) to postGoddessGetFaceId, and postSaveGirlCertPhoto is
            // called right after it with no callback.
            builder.setPositiveButton("确定", (dialog, which) -> {
                //隐藏弹框
                dialog.dismiss();
                pop();
            });
            builder.setMessage("不允许使用男身份证进行女神认证");
            builder.show();
        } else {
            //开始请求接口
            postGoddessGetFaceId(name, cardNum);


            //开始上传图片
            HttpPostUtils.Member.postSaveGirlCertPhoto(activity);
        }
    }

    /**
     * Requests a face ID for the scanned identity. A non-empty response goes on to
     * verifyGoddessGetFaceIdData; an empty response or an error shows a message, dismisses the
     * dialog and stops.
     */
    private void postGoddessGetFaceId(String trueName, String idCard) {
        //进度条显示
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sourcePhotoType", "1");
            jsonObject.put("id_card", idCard);
            jsonObject.put("true_name", trueName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPostUtils.Member.postGoddessGetFaceId(activity, jsonObject, new HttpPostUtils.HttpCallBack<GoddessGetFaceIdBean.DataBean>() {
            @Override
            public void onSuccess(GoddessGetFaceIdBean.DataBean data) {
                //验证
                if (ObjectUtils.isEmpty(data)) {
                    ToastUtils.showLong("基础数据获取失败");
                    loadingDialog.dismiss();
                    return;
                }

                // The dialog is dismissed as soon as this call returns, whether or not its checks
                // passed.
                verifyGoddessGetFaceIdData(data);

                //隐藏弹框
                loadingDialog.dismiss();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                //隐藏弹框
                loadingDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.setMessage("获取FaceId失败" + errMsg);
                builder.show();
            }
        });
    }

    /**
     * Nonce, license and sign come from the save response, and order number and face ID from the
     * face-ID response. All five must be non-empty, checked in that order, before the face SDK is
     * started.
     */
    private void verifyGoddessGetFaceIdData(GoddessGetFaceIdBean.DataBean data) {
        //交互所需要的数据
        String nonceStr = saveGoddessCertification.getNonce_str();
        String license = saveGoddessCertification.getLicense();
        String signStr = saveGoddessCertification.getSign();

        String orderNo = data.getOrderNo();
        String faceId = data.getFaceid();


        if (ObjectUtils.isEmpty(nonceStr)) {
            ToastUtils.showLong("随机数为", nonceStr, "无法进行OCR验证");
            return;
        }

        if (ObjectUtils.isEmpty(license)) {
            ToastUtils.showLong("license内容为", license, "无法进行OCR验证");
            return;
        }

        if (ObjectUtils.isEmpty(signStr)) {
            ToastUtils.showLong("签名为", signStr, "无法进行OCR验证");
            return;
        }

        if (ObjectUtils.isEmpty(orderNo)) {
            ToastUtils.showLong("订单编号为", orderNo, "无法进行OCR验证");
            return;
        }

        if (ObjectUtils.isEmpty(faceId)) {
            ToastUtils.showLong("人脸ID为", faceId, "无法进行OCR验证");
            return;
        }

        loginWbCloudFaceVerifySdk(data);
    }

    //初始化人脸识别SDK
    private void loginWbCloudFaceVerifySdk(GoddessGetFaceIdBean.DataBean data) {
        //交互所需要的数据
        String nonceStr = saveGoddessCertification.getNonce_str();
        String license = saveGoddessCertification.getLicense();
        String orderNo = data.getOrderNo();
        String signStr = saveGoddessCertification.getSign();
        String faceId = data.getFaceid();

        //userID作为唯一标识
        String userIDString = String.valueOf(ChuYuOlUserData.newInstance().getUserId());
        // The input data mixes both responses: face ID and order number from the face-ID request,
        // nonce, sign and license from the save call, plus the stored user id. It uses the GRADE
        // verify mode.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId,
                orderNo, OCR_ACCOUNT, OCR_VERSION, nonceStr, userIDString, signStr, FaceVerifyStatus.Mode.GRADE, license);


        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData", inputData);
        // The SDK shows its own fail page but no success page, uploads video, enables the blink
        // check and compares the face against the ID card source.
        bundle.putBoolean("showSuccessPage", false);
        bundle.putBoolean("showFailPage", true);
        bundle.putString("colorMode", "#FFFFFFFF"); // "#FFFFFFFF":白色
        bundle.putBoolean("videoUpload", true);
        // 眨眼功能开关
        bundle.putBoolean("enableCloseEyes", true);
        bundle.putString("compareType", "idCard"); //人脸比对源
        //初始化SDK
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                startFaceVerify();
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                //失败回调
                if (ObjectUtils.isNotEmpty(error)) {
                    // An empty error object shows nothing. Otherwise the SDK's error description
                    // is shown, and the loading dialog is only dismissed once the user confirms.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        //隐藏弹框
                        loadingDialog.dismiss();
                        dialog.dismiss();
                    });
                    builder.setMessage(error.getDesc());
                    builder.show();
                }
            }
        });
    }

    private void startFaceVerify() {
        // 跳转到人脸识别界面，并进行刷脸认证
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, wbFaceVerifyResult -> {
            if (ObjectUtils.isNotEmpty(wbFaceVerifyResult)) {
                //判断人脸识别是否成功
                if (wbFaceVerifyResult.isSuccess()) {
                    //上传人脸识别成功后的基础资料
                    postSaveGirlCertFace();
                } else {
                    //识别失败，返回上一页
                    pop();
                }
            }
        });
    }

    /**
     * Final save after a successful face check, reached only through startFaceVerify.
     */
    private void postSaveGirlCertFace() {
        //进度条显示
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        HttpPostUtils.Member.postSaveGirlCertFace(activity, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                //设置为已认证状态
                ChuYuOlGlobal.memberBean.getData().setIs_cert(1);
                // The certified flag is set to 1 both in the global member bean and in the
                // persisted user data, so in-memory and stored state agree before the page closes.
                ChuYuOlUserData userData = ChuYuOlUserData.newInstance();
                userData.setIs_cert(1);
                userData.saveData();

                ToastUtils.showLong("实名成功");

                //隐藏弹框
                loadingDialog.dismiss();

                pop();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // A failed save still closes the page, so certification must be started again from
                // the previous page.
                ToastUtils.showLong("资料保存失败，请重新认证");
                //隐藏弹框
                loadingDialog.dismiss();

                pop();
            }
        });
    }

    /**
     * Handles both the submit button and the back row: submit runs verificationData, and back pops
     * this page.
     */
    @OnClick({R.id.btn_take, R.id.rl_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_take:
                //验证数据
                verificationData();
                break;
            case R.id.rl_goback:
                pop();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateThisFragment, which clears the fields the callbacks
        // above write into.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_approve_madam;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Reports every back press as handled by this fragment, so the back row is the way to
        // leave the page.
        return true;
    }
}
