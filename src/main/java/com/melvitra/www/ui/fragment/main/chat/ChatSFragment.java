/*
 * Shows the quick-chat screen: a planet view of members fetched from the server, the online member
 * count, two rolling warnings, and a pulsing launch button that reveals voice and video match
 * buttons. Each visible pass reloads the member list and resets the screen to the launch button
 * with its two wave animations; leaving the screen clears the planet's views. Voice and video
 * clicks run inside the RTC permission callback, where sex value 1 with VIP level 0 gets an
 * upgrade dialog instead of the match screen. Navigation goes through the parent MainFragment,
 * which is also passed to the member request.
 */
package com.melvitra.www.ui.fragment.main.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.melvitra.www.R;
import com.melvitra.www.adapter.TabChatAdapter;
import com.melvitra.www.entity.response.ChatBean;
import com.melvitra.www.ui.dialog.OpenVipDialog;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.ui.view.planet.SoulPlanetsView;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.AppEventUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.PermissionUtils;

import java.util.List;

/**
 * 速聊
 */
public class ChatSFragment extends CommonBaseFragment {

    @BindView(R.id.spv_planet)
    SoulPlanetsView spvPlanet;
    @BindView(R.id.tv_member_online)
    TextView tvMemberOnline;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_wave_1)
    ImageView ivWave1;
    @BindView(R.id.iv_wave_2)
    ImageView ivWave2;
    @BindView(R.id.iv_fast_chat)
    ImageView ivFastChat;
    @BindView(R.id.rl_fast_chat)
    RelativeLayout rlFastChat;
    @BindView(R.id.ll_chat_type)
    LinearLayout llChatType;
    @BindView(R.id.vf_rolling_remind)
    ViewFlipper vfRollingRemind;
    /**
     * Set by ButterKnife.bind in onCreateThisFragment and used once in onDestroyView; the bound
     * view fields are null after that.
     */
    Unbinder unbinder;
    /**
     * This is the direct parent, used for the navigation, the upgrade dialog and request().
     */
    private MainFragment mainFragment;
    private OpenVipDialog openVipDialog;
    /**
     * Built once on the first visible pass and restarted on later ones; each set scales and fades
     * one wave image in an endless loop.
     */
    private AnimationSet asWave1;
    private AnimationSet asWave2;
    /**
     * Filled by request's success callback and read by position in the planet click listener; null
     * until the first response arrives.
     */
    private List<ChatBean.DataBean.MembersBean> chatDataMembersBeanList;

    public ChatSFragment() {
    }

    public static ChatSFragment newInstance() {
        Bundle args = new Bundle();
        ChatSFragment fragment = new ChatSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateThisFragment() {
        // Binding must come first because initRollingRemind and initListener use the bound views.
        // The cast assumes this fragment is hosted inside a MainFragment.
        unbinder = ButterKnife.bind(this, viewInflater);
        mainFragment = (MainFragment) getParentFragment();
        initRollingRemind();
        initListener();
    }

    /**
     * Adds two reminder views to the flipper, which then alternates between them every 5000 ms, so
     * each warning shows for 5 s in a 10 s cycle.
     */
    private void initRollingRemind() {
        View view1 = getLayoutInflater().inflate(R.layout.item_rolling_remind, null);
        ((TextView) view1.findViewById(R.id.tv_remind)).setText(R.string.chat_warning1);
        vfRollingRemind.addView(view1);
        View view2 = getLayoutInflater().inflate(R.layout.item_rolling_remind, null);
        ((TextView) view2.findViewById(R.id.tv_remind)).setText(R.string.chat_warning2);
        vfRollingRemind.addView(view2);
        vfRollingRemind.setFlipInterval(5000);
        vfRollingRemind.startFlipping();
    }

    private void initListener() {
        spvPlanet.setOnTagClickListener((parent, view, position) -> {
            // Guards against a missing parent and against a list that is not loaded yet or
            // shorter than the clicked position.
            if (mainFragment != null && chatDataMembersBeanList != null && chatDataMembersBeanList.size() > position) {
                // Opens the profile of the member at the clicked position, always with a fixed sex
                // value of 2.
                PersonalInfoFragment personalInfoFragment = PersonalInfoFragment.newInstance();
                personalInfoFragment.bindUserId(chatDataMembersBeanList.get(position).getId());
                personalInfoFragment.bindUserSex(2);
                mainFragment.startBrotherFragment(personalInfoFragment);
            }
        });
    }

    /**
     * The request goes out before the buttons are reset, and its result later replaces the planet
     * adapter. The reset means that returning to this screen shows the launch button and restarts
     * both waves, even if the match buttons were open.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        request();
        //初始化视频、语音通话按钮
        llChatType.setVisibility(View.GONE);
        rlFastChat.setVisibility(View.VISIBLE);
        setAnim1();
        setAnim2();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Clears the planet's child views while hidden; the next visible pass fills it again
        // through request.
        spvPlanet.removeAllViews();
    }

    @OnClick({R.id.iv_voice, R.id.iv_video, R.id.rl_fast_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sex value 1 with VIP level 0 gets the upgrade dialog and stops there; every other
            // combination opens the audio match screen and records the schat_voice event. All of
            // this runs inside the callback passed to requestRtcPermission.
            case R.id.iv_voice:
                //申请录音权限，弹窗说明
                PermissionUtils.requestRtcPermission(() -> {
                    //判断性别
                    if (ChuYuOlUserData.newInstance().getSex() == 1) {
                        //是否为VIP会员
                        if (ChuYuOlUserData.newInstance().getVipLevel() == 0) {
                            //弹出开通VIP提示
                            new UpgradeDialog(_mActivity, mainFragment, mainFragment, "vip").show();
                            return;
                        }
                    }
                    //加载语音速聊匹配界面
                    mainFragment.startBrotherFragment(MatchingFragment.newInstance("audio"));
                    AppEventUtils.bindEventObject("schat_voice");
                });
                break;
            // Same gate as voice, but it opens the video match screen and records schat_video.
            case R.id.iv_video:
                //申请拍摄权限、录音权限，弹窗说明
                PermissionUtils.requestRtcPermission(() -> {
                    //判断性别
                    if (ChuYuOlUserData.newInstance().getSex() == 1) {
                        //是否为VIP会员
                        if (ChuYuOlUserData.newInstance().getVipLevel() == 0) {
                            //弹出开通VIP提示
                            new UpgradeDialog(_mActivity, mainFragment, mainFragment, "vip").show();
                            return;
                        }
                    }
                    //加载视频速聊匹配界面
                    mainFragment.startBrotherFragment(MatchingFragment.newInstance("video"));
                    AppEventUtils.bindEventObject("schat_video");
                });
                break;
            // Swaps the launch button for the voice and video buttons and stops both waves;
            // onSupportVisible restores the launch state.
            case R.id.rl_fast_chat:
                AppEventUtils.bindEventObject("schat_launch");
                rlFastChat.setVisibility(View.GONE);
                llChatType.setVisibility(View.VISIBLE);
                ivWave1.clearAnimation();
                ivWave2.clearAnimation();
                break;
            default:
        }
    }

    private void request() {
        // On success the adapter is set before the list field, so a click that lands between the
        // two is stopped by the click guard. Errors are ignored and the previous list stays in
        // place.
        HttpPostUtils.flashChat.postFastChat(_mActivity, this, mainFragment, new HttpPostUtils.HttpCallBack<ChatBean.DataBean>() {
            @Override
            public void onSuccess(ChatBean.DataBean data) {
                spvPlanet.setAdapter(new TabChatAdapter(data.getMembers()));
                tvMemberOnline.setText("" + data.getMember_online());
                chatDataMembersBeanList = data.getMembers();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void setAnim1() {
        if (asWave1 == null) {
            // AnimationSet(true) makes both parts share the set's interpolator. The set's 800 ms
            // duration is applied to every child, and each child repeats endlessly.
            asWave1 = new AnimationSet(true);
            //参数1：fromX代表在动画开始前控件在x轴的缩放系数
            //参数2：toX代表在动画结束后控件在x轴的缩放系数
            //参数3：fromY代表在动画开始前控件在y轴的缩放系数
            //参数4：toY代表在动画结束后控件在y轴的缩放系数
            //参数5：pivotXType代表x（结合pivotXValue）轴参照控件（控件宽度/控件高度/动画父控件宽度/动画父控件高度），默认为0，表示控件宽度，其他用于屏幕适配
            //参数6：pivotXValue在缩放时，所需要保持位置不动的控件在x轴的相对位置（0.5代表其中心），默认0，，其他用于屏幕适配
            //参数7：代表y（结合pivotYValue）轴参照控件（控件宽度/控件高度/动画父控件宽度/动画父控件高度）
            //参数8：代表在缩放时，所需要保持位置不动的控件在y轴的相对位置
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            //透明度渐变动画，缺省为完全不透明時
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
            scaleAnimation.setDuration(800);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            //混合动画播放时间
            asWave1.setDuration(800);
            asWave1.addAnimation(scaleAnimation);
            asWave1.addAnimation(alphaAnimation);
        }
        ivWave1.startAnimation(asWave1);
    }

    private void setAnim2() {
        if (asWave2 == null) {
            // The second ring starts where the first one ends: scale goes from 1.4 to 1.8 and
            // alpha from 0.5 to 0.1, against the first ring's 1.0 to 1.4 and 1 to 0.5. Together
            // the two images read as one ring that grows from 1.0 to 1.8 while fading from 1 to
            // 0.1 every 800 ms, scaled about each view's centre.
            asWave2 = new AnimationSet(true);
            //参数1：fromX代表在动画开始前控件在x轴的缩放系数
            //参数2：toX代表在动画结束后控件在x轴的缩放系数
            //参数3：fromY代表在动画开始前控件在y轴的缩放系数
            //参数4：toY代表在动画结束后控件在y轴的缩放系数
            //参数5：pivotXType代表x（结合pivotXValue）轴参照控件（控件宽度/控件高度/动画父控件宽度/动画父控件高度），默认为0，表示控件宽度，其他用于屏幕适配
            //参数6：pivotXValue在缩放时，所需要保持位置不动的控件在x轴的相对位置（0.5代表其中心），默认0，，其他用于屏幕适配
            //参数7：代表y（结合pivotYValue）轴参照控件（控件宽度/控件高度/动画父控件宽度/动画父控件高度）
            //参数8：代表在缩放时，所需要保持位置不动的控件在y轴的相对位置
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            //透明度渐变动画，缺省为完全不透明時
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.1f);
            scaleAnimation.setDuration(800);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            //混合动画播放时间
            asWave2.setDuration(800);
            asWave2.addAnimation(scaleAnimation);
            asWave2.addAnimation(alphaAnimation);
        }

        ivWave2.startAnimation(asWave2);
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners set up in onCreateThisFragment.
        unbinder.unbind();
        //释放对话框
        if (openVipDialog != null) {
            openVipDialog.cancel();
            openVipDialog = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_chat_s;
    }
}
