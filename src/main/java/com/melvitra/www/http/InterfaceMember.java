/*
 * Member and wallet requests routed through HttpInterface.post; each pairs one
 * ConstantUtils.Member URL with the type its response is read as. The wallet and refund-deposit
 * lookups return parsed data beans. Cancel, apply, postSaveAlipayDeposit and postCanApplyGoddess
 * receive the raw body as a String.
 */
package com.melvitra.www.http;

import com.melvitra.www.entity.member.RefundDepositBean;
import com.melvitra.www.entity.response.WalletBean;
import com.melvitra.www.utils.ConstantUtils;

import org.json.JSONObject;

/**
 * 会员相关接口（见 HttpInterface.post）
 */
public final class InterfaceMember {

    private InterfaceMember() {
    }

    public static void postWallet(HttpInterface.HttpInterfaceCallback<WalletBean.DataBean> callback) {
        // Methods without a JSONObject parameter send a new empty object, so the request body is
        // {}.
        HttpInterface.post(ConstantUtils.Member.wallet, new JSONObject(), WalletBean.DataBean.class, callback);
    }

    public static void postRefundDeposit(HttpInterface.HttpInterfaceCallback<RefundDepositBean.DataBean> callback) {
        HttpInterface.post(ConstantUtils.Member.refundDeposit, new JSONObject(), RefundDepositBean.DataBean.class, callback);
    }

    public static void postRefundDepositCancel(HttpInterface.HttpInterfaceCallback<String> callback) {
        HttpInterface.post(ConstantUtils.Member.refundDepositCancel, new JSONObject(), String.class, callback);
    }

    /**
     * Only this call and postSaveAlipayDeposit carry caller-built fields; the keys are chosen by
     * the caller.
     */
    public static void postRefundDepositApply(JSONObject jsonObject, HttpInterface.HttpInterfaceCallback<String> callback) {
        HttpInterface.post(ConstantUtils.Member.refundDepositApply, jsonObject, String.class, callback);
    }

    public static void postSaveAlipayDeposit(JSONObject jsonObject, HttpInterface.HttpInterfaceCallback<String> callback) {
        HttpInterface.post(ConstantUtils.Member.saveAlipayDeposit, jsonObject, String.class, callback);
    }

    public static void postCanApplyGoddess(HttpInterface.HttpInterfaceCallback<String> callback) {
        HttpInterface.post(ConstantUtils.Member.canApplyGoddess, new JSONObject(), String.class, callback);
    }
}
