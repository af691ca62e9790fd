/*
 * Shows who is inviting and whether the call is audio or video, then reports the user's choice
 * through CallInviteListener. The dialog can't be cancelled, so it closes only through accept or
 * refuse. Each of those dismisses before notifying.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.access.common.tools.ToolsImage;
import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;
import com.melvitra.www.entity.response.CallInviteBean;

/**
 * 女神视频/语音邀请：接听或拒绝
 */
public class CallInviteDialog extends BaseDialog {
    private final ImageView ivAvatar;
    private final TextView tvNickname;
    private final TextView tvInvite;
    private CallInviteListener callInviteListener;

    public interface CallInviteListener {
        void onCallInvite(boolean accepted);
    }

    public CallInviteDialog(Activity activity, CallInviteBean.DataBean dataBean) {
        super(activity, R.style.BaseDialog, R.layout.dialog_call_invite);
        setCancelable(false);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvInvite = findViewById(R.id.tv_invite);
        findViewById(R.id.tv_accept).setOnClickListener(v -> {
            dismiss();
            // The listener is optional and set after construction; if none is set, the choice is
            // dropped without notice.
            if (callInviteListener != null) callInviteListener.onCallInvite(true);
        });
        findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            dismiss();
            if (callInviteListener != null) callInviteListener.onCallInvite(false);
        });
        setNewData(dataBean);
    }

    /**
     * Can be called again to show a new invite in the dialog that is already open.
     */
    public void setNewData(CallInviteBean.DataBean dataBean) {
        ToolsImage.loadRadiusImage(ivAvatar, dataBean.getAvatar());
        tvNickname.setText(dataBean.getNickname());
        // Only type audio picks the audio text; any other value, including null, shows the video
        // text.
        tvInvite.setText("audio".equals(dataBean.getType()) ? R.string.invite_you_audio : R.string.invite_you_video);
    }

    public void setCallInviteListener(CallInviteListener callInviteListener) {
        this.callInviteListener = callInviteListener;
    }
}
