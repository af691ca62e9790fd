/*
 * Lists payment methods as tappable rows in a bottom sheet; tapping a row closes the dialog and
 * hands that PayConfigBean to the PaymentSelect listener.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;
import com.melvitra.www.entity.response.PayConfigBean;

import java.util.List;

/**
 * 选择支付方式
 */
public class PaymentDialog extends BaseDialog {
    private final LinearLayout llPayment;
    private List<PayConfigBean> payConfigList;
    private PaymentSelect paymentSelect;

    public interface PaymentSelect {
        void select(PayConfigBean bean);
    }

    public PaymentDialog(Activity activity, List<PayConfigBean> payConfigList) {
        super(activity, R.style.BaseDialog, R.layout.dialog_payment);
        // Anchors the window to the bottom and stretches it to full width, with height wrapping
        // the rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llPayment = findViewById(R.id.ll_payment);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setPayConfigList(payConfigList);
    }

    public void setPayConfigList(List<PayConfigBean> payConfigList) {
        this.payConfigList = payConfigList;
        // Clears old rows first, so calling this again replaces the list rather than appending; an
        // empty list leaves only the cancel button.
        llPayment.removeAllViews();
        for (PayConfigBean bean : payConfigList) {
            // Inflating with llPayment as parent but not attached applies the container's layout
            // params; item_payment's root must be a TextView for this cast.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_payment, llPayment, false);
            item.setText(bean.getPay_name());
            // Each lambda captures its own bean, and the listener is read at tap time, so
            // setPaymentSelect may come after this.
            item.setOnClickListener(v -> {
                dismiss();
                if (paymentSelect != null) paymentSelect.select(bean);
            });
            llPayment.addView(item);
        }
    }

    public void setPaymentSelect(PaymentSelect paymentSelect) {
        this.paymentSelect = paymentSelect;
    }
}
