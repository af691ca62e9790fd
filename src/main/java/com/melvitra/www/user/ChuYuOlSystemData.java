/*
 * Holds device-wide switches that are loaded from and written back to one SharedPreferences JSON
 * entry. Each newInstance call returns a separate copy. Changes made through the setters stay in
 * memory until saveData, and when two copies are saved the last one wins.
 */
package com.melvitra.www.user;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Device-wide settings, kept as JSON in SharedPreferences under "ChuYuOlSystemData". The hints
 * and the agreement prompt are on until turned off.
 */
public class ChuYuOlSystemData {
    private static final String KEY = "ChuYuOlSystemData";
    /**
     * Gson builds the object through its no-argument constructor, so these true defaults survive
     * for any key missing from the stored JSON. With nothing stored, "{}" gives all four as true.
     */
    private boolean showAgreementHintDialog = true;
    private boolean openVideoInvitationHint = true;
    private boolean openNewMessageHint = true;
    private boolean openVibrationHint = true;
    /**
     * Default false; with no setters here, these change only through the stored JSON.
     */
    private boolean stealthRankNoAsk;
    private boolean stealthGiftNoAsk;

    public static ChuYuOlSystemData newInstance() {
        ChuYuOlSystemData data = GsonUtils.fromJson(SPStaticUtils.getString(KEY, "{}"), ChuYuOlSystemData.class);
        return data == null ? new ChuYuOlSystemData() : data;
    }

    public void saveData() {
        SPStaticUtils.put(KEY, GsonUtils.toJson(this));
    }

    public boolean isShowAgreementHintDialog() {
        return showAgreementHintDialog;
    }

    public void setShowAgreementHintDialog(boolean showAgreementHintDialog) {
        this.showAgreementHintDialog = showAgreementHintDialog;
    }

    public boolean isOpenVideoInvitationHint() {
        return openVideoInvitationHint;
    }

    public void setOpenVideoInvitationHint(boolean openVideoInvitationHint) {
        this.openVideoInvitationHint = openVideoInvitationHint;
    }

    public boolean isOpenNewMessageHint() {
        return openNewMessageHint;
    }

    public void setOpenNewMessageHint(boolean openNewMessageHint) {
        this.openNewMessageHint = openNewMessageHint;
    }

    public boolean isOpenVibrationHint() {
        return openVibrationHint;
    }

    public void setOpenVibrationHint(boolean openVibrationHint) {
        this.openVibrationHint = openVibrationHint;
    }

    public boolean isStealthRankNoAsk() {
        return stealthRankNoAsk;
    }

    public boolean isStealthGiftNoAsk() {
        return stealthGiftNoAsk;
    }
}
