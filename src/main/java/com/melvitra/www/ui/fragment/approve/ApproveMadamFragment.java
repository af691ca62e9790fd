/*
 * Runs a multi-step goddess certification flow backed by server calls and two identity SDKs. On
 * open it fetches certification data; when the stored is_cert is 1, it keeps the returned
 * credentials, saves user status, asks for a face ID and fills the view. Submitting a name and ID
 * card saves the certification. Unless is_goddess is 4, the flow then runs OCR SDK login, the ID
 * card scan, a sex check, a face-ID request, face verification and a face-data save, then routes
 * to a deposit page or the result page. Each step hands off inside the previous step's callback,
 * and most steps share the saveGoddessCertification field and one loading dialog.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.member.GoddessCertificationBean;
import com.melvitra.www.entity.member.GoddessGetFaceIdBean;
import com.melvitra.www.entity.member.SaveGoddessCertification;
import com.melvitra.www.entity.member.SaveGoddessFaceBean;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.view.approve.ViewApproveMadam;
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

//完善认证-认证信息-女神零中介-首页
public class ApproveMadamFragment extends CommonBaseFragment {
	/**
	 * Shared by every request. It is rebuilt lazily when null, which it becomes after
	 * onDestroyView.
	 */
	private LoadingDialog loadingDialog;

	private ViewApproveMadam viewApproveMadam;//完善认证-认证信息-女神零中介-布局
	/**
	 * First filled from the fetched certification data, then replaced wholesale by the save
	 * response. OCR steps read its order number, nonce and sign; face steps read its nonce,
	 * license and sign. Both dereference it, so it must be set before they run.
	 */
	private SaveGoddessCertification.DataBean saveGoddessCertification;//OCR及人脸识别相关数据

	public static ApproveMadamFragment newInstance() {
		return new ApproveMadamFragment();
	}

	@Override
	public Activity getThisActivity() {
		return _mActivity;
	}

	@Override
	protected void onCreateThisFragment() {
		bindViews();
	}

	private void bindViews() {
		viewApproveMadam = findViewById(R.id.view_approve_madam);
		viewApproveMadam.bindViewApproveMadamCallback(viewApproveMadamCallback);

		if (ObjectUtils.isEmpty(loadingDialog)) {
			loadingDialog = new LoadingDialog(_mActivity);
		}
		// Made non-cancelable so the user cannot dismiss it while a request is pending.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);

		// Runs on every view creation, so reopening the page fetches the data again.
		postGoddessCertification();
	}

	//完善认证-认证信息-女神零中介-获取数据接口
	private void postGoddessCertification() {
		if (ObjectUtils.isEmpty(loadingDialog)) {
			loadingDialog = new LoadingDialog(_mActivity);
		}
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);

		loadingDialog.show();
		HttpPostUtils.Member.postGoddessCertification(activity, this, this, new HttpPostUtils.HttpCallBack<GoddessCertificationBean.DataBean>() {
			@Override
			public void onSuccess(GoddessCertificationBean.DataBean response) {
				ChuYuOlUserData chuYuOlUserData = ChuYuOlUserData.newInstance();
				int is_cert = chuYuOlUserData.getIs_cert();
				// The gate is the stored is_cert, not the response; only 1 with a response continues.
				// It is then overwritten with the response status and saved.
				boolean cert = (is_cert == 1) && ObjectUtils.isNotEmpty(response);
				if (cert) {
					//OCR相关数据
					saveGoddessCertification = new SaveGoddessCertification.DataBean();
					// Only these credential fields are copied. ocr_order_no is not among them; it
					// arrives in the save response that later replaces this object.
					saveGoddessCertification.setNonce_str(response.getNonce_str());
					saveGoddessCertification.setLicense(response.getLicense());
					saveGoddessCertification.setUser_id(response.getUser_id());
					saveGoddessCertification.setTicket(response.getTicket());
					saveGoddessCertification.setSign(response.getSign());

					chuYuOlUserData.setIs_cert(response.getStatus());
					chuYuOlUserData.setUserId(response.getUser_id());
					chuYuOlUserData.saveData();

					// Starts the face-ID request straight from the fetched name and ID card,
					// without an OCR scan.
					postMemberGirlCertGetFaceId(response.getTrue_name(), response.getId_card());//女神认证-通过实名认证拿Faceid接口

					// The view is filled while the face-ID request is in flight. The dialog stays
					// up until that request's callback dismisses it.
					viewApproveMadam.bindViewApproveMadamData(response);
				} else {
					// Any other is_cert value, or no response, just ends the loading state.
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onError(int code, String message) {
				loadingDialog.dismiss();
			}
		});
	}

	//完善认证-认证信息-女神零中介-布局返回参数回调接口
	private ViewApproveMadam.ViewApproveMadamCallback viewApproveMadamCallback = new ViewApproveMadam.ViewApproveMadamCallback() {

		@Override
		public void clickTake(String trueName, String idCard) {
			// The name and ID card typed into the view are what the save request sends.
			postSaveGoddessCertification(trueName, idCard);
		}

		@Override
		public void clickBack() {
			// This is the only way out besides the flow's own pops, since system back is consumed
			// below.
			pop();
		}
	};

	//保存女神认证信息接口
	private void postSaveGoddessCertification(String true_name, String id_card) {
		if (ObjectUtils.isEmpty(loadingDialog)) {
			loadingDialog = new LoadingDialog(_mActivity);
		}
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		// A failing put is only logged; the request still goes out with whatever fields were
		// added.
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("true_name", true_name);
			jsonParam.put("id_card", id_card);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpPostUtils.Member.postSaveGoddessCertification(activity, this, this, jsonParam, new HttpPostUtils.HttpCallBack<SaveGoddessCertification.DataBean>() {
			@Override
			public void onSuccess(SaveGoddessCertification.DataBean response) {
				ChuYuOlUserData chuYuOlUserData = ChuYuOlUserData.newInstance();
				if (ObjectUtils.isNotEmpty(response)) {
					chuYuOlUserData.setIs_goddess(response.getIs_goddess());
					chuYuOlUserData.setUserId(response.getUser_id());
					chuYuOlUserData.saveData();
				}

				// Set even when the response is null. The null check that follows stops the flow
				// before anything reads it.
				saveGoddessCertification = response;

				loadingDialog.dismiss();

				// Reads back the stored value, just saved when there is a response. A status of 4
				// skips OCR and face steps and goes straight to the result page, popping back to
				// MineApproveFragment.
				if (ChuYuOlUserData.newInstance().getIs_goddess() != 4) {
					// Example: with a null response and a stored is_goddess of 2, the toast shows
					// and the flow stops here.
					if (ObjectUtils.isEmpty(response)) {
						ToastUtils.showLong("获取女神审核-完善认证（提交）数据失败");
						return;
					}
					verifyOcrUserData();
				} else {
					ApproveMadamResultFragment fragment = ApproveMadamResultFragment.newInstance();
					fragment.setNewStatus(1);
					startWithPopTo(fragment, MineApproveFragment.class, false);
				}
			}

			@Override
			public void onError(int code, String message) {
				loadingDialog.dismiss();
			}
		});
	}

	//身份认证-验证用户OCR数据
	private void verifyOcrUserData() {
		// A user id of 0 is treated as no user. Each failed check shows a toast and stops; the
		// dialog was already dismissed after the save call.
		String user_id = String.valueOf(ChuYuOlUserData.newInstance().getUserId());
		String ocr_order_no = saveGoddessCertification.getOcr_order_no();
		String nonce_str = saveGoddessCertification.getNonce_str();
		String sign = saveGoddessCertification.getSign();

		if (StringUtils.equals("0", user_id)) {
			ToastUtils.showLong("用户ID为" + user_id + "无法进行OCR验证");
			return;
		}
		if (ObjectUtils.isEmpty(ocr_order_no)) {
			ToastUtils.showLong("订单号为" + ocr_order_no + "无法进行OCR验证");
			return;
		}
		if (ObjectUtils.isEmpty(nonce_str)) {
			ToastUtils.showLong("随机数为" + nonce_str + "无法进行OCR验证");
			return;
		}
		if (ObjectUtils.isEmpty(sign)) {
			ToastUtils.showLong("签名为" + sign + "无法进行OCR验证");
			return;
		}
		loginWbCloudOcrSDK();
	}

	//身份认证-启动OCR sdk
	private void loginWbCloudOcrSDK() {
		String user_id = String.valueOf(ChuYuOlUserData.newInstance().getUserId());
		String ocr_order_no = saveGoddessCertification.getOcr_order_no();
		String nonce_str = saveGoddessCertification.getNonce_str();
		String sign = saveGoddessCertification.getSign();

		// Arguments go in the order: order number, app id, version, nonce, user id and sign,
		// matching the trailing comments.
		WbCloudOcrSDK.InputData inputData = new WbCloudOcrSDK.InputData(
				ocr_order_no,   //ocr_order_no
				"YOUR_APP_ID",   //appid
				"1.0.0",    //version
				nonce_str,    //nonce_str
				user_id,    //user_id
				sign);//sign
		//白色界面风格
		Bundle bundle = new Bundle();
		bundle.putSerializable("inputData", inputData);
		bundle.putString("title_bar_content", "居民身份证识别");//标题文字内容
		bundle.putString("water_mask_text", "仅供本次业务使用");//水印文案
		bundle.putString("title_bar_color", "#ffffffff");//title背景颜色设置 如"#25ABF9"
		bundle.putLong("scan_time", 20000);//识别时间
		bundle.putString("ocr_flag", "2");
		// init acts as the SDK login, and the scan can only start after onLoginSuccess.
		WbCloudOcrSDK.getInstance().init(_mActivity, bundle, new WbCloudOcrSDK.OcrLoginListener() {
			@Override
			public void onLoginFailed(String s, String s1) {
				ToastUtils.showLong("身份验证失败" + s + s1);
				loadingDialog.dismiss();
			}

			@Override
			public void onLoginSuccess() {
				startIdCardVerify();
			}
		});
	}

	//身份认证-开启校验身份证正反面
	private void startIdCardVerify() {
		WbCloudOcrSDK.getInstance().startActivityForOcr(activity, (errorCode, errorMessage) -> {
			// An error code of "0" is the success case. The scan result is then read from the SDK
			// singleton rather than from the callback.
			if (errorCode.equals("0")) {
				verifyEXIDCardResultData(WbCloudOcrSDK.getInstance().getResultReturn());
			} else {
				loadingDialog.dismiss();
			}
		}, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal);
	}

	//身份认证-校验身份证正反面数据
	private void verifyEXIDCardResultData(EXIDCardResult response) {
		// A missing card number, name or sex pops back to the previous page after the toast.
		if (ObjectUtils.isEmpty(response.cardNum)) {
			ToastUtils.showLong("SDK返回身份证号为", response.cardNum, "请重新认证");
			pop();
			return;
		}
		if (ObjectUtils.isEmpty(response.name)) {
			ToastUtils.showLong("SDK返回姓名为", response.name, "请重新认证");
			pop();
			return;
		}
		if (ObjectUtils.isEmpty(response.sex)) {
			ToastUtils.showLong("SDK返回性别为", response.sex, "请重新认证");
			pop();
			return;
		}
		// An ID card read as male is rejected with a dialog whose button pops this page. Any other
		// non-empty sex continues with the scanned name and card number.
		if (StringUtils.equals("男", response.sex)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setPositiveButton("确定", (dialog, which) -> {
				dialog.dismiss();
				pop();
			});
			alertDialog.setMessage("不允许使用男身份证进行女神认证");
			alertDialog.show();
		} else {
			postMemberGirlCertGetFaceId(response.name, response.cardNum);//女神认证-通过实名认证拿Faceid接口

			HttpPostUtils.Member.postSaveGoddessCertPhoto(activity);
		}
	}

	//女神认证-通过实名认证拿Faceid接口
	private void postMemberGirlCertGetFaceId(String true_name, String id_card) {
		if (ObjectUtils.isEmpty(loadingDialog)) {
			loadingDialog = new LoadingDialog(_mActivity);
		}
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
		// Each callback below dismisses the dialog, whether it succeeds, gets an empty result or
		// fails.
		loadingDialog.show();

		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("sourcePhotoType", "1");
			jsonParam.put("id_card", id_card);
			jsonParam.put("true_name", true_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpPostUtils.Member.postMemberGirlCertGetFaceid(activity, jsonParam, new HttpPostUtils.HttpCallBack<GoddessGetFaceIdBean.DataBean>() {
			@Override
			public void onSuccess(GoddessGetFaceIdBean.DataBean response) {
				if (ObjectUtils.isEmpty(response)) {
					ToastUtils.showLong("基础数据获取失败");
					loadingDialog.dismiss();
					return;
				}
				// Verification only checks the values and starts the SDK login, which completes
				// asynchronously, so dismissing right after is not premature.
				verifyGoddessGetFaceIdData(response);//身份认证-校验女神数据
				loadingDialog.dismiss();
			}

			@Override
			public void onError(int code, String message) {
				loadingDialog.dismiss();
			}
		});
	}

	//身份认证-校验女神数据
	private void verifyGoddessGetFaceIdData(GoddessGetFaceIdBean.DataBean data) {
		// Mixes values from two sources: nonce, license and sign come from the stored
		// certification object, while order number and face ID come from this response. All six
		// must be present before the SDK starts.
		String user_id = String.valueOf(ChuYuOlUserData.newInstance().getUserId());
		String nonce_str = saveGoddessCertification.getNonce_str();
		String license = saveGoddessCertification.getLicense();
		String sign = saveGoddessCertification.getSign();
		String orderNo = data.getOrderNo();
		String faceid = data.getFaceid();

		if (StringUtils.equals("0", user_id)) {
			ToastUtils.showLong("用户ID为", user_id, "无法进行OCR验证");
			return;
		}
		if (ObjectUtils.isEmpty(nonce_str)) {
			ToastUtils.showLong("随机数为", nonce_str, "无法进行OCR验证");
			return;
		}
		if (ObjectUtils.isEmpty(license)) {
			ToastUtils.showLong("license内容为", license, "无法进行OCR验证");
			return;
		}
		if (ObjectUtils.isEmpty(sign)) {
			ToastUtils.showLong("签名为", sign, "无法进行OCR验证");
			return;
		}
		if (ObjectUtils.isEmpty(orderNo)) {
			ToastUtils.showLong("订单编号为", orderNo, "无法进行OCR验证");
			return;
		}
		if (ObjectUtils.isEmpty(faceid)) {
			ToastUtils.showLong("人脸ID为", faceid, "无法进行OCR验证");
			return;
		}
		loginWbCloudFaceVerifySdk(data);
	}

	//身份认证-启动人脸识别sdk
	private void loginWbCloudFaceVerifySdk(GoddessGetFaceIdBean.DataBean data) {
		String user_id = String.valueOf(ChuYuOlUserData.newInstance().getUserId());
		String nonce_str = saveGoddessCertification.getNonce_str();
		String license = saveGoddessCertification.getLicense();
		String orderNo = data.getOrderNo();
		String sign = saveGoddessCertification.getSign();
		String faceid = data.getFaceid();

		WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
				faceid,//faceId
				orderNo,//orderNo
				"YOUR_APP_ID",//appId
				"1.0.0",//version
				nonce_str,//nonce
				user_id,//userId
				sign,//sign
				FaceVerifyStatus.Mode.GRADE,
				license);//密钥
		Bundle bundle = new Bundle();
		bundle.putSerializable("inputData", inputData);
		// No success page is shown because the flow moves straight on to saving the face data. The
		// fail page is still shown.
		bundle.putBoolean("showSuccessPage", false);//不显示成功页
		bundle.putBoolean("showFailPage", true);//显示失败页
		bundle.putString("colorMode", "#FFFFFFFF");
		bundle.putBoolean("videoUpload", true);//上传视频
		bundle.putBoolean("enableCloseEyes", true);//是否允许闭眼
		bundle.putString("compareType", "idCard");
		WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {
			@Override
			public void onLoginSuccess() {
				startFaceVerify();
			}

			@Override
			public void onLoginFailed(WbFaceError wbFaceError) {
			}
		});
	}

	//身份认证-唤起人脸识别认证
	private void startFaceVerify() {
		// A null result is ignored. A failed verification pops this page, and a successful one
		// saves the face data.
		WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, wbFaceVerifyResult -> {
			if (ObjectUtils.isNotEmpty(wbFaceVerifyResult)) {
				if (wbFaceVerifyResult.isSuccess()) {
					postSaveGoddessFace();
				} else {
					pop();
				}
			}
		});
	}

	//女神认证-人脸保存资料
	private void postSaveGoddessFace() {
		if (ObjectUtils.isEmpty(loadingDialog)) {
			loadingDialog = new LoadingDialog(_mActivity);
		}
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		HttpPostUtils.Member.postSaveGoddessFace(activity, new HttpPostUtils.HttpCallBack<SaveGoddessFaceBean.DataBean>() {
			@Override
			public void onSuccess(SaveGoddessFaceBean.DataBean response) {
				// A null response yields a null deposit, which takes the result-page branch.
				SaveGoddessFaceBean.DataBean.DepositBean deposit = ObjectUtils.isEmpty(response) ? null : response.getDeposit();
				if (ObjectUtils.isNotEmpty(deposit)) {
					//缴纳保证金界面
					TakeSecurityFundFragment fragment = TakeSecurityFundFragment.newInstance();
					fragment.bindDepositBean(deposit);
					// startWithPop replaces this fragment with the deposit page. The other branch
					// instead unwinds back to MineApproveFragment.
					startWithPop(fragment);
				} else {
					ApproveMadamResultFragment fragment = ApproveMadamResultFragment.newInstance();
					fragment.setNewStatus(1);
					startWithPopTo(fragment, MineApproveFragment.class, false);
				}

				// Dismissed after navigation has been started, in both branches.
				loadingDialog.dismiss();
			}

			@Override
			public void onError(int code, String message) {
				ToastUtils.showLong("资料保存失败，请重新认证");

				loadingDialog.dismiss();
				// A failed save leaves the page, so the whole certification has to be restarted.
				pop();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissed, cancelled and nulled so that the next view creation builds a fresh dialog.
		if (ObjectUtils.isNotEmpty(loadingDialog)) {
			loadingDialog.dismiss();
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_approve_madam;
	}

	@Override
	public boolean onBackPressedSupport() {
		// Returning true consumes the system back press, so the user cannot leave mid-flow except
		// through clickBack or the flow's own pops.
		return true;
	}
}
