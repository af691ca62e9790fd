/*
 * Connects MyWalletFragment to its inflated layout. The constructor looks up views by id: it
 * stores thirteen in the fragment's fields with a type check, and gives ten others debounced click
 * listeners that all forward to onViewClicked. Those ten views are also kept in this object's own
 * fields so that unbind can detach their listeners. unbind clears the fragment's fields and those
 * listeners, then marks itself spent so that a second call throws.
 */
package com.melvitra.www.ui.fragment.my.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

/**
 * The fragment keeps an instance of this class as its Unbinder and calls unbind in onDestroyView.
 */
@SuppressWarnings("ALL")
public class MyWalletFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is what makes a repeated unbind throw.
     */
    private MyWalletFragment target;

    /**
     * These ten views are kept only so unbind can remove their click listeners.
     */
    private View tv_diamond_check_details;
    private View bt_diamond_top_up;
    private View tv_liao_bi_check_details;
    private View bt_liao_bi_top_up;
    private View tv_balance_check_details;
    private View bt_withdraw_deposit;
    private View tv_chatting_balance_details;
    private View bt_chatting_balance_withdrawal;
    private View tv_promote_balance_details;
    private View bt_promote_balance_withdrawal;

    /**
     * source is the fragment's inflated root. findRequiredViewAsType throws if an id is missing or
     * its view has another type, naming the quoted field in the message.
     */
    public MyWalletFragment_ViewBinding(MyWalletFragment target, View source) {
        this.target = target;

        target.rlGoback = Utils.findRequiredViewAsType(source,R.id.rl_goback,"field 'rlGoback'",RelativeLayout.class);

        target.tvTitle = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tvTitle'",TextView.class);

        target.tvDiamondFee = Utils.findRequiredViewAsType(source,R.id.tv_diamond_fee,"field 'tvDiamondFee'",TextView.class);

        target.tvChatFee = Utils.findRequiredViewAsType(source,R.id.tv_chat_fee,"field 'tvChatFee'",TextView.class);

        target.tvBalance = Utils.findRequiredViewAsType(source,R.id.tv_balance,"field 'tvBalance'",TextView.class);

        target.tvChattingBalance = Utils.findRequiredViewAsType(source,R.id.tv_chatting_balance,"field 'tvChattingBalance'",TextView.class);

        target.tvPromoteBalance = Utils.findRequiredViewAsType(source,R.id.tv_promote_balance,"field 'tvPromoteBalance'",TextView.class);

        target.tvDepositBalance = Utils.findRequiredViewAsType(source,R.id.tv_deposit_balance,"field 'tvDepositBalance'",TextView.class);

        target.llBoy = Utils.findRequiredViewAsType(source,R.id.ll_boy,"field 'llBoy'",LinearLayout.class);

        target.llGirl = Utils.findRequiredViewAsType(source,R.id.ll_girl,"field 'llGirl'",LinearLayout.class);

        target.tvDiamondRemind = Utils.findRequiredViewAsType(source,R.id.tv_diamond_remind,"field 'tvDiamondRemind'",TextView.class);

        target.tvLiaoBiRemind = Utils.findRequiredViewAsType(source,R.id.tv_liao_bi_remind,"field 'tvLiaoBiRemind'",TextView.class);

        target.llDepositBalance = Utils.findRequiredViewAsType(source,R.id.ll_deposit_balance,"field 'llDepositBalance'",LinearLayout.class);

        // The debouncing listener ignores a tap that comes too soon after one it handled, then
        // passes the view to onViewClicked, which switches on its id.
        tv_diamond_check_details = Utils.findRequiredView(source, R.id.tv_diamond_check_details, "method 'onViewClicked'");
        tv_diamond_check_details.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        bt_diamond_top_up = Utils.findRequiredView(source, R.id.bt_diamond_top_up, "method 'onViewClicked'");
        bt_diamond_top_up.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        tv_liao_bi_check_details = Utils.findRequiredView(source, R.id.tv_liao_bi_check_details, "method 'onViewClicked'");
        tv_liao_bi_check_details.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        bt_liao_bi_top_up = Utils.findRequiredView(source, R.id.bt_liao_bi_top_up, "method 'onViewClicked'");
        bt_liao_bi_top_up.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        tv_balance_check_details = Utils.findRequiredView(source, R.id.tv_balance_check_details, "method 'onViewClicked'");
        tv_balance_check_details.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        bt_withdraw_deposit = Utils.findRequiredView(source, R.id.bt_withdraw_deposit, "method 'onViewClicked'");
        bt_withdraw_deposit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        tv_chatting_balance_details = Utils.findRequiredView(source, R.id.tv_chatting_balance_details, "method 'onViewClicked'");
        tv_chatting_balance_details.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        bt_chatting_balance_withdrawal = Utils.findRequiredView(source, R.id.bt_chatting_balance_withdrawal, "method 'onViewClicked'");
        bt_chatting_balance_withdrawal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        tv_promote_balance_details = Utils.findRequiredView(source, R.id.tv_promote_balance_details, "method 'onViewClicked'");
        tv_promote_balance_details.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Last of the ten listeners; every one of them routes to the same fragment method, so
        // adding a clickable id also needs a case there.
        bt_promote_balance_withdrawal = Utils.findRequiredView(source, R.id.bt_promote_balance_withdrawal, "method 'onViewClicked'");
        bt_promote_balance_withdrawal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the field be cleared first, so any later call finds null and throws
        // instead of clearing twice.
        MyWalletFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the fragment's HTTP callbacks rely on their getView check to
        // avoid touching them.
        target.rlGoback = null;

        target.tvTitle = null;

        target.tvDiamondFee = null;

        target.tvChatFee = null;

        target.tvBalance = null;

        target.tvChattingBalance = null;

        target.tvPromoteBalance = null;

        target.tvDepositBalance = null;

        target.llBoy = null;

        target.llGirl = null;

        target.tvDiamondRemind = null;

        target.tvLiaoBiRemind = null;

        target.llDepositBalance = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // the fragment through their anonymous listeners.
        tv_diamond_check_details.setOnClickListener(null);
        tv_diamond_check_details = null;
        bt_diamond_top_up.setOnClickListener(null);
        bt_diamond_top_up = null;
        tv_liao_bi_check_details.setOnClickListener(null);
        tv_liao_bi_check_details = null;
        bt_liao_bi_top_up.setOnClickListener(null);
        bt_liao_bi_top_up = null;
        tv_balance_check_details.setOnClickListener(null);
        tv_balance_check_details = null;
        bt_withdraw_deposit.setOnClickListener(null);
        bt_withdraw_deposit = null;
        tv_chatting_balance_details.setOnClickListener(null);
        tv_chatting_balance_details = null;
        bt_chatting_balance_withdrawal.setOnClickListener(null);
        bt_chatting_balance_withdrawal = null;
        tv_promote_balance_details.setOnClickListener(null);
        tv_promote_balance_details = null;
        bt_promote_balance_withdrawal.setOnClickListener(null);
        bt_promote_balance_withdrawal = null;
    }
}
