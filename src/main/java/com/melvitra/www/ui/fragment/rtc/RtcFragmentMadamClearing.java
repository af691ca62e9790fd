/*
 * Shows the settlement of a finished call for the side that earns: when the view is created it
 * posts the call id to the call-over endpoint, then fills avatar, nickname, call duration and
 * earnings in diamonds from the reply. The close button pops the fragment. The answer bean must be
 * passed through newInstance, because its call id is read as soon as the view is created.
 */
package com.melvitra.www.ui.fragment.rtc;

import android.app.Activity;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ClickUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.chat.BeanCallOver;
import com.melvitra.www.entity.message.MessageRtcAnswerBean;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONObject;

/**
 * 女性用户通话结算：时长和收益
 */
public class RtcFragmentMadamClearing extends CommonBaseFragment {

    /**
     * Supplies only the call id for the settlement request, so it must be set through newInstance
     * before the view exists.
     */
    private MessageRtcAnswerBean messageRtcAnswerBean;

    public static RtcFragmentMadamClearing newInstance(MessageRtcAnswerBean messageRtcAnswerBean) {
        RtcFragmentMadamClearing fragment = new RtcFragmentMadamClearing();
        fragment.messageRtcAnswerBean = messageRtcAnswerBean;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_rtc_madam_clearing;
    }

    @Override
    protected void onCreateThisFragment() {
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_close), v -> pop());
        JSONObject object = new JSONObject();
        try {
            object.put("call_id", messageRtcAnswerBean.getCallId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postCallOver(_mActivity, this, this, object, new HttpPostUtils.HttpCallBack<BeanCallOver.DataBean>() {
            @Override
            public void onSuccess(BeanCallOver.DataBean data) {
                ToolsImage.loadRadiusImage(findViewById(R.id.iv_avatar), data.getAvatar());
                ((TextView) findViewById(R.id.tv_nickname)).setText(data.getNickname());
                ((TextView) findViewById(R.id.tv_duration)).setText("通话时长：" + data.getDuration());
                ((TextView) findViewById(R.id.tv_amount)).setText("本次收益：" + data.getAmount() + "钻石");
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
