/*
 * Dialog that loads a gift package from the server in initData and shows the diamond amount it
 * contains. The request posts an empty JSON object, with the activity and fragment passed along as
 * context. An error closes the dialog, and a success shows or hides the diamond row. The claim
 * button opens an svip UpgradeDialog only for a user whose sex code is 1 and whose VIP level is 0;
 * for anyone else it does nothing and leaves this dialog open.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.access.common.app.CommonBaseDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.response.GiftPackageBean;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

public class GiftPackageDialog extends CommonBaseDialog {

    @BindView(R.id.tv_diamond_fee)
    TextView mTvDiamondFee;
    @BindView(R.id.ll_diamond_fee)
    LinearLayout mLlDiamondFee;
    @BindView(R.id.tv_chat_fee)
    TextView mTvChatFee;
    @BindView(R.id.ll_chat_fee)
    LinearLayout mLlChatFee;
    @BindView(R.id.tv_video_time)
    TextView mTvVideoTime;
    @BindView(R.id.ll_video_time)
    LinearLayout mLlVideoTime;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    private Activity activity;
    private SupportFragment fragment;

    /**
     * Both the activity and the fragment are kept, for the request and for the upgrade dialog.
     */
    public GiftPackageDialog(Activity activity, SupportFragment supportFragment) {
        super(activity);
        this.activity = activity;
        this.fragment = supportFragment;
    }

    @OnClick({R.id.bt_immediately_to_receive, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_immediately_to_receive:
                if (ChuYuOlUserData.newInstance().getSex() == 1
                        && ChuYuOlUserData.newInstance().getVipLevel() == 0) {
                    // The upgrade dialog opens on top of this one, which is not dismissed.
                    new UpgradeDialog(activity, fragment,fragment, "svip").show();
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_gift_package;
    }

    @Override
    public void initData() {

        // Each call sends a new request; nothing is cached between calls.
        request();
    }

    private void request() {
        JSONObject jsonObject = new JSONObject();
        HttpPostUtils.postErrorHandling(activity, fragment, fragment, ConstantUtils.Url.GIFT_BACKAGE, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onError(int code, String msg) {
                // Any failure code closes the dialog rather than leaving it without data.
                dismiss();
            }

            @Override
            public void onSuccess(String msg) {
                GiftPackageBean giftPackageBean = GsonUtils.fromJson(msg, GiftPackageBean.class);
                // Example: a fee of "" or "0" hides the row, while "30" shows it with the text
                // "30" followed by the diamond string resource.
                if (giftPackageBean.getData().getDiamond_fee().isEmpty() || TextUtils.equals("0", giftPackageBean.getData().getDiamond_fee())) {
                    mLlDiamondFee.setVisibility(View.GONE);
                } else {
                    mLlDiamondFee.setVisibility(View.VISIBLE);
                    mTvDiamondFee.setText(giftPackageBean.getData().getDiamond_fee() + activity.getString(R.string.diamond));
                }
            }
        });
    }

}
