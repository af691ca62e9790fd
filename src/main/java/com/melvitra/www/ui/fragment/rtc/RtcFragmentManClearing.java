/*
 * Shows the settlement of a finished call for the paying side and collects a rating. When the view
 * is created it requests the call-over data for the call id and fills avatar, nickname, duration
 * and spend. The follow button is hidden when the reply says the peer is already followed. Tapping
 * follow posts the peer's user id. Tapping submit posts the call id with the star rating and
 * closes on success. All three requests build their bodies with params.
 */
package com.melvitra.www.ui.fragment.rtc;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.chat.BeanCallOver;
import com.melvitra.www.entity.message.MessageRtcAnswerBean;
import com.melvitra.www.entity.response.FollowBean;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONObject;

/**
 * 男性用户通话结算：时长、消费、评价和关注
 */
public class RtcFragmentManClearing extends CommonBaseFragment {

    /**
     * Provides the call id and the peer user id, so it must be set through newInstance before the
     * view is created.
     */
    private MessageRtcAnswerBean messageRtcAnswerBean;
    /**
     * Kept as a field because both the call-over reply and the follow reply can hide it.
     */
    private TextView tvFollow;

    public static RtcFragmentManClearing newInstance(MessageRtcAnswerBean messageRtcAnswerBean) {
        RtcFragmentManClearing fragment = new RtcFragmentManClearing();
        fragment.messageRtcAnswerBean = messageRtcAnswerBean;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_rtc_man_clearing;
    }

    @Override
    protected void onCreateThisFragment() {
        tvFollow = findViewById(R.id.tv_follow);
        RatingBar rbScore = findViewById(R.id.rb_score);
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_close), v -> pop());
        ClickUtils.applyGlobalDebouncing(tvFollow, v -> postAddFollow());
        // The rating is cast to int, so a half star is dropped: 3.5 stars is sent as 3.
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_submit), v -> postCallComment((int) rbScore.getRating()));
        postCallOver();
    }

    /**
     * Builds a one-key JSON body; put throws only on a null key, which the callers never pass, so
     * the catch just logs.
     */
    private JSONObject params(String key, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private void postCallOver() {
        HttpPostUtils.Chat.postCallOver(_mActivity, this, this, params("call_id", messageRtcAnswerBean.getCallId())
                , new HttpPostUtils.HttpCallBack<BeanCallOver.DataBean>() {
                    @Override
                    public void onSuccess(BeanCallOver.DataBean data) {
                        ToolsImage.loadRadiusImage(findViewById(R.id.iv_avatar), data.getAvatar());
                        ((TextView) findViewById(R.id.tv_nickname)).setText(data.getNickname());
                        ((TextView) findViewById(R.id.tv_duration)).setText("通话时长：" + data.getDuration());
                        ((TextView) findViewById(R.id.tv_amount)).setText("本次消费：" + data.getAmount() + "钻石");
                        // is_follow 1 means the peer is already followed, so the button
                        // disappears; any other value shows it.
                        tvFollow.setVisibility(data.getIs_follow() == 1 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(int code, String error) {
                    }
                });
    }

    private void postCallComment(int score) {
        // A rating of 0, or 0.5 truncated to 0, is rejected locally with a prompt, and nothing is
        // sent.
        if (score < 1) {
            ToastUtils.showShort("请先评分");
            return;
        }
        JSONObject object = params("call_id", messageRtcAnswerBean.getCallId());
        try {
            // The score is added as an int, next to the call id string from params.
            object.put("score", score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postCallComment(_mActivity, object, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("评价成功");
                // Only a successful rating closes the screen; on error the server's message is
                // shown and the user can try again.
                pop();
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    private void postAddFollow() {
        HttpPostUtils.Invite.postAddFollow(_mActivity, this, this, params("id", messageRtcAnswerBean.getPeerUserId())
                , new HttpPostUtils.HttpCallBack<FollowBean.DataBean>() {
                    @Override
                    public void onSuccess(FollowBean.DataBean data) {
                        // The reply's is_follow decides the outcome even when the request
                        // succeeded, and only 1 hides the button.
                        if (data.getIs_follow() == 1) {
                            ToastUtils.showShort(R.string.follow_success);
                            tvFollow.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showShort(R.string.follow_failed);
                        }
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
