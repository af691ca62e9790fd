/* Stand-in for youth banner 1.x: the page animations callers pick. */
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> ZoomOutSlide = ZoomOutSlideTransformer.class;

    /** Pages shrink a little and fade as they slide away. */
    public static class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Only scales and fades here; the library's version also shifts pages.
            float offset = Math.min(1f, Math.abs(position));
            page.setScaleX(1f - 0.15f * offset);
            page.setScaleY(1f - 0.15f * offset);
            page.setAlpha(1f - 0.5f * offset);
        }
    }
}
