/*
 * Chooses which payment channels to offer and launches them. filtratePayment sorts configured
 * PayConfigBean channels into buckets by payment_type and picks one entry at random per bucket.
 * WeChatPay and the static ALiPay.openALiPay hand payment data to an activity in another package
 * through an explicit Intent. The instance openALiPay runs the Alipay SDK PayTask on a worker
 * thread and routes its result map back through a Handler to an ALiPayStatusCallBack. ALiPay is
 * used as a singleton, so its callback and Handler are shared by all callers.
 */
package com.melvitra.www.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.melvitra.www.R;
import com.melvitra.www.entity.member.BeanConsumeWeChat;
import com.melvitra.www.entity.response.PayConfigBean;
import com.melvitra.www.http.HttpPost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PayUtils {


    /**
     * 支付类型
     */
    public interface PayType {
        /**
         * 支付宝
         */
        String A_LI_PAY = "alipay";

        /**
         * 支付宝H5
         */
        String A_LI_PAY_H5 = "alipay_h5";

        /**
         * 微信
         */
        String WE_CHAT = "wechat";

        /**
         * 微信H5
         */
        String WE_CHAT_H5 = "wechat_h5";

        /***
         * XT 微信小程序支付
         */
        String XT_WE_CHAT_MINI = "xt_wechat_mini_program";

        /**
         * SXY 支付宝
         */
        String SXY_PAY_ALIPAY = "sxy_alipay_h5";

        /**
         * SXY 微信小程序
         */
        String SXY_PAY_MINI_PROGRAM = "sxy_wechat_mini_program";

        /**
         * Shande 微信H5
         */
        String SAN_DE_PAY_MINI_PROGRAM_H5 = "shande_wechat_h5";

        /**
         * Shande 微信小程序
         */
        String SAN_DE_PAY_MINI_PROGRAM = "shande_wechat_mini_program";

        /**
         * Shande 支付宝
         */
        String SAN_DE_PAY_ALIPAY = "shande_alipay";

        /**
         * Adapay支付支付宝
         */
        String ADAPAY_ALIPAY = "adapay_alipay";
    }

    /**
     * 过滤支付类型
     *
     * @param list
     * @param price
     * @return
     */
    public static List<PayConfigBean> filtratePayment(List<PayConfigBean> list, double price) {
        // Buckets are filled first and sampled afterwards, so the result holds at most one entry
        // per bucket in a fixed order: alipay, wechat, alipay_h5, wechat_h5, other non-Alipay,
        // other Alipay. Input order only decides which entries share a bucket, not the output
        // order, and an empty input yields an empty list.
        List<PayConfigBean> resultList = new ArrayList<>();
        List<PayConfigBean> aliPayList = new ArrayList<>();
        List<PayConfigBean> weChatList = new ArrayList<>();
        List<PayConfigBean> aliPayH5List = new ArrayList<>();
        List<PayConfigBean> weChatH5List = new ArrayList<>();
        List<PayConfigBean> otherAliPayList = new ArrayList<>();
        List<PayConfigBean> otherPayList = new ArrayList<>();

        for (PayConfigBean payConfigBean : list) {
            // A channel is kept when its apply_fee is zero or DoubleUtil.sub(fee, price) is
            // positive. apply_fee must be a numeric string, because Double.parseDouble throws
            // NumberFormatException otherwise, and payment_type must be non-null, because
            // switching on a null String throws NullPointerException.
            if (Double.parseDouble(payConfigBean.getApply_fee()) == 0 || DoubleUtil.sub(Double.parseDouble(payConfigBean.getApply_fee()), price) > 0) {
                switch (payConfigBean.getPayment_type()) {
                    case PayType.A_LI_PAY:
                        aliPayList.add(payConfigBean);
                        break;
                    case PayType.WE_CHAT:
                        weChatList.add(payConfigBean);
                        break;
                    case PayType.A_LI_PAY_H5:
                        aliPayH5List.add(payConfigBean);
                        break;
                    case PayType.WE_CHAT_H5:
                        weChatH5List.add(payConfigBean);
                        break;
                    // Types outside the four exact cases are split by substring: "shande_alipay",
                    // "sxy_alipay_h5" and "adapay_alipay" contain "alipay" and go to
                    // otherAliPayList, while "xt_wechat_mini_program" or "shande_wechat_h5" go to
                    // otherPayList.
                    default:
                        if (payConfigBean.getPayment_type().contains("alipay")) {
                            otherAliPayList.add(payConfigBean);
                        } else {
                            otherPayList.add(payConfigBean);
                        }
                        break;
                }
            }
        }
        // Each non-empty bucket contributes one entry chosen with nextInt(size), and the isEmpty
        // checks keep size above zero, as nextInt requires. With three wechat entries, nextInt(3)
        // returns 0, 1 or 2, so each is equally likely and results can differ between calls.
        Random random = new Random();
        if (!aliPayList.isEmpty()) {
            PayConfigBean aliPayBean = aliPayList.get(random.nextInt(aliPayList.size()));
            resultList.add(aliPayBean);
        }
        // The two WeChat buckets and the non-Alipay other bucket are offered only when
        // MobSdkUtils.getWXAppInstalledStatus() returns true; the Alipay buckets are never
        // filtered this way.
        if (MobSdkUtils.getWXAppInstalledStatus()) {
            if (!weChatList.isEmpty()) {
                PayConfigBean weChatBean = weChatList.get(random.nextInt(weChatList.size()));
                resultList.add(weChatBean);
            }
        }
        if (!aliPayH5List.isEmpty()) {
            PayConfigBean aliPayH5Bean = aliPayH5List.get(random.nextInt(aliPayH5List.size()));
            resultList.add(aliPayH5Bean);
        }
        if (MobSdkUtils.getWXAppInstalledStatus()) {
            if (!weChatH5List.isEmpty()) {
                PayConfigBean weChatH5Bean = weChatH5List.get(random.nextInt(weChatH5List.size()));
                resultList.add(weChatH5Bean);
            }
        }

        if (MobSdkUtils.getWXAppInstalledStatus()) {
            if (!otherPayList.isEmpty()) {
                PayConfigBean weChatMiniBean = otherPayList.get(random.nextInt(otherPayList.size()));
                resultList.add(weChatMiniBean);
            }
        }

        if (!otherAliPayList.isEmpty()) {
            PayConfigBean otherAliPayBean = otherAliPayList.get(random.nextInt(otherAliPayList.size()));
            resultList.add(otherAliPayBean);
        }

        return resultList;
    }

    /**
     * 微信支付
     */
    public static final class WeChatPay {

        /**
         * 判断微信支付是否安装
         *
         * @param context
         * @param payConfigBean
         * @return
         */
        public static final boolean installedWeChatPay(Context context, PayConfigBean payConfigBean) {
            // Returns true only when the configured package is already installed; otherwise it
            // returns false at once. With a package_url, it asks for storage permission and, once
            // that is granted, downloads the file and starts installation asynchronously, so the
            // caller must check again later. With no URL, it only shows a toast.
            if (!AppUtils.isAppInstalled(payConfigBean.getPackage_name())) {
                String packageUrl = payConfigBean.getPackage_url();
                if (ObjectUtils.isNotEmpty(packageUrl)) {
                    PermissionUtils.requestStoragePermission(() -> HttpPost.downloadFile(context, packageUrl, new FileCallback() {
                        @Override
                        public void onSuccess(Response<File> response) {
                            AppUtils.installApp(response.body());
                        }
                    }));
                } else {
                    ToastUtils.showLong(R.string.payment_empty);
                }
                return false;
            } else {
                return true;
            }
        }

        /**
         * 微信支付小程序
         *
         * @param context
         * @param orderInfo
         * @param payConfigBean
         */
        public static final void openWeChatMiniPay(Context context, String orderInfo, PayConfigBean payConfigBean) {
            // Stops with a toast when context is empty or MobSdkUtils.getWXAppInstalledStatus() is
            // false. The target is the activity package_name + ".WeChatPayMiniActivity" inside
            // that package, and an ActivityNotFoundException from startActivity reaches the
            // caller.
            if (ObjectUtils.isEmpty(context)) {
                ToastUtils.showShort("context不存在");
                return;
            }
            if (!MobSdkUtils.getWXAppInstalledStatus()) {
                ToastUtils.showShort("未安装微信");
                return;
            }

            String packageName = payConfigBean.getPackage_name();
            ComponentName componentName = new ComponentName(packageName, packageName + ".WeChatPayMiniActivity");
            Intent intent = new Intent().setComponent(componentName);
            intent.putExtra("orderInfo", orderInfo);
            context.startActivity(intent);
        }

        /**
         * 第三方调用，直接拉起微信支付
         *
         * @param context
         * @param orderInfo   订单信息
         * @param packageName 包名
         */
        public static final void openWeChatMiniPay(Context context, String orderInfo, String packageName) {
            // Same launch as the overload above, with the package name supplied by the caller
            // instead of read from a PayConfigBean.
            if (ObjectUtils.isEmpty(context)) {
                ToastUtils.showShort("context不存在");
                return;
            }
            if (!MobSdkUtils.getWXAppInstalledStatus()) {
                ToastUtils.showShort("未安装微信");
                return;
            }

            ComponentName componentName = new ComponentName(packageName, packageName + ".WeChatPayMiniActivity");
            Intent intent = new Intent().setComponent(componentName);
            intent.putExtra("orderInfo", orderInfo);
            context.startActivity(intent);
        }

        /**
         * 微信支付
         *
         * @param context
         * @param data
         * @param payConfigBean
         */
        public static final void openWeChatPay(Context context, String data, PayConfigBean payConfigBean) {
            // The JSON is parsed before any check, so an empty context is reported only after
            // parsing. The fields are then tested in a fixed order (partnerId, prepayId,
            // packageValue, nonceStr, timestamp, sign), and the first empty one aborts with a
            // toast naming it. For example, JSON with every field except nonceStr shows only the
            // nonceStr toast.
            final BeanConsumeWeChat wechatResBean = GsonUtils.fromJson(data, BeanConsumeWeChat.class);

            final String packageValue = wechatResBean.getPackages();
            final String timestamp = wechatResBean.getTimestamp();
            final String partnerId = wechatResBean.getPartnerid();
            final String prepayId = wechatResBean.getPrepayid();
            final String nonceStr = wechatResBean.getNoncestr();
            final String sign = wechatResBean.getSign();

            if (ObjectUtils.isEmpty(context)) {
                ToastUtils.showShort("context不存在");
                return;
            }
            if (ObjectUtils.isEmpty(partnerId)) {
                ToastUtils.showShort("partnerId不存在");
                return;
            }
            if (ObjectUtils.isEmpty(prepayId)) {
                ToastUtils.showShort("prepayId不存在");
                return;
            }
            if (ObjectUtils.isEmpty(packageValue)) {
                ToastUtils.showShort("packageValue不存在");
                return;
            }
            if (ObjectUtils.isEmpty(nonceStr)) {
                ToastUtils.showShort("nonceStr不存在");
                return;
            }
            if (ObjectUtils.isEmpty(timestamp)) {
                ToastUtils.showShort("timestamp不存在");
                return;
            }
            if (ObjectUtils.isEmpty(sign)) {
                ToastUtils.showShort("sign不存在");
                return;
            }
            if (!MobSdkUtils.getWXAppInstalledStatus()) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            // The six values travel as string extras, with keys such as "packages" and
            // "partnerId", to package_name + ".WeChatPayActivity". A missing activity is caught
            // and reported with the package name instead of propagating.
            final String packageName = payConfigBean.getPackage_name();
            try {
                ComponentName componentName = new ComponentName(packageName, packageName + ".WeChatPayActivity");
                Intent intent = new Intent().setComponent(componentName);
                intent.putExtra("packages", packageValue);
                intent.putExtra("partnerId", partnerId);
                intent.putExtra("timestamp", timestamp);
                intent.putExtra("prepayId", prepayId);
                intent.putExtra("nonceStr", nonceStr);
                intent.putExtra("sign", sign);
                context.startActivity(intent);

            } catch (ActivityNotFoundException e) {
                ToastUtils.showLong("找不到相应的包名：" + packageName);
            }
        }


        /**
         * 第三方调用，直接拉起微信支付
         *
         * @param context     上下文
         * @param data        微信支付参数 将拉取微信需要的参数通过Json串格式上
         * @param packageName 包名
         */
        public static final void openWeChatPay(Context context, String data, String packageName) {
            // Same validation and extras as the PayConfigBean overload, but the package comes from
            // the caller and startActivity is not wrapped, so an ActivityNotFoundException reaches
            // the caller.
            final BeanConsumeWeChat wechatResBean = GsonUtils.fromJson(data, BeanConsumeWeChat.class);

            final String packageValue = wechatResBean.getPackages();
            final String timestamp = wechatResBean.getTimestamp();
            final String partnerId = wechatResBean.getPartnerid();
            final String prepayId = wechatResBean.getPrepayid();
            final String nonceStr = wechatResBean.getNoncestr();
            final String sign = wechatResBean.getSign();

            if (ObjectUtils.isEmpty(context)) {
                ToastUtils.showShort("context不存在");
                return;
            }
            if (ObjectUtils.isEmpty(partnerId)) {
                ToastUtils.showShort("partnerId不存在");
                return;
            }
            if (ObjectUtils.isEmpty(prepayId)) {
                ToastUtils.showShort("prepayId不存在");
                return;
            }
            if (ObjectUtils.isEmpty(packageValue)) {
                ToastUtils.showShort("packageValue不存在");
                return;
            }
            if (ObjectUtils.isEmpty(nonceStr)) {
                ToastUtils.showShort("nonceStr不存在");
                return;
            }
            if (ObjectUtils.isEmpty(timestamp)) {
                ToastUtils.showShort("timestamp不存在");
                return;
            }
            if (ObjectUtils.isEmpty(sign)) {
                ToastUtils.showShort("sign不存在");
                return;
            }
            if (!MobSdkUtils.getWXAppInstalledStatus()) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            ComponentName componentName = new ComponentName(packageName, packageName + ".WeChatPayActivity");
            Intent intent = new Intent().setComponent(componentName);
            intent.putExtra("packages", packageValue);
            intent.putExtra("partnerId", partnerId);
            intent.putExtra("timestamp", timestamp);
            intent.putExtra("prepayId", prepayId);
            intent.putExtra("nonceStr", nonceStr);
            intent.putExtra("sign", sign);

            context.startActivity(intent);
        }
    }

    /**
     * 支付宝支付
     */
    public static final class ALiPay {

        public interface ALiPayStatusCallBack {
            void onSuccess();

            void onFailure();

            void onCancel();
        }

        /**
         * SDK_ALI_PAY_FLAG tags the message posted from the pay thread so handleMessage can
         * recognize it. SUCCESS and CANCEL are matched against the resultStatus string, and every
         * other status counts as a failure.
         */
        private static final int SDK_ALI_PAY_FLAG = 99999;
        private static final String SUCCESS = "9000";
        private static final String CANCEL = "6001";

        /**
         * The single instance is created eagerly, so aLiPayStatusCallBack and aLiPayHandler are
         * shared. Starting a second payment before the first returns replaces the callback, and
         * the first result is then reported to the second caller.
         */
        private static final ALiPay instance = new ALiPay();

        public static ALiPay getInstance() {
            return instance;
        }

        private ALiPayStatusCallBack aLiPayStatusCallBack;

        /**
         * The no-argument Handler constructor binds to the Looper of the thread that creates it,
         * here the thread that first initializes ALiPay. Results are therefore delivered on that
         * thread, which must have a Looper.
         */
        private Handler aLiPayHandler = new Handler() {
            @SuppressWarnings("unused")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_ALI_PAY_FLAG:
                        // msg.obj is the map returned by PayTask.payV2, and PayResult copies
                        // resultStatus, result and memo out of it.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        switch (resultStatus) {
                            // Callback methods run on the Handler's thread; the failure branch
                            // also logs the result text and shows a toast with the status code
                            // before calling onFailure.
                            case SUCCESS: // 支付成功
                                aLiPayStatusCallBack.onSuccess();
                                break;
                            case CANCEL: // 支付取消
                                aLiPayStatusCallBack.onCancel();
                                break;
                            default: // 其他支付错误
                                LogUtils.d(resultInfo);
                                ToastUtils.showLong("支付失败" + resultStatus);
                                aLiPayStatusCallBack.onFailure();
                                break;
                        }
                        break;
                }
            }
        };

        public void openALiPay(Activity activity, String orderInfo, ALiPayStatusCallBack callBack) {
            // The callback is stored before the activity check, so it replaces the previous one
            // even on an early return, and in that case none of its methods is called.
            aLiPayStatusCallBack = callBack;
            if (ObjectUtils.isEmpty(activity)) {
                ToastUtils.showLong("activity为Null");
                return;
            }
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
            // is posted back to aLiPayHandler rather than passed to the callback from the worker
            // thread.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                aLiPayHandler.sendMessage(msg);
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * 第三方跳转
         *
         * @param context
         * @param orderInfo
         * @param packageName
         */
        public static final void openALiPay(Context context, String orderInfo, String packageName) {
            // Static variant that skips the SDK and hands orderInfo to packageName +
            // ".ALiPayActivity"; no result comes back here, and nothing checks that the target
            // exists.
            LogUtils.e(orderInfo, packageName);
            ComponentName componentName = new ComponentName(packageName, packageName + ".ALiPayActivity");
            Intent intent = new Intent().setComponent(componentName);
            intent.putExtra("orderInfo", orderInfo);
            context.startActivity(intent);
        }


        /**
         * 判断是否安装支付宝
         *
         * @return true 为已经安装
         */
        public final boolean checkAliPayInstalled(Context context) {
            // Resolves a VIEW intent for the alipays scheme without launching it; true means some
            // installed activity can handle that URI.
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            return componentName != null;
        }

        /**
         * Holds the three known keys of the SDK result map; other keys are ignored, and a null map
         * leaves all three fields null.
         */
        private class PayResult {
            private String resultStatus;
            private String result;
            private String memo;

            public PayResult(Map<String, String> rawResult) {
                if (rawResult == null) {
                    return;
                }

                for (String key : rawResult.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = rawResult.get(key);
                    } else if (TextUtils.equals(key, "result")) {
                        result = rawResult.get(key);
                    } else if (TextUtils.equals(key, "memo")) {
                        memo = rawResult.get(key);
                    }
                }
            }

            @Override
            public String toString() {
                // Produces, for example, resultStatus={x};memo={y};result={z}, with null fields
                // printed as null.
                return "resultStatus={" + resultStatus + "};memo={" + memo
                        + "};result={" + result + "}";
            }

            /**
             * @return the resultStatus
             */
            public String getResultStatus() {
                return resultStatus;
            }

            /**
             * @return the memo
             */
            @SuppressWarnings("unused")
            public String getMemo() {
                return memo;
            }

            /**
             * @return the result
             */
            public String getResult() {
                return result;
            }

        }
    }
}
