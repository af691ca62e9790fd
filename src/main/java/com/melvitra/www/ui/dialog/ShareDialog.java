/*
 * Shares a link to a WeChat chat or to Moments, or copies it to the clipboard. The type decides
 * where the link comes from. Type 1 reads the promotion bean cached in ChuYuOlGlobal.shareUrlBean,
 * and any other type uses the bean passed in. When type is 1 and the cache is empty, show requests
 * the promotion bean, but the response only fills the cache. A tap made before it arrives
 * therefore gets a loading toast and must be repeated. Every action first passes through
 * currentBean, which rejects a missing bean or an empty share link.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.base.BaseDialog;
import com.melvitra.www.entity.ShareBean;
import com.melvitra.www.http.HttpPost;
import com.melvitra.www.utils.ConstantUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 分享：微信好友、朋友圈、复制链接。
 * type 1 分享推广链接(sex 为要邀请的性别)，type 2 分享视频
 */
public class ShareDialog extends BaseDialog {
    /**
     * Context for the WeChat API object and for the HTTP request.
     */
    private final Activity activity;
    private int type;
    /**
     * Read only by requestShareUrl, so it matters only for type 1 while the cache is still empty.
     */
    private int sex;
    private ShareBean shareBean;

    /**
     * Constructor for the promotion link, which passes no bean. sex is assigned after the chained
     * constructor has run, and it is in place before show can trigger the request.
     */
    public ShareDialog(Activity activity, int type, int sex) {
        this(activity, null, null, type, null);
        this.sex = sex;
    }

    public ShareDialog(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, int type, ShareBean shareBean) {
        super(activity, R.style.BaseDialog, R.layout.dialog_share);
        this.activity = activity;
        this.type = type;
        this.shareBean = shareBean;
        // The scene constant alone decides whether the share goes to a single chat or to Moments.
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.tv_share_moments).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        // When currentBean returns null, nothing is copied and the dialog stays open.
        findViewById(R.id.tv_copy_link).setOnClickListener(v -> {
            ShareBean bean = currentBean();
            if (bean != null) {
                ClipboardUtils.copyText(bean.getShareTogether());
                ToastUtils.showShort(R.string.copy_success);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Changes what the next action shares without rebuilding the views. A new sex takes effect
     * only if the cache is still empty at the next show.
     */
    public void updateData(int type, int sex) {
        this.type = type;
        this.sex = sex;
    }

    public void updateData(int type, ShareBean shareBean) {
        this.type = type;
        this.shareBean = shareBean;
    }

    @Override
    public void show() {
        super.show();
        //推广链接未取到时先请求
        if (type == 1 && ChuYuOlGlobal.shareUrlBean == null) {
            // A failed or unparsable response leaves the cache null, so the next show tries again.
            requestShareUrl();
        }
    }

    private ShareBean currentBean() {
        // Example: type 1 with a cached bean that has a non-empty share link returns that bean.
        // Type 2 with shareBean null shows the loading toast and returns null.
        ShareBean bean = type == 1 ? ChuYuOlGlobal.shareUrlBean : shareBean;
        if (bean == null || ObjectUtils.isEmpty(bean.getShareTogether())) {
            ToastUtils.showShort(R.string.share_link_loading);
            return null;
        }
        return bean;
    }

    private void share(int scene) {
        ShareBean bean = currentBean();
        if (bean == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // Without WeChat installed, nothing is sent and the dialog stays open.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(R.string.wechat_not_installed);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = bean.getShareTogether();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = bean.getTitle();
        message.description = bean.getDesc();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction tag differ from one request to the next.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
        // Dismissed as soon as the request is handed to WeChat, not after WeChat reports a result.
        dismiss();
    }

    private void requestShareUrl() {
        try {
            JSONObject jsonObject = new JSONObject();
            // sex is sent as a string; for example, 2 becomes "2".
            jsonObject.put("sex", String.valueOf(sex));
            HttpPost.postJson(activity, ConstantUtils.Url.SHARE_URL, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject data = new JSONObject(response).getJSONObject("data");
                        // Stored in a static field, so every later ShareDialog reuses this bean
                        // and skips the request.
                        ChuYuOlGlobal.shareUrlBean = GsonUtils.fromJson(data.toString(), ShareBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
