/*
 * Static wrappers that post the caller's JSON to invite endpoints through HttpInterface.post,
 * pairing each URL with the model its data field is parsed into. postSeeWeChat, postSeeTel and
 * postSeeQQ share SeeContact.DataBean. The visitor count and report calls use String, so they
 * receive the whole response body unparsed.
 */
package com.melvitra.www.http;

import com.melvitra.www.entity.invite.CenterAllBean;
import com.melvitra.www.entity.invite.SeeContact;
import com.melvitra.www.utils.ConstantUtils;

import org.json.JSONObject;

/**
 * 邀请相关接口（见 HttpInterface.post）
 */
public final class InterfaceInvite {

    private InterfaceInvite() {
    }

    /**
     * Failures reach only callback.onError. To get the shared error handling, the caller must pass
     * them on to HttpInterface.handlingErrorCode.
     */
    public static void postSeeWeChat(JSONObject jsonObject, HttpInterface.HttpInterfaceCallback<SeeContact.DataBean> callback) {
        HttpInterface.post(ConstantUtils.Invite.seeWeChat, jsonObject, SeeContact.DataBean.class, callback);
    }

    public static void postSeeTel(JSONObject jsonObject, HttpInterface.HttpInterfaceCallback<SeeContact.DataBean> callback) {
        HttpInterface.post(ConstantUtils.Invite.seeTel, jsonObject, SeeContact.DataBean.class, callback);
    }

    public static void postSeeQQ(JSONObject jsonObject, HttpInterface.HttpInterfaceCallback<SeeContact.DataBean> callback) {
        HttpInterface.post(ConstantUtils.Invite.seeQQ, jsonObject, SeeContact.DataBean.class, callback);
    }

    public static void postCenterAll(JSONObject jsonObject, HttpInterface.HttpInterfaceCallback<CenterAllBean.DataBean> callback) {
        HttpInterface.post(ConstantUtils.Invite.centerAll, jsonObject, CenterAllBean.DataBean.class, callback);
    }

    public static void postMemberVisitorCount(JSONObject jsonObject, HttpInterface.HttpInterfaceCallback<String> callback) {
        HttpInterface.post(ConstantUtils.Invite.memberVisitorCount, jsonObject, String.class, callback);
    }

    public static void postReport(JSONObject jsonObject, HttpInterface.HttpInterfaceCallback<String> callback) {
        HttpInterface.post(ConstantUtils.Invite.report, jsonObject, String.class, callback);
    }
}
