/*
 * Keyboard helpers. One hides the soft input; the other makes a full-screen activity's content
 * shrink to the area left visible above the keyboard.
 */
package com.access.common.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.KeyboardUtils;

public class ToolsKeyboard {

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    /**
     * In full-screen windows adjustResize does nothing; this shrinks the content to the space the
     * soft keyboard leaves.
     */
    public static void fixAndroidBug5497(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        // The activity must already have its content set. With no child there is nothing to
        // resize, so no listener is added.
        if (child == null) return;
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            child.getWindowVisibleDisplayFrame(r);
            int height = r.bottom - r.top;
            // Example: a visible frame with top 0 and bottom 1100 gives 1100, which becomes the
            // child's height. The equality check stops requestLayout from retriggering on every
            // layout pass.
            if (child.getLayoutParams().height != height && height > 0) {
                child.getLayoutParams().height = height;
                child.requestLayout();
            }
        });
    }
}
