/*
 * A notification-settings panel that inflates its own layout and shows four check boxes plus back
 * and message-setting rows. Three of the boxes mirror flags in ChuYuOlSystemData and save them on
 * every change. The auto-answer box is loaded from ChuYuOlUserData and is only reported to the
 * host through the callback. Back and message-setting clicks also go only to that callback, so
 * until bindViewMessageNoticeCallBack is called, those clicks and the auto-answer toggle have no
 * outside effect.
 */
package com.melvitra.www.ui.view.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.user.ChuYuOlSystemData;
import com.melvitra.www.user.ChuYuOlUserData;

/**
 * 消息提示
 */
public class ViewMessageNotice extends LinearLayout {
    /**
     * All four boxes share checkedChangeListener, which tells them apart by view id, so a new box
     * needs both a listener registration here and a case there.
     */
    private CheckBox switchVideoInvitationHint, switchNewMessageHint, switchVibrationHint, switchMessageSetting;

    /**
     * Each constructor inflates the layout into this view before bindViews, because bindViews
     * finds every child by id and would get null without it.
     */
    public ViewMessageNotice(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_my_message_notice, this);
        bindViews();
    }

    public ViewMessageNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_message_notice, this);
        bindViews();
    }

    public ViewMessageNotice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_my_message_notice, this);
        bindViews();
    }

    /**
     * Looks up the children, attaches the listeners, then loads the saved state into the boxes and
     * sets the auto-answer row's visibility.
     */
    private void bindViews() {
        switchVideoInvitationHint = findViewById(R.id.cb_video_invitation_hint);                            // 视频邀请提示
        switchNewMessageHint = findViewById(R.id.cb_new_message_hint);                                      // 新消息提示
        switchVibrationHint = findViewById(R.id.cb_vibration_hint);                                         // 振动提示
        switchMessageSetting = findViewById(R.id.cb_message_setting);                                       // 来电设置
        // Both rows go through global debouncing to the same clickListener, which routes by view
        // id.
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.ll_message_setting), clickListener);
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.ll_back), clickListener);

        switchVideoInvitationHint.setOnCheckedChangeListener(checkedChangeListener);
        switchNewMessageHint.setOnCheckedChangeListener(checkedChangeListener);
        switchVibrationHint.setOnCheckedChangeListener(checkedChangeListener);
        switchMessageSetting.setOnCheckedChangeListener(checkedChangeListener);
        // The listeners are already attached, so a setChecked that changes a box's state runs
        // checkedChangeListener, which writes the same value back and saves; for the auto-answer
        // box it does nothing then, because no callback can be bound during construction.
        switchVideoInvitationHint.setChecked(ChuYuOlSystemData.newInstance().isOpenVideoInvitationHint());
        switchNewMessageHint.setChecked(ChuYuOlSystemData.newInstance().isOpenNewMessageHint());
        switchVibrationHint.setChecked(ChuYuOlSystemData.newInstance().isOpenVibrationHint());
        switchVibrationHint.setChecked(ChuYuOlSystemData.newInstance().isOpenVibrationHint());
        // Only an auto-call value of exactly 1 checks the box; 0, 2 or any other value leaves it
        // unchecked.
        int mAutoCall = ChuYuOlUserData.newInstance().getAutoCall();
        switchMessageSetting.setChecked(mAutoCall == 1);
        View llMessageSettingLayout = findViewById(R.id.ll_message_setting_layout);
        // The auto-answer row is shown only for sex value 2; every other value removes it from the
        // layout with GONE.
        if (ChuYuOlUserData.newInstance().getSex() == 2) {
            llMessageSettingLayout.setVisibility(View.VISIBLE);
        } else {
            llMessageSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no callback bound, both cases are ignored, and any other id falls to default.
            switch (v.getId()) {
                case R.id.ll_back:
                    if (ObjectUtils.isNotEmpty(viewMessageNoticeCallback)) {
                        viewMessageNoticeCallback.clickBack();
                    }
                    break;
                case R.id.ll_message_setting:
                    if (ObjectUtils.isNotEmpty(viewMessageNoticeCallback)) {
                        viewMessageNoticeCallback.clickMessageSetting();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 视频邀请提示、新消息提示、振动提示、开启自动接听 选项发生改变
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The three notification flags are written to this instance, and one saveData after
            // the switch persists whichever changed.
            ChuYuOlSystemData mSystemData = ChuYuOlSystemData.newInstance();
            switch (buttonView.getId()) {
                case R.id.cb_video_invitation_hint:
                    mSystemData.setOpenVideoInvitationHint(isChecked);
                    break;
                case R.id.cb_new_message_hint:
                    mSystemData.setOpenNewMessageHint(isChecked);
                    break;
                case R.id.cb_vibration_hint:
                    mSystemData.setOpenVibrationHint(isChecked);
                    break;
                // The auto-answer state is not written to any data object here; the bound callback
                // receives it, and when none is bound both the toast and the callback are skipped
                // while the box keeps its new state.
                case R.id.cb_message_setting:
                    if (ObjectUtils.isNotEmpty(viewMessageNoticeCallback)) {
                        ToastUtils.showLong(isChecked ? "开启成功" : "关闭成功");
                        viewMessageNoticeCallback.clickAutoCall(isChecked);
                    }
                    break;
                default:
                    break;
            }
            // Runs after every case, including auto-answer and unknown ids where no system flag
            // changed.
            mSystemData.saveData();
        }
    };

    /**
     * 绑定 ViewMessageNoticeCallback 回调接口
     *
     * @param viewMessageNoticeCallback 回调
     */
    public void bindViewMessageNoticeCallBack(ViewMessageNoticeCallback viewMessageNoticeCallback) {
        // Replaces any earlier callback; passing null turns off the click and auto-answer
        // reporting again.
        this.viewMessageNoticeCallback = viewMessageNoticeCallback;
    }

    /**
     * 回调接口
     */
    public interface ViewMessageNoticeCallback {

        /**
         * 是否自动接听来电
         *
         * @param check 是否开启
         */
        void clickAutoCall(boolean check);

        /**
         * 点击返回
         */
        void clickBack();

        /**
         * 点击来电设置
         */
        void clickMessageSetting();
    }

    /**
     * Null until bindViewMessageNoticeCallBack; every use is guarded with isNotEmpty.
     */
    private ViewMessageNoticeCallback viewMessageNoticeCallback;
}
