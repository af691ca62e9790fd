/*
 * Shows the chat screen's member planet, a rolling notice strip and a sit button that turns the
 * user's waiting state on and off. onCreateThisFragment binds the views, attaches an empty
 * adapter, starts the notices, registers the tag listener and then calls request(). request()
 * loads the online count, the waiting flag and the member list, and pushes them into the adapter.
 * The shared isWaiting flag chooses the open or close endpoint in setSwitch() and drives
 * setButtonState(). Only users whose is_goddess is 1 reach the switch, and only after the video
 * permission callback fires.
 */
package com.melvitra.www.ui.fragment.main.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.adapter.TabChatAdapter;
import com.melvitra.www.entity.response.ChatBean;
import com.melvitra.www.ui.dialog.NoticeDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.ui.view.planet.SoulPlanetsView;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.AppEventUtils;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪聊-心聊Fragment
 *
 */
public class ChatZFragment extends CommonBaseFragment {

    /**
     * ButterKnife fills these fields in onCreateThisFragment and sets them back to null in
     * onDestroyView, so they are usable only while the view exists.
     */
    @BindView(R.id.spv_planet)
    SoulPlanetsView spvPlanet;
    @BindView(R.id.tv_member_online)
    TextView tvMemberOnline;
    @BindView(R.id.iv_wave_1)
    ImageView ivWave1;
    @BindView(R.id.iv_wave_2)
    ImageView ivWave2;
    @BindView(R.id.iv_sit)
    ImageView ivSit;
    @BindView(R.id.vf_rolling_remind)
    ViewFlipper vfRollingRemind;


    /**
     * Built around the empty memberList, then given each server list through setNewData.
     */
    private TabChatAdapter adapter;

    /**
     * Reassigned on each successful request, so a tag position from the planet view indexes the
     * same list the adapter was given.
     */
    private List<ChatBean.DataBean.MembersBean> memberList;
    /**
     * A value of 1 means waiting is on and any other value means off; it stays 0 until the server
     * answers.
     */
    private int isWaiting = 0;

    /**
     * Built lazily on first use and reused, so repeated toggles do not allocate new animation
     * sets.
     */
    private AnimationSet asWave1, asWave2;
    private NoticeDialog noticeDialog;
    private OperationHintDialog operationHintDialog;

    Unbinder unbinder;

    public static ChatZFragment newInstance() {
        Bundle args = new Bundle();

        ChatZFragment fragment = new ChatZFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateThisFragment() {
        // Binding must come first because every later step touches the bound views.
        unbinder = ButterKnife.bind(this, viewInflater);

        memberList = new ArrayList<>();

        // The adapter is set before request() runs, so onSuccess always has an adapter to feed.
        adapter = new TabChatAdapter(memberList);
        spvPlanet.setAdapter(adapter);
        initRollingRemind();
        initListener();

        request();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_chat_z;
    }

    /**
     * 初始化轮播公告
     */
    private void initRollingRemind(){
        // Inflated with no parent and added straight to the flipper, which then holds two notice
        // pages.
        View view = getLayoutInflater().inflate(R.layout.item_rolling_remind, null);
        TextView tvRemind = view.findViewById(R.id.tv_remind);
        tvRemind.setText(R.string.sit_chat_warning1);
        vfRollingRemind.addView(view);

        View view1 = getLayoutInflater().inflate(R.layout.item_rolling_remind, null);
        TextView tvRemind1  = view1.findViewById(R.id.tv_remind);
        tvRemind1.setText(R.string.sit_chat_warning2);
        vfRollingRemind.addView(view1);


        // Each page stays for 5000 ms, then the flipper switches to the other page, without end.
        vfRollingRemind.setFlipInterval(5000);
        vfRollingRemind.startFlipping();
    }

    private void initListener(){
        spvPlanet.setOnTagClickListener(new SoulPlanetsView.OnTagClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, final int position) {
                // 跳转到用户详情
                PersonalInfoFragment mPersonalInfoFragment = PersonalInfoFragment.newInstance();
                // position comes from the planet view and is used directly as an index into the
                // current memberList.
                mPersonalInfoFragment.bindUserId(memberList.get(position).getId());
                // Passes sex value 1 no matter which member was tapped.
                mPersonalInfoFragment.bindUserSex(1);
                ((MainFragment)getParentFragment()).startBrotherFragment(mPersonalInfoFragment);
            }
        });
    }

    @OnClick(R.id.rl_sit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sit:
                // Any is_goddess value other than 1 shows the hint dialog instead of toggling.
                if(ChuYuOlUserData.newInstance().getIs_goddess() != 1){
                    // The dialog is created once, but both button handlers are set again on every
                    // tap.
                    if(ObjectUtils.isEmpty(operationHintDialog)){
                        operationHintDialog = new OperationHintDialog(_mActivity);
                    }
                    operationHintDialog.setPositiveClick("去认证", () -> ((MainFragment)getParentFragment()).start(MineApproveFragment.newInstance()));
                    operationHintDialog.setNegativeClick("取消", () -> {
                        operationHintDialog.dismiss();
                    });
                    operationHintDialog.setHintMessage("请先升级为女神");
                    operationHintDialog.show();
                }else {
                    // The event is logged before the permission prompt, so it is recorded even if
                    // permission is refused.
                    AppEventUtils.bindEventObject("zchat_launch");
                    // 请求视频权限后切换状态
                    PermissionUtils.requestVideoPermission(() -> setSwitch());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void request() {
        // Casts the parent, so this fragment must be hosted inside a MainFragment.
        MainFragment mainFragment = (MainFragment)getParentFragment();
        HttpPostUtils.flashChat.postSitChat(_mActivity, this, mainFragment, new HttpPostUtils.HttpCallBack<ChatBean.DataBean>() {
            @Override
            public void onSuccess(ChatBean.DataBean dataBean) {
                tvMemberOnline.setText(dataBean.getMember_online() + "");
                // Server state replaces the local flag, and setButtonState below redraws to match
                // it.
                isWaiting = dataBean.getIs_waiting();
                memberList = dataBean.getMembers();
                adapter.setNewData(memberList);
                adapter.notifyDataSetChanged();
                setButtonState();
            }

            // Failures are ignored, so the previous count, list and button state stay on screen.
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

        });
    }

    /**
     * 开启关闭心闻
     */
    private void setSwitch() {

        // Picks the endpoint from the current state: with isWaiting 1 the close URL is posted,
        // otherwise the open URL.
        String url = isWaiting == 1 ? ConstantUtils.flashChat.CLOSE_SIT_CHAT : ConstantUtils.flashChat.OPEN_SIT_CHAT;

        MainFragment mainFragment = (MainFragment)getParentFragment();
        HttpPostUtils.flashChat.postSitChatSwitch(_mActivity, this, mainFragment, url, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The local flag flips only after the server confirms, so a failed call leaves the
                // button unchanged.
                if(isWaiting == 1){
                    ToastUtils.showLong("关闭成功");
                    isWaiting = 0;
                }else {
                    isWaiting = 1;
                    ToastUtils.showLong("开启成功");

                    // The notice dialog is created on the first successful open and shown again on
                    // later opens.
                    if(noticeDialog == null) {
                        noticeDialog = new NoticeDialog(_mActivity, getString(R.string.sit_chat_notice));
                    }
                    noticeDialog.show();
                }
                setButtonState();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * First wave ring: scales from 1.0 to 1.4 about its centre while alpha falls from 1 to 0.5,
     * over 800 ms and repeating forever.
     */
    private void setAnim1(){
        if(asWave1 == null){
            asWave1 = new AnimationSet(true);
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation aa = new AlphaAnimation(1f, 0.5f);
            sa.setDuration(800);
            sa.setRepeatCount(Animation.INFINITE);
            aa.setRepeatCount(Animation.INFINITE);
            asWave1.setDuration(800);
            asWave1.addAnimation(sa);
            asWave1.addAnimation(aa);
        }
        ivWave1.startAnimation(asWave1);
    }

    private void setAnim2(){
        if(asWave2 == null){
            asWave2 = new AnimationSet(true);
            // Second ring picks up where the first ends, scaling from 1.4 to 1.8 and fading from
            // 0.5 to 0.1, so the two rings read as one expanding pulse.
            ScaleAnimation sa = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation aa = new AlphaAnimation(0.5f, 0.1f);
            sa.setDuration(800);
            sa.setRepeatCount(Animation.INFINITE);
            aa.setRepeatCount(Animation.INFINITE);
            asWave2.setDuration(800);
            asWave2.addAnimation(sa);
            asWave2.addAnimation(aa);
        }
        ivWave2.startAnimation(asWave2);
    }

    /**
     * A value of 1 shows the on image and starts both waves; any other value shows the off image
     * and stops both waves.
     */
    private void setButtonState(){
        if(isWaiting == 1){
            ivSit.setImageResource(R.mipmap.sit_on);
            setAnim1();
            setAnim2();
        }else{
            ivSit.setImageResource(R.mipmap.sit_off);
            ivWave1.clearAnimation();
            ivWave2.clearAnimation();
        }
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, so no callback may touch them afterwards; the
        // notice dialog is then cancelled and dropped.
        unbinder.unbind();
        if(noticeDialog != null){
            noticeDialog.cancel();
            noticeDialog = null;
        }
    }
}
