/*
 * Binds ChatSFragment's annotated view fields to views looked up by id in the inflated layout, and
 * routes clicks on the voice, video and fast-chat views to the fragment's onViewClicked. The
 * constructor performs every lookup and listener registration; unbind reverses them and may run
 * only once.
 */
package com.melvitra.www.ui.fragment.main.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;
import com.melvitra.www.ui.view.planet.SoulPlanetsView;

public class ChatSFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which treats a null value as a sign of a second call.
     */
    private ChatSFragment target;

    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    private View ivVoiceView;

    private View ivVideoView;

    private View rlFastChatView;

    /**
     * Each required lookup throws if the id is missing from the layout or the view has the wrong
     * type, so after binding the fragment never sees a null field. Views that also handle clicks
     * are looked up once, cast for the field, and kept for unbind.
     */
    public ChatSFragment_ViewBinding(final ChatSFragment target, View source) {
        this.target = target;
        target.spvPlanet = Utils.findRequiredViewAsType(source, R.id.spv_planet, "field 'spvPlanet'", SoulPlanetsView.class);
        target.tvMemberOnline = Utils.findRequiredViewAsType(source, R.id.tv_member_online, "field 'tvMemberOnline'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
        target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        ivVoiceView = view;
        // The debouncing listener ignores a click that arrives before the re-enable posted after
        // the previous click has run, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
        target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        ivVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivWave1 = Utils.findRequiredViewAsType(source, R.id.iv_wave_1, "field 'ivWave1'", ImageView.class);
        target.ivWave2 = Utils.findRequiredViewAsType(source, R.id.iv_wave_2, "field 'ivWave2'", ImageView.class);
        target.ivFastChat = Utils.findRequiredViewAsType(source, R.id.iv_fast_chat, "field 'ivFastChat'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_fast_chat, "field 'rlFastChat' and method 'onViewClicked'");
        target.rlFastChat = Utils.castView(view, R.id.rl_fast_chat, "field 'rlFastChat'", RelativeLayout.class);
        rlFastChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llChatType = Utils.findRequiredViewAsType(source, R.id.ll_chat_type, "field 'llChatType'", LinearLayout.class);
        target.vfRollingRemind = Utils.findRequiredViewAsType(source, R.id.vf_rolling_remind, "field 'vfRollingRemind'", ViewFlipper.class);
    }

    @Override
    public void unbind() {
        ChatSFragment target = this.target;
        // Reading target first and failing on null turns a second unbind into an error rather than
        // a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.spvPlanet = null;
        target.tvMemberOnline = null;
        target.ivVoice = null;
        target.ivVideo = null;
        target.ivWave1 = null;
        target.ivWave2 = null;
        target.ivFastChat = null;
        target.rlFastChat = null;
        target.llChatType = null;
        target.vfRollingRemind = null;
        // Removing the listeners drops their references to the fragment.
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        ivVideoView.setOnClickListener(null);
        ivVideoView = null;
        rlFastChatView.setOnClickListener(null);
        rlFastChatView = null;
    }
}
