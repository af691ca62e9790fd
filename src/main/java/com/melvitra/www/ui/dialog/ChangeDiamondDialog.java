/*
 * Bottom sheet dialog that collects a message and a diamond price, checks the price against a
 * minimum and maximum set by the caller, and hands both strings to a DetermineClick callback.
 * createThisDialog reads the bounds and the message hint once, to fill the hint text, the starting
 * price and the input hint, so the setters have to be called before it runs. The confirm button
 * runs verificationData, which either shows a toast for an out-of-range price or passes the values
 * on and closes the dialog. Cancel just closes it.
 */
package com.melvitra.www.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.access.common.app.CommonBaseDialog2;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;

public class ChangeDiamondDialog extends CommonBaseDialog2 {
    private TextView tvHint;
    private EditText etInputMessage;
    private EditText etInputPrice;
    private DetermineClick determineClick;
    private int priceHintMax;
    private int priceHintMin;
    private String hint;

    public ChangeDiamondDialog(Context context) {
        super(context);
    }

    @Override
    protected void createThisDialog() {
        findViewById(R.id.tv_determine).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        tvHint = findViewById(R.id.tv_hint);
        etInputMessage = findViewById(R.id.et_input_message);
        etInputPrice = findViewById(R.id.et_input_price);
        // The bounds are only read here, so calling the setters after this runs leaves the hint
        // text and the prefilled price unchanged.
        tvHint.setText("注意：设置的价格不能低于" + priceHintMin + "~" + priceHintMax + "钻石");
        // Prefills the lowest allowed price, so an untouched field passes the range check.
        etInputPrice.setText(String.valueOf(priceHintMin));
        etInputMessage.setHint(hint);
    }

    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_determine:
                verificationData();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    };

    public void openDetermineClick(DetermineClick determineClick) {
        this.determineClick = determineClick;
    }

    public void setInputPriceMaxHint(int priceHint) {
        this.priceHintMax = priceHint;
    }

    public void setInputPriceMinHint(int priceHint) {
        this.priceHintMin = priceHint;
    }

    public void setInputMessageHint(String hint) {
        this.hint = hint;
    }

    private void verificationData() {
        String message = etInputMessage.getText().toString().trim();
        String priceStr = etInputPrice.getText().toString().trim();
        // An empty price field does nothing: no toast, no callback, and the dialog stays open.
        if (ObjectUtils.isEmpty(priceStr)) {
            return;
        }
        // Both bounds are inclusive. Example with min 10 and max 100: "150" shows the max toast,
        // "5" shows the min toast, and "50" reaches the callback.
        if (Integer.valueOf(priceStr) > priceHintMax) {
            ToastUtils.showShort(StringUtils.getString(R.string.look_price_max));
        } else if (Integer.valueOf(priceStr) < priceHintMin) {
            ToastUtils.showShort(StringUtils.getString(R.string.look_price_min));
        } else {
            // With no callback registered, a valid price neither reports anything nor closes the
            // dialog.
            if (ObjectUtils.isNotEmpty(determineClick)) {
                // The price is passed on as the trimmed text, not the parsed int, and the message
                // may be empty.
                determineClick.onClick(message, priceStr);
                dismiss();
            }
        }
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.dialog_change_diamond;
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

    public interface DetermineClick {
        void onClick(String message, String price);
    }
}
