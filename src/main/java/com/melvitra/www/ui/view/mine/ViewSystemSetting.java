/*
 * Drives a settings screen that the host inflates and passes to bindViews, which looks up the
 * views, loads the two privacy boxes and routes every row click to an abstract hook for the
 * subclass. bindViews must run first, because setCacheSizeData, setBindPhoneData and the listeners
 * all rely on the views and context it stores. The rank and gift boxes mean "hidden" when checked,
 * stored as 0 in ChuYuOlUserData and 1 otherwise. Checking one passes two gates (VIP level and
 * goddess status), then either saves at once or asks through a confirm dialog.
 * releaseViewSystemSetting dismisses the dialogs this class holds.
 */
package com.melvitra.www.ui.view.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.ui.dialog.OpenVipDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.dialog.my.StealthSettingDialog;
import com.melvitra.www.user.ChuYuOlSystemData;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.CleanDataUtils;

import java.util.Objects;

public abstract class ViewSystemSetting {
    private TextView tvBindingType, tvCacheSize;
    private View llRankStatus, llGiftStatus;
    private CheckBox cbRankStatus, cbGiftStatus;
    /**
     * Kept for its context, which the cache operations and dialogs need; null until bindViews
     * runs.
     */
    private View viewInflater;
    private StealthSettingDialog stealthSettingDialog;                                          // 隐身设置 dialog
    private OperationHintDialog operationHintDialog;                                            // 女神认证提示 dialog
    private OpenVipDialog openVipDialog;                                                        // 开通 vip dialog

    public void bindViews(View viewInflater) {
        this.viewInflater = viewInflater;

        tvBindingType = viewInflater.findViewById(R.id.tv_binding_type);                                            // 账号
        tvCacheSize = viewInflater.findViewById(R.id.tv_cache_size);                                                // 清除缓存
        llRankStatus = viewInflater.findViewById(R.id.ll_rank_status);                                              // 在排行榜中隐身
        cbRankStatus = viewInflater.findViewById(R.id.cb_rank_status);
        llGiftStatus = viewInflater.findViewById(R.id.ll_gift_status);                                              // 对别人隐藏我的礼物
        cbGiftStatus = viewInflater.findViewById(R.id.cb_gift_status);

        // The states are loaded before the listeners are attached, so loading runs no gates and
        // saves nothing; a stored 0 checks the box, for example getShowRank() 1 leaves it
        // unchecked.
        cbRankStatus.setChecked(ChuYuOlUserData.newInstance().getShowRank() == 0);
        cbGiftStatus.setChecked(ChuYuOlUserData.newInstance().getShowGift() == 0);

        cbRankStatus.setOnCheckedChangeListener(checkedChangeListener);
        cbGiftStatus.setOnCheckedChangeListener(checkedChangeListener);

        // Sex value 1 shows only the rank row and 2 shows both; any other value leaves both rows
        // as the layout declares them.
        int mSex = ChuYuOlUserData.newInstance().getSex();
        switch (mSex) {
            case 1:
                llRankStatus.setVisibility(View.VISIBLE);
                llGiftStatus.setVisibility(View.GONE);
                break;
            case 2:
                llRankStatus.setVisibility(View.VISIBLE);
                llGiftStatus.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // All rows share clickListener through global debouncing, so rapid taps spread across
        // these rows are dropped as well as repeats on one row.
        ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.ll_bind_phone), clickListener);                     // 绑定手机号
        ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.ll_change_password), clickListener);                // 修改密码
        ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.ll_message_notification), clickListener);           // 消息通知
        cbRankStatus.setOnCheckedChangeListener(checkedChangeListener);
        cbGiftStatus.setOnCheckedChangeListener(checkedChangeListener);
        ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.ll_blacklist), clickListener);                      // 黑名单
        ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.ll_clear_cache), clickListener);                    // 清除缓存
        ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.ll_about_us), clickListener);                       // 关于我们
        ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.ll_teen_mode), clickListener);                      // 青少年模式
        ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.ll_de_story_account), clickListener);               // 注销账号

        ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.ll_back), clickListener);                           // 返回
        ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.bt_log_out), clickListener);                        // 退出登录
    }

    /**
     * 设置当前缓存大小
     */
    public void setCacheSizeData() {
        try {
            // Any exception, including a null context, is caught and printed, and the label keeps
            // its earlier text.
            String totalCacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(viewInflater.getContext()));
            tvCacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置绑定手机数据的展示，判断是否绑定
     */
    public void setBindPhoneData() {
        String bindTel = ChuYuOlUserData.newInstance().getBindTel();
        // isEmpty covers both null and an empty string, so either shows not_bound; any other value
        // is shown as stored.
        if (ObjectUtils.isEmpty(bindTel)) {
            tvBindingType.setText(R.string.not_bound);
        } else {
            tvBindingType.setText(bindTel);
        }
    }

    /**
     * 点击事件
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_bind_phone:                                                                    // 绑定手机号
                    // Binding is offered only when no number is stored, while changing the
                    // password needs one, so for any bindTel exactly one of the two actions goes
                    // ahead and the other shows a toast.
                    if (ObjectUtils.isNotEmpty(ChuYuOlUserData.newInstance().getBindTel())) {
                        ToastUtils.showShort(R.string.account_is_bound);
                        break;
                    }
                    clickLlBindPhone();
                    break;
                case R.id.ll_change_password:                                                               // 修改密码，验证是否绑定了手机号
                    if (ObjectUtils.isEmpty(ChuYuOlUserData.newInstance().getBindTel())) {
                        ToastUtils.showShort(R.string.change_passage_hint);
                        break;
                    }
                    clickLlChangePassword();
                    break;
                case R.id.ll_message_notification:                                                          // 消息通知
                    clickLlMessageNotification();
                    break;
                case R.id.ll_blacklist:                                                                     // 黑名单
                    clickLlBlacklist();
                    break;
                case R.id.ll_clear_cache:                                                                   // 清除缓存
                    // The size is re-read after clearing instead of being set to a fixed value, so
                    // the label shows whatever remains; unlike setCacheSizeData, exceptions here
                    // are not caught.
                    CleanDataUtils.clearAllCache(Objects.requireNonNull(viewInflater.getContext()));
                    String totalCacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(viewInflater.getContext()));
                    tvCacheSize.setText(totalCacheSize);
                    ToastUtils.showShort(R.string.clear_success);
                    break;
                case R.id.ll_about_us:                                                                      // 关于我们
                    clickLlAboutUs();
                    break;
                case R.id.ll_teen_mode:                                                                     // 青少年模式
                    clickLlTeenMode();
                    break;
                case R.id.ll_de_story_account:                                                              // 注销账号
                    clickLlDeStoryAccount();
                    break;
                case R.id.ll_back:                                                                          // 返回
                    clickLlBack();
                    break;
                case R.id.bt_log_out:                                                                       // 退出登录
                    clickBtnLogout();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 隐私友情提示点击在排行榜中隐身、对别人隐藏我的礼物事件
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both cases follow one pattern: the gates first, then on check either a direct save
            // of 0 when the no-ask flag is set or a confirm dialog, and on uncheck a direct save
            // of 1.
            switch (buttonView.getId()) {
                case R.id.cb_rank_status:
                    // && short-circuits, so when the VIP gate refuses, the goddess check and its
                    // dialog are skipped.
                    if (verificationManVipLevel() && verificationMadamGoddessLevel()) {
                        if (isChecked) {
                            // setChecked(true) matches the box the user just checked, so no second
                            // event fires before checkShowRank tells the host.
                            if (ChuYuOlSystemData.newInstance().isStealthRankNoAsk()) {
                                ChuYuOlUserData mUserData = ChuYuOlUserData.newInstance();
                                mUserData.setShowRank(0);
                                mUserData.saveData();
                                cbRankStatus.setChecked(true);
                                checkShowRank();
                            } else {
                                // A new dialog on each check, kept in the field so that
                                // releaseViewSystemSetting dismisses it.
                                stealthSettingDialog = new StealthSettingDialog(viewInflater.getContext());
                                // While the dialog is open the box stays checked and nothing is
                                // saved; confirm saves 0, while cancel saves 1 and unchecks the
                                // box, which runs this listener again with isChecked false.
                                stealthSettingDialog.bindStealthSettingCallBack(new StealthSettingDialog.StealthSettingCallBack() {
                                    @Override
                                    public void clickConfirm() {
                                        ChuYuOlUserData mUserData = ChuYuOlUserData.newInstance();
                                        mUserData.setShowRank(0);
                                        mUserData.saveData();
                                        cbRankStatus.setChecked(true);
                                        checkShowRank();
                                    }

                                    @Override
                                    public void clickCancel() {
                                        ChuYuOlUserData mUserData = ChuYuOlUserData.newInstance();
                                        mUserData.setShowRank(1);
                                        mUserData.saveData();
                                        cbRankStatus.setChecked(false);
                                    }
                                });
                                stealthSettingDialog.setStealthHint("开启后，您将会在排行榜隐身，不上排行榜");
                                stealthSettingDialog.show();
                            }
                        } else {
                            // Unchecking never asks: it saves 1 and notifies the host.
                            ChuYuOlUserData mUserData = ChuYuOlUserData.newInstance();
                            mUserData.setShowRank(1);
                            mUserData.saveData();
                            cbRankStatus.setChecked(false);
                            checkShowRank();
                        }
                    } else {
                        // When a gate refuses, the flag is saved as 1 and the box unchecked
                        // whatever isChecked was, and checkShowRank is not called from this
                        // branch.
                        ChuYuOlUserData mUserData = ChuYuOlUserData.newInstance();
                        mUserData.setShowRank(1);
                        mUserData.saveData();
                        cbRankStatus.setChecked(false);
                    }
                    break;
                case R.id.cb_gift_status:
                    if (verificationManVipLevel() && verificationMadamGoddessLevel()) {
                        if (isChecked) {
                            if (ChuYuOlSystemData.newInstance().isStealthGiftNoAsk()) {
                                ChuYuOlUserData mUserData = ChuYuOlUserData.newInstance();
                                mUserData.setShowGift(0);
                                mUserData.saveData();
                                cbGiftStatus.setChecked(true);
                                checkShowGift();
                            } else {
                                // Unlike the rank path, an existing dialog is reused; its callback
                                // and hint are set again on each check, so confirm and cancel here
                                // act on the gift flag.
                                if (ObjectUtils.isEmpty(stealthSettingDialog)) {
                                    stealthSettingDialog = new StealthSettingDialog(viewInflater.getContext());
                                }
                                stealthSettingDialog.bindStealthSettingCallBack(new StealthSettingDialog.StealthSettingCallBack() {
                                    @Override
                                    public void clickConfirm() {
                                        ChuYuOlUserData mUserData = ChuYuOlUserData.newInstance();
                                        mUserData.setShowGift(0);
                                        mUserData.saveData();
                                        cbGiftStatus.setChecked(true);
                                        checkShowGift();
                                    }

                                    @Override
                                    public void clickCancel() {
                                        ChuYuOlUserData mUserData = ChuYuOlUserData.newInstance();
                                        mUserData.setShowGift(1);
                                        mUserData.saveData();
                                        cbGiftStatus.setChecked(false);
                                    }
                                });
                                stealthSettingDialog.setStealthHint("开启后，其他用户将无法查看您的礼物柜");
                                stealthSettingDialog.show();
                            }
                        } else {
                            // Unchecking never asks: it saves 1 and notifies the host through
                            // checkShowGift.
                            cbGiftStatus.setChecked(false);
                            ChuYuOlUserData mUserData = ChuYuOlUserData.newInstance();
                            mUserData.setShowGift(1);
                            mUserData.saveData();
                            checkShowGift();
                        }
                    } else {
                        // Same refusal handling as the rank case: the gift flag is saved as 1 and
                        // the box unchecked, without checkShowGift.
                        ChuYuOlUserData mUserData = ChuYuOlUserData.newInstance();
                        mUserData.setShowGift(1);
                        mUserData.saveData();
                        cbGiftStatus.setChecked(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 释放资源
     */
    public void releaseViewSystemSetting() {
        // Each held dialog is dismissed, cancelled and set to null, so later checks build fresh
        // ones; the host should call this when it leaves the screen.
        if (ObjectUtils.isNotEmpty(stealthSettingDialog)) {
            stealthSettingDialog.dismiss();
            stealthSettingDialog.cancel();
            stealthSettingDialog = null;
        }
        if (ObjectUtils.isNotEmpty(operationHintDialog)) {
            operationHintDialog.dismiss();
            operationHintDialog.cancel();
            operationHintDialog = null;
        }
        if (ObjectUtils.isNotEmpty(openVipDialog)) {
            openVipDialog.dismiss();
            openVipDialog.cancel();
            openVipDialog = null;
        }
    }

    /**
     * Returns false only for sex value 1 with VIP level 0. In that case it sets showRank to 1 on
     * the user data without saving, unchecks the rank box, and calls clickUpVipLevel. Any other
     * combination returns true, and this gate acts on the rank box even when called from the gift
     * case.
     */
    private boolean verificationManVipLevel() {
        int mSex = ChuYuOlUserData.newInstance().getSex();
        if (1 == mSex && ChuYuOlUserData.newInstance().getVipLevel() == 0) {
            ChuYuOlUserData.newInstance().setShowRank(1);
            // Unchecked without the listener, which would run this check, and the upgrade, again.
            cbRankStatus.setOnCheckedChangeListener(null);
            cbRankStatus.setChecked(false);
            cbRankStatus.setOnCheckedChangeListener(checkedChangeListener);
            clickUpVipLevel();
            return false;
        }
        return true;
    }

    /**
     * Returns false for sex value 2 when is_goddess is anything but 1, right after showing the
     * hint dialog; it does not wait for the user, so the caller treats the check as refused at
     * once.
     */
    private boolean verificationMadamGoddessLevel() {
        if (ChuYuOlUserData.newInstance().getSex() == 2 && ChuYuOlUserData.newInstance().getIs_goddess() != 1) {
            // The dialog is built once and reused, with its buttons and message set again on each
            // refusal.
            if (ObjectUtils.isEmpty(operationHintDialog)) {
                operationHintDialog = new OperationHintDialog(viewInflater.getContext());
            }
            // The positive action sets showRank to 1 on the user data, unchecks the rank box and
            // hands off to clickApprove; the negative one only dismisses.
            operationHintDialog.setPositiveClick("去认证", () -> {
                ChuYuOlUserData.newInstance().setShowRank(1);
                cbRankStatus.setChecked(false);
                clickApprove();
            });
            operationHintDialog.setNegativeClick("取消", () -> operationHintDialog.dismiss());
            operationHintDialog.setHintMessage("请先升级为女神");
            operationHintDialog.show();
            return false;
        }
        return true;
    }

    /****************************************************Call back********************************************************************/

    public abstract void clickLlBindPhone();

    /**
     * Reached only when a bound phone number is stored.
     */
    public abstract void clickLlChangePassword();

    public abstract void clickLlMessageNotification();

    public abstract void clickLlBlacklist();

    public abstract void clickLlAboutUs();

    public abstract void clickLlTeenMode();

    public abstract void clickLlDeStoryAccount();

    public abstract void clickLlBack();

    public abstract void clickBtnLogout();

    /**
     * Called once the rank flag has been saved by a check or uncheck that passed both gates.
     */
    public abstract void checkShowRank();

    /**
     * Called once the gift flag has been saved by a check or uncheck that passed both gates.
     */
    public abstract void checkShowGift();

    /**
     * Called by verificationManVipLevel after the rank box has been unchecked without notifying
     * the listener.
     */
    public abstract void clickUpVipLevel();

    /**
     * Called from the goddess hint dialog's positive button after the rank box is unchecked.
     */
    public abstract void clickApprove();
}
