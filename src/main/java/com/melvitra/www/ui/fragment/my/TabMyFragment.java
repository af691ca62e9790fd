/*
 * Builds the "my" tab of the main screen. When the fragment is created, and again each time it
 * becomes visible, it fetches the member profile and stores it in three places: the saved user
 * data, the global ChuYuOlGlobal.memberBean and the IM self profile. It then shows or hides view
 * groups according to sex, the goddess and cert flags, and the VIP level. Most clicks open sibling
 * screens through the parent MainFragment, which every cast here assumes is the parent. The voice
 * and video switches and the two fee pickers post changes and update views from the reply, and the
 * two fee pickers share one selector popup. A first-time male VIP level triggers a clean-up and
 * re-initialisation of intelligent push conversations, and product configuration is fetched once
 * into a global.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.MemberBean;
import com.melvitra.www.entity.member.BeanCert;
import com.melvitra.www.entity.response.AllProductCofigBean;
import com.melvitra.www.entity.response.IntelligentIdBean;
import com.melvitra.www.entity.response.VideoSwitchBean;
import com.melvitra.www.event.RefreshConversationListEvent;
import com.melvitra.www.ui.dialog.InvitationCodeDialog;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.approve.RealNameVerifyManFragment;
import com.melvitra.www.ui.fragment.approve.VerifyResultManFragment;
import com.melvitra.www.ui.fragment.information.UserToCustomerChatFragment;
import com.melvitra.www.ui.fragment.my.setting.SystemSettingFragment;
import com.melvitra.www.ui.fragment.my.wallet.MyWalletFragment;
import com.melvitra.www.ui.fragment.rtc.BeautyFragment;
import com.melvitra.www.ui.popup.SelectorPopup;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.AppEventUtils;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife in onCreateThisFragment and released in onDestroyView, so every
 * view field is valid only between those two calls.
 */
public class TabMyFragment extends CommonBaseFragment{

    /**
     * Holds the binding made in onCreateThisFragment; onDestroyView calls unbind on it, so it must
     * be set before the view is destroyed.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_liao_bi)
    TextView tvLiaoBi;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_video_fee)
    TextView tvVideoFee;
    @BindView(R.id.tv_audio_fee)
    TextView tvAudioFee;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_vip_level)
    ImageView ivVipLevel;
    @BindView(R.id.iv_voice_switch)
    ImageView ivVoiceSwitch;
    @BindView(R.id.iv_video_switch)
    ImageView ivVideoSwitch;
    @BindView(R.id.tv_friends_num)
    TextView tvFriendsNum;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_visitors)
    TextView tvVisitors;
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.ll_boy_function)
    LinearLayout llBoyFunction;
    @BindView(R.id.ll_girl_function)
    LinearLayout llGirlFunction;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.ll_girl_contact)
    LinearLayout llGirlContact;
    @BindView(R.id.ll_girl_skin_care_settings)
    LinearLayout llGirlSkinCareSettings;
    /**
     * Only the male branch of bindViews changes this row: it is hidden for VIP levels 1 to 4 and
     * shown for any other level.
     */
    @BindView(R.id.ll_become_vip)
    LinearLayout LlBecomeVip;//开通vip
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    /**
     * bindViews shows this row only when invite_code_status is exactly 1 and hides it for any
     * other value.
     */
    @BindView(R.id.ll_girl_invitation_code)
    LinearLayout llGirlInvitationCode;//填写邀请码

    /**
     * Created lazily by whichever fee picker runs first, then reused by both; each open replaces
     * its data with the list of the picker being shown.
     */
    private SelectorPopup selectorPopup;
    /**
     * Filled once, on the first video fee click, from the configured video choices with an empty
     * string added at each end; later clicks reuse the list as it is.
     */
    private ArrayList<String> videoFeeList = new ArrayList<>();
    /**
     * Built the same way as videoFeeList, but from the configured audio choices, on the first
     * audio fee click.
     */
    private ArrayList<String> audioFeeList = new ArrayList<>();

    /**
     * The arguments bundle is empty, because the fragment takes no parameters.
     */
    public static TabMyFragment newInstance() {

        Bundle args = new Bundle();
        TabMyFragment fragment = new TabMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        // onCreateThisFragment binds its views against viewInflater.
        return R.layout.fragment_tab_my;
    }

    @Override
    protected void onCreateThisFragment() {
        // Binding must come first because bindViews uses several fields it never looks up itself,
        // such as llGirlFunction, llBoyFunction, llFee, llGirlContact, llGirlSkinCareSettings and
        // LlBecomeVip.
        unbinder = ButterKnife.bind(this, viewInflater);
        // The profile is requested here and again in onSupportVisible; each successful reply
        // overwrites the saved data, the global and the views.
        postContactMemberInfo();
        // Product configuration is requested only here, not when the tab becomes visible again.
        getProductConfig();
    }

    /**
     * Posts an empty JSON body to MY_INFO. onError is empty, so after a failed request the views,
     * saved data and global keep their earlier values.
     */
    private void postContactMemberInfo() {
        HttpPostUtils.postErrorHandling(_mActivity, this, (MainFragment) getParentFragment(),
                ConstantUtils.Url.MY_INFO, new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The reply is parsed with Gson, and every later step reads getData()
                        // without a null check, so the reply must carry a data object.
                        MemberBean memberBean = GsonUtils.fromJson(result, MemberBean.class);
                        // Fields shared by both sexes are copied first; the sex stored here then
                        // decides which extra fields are copied.
                        ChuYuOlUserData chuYuOlUserData = ChuYuOlUserData.newInstance();
                        chuYuOlUserData.setDiamondFee(memberBean.getData().getDiamond_fee());
                        chuYuOlUserData.setChatFee(memberBean.getData().getChat_fee());
                        chuYuOlUserData.setNickname(memberBean.getData().getNickname());
                        chuYuOlUserData.setAvatarUrl(memberBean.getData().getAvatar());
                        chuYuOlUserData.setUserId(memberBean.getData().getId());
                        chuYuOlUserData.setSex(memberBean.getData().getSex());
                        chuYuOlUserData.setInviteCode(memberBean.getData().getInvite_code());
                        chuYuOlUserData.setBindTel(memberBean.getData().getBindtel());//是否绑定过手机号
                        // Sex 2 copies the goddess, cert, rank, gift and auto-call flags. Any
                        // other sex copies only the VIP level and the rank flag, so a female
                        // user's saved VIP level is never updated by this code.
                        if (2 == chuYuOlUserData.getSex()) {
                            chuYuOlUserData.setIs_goddess(memberBean.getData().getIs_goddess());
                            chuYuOlUserData.setIs_cert(memberBean.getData().getIs_cert());
                            chuYuOlUserData.setShowRank(memberBean.getData().getShow_rank());//是否显示排行榜
                            chuYuOlUserData.setShowGift(memberBean.getData().getShow_gift());//是否显示礼物列表
                            chuYuOlUserData.setAutoCall(memberBean.getData().getAuto_call());//是否打招呼
                        }else{
                            chuYuOlUserData.setVipLevel(memberBean.getData().getVip_level());
                            chuYuOlUserData.setShowRank(memberBean.getData().getShow_rank());

                        }
                        // saveData runs after every setter, so the stored copy holds all of this
                        // reply's values at once.
                        chuYuOlUserData.saveData();
                        MemberBean.DataBean dataBean = memberBean.getData();
                        // Mirrors the nickname, avatar and sex into the IM self profile; the
                        // gender is passed as the server's sex code without mapping.
                        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                        v2TIMUserFullInfo.setNickname(dataBean.getNickname());
                        v2TIMUserFullInfo.setFaceUrl(dataBean.getAvatar());
                        v2TIMUserFullInfo.setGender(dataBean.getSex());
                        TimManager.setSelfInfo(v2TIMUserFullInfo);
                        // Click handlers read ChuYuOlGlobal.memberBean and its data directly.
                        // Until one load of this request succeeds, copy and the switches do
                        // nothing and top-ups are labelled as non-member.
                        ChuYuOlGlobal.memberBean = memberBean;
                        // bindViews runs after the global is set, so the click handlers and the
                        // views reflect the same reply.
                        bindViews(memberBean.getData());
                        // Runs once when a male user (sex 1) first shows a VIP level above 0 while
                        // the saved "vipIdentity" is exactly 0. The saved value must be read here,
                        // before the put below overwrites it with the current level. Otherwise the old
                        // value is lost and this branch either never fires or fires on every load.
                        if (ChuYuOlUserData.newInstance().getSex() ==1 && ChuYuOlUserData.newInstance().getVipLevel() > 0
                                && SPStaticUtils.getInt("vipIdentity")==0) {
                            ((MainFragment) getParentFragment()).removeAllIntelligent();
                            queryIntelligentId();
                        }
                        // Worked example: first reply with level 0 stores 0; a later reply with
                        // level 2 for a male user fires the branch, then stores 2; any further
                        // reply with level 2 skips the branch.
                        SPStaticUtils.put("vipIdentity",memberBean.getData().getVip_level());
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    /**
     * Looks up 16 views again with findViewById, overwriting their ButterKnife fields; the other
     * fields keep their ButterKnife bindings. Only the avatar, nickname and ID block checks data
     * for emptiness; everything after it reads data directly, so data must be non-null.
     */
    private void bindViews(MemberBean.DataBean data) {
        llGirlInvitationCode = findViewById(R.id.ll_girl_invitation_code);
        ivVoiceSwitch = findViewById(R.id.iv_voice_switch);
        ivVideoSwitch = findViewById(R.id.iv_video_switch);
        tvFriendsNum = findViewById(R.id.tv_friends_num);
        tvVideoFee = findViewById(R.id.tv_video_fee);
        ivVipLevel = findViewById(R.id.iv_vip_level);
        tvAudioFee = findViewById(R.id.tv_audio_fee);
        tvNickname = findViewById(R.id.tv_nickname);
        tvVisitors = findViewById(R.id.tv_visitors);
        tvDiscount = findViewById(R.id.tv_discount);
        tvLiaoBi = findViewById(R.id.tv_liao_bi);
        tvFollow = findViewById(R.id.tv_follow);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvFans = findViewById(R.id.tv_fans);
        llGirl = findViewById(R.id.ll_girl);
        tvId = findViewById(R.id.tv_id);

        if (ObjectUtils.isNotEmpty(data)) {
            String avater = data.getAvatar();
            if (ObjectUtils.isNotEmpty(avater)) {
                // An empty avatar URL or nickname leaves the view as it was rather than clearing
                // it.
                ToolsImage.loadRadiusImage(ivAvatar, avater);
            }
            String nickname = data.getNickname();
            if (ObjectUtils.isNotEmpty(nickname)){
                tvNickname.setText(nickname);
            }
            // An ID of 0 counts as no ID, so the label keeps its earlier text; for example, ID
            // 12345 becomes "ID:12345".
            String idStr = String.valueOf(data.getId());
            if (!StringUtils.equals("0", idStr)) {
                tvId.setText("ID:" + idStr);
            }
        }
        if (data.getInvite_code_status() == 1) {
            llGirlInvitationCode.setVisibility(View.VISIBLE);
        } else {
            llGirlInvitationCode.setVisibility(View.GONE);
        }
        // The counters are written as plain numbers. tvDiscount receives diamond_fee and tvLiaoBi
        // receives chat_fee.
        tvFriendsNum.setText(String.valueOf(data.getFriend()));
        tvFollow.setText(String.valueOf(data.getFollow()));
        tvFans.setText(String.valueOf(data.getFan()));
        tvVisitors.setText(String.valueOf(data.getVisitor()));
        tvDiscount.setText(String.valueOf(data.getDiamond_fee()));
        tvLiaoBi.setText(String.valueOf(data.getChat_fee()));


        // Layout choice: sex 2 with goddess and cert both 1 shows the full female set. Sex 2
        // otherwise shows the female function list but hides llGirl, contact and beauty settings.
        // Sex 1 shows the male set with its VIP badge. Any other sex leaves visibility unchanged.
        if (2 == data.getSex()) {
            int is_goddess = data.getIs_goddess();
            int is_cert = data.getIs_cert();
            // Both flags must be exactly 1; for example, goddess 1 and cert 0 takes the else
            // branch.
            if (is_goddess == 1 && is_cert == 1) {
                llGirlFunction.setVisibility(View.VISIBLE);
                llBoyFunction.setVisibility(View.GONE);
                llFee.setVisibility(View.GONE);
                llGirl.setVisibility(View.VISIBLE);
                tvVideoFee.setText(String.valueOf(data.getVideo_fee()));
                tvAudioFee.setText(String.valueOf(data.getAudio_fee()));
                llGirlSkinCareSettings.setVisibility(View.VISIBLE);
                ivVipLevel.setVisibility(View.GONE);
                llGirlContact.setVisibility(View.VISIBLE);
                // The icon reads "on" only when the status is exactly 1; 0 or any other value
                // shows "off".
                if (data.getAudio_status() == 1) {
                    ivVoiceSwitch.setImageResource(R.mipmap.on);
                } else {
                    ivVoiceSwitch.setImageResource(R.mipmap.off);
                }

                if (data.getVideo_status() == 1) {
                    ivVideoSwitch.setImageResource(R.mipmap.on);
                } else {
                    ivVideoSwitch.setImageResource(R.mipmap.off);
                }

            } else {//不是女神
                llGirlFunction.setVisibility(View.VISIBLE);
                llBoyFunction.setVisibility(View.GONE);
                llFee.setVisibility(View.GONE);
                tvVideoFee.setText(String.valueOf(data.getVideo_fee()));
                tvAudioFee.setText(String.valueOf(data.getAudio_fee()));
                llGirlSkinCareSettings.setVisibility(View.GONE);
                ivVipLevel.setVisibility(View.GONE);
                llGirlContact.setVisibility(View.GONE);
                llGirl.setVisibility(View.GONE);

                if (data.getAudio_status() == 1) {
                    ivVoiceSwitch.setImageResource(R.mipmap.on);
                } else {
                    ivVoiceSwitch.setImageResource(R.mipmap.off);
                }

                if (data.getVideo_status() == 1) {
                    ivVideoSwitch.setImageResource(R.mipmap.on);
                } else {
                    ivVideoSwitch.setImageResource(R.mipmap.off);
                }
            }
        } else if (1 == data.getSex()) {//男
            llGirlFunction.setVisibility(View.GONE);
            llBoyFunction.setVisibility(View.VISIBLE);
            llFee.setVisibility(View.VISIBLE);
            llGirl.setVisibility(View.GONE);
            ivVipLevel.setVisibility(View.VISIBLE);
            // Levels 1 and 2 show the vip badge and levels 3 and 4 the svip badge. Any other
            // level, such as 0 or 5, shows no_vip and the become-VIP row.
            if (data.getVip_level() == 1 || data.getVip_level() == 2) {
                LlBecomeVip.setVisibility(View.GONE);
                ivVipLevel.setImageResource(R.mipmap.vip);
            } else if (data.getVip_level() == 3 || data.getVip_level() == 4) {
                LlBecomeVip.setVisibility(View.GONE);
                ivVipLevel.setImageResource(R.mipmap.svip);
            } else {
                ivVipLevel.setImageResource(R.mipmap.no_vip);
                LlBecomeVip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSupportVisible() {
        // Each time the tab becomes visible, it logs the app_personal event and re-fetches the
        // profile, so balances and counters refresh after returning from a sub-screen.
        super.onSupportVisible();
        AppEventUtils.bindEventObject("app_personal");
        postContactMemberInfo();
    }

    /**
     * ButterKnife routes every listed view ID here. Most cases push a sibling screen through the
     * parent MainFragment; a few post requests or show a dialog.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_edit, R.id.tv_copy, R.id.ll_liao_bi, R.id.ll_diamond, R.id.ll_become_vip,
            R.id.ll_video_fee, R.id.ll_audio_fee, R.id.iv_setting, R.id.ll_friends, R.id.ll_fans,
            R.id.ll_follow, R.id.ll_visitors, R.id.tv_nickname, R.id.ll_girl_my_video,
            R.id.ll_girl_my_album, R.id.ll_girl_contact, R.id.ll_girl_skin_care_settings,
            R.id.iv_voice_switch, R.id.iv_video_switch,R.id.ll_girl_my_approve,
            R.id.ll_girl_my_wallet, R.id.ll_boy_member_center, R.id.ll_boy_real_name_authentication,
            R.id.ll_boy_help_and_feedback, R.id.ll_boy_service_client, R.id.ll_boy_promote,
            R.id.ll_girl_help_and_feedback, R.id.ll_girl_service_client, R.id.ll_girl_promote,
            R.id.ll_girl_invitation_code
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_edit:
            case R.id.tv_nickname://基本资料
                ((MainFragment) getParentFragment()).startBrotherFragment(EditDataFragment.newInstance());
                break;
            case R.id.tv_copy:
                if (ChuYuOlGlobal.memberBean == null) break;
                ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the ID from the global profile, not the label's text, so it
                // works even when the label was left unchanged for ID 0.
                ClipData clipData = ClipData.newPlainText("Label", ChuYuOlGlobal.memberBean.getData().getId() + "");
                cm.setPrimaryClip(clipData);
                ToastUtils.showShort(R.string.copy_finish);
                break;
            case R.id.ll_liao_bi://聊币充值
                ((MainFragment) getParentFragment()).startBrotherFragment(WebConsumerFragment.newInstance("liaoBi"));
                AppEventUtils.bindEventObject("personal_lbrecharge");
                // The recharge source label depends only on whether the VIP level is 0. Any
                // nonzero level counts as member; no loaded level counts as non-member.
                if (ChuYuOlGlobal.memberBean == null || ChuYuOlGlobal.memberBean.getData().getVip_level() == 0) {
                    ChuYuOlGlobal.sourceContent = "非会员我的聊币充值";
                } else {
                    ChuYuOlGlobal.sourceContent = "会员我的聊币充值";
                }
                break;

            case R.id.ll_diamond://钻石充值
                ((MainFragment) getParentFragment()).startBrotherFragment(WebConsumerFragment.newInstance("diamond"));
                AppEventUtils.bindEventObject("personal_zsrecharge");
                // The diamond top-up uses the same member test as the chat top-up, a VIP level of
                // 0 or no profile meaning non-member, with its own pair of labels.
                if (ChuYuOlGlobal.memberBean == null || ChuYuOlGlobal.memberBean.getData().getVip_level() == 0) {
                    ChuYuOlGlobal.sourceContent = "非会员我的钻石充值";
                } else {
                    ChuYuOlGlobal.sourceContent = "会员我的钻石充值";
                }
                break;
            case R.id.ll_become_vip:
                ((MainFragment) getParentFragment()).startBrotherFragment(MemberCenterFragment.newInstance("vip"));
                AppEventUtils.bindEventObject("personal_vipad");
                // The label here is fixed without checking the level; bindViews shows this row
                // only for levels outside 1 to 4.
                ChuYuOlGlobal.sourceContent = "非会员我的AD";
                break;
            case R.id.ll_boy_member_center://会员中心
                ((MainFragment) getParentFragment()).startBrotherFragment(MemberCenterFragment.newInstance("vip"));
                AppEventUtils.bindEventObject("personal_vipcentre");
                if (ChuYuOlGlobal.memberBean == null || ChuYuOlGlobal.memberBean.getData().getVip_level() == 0) {
                    ChuYuOlGlobal.sourceContent = "非会员会员中心";
                } else {
                    ChuYuOlGlobal.sourceContent = "会员会员中心";
                }
                break;
            case R.id.ll_video_fee://视频收费
                // Both fee rows open the shared selector popup, each with its own list.
                selectVideoFee();
                break;
            case R.id.ll_audio_fee://语音收费
                selectAudioFee();
                break;
            case R.id.iv_setting://系统设置
                ((MainFragment) getParentFragment()).startBrotherFragment(SystemSettingFragment.newInstance());
                break;
            case R.id.ll_friends://朋友
                ((MainFragment) getParentFragment()).startBrotherFragment(FriendsFragment.newInstance("friends"));
                break;
            case R.id.ll_fans://粉丝
                ((MainFragment) getParentFragment()).startBrotherFragment(FriendsFragment.newInstance("fans"));
                break;
            case R.id.ll_follow://关注
                ((MainFragment) getParentFragment()).startBrotherFragment(FriendsFragment.newInstance("follow"));
                break;
            case R.id.ll_visitors://访客
                ((MainFragment) getParentFragment()).startBrotherFragment(FriendsFragment.newInstance("visitors"));
                break;
            case R.id.ll_girl_my_video://我的视频
                ((MainFragment) getParentFragment()).startBrotherFragment(MyAlbumFragment.newInstance("videos"));
                break;
            case R.id.ll_girl_my_album://我的相册
                ((MainFragment) getParentFragment()).startBrotherFragment(MyAlbumFragment.newInstance("photos"));
                break;
            case R.id.ll_girl_contact://发现
                ((MainFragment) getParentFragment()).startBrotherFragment(ContactFragment.newInstance());
                break;
            case R.id.ll_girl_skin_care_settings://美颜设置
                ((MainFragment) getParentFragment()).startBrotherFragment(BeautyFragment.newInstance());
                break;
            case R.id.iv_voice_switch://语音开关
                // Turning voice off is refused with a toast while video is already off, so at
                // least one of the two stays on. For example, audio 1 and video 0 only shows the
                // toast, while audio 1 and video 1 posts "audio"; turning voice on always posts.
                if (ChuYuOlGlobal.memberBean == null) break;
                if (ChuYuOlGlobal.memberBean.getData().getAudio_status() == 1) {//状态开着 ->点击则需要关闭
                    if (ChuYuOlGlobal.memberBean.getData().getVideo_status() == 0) {//视频开关状态是关着的
                        ToastUtils.showShort(R.string.close_to_remind);
                    } else {
                        videoSwitch("audio");
                    }
                } else {//状态关着的,点击则需要打开
                    videoSwitch("audio");
                }
                break;
            case R.id.iv_video_switch://视频开关
                // This mirrors the voice rule: turning video off is refused while audio is off,
                // and turning it on always posts.
                if (ChuYuOlGlobal.memberBean == null) break;
                if (ChuYuOlGlobal.memberBean.getData().getVideo_status() == 1) {//状态开着 ->点击则需要关闭
                    if (ChuYuOlGlobal.memberBean.getData().getAudio_status() == 0) {//语音开关状态是关着的
                        ToastUtils.showShort(R.string.close_to_remind);
                    } else {
                        videoSwitch("video");
                    }
                } else {//状态关着的,点击则需要打开
                    videoSwitch("video");
                }
                break;
            case R.id.ll_boy_real_name_authentication://实名认证

                    // The target screen depends on a fresh certification request rather than on
                    // the cached profile.
                    postContactMemberCert();
                break;
            case R.id.ll_boy_help_and_feedback://帮助与反馈
            case R.id.ll_girl_help_and_feedback://帮助与反馈

                ((MainFragment) getParentFragment()).startBrotherFragment(HelpCenterFragment.newInstance());
                break;

            case R.id.ll_girl_my_approve://我的认证

                // This opens only when a profile is loaded and its sex is 2; otherwise the click
                // does nothing.
                if (ObjectUtils.isNotEmpty(ChuYuOlGlobal.memberBean)) {
                    MemberBean.DataBean data = ChuYuOlGlobal.memberBean.getData();
                    if (ObjectUtils.isNotEmpty(data)) {
                        int sex = data.getSex();
                        if (2 == sex) {
                            MineApproveFragment fragment = MineApproveFragment.newInstance();
                            ((MainFragment) getParentFragment()).startBrotherFragment(fragment);
                        }
                    }
                }
                break;
            case R.id.ll_boy_service_client://客服中心
                // The male and female customer service rows open the same chat screen.
                UserToCustomerChatFragment fragment = UserToCustomerChatFragment.newInstance();
                ((MainFragment) getParentFragment()).startBrotherFragment(fragment);
                break;
            case R.id.ll_boy_promote://推广
            case R.id.ll_girl_promote://推广
                ((MainFragment) getParentFragment()).startBrotherFragment(ShareCenterFragment.newInstance());
                AppEventUtils.bindEventObject("personal_sharecentre");
                break;
            case R.id.ll_girl_service_client://客服中心
                ((MainFragment) getParentFragment()).startBrotherFragment(UserToCustomerChatFragment.newInstance());
                break;
            case R.id.ll_girl_my_wallet://我的钱包
                ((MainFragment) getParentFragment()).startBrotherFragment(MyWalletFragment.newInstance());
                break;
            case R.id.ll_girl_invitation_code://填写邀请码
                // The dialog is created on the first click and reused on later clicks;
                // onDestroyView cancels it and clears the field.
                if (invitationCodeDialog == null) {
                    invitationCodeDialog = new InvitationCodeDialog(_mActivity, this, (MainFragment) getParentFragment());
                }
                invitationCodeDialog.show();
                break;
        }
    }

    /**
     * 被认证状态
     */
    private void postContactMemberCert() {
        // Requests the certification state. cert_status 0 opens the real-name form; any nonzero
        // status is passed to the result screen. onError is empty, so a failed request opens
        // nothing.
        HttpPostUtils.Member.postCert(_mActivity, this, this, new HttpPostUtils.HttpCallBack<BeanCert.DataBean>() {
            @Override
            public void onSuccess(BeanCert.DataBean data) {
                if (data.getCert_status()!=0){
                    VerifyResultManFragment fragment =  VerifyResultManFragment.newInstance(data.getCert_status());
                    ((MainFragment)TabMyFragment.this.getParentFragment()).startBrotherFragment(fragment);
                }else{
                    ((MainFragment)TabMyFragment.this.getParentFragment()).startBrotherFragment(RealNameVerifyManFragment.newInstance());
                }
            }

            @Override
            public void onError(int resultCode, String message) {

            }
        });
    }

    /**
     * The request carries only the switch type, not the wanted state, so the status in the reply
     * is taken as the new state rather than flipping it locally.
     */
    private void videoSwitch(final String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            HttpPostUtils.postErrorHandling(_mActivity, this, (MainFragment) getParentFragment(),
                    ConstantUtils.Url.VIDEO_STATUS, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            VideoSwitchBean.DataBean dataBean = GsonUtils.fromJson(result,
                                    VideoSwitchBean.class).getData();
                            if ("audio".equals(type)) {
                                // Updating the global makes the next click's one-stays-on check
                                // use this state. This is called only from the click cases, which
                                // return early when the global is null.
                                ChuYuOlGlobal.memberBean.getData().setAudio_status(dataBean.getAudio_status());
                                if (dataBean.getAudio_status() == 1) {
                                    ivVoiceSwitch.setImageResource(R.mipmap.on);
                                } else {
                                    ivVoiceSwitch.setImageResource(R.mipmap.off);
                                }
                            } else {
                                ChuYuOlGlobal.memberBean.getData().setVideo_status(dataBean.getVideo_status());
                                if (dataBean.getVideo_status() == 1) {
                                    ivVideoSwitch.setImageResource(R.mipmap.on);
                                } else {
                                    ivVideoSwitch.setImageResource(R.mipmap.off);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void selectVideoFee() {
        // Built only when empty. For example, configured choices "10" and "20" give the list "",
        // "10", "20", "".
        if (videoFeeList.isEmpty()) {
            videoFeeList.add("");
            videoFeeList.addAll(ChuYuOlGlobal.getConfigData().getVideo_chat_select());
            videoFeeList.add("");
        }
        // Both pickers pass mode 1; an existing popup gets the other list through setSelectorData
        // instead of being rebuilt.
        if (null == selectorPopup)
            selectorPopup = new SelectorPopup(getContext(), 1, videoFeeList);
        else
            selectorPopup.setSelectorData(videoFeeList, 1);
        selectorPopup.showPopup(new SelectorPopup.OnSureListener() {
            @Override
            public void onSure(String content) {
                // The chosen string is posted unchanged as the video fee.
                setVideoFee("video", content);
            }
        });
    }

    private void selectAudioFee() {
        if (audioFeeList.isEmpty()) {
            audioFeeList.add("");
            audioFeeList.addAll(ChuYuOlGlobal.getConfigData().getAudio_chat_select());
            audioFeeList.add("");
        }
        if (null == selectorPopup)
            selectorPopup = new SelectorPopup(getContext(), 1, audioFeeList);
        else
            selectorPopup.setSelectorData(audioFeeList, 1);
        selectorPopup.showPopup(new SelectorPopup.OnSureListener() {
            @Override
            public void onSure(String content) {
                // Audio fees go through the same setVideoFee method, with the type "audio".
                setVideoFee("audio", content);
            }
        });
    }

    /**
     * Posts the type and the fee string. On success, only the label changes to exactly the chosen
     * string; the global profile keeps its old fee until the next profile load.
     */
    private void setVideoFee(final String type, final String fee) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("fee", fee);
            HttpPostUtils.postErrorHandling(_mActivity, this, (MainFragment) getParentFragment(),
                    ConstantUtils.Url.SET_VIDEO_FEE, jsonObject, new HttpPostUtils.HttpCallBack<String>() {

                        @Override
                        public void onSuccess(String result) {
                            if ("video".equals(type)) {
                                // Any type other than "video" updates the audio fee label.
                                tvVideoFee.setText(fee);
                            } else {
                                tvAudioFee.setText(fee);
                            }
                            ToastUtils.showShort(R.string.setting_success);
                        }

                        @Override
                        public void onError(int code, String message) {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getThisActivity() {
        // Returns the host activity held by the base class.
        return _mActivity;
    }

    /**
     * Fetches the IDs of intelligent push conversations, then deletes each matching C2C
     * conversation together with its local messages before refreshing the message state.
     */
    private void queryIntelligentId() {
        HttpPostUtils.postErrorHandling(_mActivity, this, this, ConstantUtils.Url.QUERY_INTELLIGENT_ID, new JSONObject(),
                new HttpPostUtils.HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        IntelligentIdBean intelligentIdBean = GsonUtils.fromJson(result, IntelligentIdBean.class);
                        IntelligentIdBean.DataBean data = intelligentIdBean.getData();
                        // A missing data object or an empty or null ID list returns early, so
                        // unread counts, the list event and initIntelligent are all skipped.
                        if (data == null) {
                            return;
                        }
                        List<String> ids = data.getIntelligent_push();

                        if (data.getIntelligent_push() == null || data.getIntelligent_push().size() == 0) {
                            return;
                        }
                        for (String id : ids) {
                            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, id);
                            // Each conversation is deleted by the peer of the conversation object
                            // fetched for that ID.
                            TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C,conversation.getPeer());
                        }
                        ((MainFragment)getParentFragment()).refreshMessageUnread();
                        EventBus.getDefault().post(RefreshConversationListEvent.DeleteMessageEvent);
                        ((MainFragment)getParentFragment()).initIntelligent();
                    }

                    @Override
                    public void onError(int resultCode, String message) {
                    }
                });

    }

    /**
     * Sends type "0" to PRODUCT_CONFIG and replaces ChuYuOlGlobal.productCofigBean with the
     * reply's data. The empty onError keeps any earlier value.
     */
    private void getProductConfig() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.postErrorHandling(_mActivity, this, (MainFragment) getParentFragment(),
                ConstantUtils.Url.PRODUCT_CONFIG, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        AllProductCofigBean beanCofig = GsonUtils.fromJson(result, AllProductCofigBean.class);
                        ChuYuOlGlobal.productCofigBean = beanCofig.getData();
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }


    /**
     * Created lazily on the first invitation code click and reused until the view is destroyed.
     */
    private InvitationCodeDialog invitationCodeDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the ButterKnife view fields no longer refer to this view hierarchy.
        unbinder.unbind();
        if (invitationCodeDialog != null) {
            // The dialog is cancelled and the field cleared, so the next click after the view is
            // recreated builds a new dialog.
            invitationCodeDialog.cancel();
            invitationCodeDialog = null;
        }
    }
}
