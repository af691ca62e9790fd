/*
 * Bottom sheet for sending chat text, either typed or picked from a list of saved quick replies
 * kept as a string set in shared preferences under fastReplySet. Every outgoing text first passes
 * through getInputMessage, which rejects configured sensitive words and any text with more than
 * three ASCII letters or digits. A typed message that passes goes to the SendClick callback and is
 * then added to the saved set, up to six entries. Each list row can send its saved reply through
 * the same filter, or delete it from both the list and the stored set.
 */
package com.melvitra.www.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.access.common.app.CommonBaseDialog2;
import com.access.common.tools.ToolsEditText;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.melvitra.www.R;
import com.melvitra.www.adapter.RvFastReplyAdapter;
import com.melvitra.www.app.ChuYuOlGlobal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FastReplyDialog extends CommonBaseDialog2 {

    private EditText etInputMessage;
    private RecyclerView rvFastReply;
    private SendClick sendClick;
    /**
     * Cap on saved quick replies; putEtInputMessageStr stops adding once the stored set holds this
     * many.
     */
    private final static int fastReplyLength = 6;

    public FastReplyDialog(Context context) {
        super(context);
    }

    @Override
    protected void createThisDialog() {
        findViewById(R.id.tv_send_message).setOnClickListener(clickListener);
        etInputMessage = findViewById(R.id.et_input_message);
        rvFastReply = findViewById(R.id.rv_fast_reply);
        initRvFastReply();
    }

    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_send_message:
                String content = ToolsEditText.getText(etInputMessage);
                content = getInputMessage(content);
                if (ObjectUtils.isNotEmpty(content)) {
                    // SendClick must be registered before the first send. The reply is saved only
                    // after the callback returns.
                    sendClick.onClick(content);
                    // Runs only for text that passed the filter, so rejected text is never saved.
                    putEtInputMessageStr();
                }
                break;
            default:
                break;
        }
    };

    private void putEtInputMessageStr() {
        // Copy, since the set returned by SharedPreferences must not be modified in place
        Set<String> fastReplySet = new HashSet<>(SPStaticUtils.getStringSet("fastReplySet", new HashSet<>()));
        String content = ToolsEditText.getText(etInputMessage);
        // The check comes before the add, so a full set rejects even text it already holds. Below
        // the cap, the set absorbs duplicates and no new row appears.
        if (fastReplySet.size() == fastReplyLength) {
            ToastUtils.showLong("最多只能添加六条快捷回复");
        } else {
            fastReplySet.add(content);
            SPStaticUtils.put("fastReplySet", fastReplySet);
        }
    }

    /**
     * Rebuilds the list from storage and clears the input. It returns quietly if called before
     * createThisDialog has found the views.
     */
    public void refreshRvFastReply() {
        if (ObjectUtils.isEmpty(rvFastReply)) {
            return;
        }
        if (ObjectUtils.isEmpty(etInputMessage)) {
            return;
        }
        Set<String> fastReplySet = SPStaticUtils.getStringSet("fastReplySet", new HashSet<>());
        List<String> fastReplyList = new ArrayList<>();
        // The list order follows the HashSet's iteration order, not the order in which replies
        // were added.
        for (String s : fastReplySet) {
            fastReplyList.add(s);
        }
        RvFastReplyAdapter rvFastReplyAdapter = new RvFastReplyAdapter(R.layout.item_fast_reply, fastReplyList);
        int[] childViewIds = new int[]{R.id.iv_delete_fast_reply_content, R.id.tv_send_fast_reply_content};
        rvFastReplyAdapter.addChildClickViewIds(childViewIds);
        rvFastReplyAdapter.setOnItemChildClickListener(itemChildClickListener);
        rvFastReply.setAdapter(rvFastReplyAdapter);
        etInputMessage.setText("");
    }

    /**
     * Same rebuild as refreshRvFastReply but without its guards, since it runs right after the
     * views are found.
     */
    private void initRvFastReply() {
        Set<String> fastReplySet = SPStaticUtils.getStringSet("fastReplySet", new HashSet<>());
        List<String> fastReplyList = new ArrayList<>();
        for (String s : fastReplySet) {
            fastReplyList.add(s);
        }
        RvFastReplyAdapter rvFastReplyAdapter = new RvFastReplyAdapter(R.layout.item_fast_reply, fastReplyList);
        int[] childViewIds = new int[]{R.id.iv_delete_fast_reply_content, R.id.tv_send_fast_reply_content};
        rvFastReplyAdapter.addChildClickViewIds(childViewIds);
        rvFastReplyAdapter.setOnItemChildClickListener(itemChildClickListener);
        rvFastReply.setAdapter(rvFastReplyAdapter);
        etInputMessage.setText("");
    }

    private OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        switch (view.getId()) {
            case R.id.iv_delete_fast_reply_content:
                Set<String> fastReplySet = new HashSet<>(SPStaticUtils.getStringSet("fastReplySet", new HashSet<>()));
                // The text is read and removed from the set before removeAt, because after
                // removeAt this position points at a different row or past the end.
                fastReplySet.remove(adapter.getData().get(position).toString());
                adapter.removeAt(position);
                // Persisted last, after the adapter already shows the row removed.
                SPStaticUtils.put("fastReplySet", fastReplySet);
                break;
            case R.id.tv_send_fast_reply_content:
                // Saved replies are filtered again before sending and, unlike typed text, are not
                // saved again.
                String content = adapter.getData().get(position).toString();
                content = getInputMessage(content);
                if (ObjectUtils.isNotEmpty(content)) {
                    sendClick.onClick(content);
                }
                break;
            default:
                break;
        }
    };

    public void sendClick(SendClick sendClick) {
        this.sendClick = sendClick;
    }

    // 过滤敏感词
    private String getInputMessage(String messageStr) {
        // Any configured word found as a substring rejects the whole message with a toast and a
        // null result. Callers treat null as "do not send".
        for (String filterWords : ChuYuOlGlobal.getConfigData().getChat_filtration()) {
            if (messageStr.contains(filterWords)) {
                ToastUtils.showLong("不允许发送敏感词");
                return null;
            }
        }

        // 判断是否存在数字和字母
        int number = 0;
        // Checks one character at a time; only ASCII letters and digits count. Example: "hi 1"
        // counts 3 and passes, while "ok 12" counts 4 and is rejected.
        for (int i = 0; i < messageStr.length(); i++) {
            String word = Character.toString(messageStr.charAt(i));
            Pattern p = Pattern.compile("[a-zA-Z0-9]");
            Matcher m = p.matcher(word);
            if (m.find()) {
                number++;
            }
        }
        if (number > 3) {
            ToastUtils.showLong("为双方隐私安全，请勿直接发送联系方式，请通过合理方式购买联系方式。");
            return null;
        }
        return messageStr;
    }


    @Override
    protected int bindLayoutId() {
        return R.layout.dialog_fast_reply;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface SendClick {
        void onClick(String content);
    }
}
