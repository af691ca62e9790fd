/*
 * Bottom popup with a single picker over a list of strings. The constructor loads the list and the
 * start position through setSelectorData, which can also be called later to swap in another list.
 * Confirm passes the string at the picker's index to the listener given to showPopup, then closes
 * the popup.
 */
package com.melvitra.www.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.melvitra.www.R;

import java.util.ArrayList;

/**
 * 底部单列选择器。列表两端的空项只用来占位，选中空项时回调空字符串。
 */
public class SelectorPopup extends PopupWindow {

    private Context context;
    private NumberPicker npSelector;
    private ArrayList<String> data;
    private OnSelectorListener onSelectorListener;

    public SelectorPopup(Context context, int position, ArrayList<String> data) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_selector, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        View view = getContentView();
        npSelector = view.findViewById(R.id.np_selector);
        npSelector.setWrapSelectorWheel(false);
        // Keeps the picker's text field from taking focus, so values can only be scrolled, not
        // typed.
        npSelector.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (onSelectorListener != null) {
                // Picker values start at 0, so the value is the list index.
                onSelectorListener.onSelectorListener(this.data.get(npSelector.getValue()));
            }
            dismiss();
        });
        setSelectorData(data, position);
    }

    public void setSelectorData(ArrayList<String> data, int position) {
        this.data = data;
        // Labels are cleared before the range changes so the old array is never indexed with a
        // larger range; data must hold at least one item, and position should lie within it.
        npSelector.setDisplayedValues(null);
        npSelector.setMinValue(0);
        npSelector.setMaxValue(data.size() - 1);
        npSelector.setDisplayedValues(data.toArray(new String[0]));
        npSelector.setValue(position);
    }

    public void showPopup(OnSelectorListener onSelectorListener) {
        this.onSelectorListener = onSelectorListener;
        // The context must be an Activity for the cast to succeed.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showPopup(OnSureListener onSureListener) {
        // Adapts the abstract-class listener to OnSelectorListener, so both overloads share one
        // path.
        showPopup(onSureListener::onSure);
    }

    public interface OnSelectorListener {
        void onSelectorListener(String data);
    }

    /**
     * An abstract class rather than an interface, so a lambda passed to showPopup means
     * OnSelectorListener.
     */
    public abstract static class OnSureListener {
        public abstract void onSure(String content);
    }
}
