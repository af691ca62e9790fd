/*
 * Shows a centered horizontal row of dots, one per page, where the dot at the selected index gets
 * a configurable drawable and every other dot gets a gray circle. setIndicatorsSize rebuilds the
 * dots and then reapplies the selection. setSelectIndex and setSelectIndicatorResid both repaint
 * through the same loop, so they can be called in either order.
 */
package com.melvitra.www.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.melvitra.www.R;

/**
 * 轮播指示点
 */
public class IndicatorView extends LinearLayout {
    /**
     * Zero means no selected drawable has been set, and until one is set every dot stays gray,
     * including the selected one.
     */
    private int selectIndicatorResid;
    private int selectIndex;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorsSize(int size) {
        removeAllViews();
        // Each dot is 6dp square with 3dp of margin on each side, so neighbouring dots sit 6dp
        // apart.
        int dot = SizeUtils.dp2px(6);
        for (int i = 0; i < size; i++) {
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(dot, dot);
            params.setMargins(dot / 2, 0, dot / 2, 0);
            addView(view, params);
        }
        // Keeps the old selection while it still fits; going from 5 dots at index 4 down to 3 dots
        // resets the selection to 0.
        setSelectIndex(selectIndex < size ? selectIndex : 0);
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == index && selectIndicatorResid != 0) {
                view.setBackgroundResource(selectIndicatorResid);
            } else {
                view.setBackgroundResource(R.drawable.gray_circle_bg);
            }
        }
    }

    public void setSelectIndicatorResid(int resid) {
        selectIndicatorResid = resid;
        setSelectIndex(selectIndex);
    }
}
