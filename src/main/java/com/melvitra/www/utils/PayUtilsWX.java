/*
 * Validates WeChat payment parameters passed in as separate strings and forwards them as Intent
 * extras to a fixed payment activity in another package.
 */
package com.melvitra.www.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;

public class PayUtilsWX {


    /**
     * 微信支付
     *
     * @param context
     * @param packageValue 签名信息
     */
    public static final void openWeChatPay(Context context, String partnerId, String prepayId,
                                           String packageValue, String nonceStr, String timestamp, String sign) {
        // Checks run in this order, and the first failure aborts with a toast naming it: context,
        // partnerId, prepayId, packageValue, nonceStr, timestamp, sign, then
        // MobSdkUtils.getWXAppInstalledStatus(). For example, an empty prepayId stops here even if
        // sign is also empty.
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

        // Unlike PayUtils.WeChatPay, this code hard-codes the package and activity class instead
        // of taking them from configuration, while the extra keys match those used there. An
        // ActivityNotFoundException from startActivity reaches the caller.
        ComponentName componentName = new ComponentName("com.wdwj.movie", "com.wdwj.movie.WeChatPayActivity");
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
