/*
 * Shows a questionnaire prompt whose two buttons share one listener that closes the dialog and
 * reports the tapped view id to the caller.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;

/**
 * 送礼后提示填写问卷：点击任一按钮关闭，并把按钮 id 交给监听
 */
public class FillInQuestionnaireDialog extends BaseDialog {
    private SendGiftAnswerClickListener sendGiftAnswerClickListener;

    public interface SendGiftAnswerClickListener {
        void onClick(int viewId);
    }

    public FillInQuestionnaireDialog(Activity activity) {
        super(activity, R.style.BaseDialog, R.layout.dialog_fill_in_questionnaire);
        // The listener field is read at tap time, so it may be set after construction; the id lets
        // the caller tell bt_fill_out_immediately from tv_close.
        View.OnClickListener onClick = v -> {
            dismiss();
            if (sendGiftAnswerClickListener != null) {
                sendGiftAnswerClickListener.onClick(v.getId());
            }
        };
        findViewById(R.id.bt_fill_out_immediately).setOnClickListener(onClick);
        findViewById(R.id.tv_close).setOnClickListener(onClick);
    }

    public void setSendGiftAnswerClickListener(SendGiftAnswerClickListener sendGiftAnswerClickListener) {
        this.sendGiftAnswerClickListener = sendGiftAnswerClickListener;
    }
}
