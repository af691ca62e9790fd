/*
 * Connects TabMyFragment to the views under a root view passed in from outside. The constructor
 * looks up each required id under that root and stores typed references in 23 of the fragment's
 * fields. It also attaches a ButterKnife DebouncingOnClickListener to 31 views, and every one of
 * them forwards to the fragment's single onViewClicked method. The binder keeps its own reference
 * to each clickable view so that unbind can detach those listeners later. unbind may run only once
 * after construction: it clears the fragment's fields, then drops every listener and view
 * reference.
 */
package com.melvitra.www.ui.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can hold the instance and call unbind when the
 * views are no longer in use; the constructor does all the binding eagerly.
 */
public class TabMyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is what makes a second
     * unbind call fail.
     */
    private TabMyFragment target;

    /**
     * These 31 fields hold only the views that got a click listener, kept so unbind can remove the
     * listeners; the order matches the order in which the constructor binds them.
     */
    private View ivAvatarView;
    private View tvNicknameView;
    private View llBecomeVipView;
    private View ivVoiceSwitchView;
    private View ivVideoSwitchView;
    private View llGirlInvitationCodeView;
    private View llGirlContactView;
    private View llGirlSkinCareSettingsView;
    private View tvCopyView;
    private View tvEditView;
    private View llAudioFeeView;
    private View llVideoFeeView;
    private View llDiamondView;
    private View llLiaoBiView;
    private View ivSettingView;
    private View llFriendsView;
    private View llFollowView;
    private View llFansView;
    private View llVisitorsView;
    private View llBoyMemberCenterView;
    private View llBoyServiceClientView;
    private View llGirlServiceClientView;
    private View llBoyRealNameAuthenticationView;
    private View llBoyHelpAndFeedbackView;
    private View llBoyPromoteView;
    private View llGirlPromoteView;
    private View llGirlMyWalletView;
    private View llGirlMyApproveView;
    private View llGirlHelpAndFeedbackView;
    private View llGirlMyAlbumView;
    private View llGirlMyVideoView;

    /**
     * Binds in a fixed order, one id at a time. If any id is missing under source, or a view has
     * the wrong type, the lookup throws; the fields and listeners set before that point stay
     * assigned, and no binder is returned to call unbind on.
     */
    public TabMyFragment_ViewBinding(TabMyFragment target, View source) {
        this.target = target;

        // One local is reused for every view that needs both a field and a listener, or only a
        // listener; views needed only as fields go through findRequiredViewAsType and never use
        // it.
        View view;
        // findRequiredView fails with an exception instead of returning null when the id is
        // absent; the description string names the field and method, so the failure message says
        // which binding broke.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        // castView checks the found view against ImageView before the field assignment, so a
        // layout that declares iv_avatar as a different widget fails here rather than at a later
        // cast in the fragment.
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // Kept so unbind can call setOnClickListener(null) on this exact view, even after
        // target.ivAvatar has been cleared.
        ivAvatarView = view;
        // The debouncing listener drops a repeat tap that arrives before the previous click has
        // finished being handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Here target is the constructor parameter captured by the anonymous class, not
                // the field, so the listener keeps reaching the fragment until unbind removes the
                // listener from the view. For example, a tap on ll_girl_my_wallet calls
                // onViewClicked with that view, and the fragment can tell it apart by its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
        target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        tvNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views that are only read or written by the fragment and never clicked are looked up and
        // type-checked in one call, and no binder-side reference is kept for them.
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.ivVipLevel = Utils.findRequiredViewAsType(source, R.id.iv_vip_level, "field 'ivVipLevel'", ImageView.class);
        // The field name LlBecomeVip starts with a capital letter, and it is used exactly as the
        // fragment declares it, here and in unbind.
        view = Utils.findRequiredView(source, R.id.ll_become_vip, "field 'LlBecomeVip' and method 'onViewClicked'");
        target.LlBecomeVip = Utils.castView(view, R.id.ll_become_vip, "field 'LlBecomeVip'", LinearLayout.class);
        llBecomeVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvFriendsNum = Utils.findRequiredViewAsType(source, R.id.tv_friends_num, "field 'tvFriendsNum'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        target.tvVisitors = Utils.findRequiredViewAsType(source, R.id.tv_visitors, "field 'tvVisitors'", TextView.class);
        target.tvAudioFee = Utils.findRequiredViewAsType(source, R.id.tv_audio_fee, "field 'tvAudioFee'", TextView.class);
        target.tvVideoFee = Utils.findRequiredViewAsType(source, R.id.tv_video_fee, "field 'tvVideoFee'", TextView.class);
        // llGirl, llFee, llBoyFunction and llGirlFunction are bound as LinearLayout containers
        // without listeners, so the fragment can only act on them through these fields, for
        // example to change visibility.
        target.llGirl = Utils.findRequiredViewAsType(source, R.id.ll_girl, "field 'llGirl'", LinearLayout.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvLiaoBi = Utils.findRequiredViewAsType(source, R.id.tv_liao_bi, "field 'tvLiaoBi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_voice_switch, "field 'ivVoiceSwitch' and method 'onViewClicked'");
        target.ivVoiceSwitch = Utils.castView(view, R.id.iv_voice_switch, "field 'ivVoiceSwitch'", ImageView.class);
        ivVoiceSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_switch, "field 'ivVideoSwitch' and method 'onViewClicked'");
        target.ivVideoSwitch = Utils.castView(view, R.id.iv_video_switch, "field 'ivVideoSwitch'", ImageView.class);
        ivVideoSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_girl_invitation_code, "field 'llGirlInvitationCode' and method 'onViewClicked'");
        target.llGirlInvitationCode = Utils.castView(view, R.id.ll_girl_invitation_code, "field 'llGirlInvitationCode'", LinearLayout.class);
        llGirlInvitationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Field-only and clickable bindings are interleaved, but each lookup is independent, so
        // reordering them changes only which missing id gets reported first.
        target.llFee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
        target.llBoyFunction = Utils.findRequiredViewAsType(source, R.id.ll_boy_function, "field 'llBoyFunction'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_girl_contact, "field 'llGirlContact' and method 'onViewClicked'");
        target.llGirlContact = Utils.castView(view, R.id.ll_girl_contact, "field 'llGirlContact'", LinearLayout.class);
        llGirlContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_girl_skin_care_settings, "field 'llGirlSkinCareSettings' and method 'onViewClicked'");
        target.llGirlSkinCareSettings = Utils.castView(view, R.id.ll_girl_skin_care_settings, "field 'llGirlSkinCareSettings'", LinearLayout.class);
        llGirlSkinCareSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // llGirlFunction is bound without a listener; its children such as ll_girl_my_wallet are
        // bound separately below, each with its own listener.
        target.llGirlFunction = Utils.findRequiredViewAsType(source, R.id.ll_girl_function, "field 'llGirlFunction'", LinearLayout.class);
        // tvCopy is the last of the 9 views that get both a fragment field and a listener; from
        // here on, views get only a listener.
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // From here, each view has only a listener and no fragment field, so the description
        // mentions just the method; the binder field is the only reference to it that the binding
        // code keeps.
        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_audio_fee, "method 'onViewClicked'");
        llAudioFeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_video_fee, "method 'onViewClicked'");
        llVideoFeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // ll_diamond and ll_liao_bi take clicks, while the text inside them (tv_discount,
        // tv_liao_bi) was bound earlier as plain fields; clicks on the row go to onViewClicked
        // with the row view, not the text view.
        view = Utils.findRequiredView(source, R.id.ll_diamond, "method 'onViewClicked'");
        llDiamondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_liao_bi, "method 'onViewClicked'");
        llLiaoBiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_friends, "method 'onViewClicked'");
        llFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
        llFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
        llFansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_visitors, "method 'onViewClicked'");
        llVisitorsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The boy and girl variants of a row are separate ids, and both are always looked up, so
        // the layout must contain every one of them even if one variant is hidden.
        view = Utils.findRequiredView(source, R.id.ll_boy_member_center, "method 'onViewClicked'");
        llBoyMemberCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_boy_service_client, "method 'onViewClicked'");
        llBoyServiceClientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_girl_service_client, "method 'onViewClicked'");
        llGirlServiceClientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_boy_real_name_authentication, "method 'onViewClicked'");
        llBoyRealNameAuthenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_boy_help_and_feedback, "method 'onViewClicked'");
        llBoyHelpAndFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_boy_promote, "method 'onViewClicked'");
        llBoyPromoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_girl_promote, "method 'onViewClicked'");
        llGirlPromoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_girl_my_wallet, "method 'onViewClicked'");
        llGirlMyWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_girl_my_approve, "method 'onViewClicked'");
        llGirlMyApproveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_girl_help_and_feedback, "method 'onViewClicked'");
        llGirlHelpAndFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_girl_my_album, "method 'onViewClicked'");
        llGirlMyAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Last binding; with this one, 31 listeners are attached, and each matches a field that
        // unbind must clear.
        view = Utils.findRequiredView(source, R.id.ll_girl_my_video, "method 'onViewClicked'");
        llGirlMyVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears the fragment's fields before it releases the listeners. Afterwards the fragment no
     * longer references the views, and the clickable views no longer reference the fragment
     * through their listeners.
     */
    @Override
    public void unbind() {
        // Copied into a local so the fields can still be cleared through it after this.target is
        // set to null below.
        TabMyFragment target = this.target;
        // A second call finds the field already null and throws, so the owner must call unbind
        // exactly once per binder.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before any other step, so the state is already marked cleared even if a later
        // step throws.
        this.target = null;

        // These 23 assignments mirror every fragment field set in the constructor; any code in the
        // fragment that reads one of them after unbind gets null.
        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvId = null;
        target.ivVipLevel = null;
        target.LlBecomeVip = null;
        target.tvFriendsNum = null;
        target.tvFollow = null;
        target.tvFans = null;
        target.tvVisitors = null;
        target.tvAudioFee = null;
        target.tvVideoFee = null;
        target.llGirl = null;
        target.tvDiscount = null;
        target.tvLiaoBi = null;
        target.ivVoiceSwitch = null;
        target.ivVideoSwitch = null;
        target.llGirlInvitationCode = null;
        target.llFee = null;
        target.llBoyFunction = null;
        target.llGirlContact = null;
        target.llGirlSkinCareSettings = null;
        target.llGirlFunction = null;
        // tvCopy is the last fragment field; the views bound only for clicks had no fragment
        // field, so they need no step here.
        target.tvCopy = null;

        // Removing the listener matters because it captured the fragment directly; nulling the
        // binder field alone would leave the view calling onViewClicked.
        ivAvatarView.setOnClickListener(null);
        ivAvatarView = null;
        tvNicknameView.setOnClickListener(null);
        tvNicknameView = null;
        llBecomeVipView.setOnClickListener(null);
        llBecomeVipView = null;
        ivVoiceSwitchView.setOnClickListener(null);
        ivVoiceSwitchView = null;
        ivVideoSwitchView.setOnClickListener(null);
        ivVideoSwitchView = null;
        llGirlInvitationCodeView.setOnClickListener(null);
        llGirlInvitationCodeView = null;
        llGirlContactView.setOnClickListener(null);
        llGirlContactView = null;
        llGirlSkinCareSettingsView.setOnClickListener(null);
        llGirlSkinCareSettingsView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        // Views bound only for clicks are released the same way: their binder field is the only
        // reference the binder holds to them.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        llAudioFeeView.setOnClickListener(null);
        llAudioFeeView = null;
        llVideoFeeView.setOnClickListener(null);
        llVideoFeeView = null;
        llDiamondView.setOnClickListener(null);
        llDiamondView = null;
        llLiaoBiView.setOnClickListener(null);
        llLiaoBiView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        llFriendsView.setOnClickListener(null);
        llFriendsView = null;
        llFollowView.setOnClickListener(null);
        llFollowView = null;
        llFansView.setOnClickListener(null);
        llFansView = null;
        llVisitorsView.setOnClickListener(null);
        llVisitorsView = null;
        llBoyMemberCenterView.setOnClickListener(null);
        llBoyMemberCenterView = null;
        llBoyServiceClientView.setOnClickListener(null);
        llBoyServiceClientView = null;
        llGirlServiceClientView.setOnClickListener(null);
        llGirlServiceClientView = null;
        llBoyRealNameAuthenticationView.setOnClickListener(null);
        llBoyRealNameAuthenticationView = null;
        llBoyHelpAndFeedbackView.setOnClickListener(null);
        llBoyHelpAndFeedbackView = null;
        llBoyPromoteView.setOnClickListener(null);
        llBoyPromoteView = null;
        llGirlPromoteView.setOnClickListener(null);
        llGirlPromoteView = null;
        llGirlMyWalletView.setOnClickListener(null);
        llGirlMyWalletView = null;
        llGirlMyApproveView.setOnClickListener(null);
        llGirlMyApproveView = null;
        llGirlHelpAndFeedbackView.setOnClickListener(null);
        llGirlHelpAndFeedbackView = null;
        llGirlMyAlbumView.setOnClickListener(null);
        llGirlMyAlbumView = null;
        // After this last pair, the binder holds no views and no fragment, and any further call to
        // unbind fails at the null check.
        llGirlMyVideoView.setOnClickListener(null);
        llGirlMyVideoView = null;
    }
}
