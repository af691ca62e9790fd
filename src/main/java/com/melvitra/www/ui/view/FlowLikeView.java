/*
 * A frame that plays a floating heart each time addLikeView is called: a heart image is added at
 * bottom centre, then rises, drifts sideways and fades over two seconds before it is removed.
 * Hearts animate independently, so several can be in flight at once.
 */
package com.melvitra.www.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.melvitra.www.R;

import java.util.Random;

/**
 * 飘心动画：每次添加一颗心，从底部飘到顶部后消失
 */
public class FlowLikeView extends FrameLayout {
    private final Random random = new Random();

    public FlowLikeView(Context context) {
        this(context, null);
    }

    public FlowLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeView() {
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.mipmap.icon_like_on);
        int size = SizeUtils.dp2px(28);
        addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // Before layout the height is 0, so a 200dp travel is used instead.
        float height = getHeight() > 0 ? getHeight() : SizeUtils.dp2px(200);
        // Sideways drift is random within ±1.5 heart widths: with an 84px heart and nextFloat 0.9
        // it is 0.4 × 84 × 3 ≈ 101px to the right.
        float drift = (random.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        // Rising by the height minus the heart size brings the heart's top to the view's top.
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, -height + size),
                ObjectAnimator.ofFloat(heart, "translationX", 0, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished heart stops children from piling up.
                removeView(heart);
            }
        });
        set.start();
    }
}
