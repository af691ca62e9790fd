/*
 * Connects ChatZFragment's annotated fields and its click handler to views in the inflated layout,
 * and detaches them again. The constructor looks up each required view with a type check and gives
 * rl_sit a debounced listener that calls onViewClicked. unbind() sets every field to null, clears
 * the listener and marks itself used.
 */
package com.melvitra.www.ui.fragment.main.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;
import com.melvitra.www.ui.view.planet.SoulPlanetsView;

public class ChatZFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and that null later marks the binding as already released.
     */
    private ChatZFragment target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View rlSitView;

    public ChatZFragment_ViewBinding(final ChatZFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not of the requested type,
        // naming the field in the message.
        target.spvPlanet = Utils.findRequiredViewAsType(source, R.id.spv_planet, "field 'spvPlanet'", SoulPlanetsView.class);
        target.tvMemberOnline = Utils.findRequiredViewAsType(source, R.id.tv_member_online, "field 'tvMemberOnline'", TextView.class);
        target.ivWave1 = Utils.findRequiredViewAsType(source, R.id.iv_wave_1, "field 'ivWave1'", ImageView.class);
        target.ivWave2 = Utils.findRequiredViewAsType(source, R.id.iv_wave_2, "field 'ivWave2'", ImageView.class);
        target.ivSit = Utils.findRequiredViewAsType(source, R.id.iv_sit, "field 'ivSit'", ImageView.class);
        target.vfRollingRemind = Utils.findRequiredViewAsType(source, R.id.vf_rolling_remind, "field 'vfRollingRemind'", ViewFlipper.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_sit, "method 'onViewClicked'");
        rlSitView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChatZFragment target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spvPlanet = null;
        target.tvMemberOnline = null;
        target.ivWave1 = null;
        target.ivWave2 = null;
        target.ivSit = null;
        target.vfRollingRemind = null;

        // Clearing the listener stops the view from calling back into a fragment whose views have
        // been released.
        rlSitView.setOnClickListener(null);
        rlSitView = null;
    }
}
