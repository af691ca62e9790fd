/*
 * ViewGroup that places one child per adapter item on a slowly turning sphere. buildTags creates
 * the children and their unit-sphere points, and onMeasure caps each child at a third of the
 * larger side. placeTags runs from onLayout and from the spin runnable every 50 ms; it rotates,
 * tilts and projects each point, then scales and fades each tag by depth. The spin continues only
 * while there are children and the view is shown, and it stops when the view is detached.
 * setAdapter also hooks the adapter's change notice to a full rebuild.
 */
package com.melvitra.www.ui.view.planet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melvitra.www.adapter.TabChatAdapter;

/**
 * 星球标签：适配器的每个标签均匀分布在球面上，球体缓慢转动，近大远小
 */
public class SoulPlanetsView extends ViewGroup {
    private static final long SPIN_INTERVAL = 50;
    private TabChatAdapter adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * 每个标签在单位球面上的坐标 {x, y, z}
     */
    private float[][] points = new float[0][];
    private double angle;
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // At 0.03 rad per 50 ms tick the sphere turns about 0.6 rad per second, or one full
            // turn in roughly 10.5 seconds.
            angle += 0.03;
            placeTags();
            // Reschedules through startSpin, so the loop ends by itself once the view is hidden or
            // empty.
            startSpin();
        }
    };

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    public SoulPlanetsView(Context context) {
        super(context);
    }

    public SoulPlanetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TabChatAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataSetChanged(this::buildTags);
        buildTags();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    private void buildTags() {
        removeAllViews();
        int count = adapter.getCount();
        points = new float[count][];
        for (int i = 0; i < count; i++) {
            // 斐波那契球面分布
            float y = 1 - 2 * (i + 0.5f) / count;
            // r is the ring radius at height y, which keeps the point on the unit sphere. With
            // count 4, y runs 0.75, 0.25, -0.25 and -0.75, which gives bands of equal height.
            double r = Math.sqrt(1 - y * y);
            // Each step turns by the golden angle, about 2.4 rad, so points spread evenly around
            // the axis instead of lining up.
            double phi = i * Math.PI * (3 - Math.sqrt(5));
            points[i] = new float[]{(float) (r * Math.cos(phi)), y, (float) (r * Math.sin(phi))};
            final int position = i;
            View tag = adapter.getView(getContext(), i, this);
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onItemClick(this, v, position);
                }
            });
            addView(tag);
        }
        requestLayout();
        startSpin();
    }

    private void startSpin() {
        // Always cancels first, so at most one spin callback is pending however often this is
        // called.
        removeCallbacks(spin);
        if (getChildCount() > 0 && isShown()) {
            postDelayed(spin, SPIN_INTERVAL);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        startSpin();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // AT_MOST lets tags be smaller than the cap; a 900x600 view limits each tag to 300 px wide
        // and 300 px tall.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(width, height) / 3, MeasureSpec.AT_MOST);
        measureChildren(childSpec, childSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeTags();
    }

    /**
     * 绕 Y 轴转 angle，再向前倾斜，投影到平面
     */
    private void placeTags() {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        double cos = Math.cos(angle), sin = Math.sin(angle), tilt = 0.3;
        for (int i = 0; i < getChildCount() && i < points.length; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The radius keeps a tag inside the view. In a 600x400 view with a 100x40 tag it is
            // min(300-50, 200-20) = 180.
            float radius = Math.max(0, Math.min(cx - w / 2, cy - h / 2));
            // Rotates the point about the vertical axis by angle; the next lines then tilt it by
            // 0.3 rad about the horizontal axis.
            double x = points[i][0] * cos + points[i][2] * sin;
            double z = points[i][2] * cos - points[i][0] * sin;
            double y = points[i][1] * Math.cos(tilt) - z * Math.sin(tilt);
            z = points[i][1] * Math.sin(tilt) + z * Math.cos(tilt);
            int left = (int) (cx + x * radius) - w / 2;
            int top = (int) (cy + y * radius) - h / 2;
            child.layout(left, top, left + w, top + h);
            // z runs from -1 at the back to 1 at the front and maps to a depth of 0 to 1. A back
            // tag is drawn at 0.6 scale and 0.4 alpha, a front tag at full size and fully opaque,
            // and translationZ draws nearer tags over farther ones.
            float depth = (float) (z + 1) / 2;
            child.setScaleX(0.6f + 0.4f * depth);
            child.setScaleY(0.6f + 0.4f * depth);
            child.setAlpha(0.4f + 0.6f * depth);
            child.setTranslationZ(depth);
        }
    }
}
