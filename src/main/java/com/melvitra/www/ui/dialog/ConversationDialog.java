/*
 * Builds a long-press menu for a conversation with delete, mark-read and top actions. Callers
 * register each action and the top label through the setters, then createThisDialog sets the label
 * and wires all three rows through bindClick, which closes the menu before running the action.
 */
package com.melvitra.www.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.access.common.app.CommonBaseDialog2;
import com.melvitra.www.R;

/**
 * 会话长按菜单: 删除、标为已读、置顶/取消置顶; 点击后关闭并执行对应操作
 */
public class ConversationDialog extends CommonBaseDialog2 {
    private ClickEvent deleteClickEvent;
    private ClickEvent readClickEvent;
    private ClickEvent topClickEvent;
    private String topText;

    public interface ClickEvent {
        void onClick();
    }

    public ConversationDialog(Context context) {
        super(context);
    }

    public void setDeleteClickEvent(ClickEvent deleteClickEvent) {
        this.deleteClickEvent = deleteClickEvent;
    }

    public void setReadClickEvent(ClickEvent readClickEvent) {
        this.readClickEvent = readClickEvent;
    }

    public void setTopClickEvent(String topText, ClickEvent topClickEvent) {
        this.topText = topText;
        this.topClickEvent = topClickEvent;
    }

    @Override
    protected void createThisDialog() {
        ((TextView) findViewById(R.id.tv_conversation_top)).setText(topText);
        // bindClick receives the callback's current value, not the field, so a setter called after
        // this point does not change what a row runs.
        bindClick(R.id.tv_conversation_delete, deleteClickEvent);
        bindClick(R.id.tv_conversation_read, readClickEvent);
        bindClick(R.id.tv_conversation_top, topClickEvent);
    }

    /**
     * A null callback still gets a listener, so every row always closes the menu when tapped.
     */
    private void bindClick(int viewId, ClickEvent clickEvent) {
        findViewById(viewId).setOnClickListener(v -> {
            dismiss();
            if (clickEvent != null) {
                clickEvent.onClick();
            }
        });
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.dialog_conversation;
    }
}
