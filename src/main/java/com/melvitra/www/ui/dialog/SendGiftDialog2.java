/*
 * Shows a four-column gift grid with a count stepper, a top-up link and a send button, loading the
 * gift list from the server in initData. A tap on a grid item stores its position as the selection
 * and redraws the grid; send then copies the selected gift and the count into a MessageGiftBean
 * and passes it to onGiftSelected. Subclasses override onGiftSelected and setSendText to turn the
 * picker into other flows, while the base hands the bean to SendGiftListener.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.access.common.app.CommonBaseDialog;
import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.message.MessageGiftBean;
import com.melvitra.www.entity.response.GiftBean;
import com.melvitra.www.ui.fragment.my.WebConsumerFragment;
import com.melvitra.www.utils.HttpPostUtils;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 送礼物：选择礼物和数量后赠送
 */
public class SendGiftDialog2 extends CommonBaseDialog {

    protected final Activity activity;
    protected final SupportFragment tagFragment;
    protected final SupportFragment jumpFragment;
    private GiftAdapter giftAdapter;
    private TextView tvNum;
    /**
     * Starts at 1 and never drops below it; tv_num keeps the layout's text until the first stepper
     * tap.
     */
    private int giftNum = 1;
    private SendGiftListener sendGiftListener;
    private TopUpListener topUpListener;

    public SendGiftDialog2(SupportFragment fragment) {
        // The public constructor uses the fragment for both roles and takes the activity from it.
        this(fragment.getActivity(), fragment, fragment);
    }

    protected SendGiftDialog2(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment) {
        super(activity);
        this.activity = activity;
        this.tagFragment = tagFragment;
        this.jumpFragment = jumpFragment;
    }

    public void setSendGiftListener(SendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    public void setTopUpListener(TopUpListener topUpListener) {
        this.topUpListener = topUpListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_send_gift;
    }

    @Override
    public void initView() {
        RecyclerView rvGift = findViewById(R.id.rv_gift);
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        giftAdapter = new GiftAdapter();
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the same gift again keeps it selected; no tap clears the selection back to
            // -1.
            giftAdapter.selected = position;
            // A full refresh is needed because the previously selected cell must also lose its
            // highlight.
            giftAdapter.notifyDataSetChanged();
        });
        rvGift.setAdapter(giftAdapter);
        tvNum = findViewById(R.id.tv_num);
    }

    @Override
    public void initData() {
        HttpPostUtils.Chat.postGift(activity, tagFragment, jumpFragment, new HttpPostUtils.HttpCallBack<List<GiftBean.DataBean.gift>>() {
            @Override
            public void onSuccess(List<GiftBean.DataBean.gift> data) {
                // Replaces the adapter's data; on error the grid stays empty, so send can only
                // show the choose-gift toast.
                giftAdapter.setList(data);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_num_minus).setOnClickListener(v -> setGiftNum(giftNum - 1));
        findViewById(R.id.tv_num_plus).setOnClickListener(v -> setGiftNum(giftNum + 1));
        findViewById(R.id.tv_top_up).setOnClickListener(v -> {
            // Opens the diamond page on jumpFragment without closing the dialog, then notifies the
            // optional TopUpListener.
            jumpFragment.start(WebConsumerFragment.newInstance("diamond"));
            if (topUpListener != null) {
                topUpListener.topUp();
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // -1 means nothing chosen yet, which stops the send with a toast.
            if (giftAdapter.selected < 0) {
                ToastUtils.showShort("请选择礼物");
                return;
            }
            GiftBean.DataBean.gift gift = giftAdapter.getItem(giftAdapter.selected);
            MessageGiftBean messageGiftBean = new MessageGiftBean();
            // Numeric fields become strings; for example gift id 12, count 3 and price 50 give
            // "12", "3" and "50".
            messageGiftBean.setGiftId(String.valueOf(gift.getId()));
            messageGiftBean.setGiftNum(String.valueOf(giftNum));
            messageGiftBean.setGiftName(gift.getName());
            messageGiftBean.setGiftUnit(gift.getUnit());
            messageGiftBean.setGiftPrice(String.valueOf(gift.getPrice()));
            messageGiftBean.setGiftImg(gift.getImg());
            // The dialog stays open here; closing is left to the listener or the subclass
            // override.
            onGiftSelected(messageGiftBean);
        });
    }

    private void setGiftNum(int num) {
        // Clamps at 1 with no upper limit: from 1, minus gives max(1, 0) = 1, while plus from 5
        // gives 6.
        giftNum = Math.max(1, num);
        tvNum.setText(String.valueOf(giftNum));
    }

    /**
     * 选好礼物后交给调用方赠送
     */
    protected void onGiftSelected(MessageGiftBean messageGiftBean) {
        // Without a listener the send tap has no effect.
        if (ObjectUtils.isNotEmpty(sendGiftListener)) {
            sendGiftListener.sendGift(messageGiftBean);
        }
    }

    /**
     * 隐藏充值，改为指定的按钮文字
     */
    protected void setSendText(String text) {
        // GONE removes the top-up link from the layout entirely rather than leaving a gap.
        findViewById(R.id.tv_top_up).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_send)).setText(text);
    }

    private static class GiftAdapter extends BaseQuickAdapter<GiftBean.DataBean.gift, BaseViewHolder> {
        /**
         * Adapter position of the highlighted gift, or -1 before any tap.
         */
        private int selected = -1;

        GiftAdapter() {
            super(R.layout.item_send_gift);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, GiftBean.DataBean.gift gift) {
            ToolsImage.loadImage(holder.getView(R.id.iv_gift), gift.getImg());
            holder.setText(R.id.tv_gift_name, gift.getName());
            holder.setText(R.id.tv_gift_price, gift.getPrice() + "钻石");
            // The cell's selected state drives the highlight, comparing this gift's position with
            // the stored selection.
            holder.itemView.setSelected(getItemPosition(gift) == selected);
        }
    }

    public interface SendGiftListener {
        void sendGift(MessageGiftBean messageGiftBean);
    }

    public interface TopUpListener {
        void topUp();
    }
}
