/*
 * Binds one user's profile data onto an already inflated layout and turns taps on that layout into
 * abstract callbacks for a subclass to implement. bindViews must run first: it caches the root
 * view and the fixed views, and attaches one shared, debounced click listener. The bind* methods
 * then fill each section from a part of a CenterAllBean. bindCenterAllDataInfoBean also stores the
 * info bean that the click dispatcher reads and that the set*Status methods update, so icons and
 * later decisions agree. Many taps are gated on the viewed user's sex differing from the current
 * user's (from ChuYuOlUserData), on the current user's VIP level, or on goddess status; a refused
 * tap shows a toast, opens clickUpVipLevel, or shows a certification dialog. Two ToolsDownTimer
 * instances show a video hint banner after the info is bound and hide it again, and
 * releaseViewPersonalBase tears down the timers and the gift view.
 */
package com.melvitra.www.ui.view.main.dating;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.access.common.tools.ToolsDownTimer;
import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvitra.www.R;
import com.melvitra.www.adapter.PersonalTagAdapter;
import com.melvitra.www.adapter.dating.personal.RvAdapterDynamicPreview;
import com.melvitra.www.adapter.dating.personal.RvAdapterGiftArk;
import com.melvitra.www.adapter.dating.personal.RvAdapterPhotoPreview;
import com.melvitra.www.adapter.dating.personal.RvAdapterVideoPreview;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.invite.CenterAllBean;
import com.melvitra.www.entity.invite.PhotosBean;
import com.melvitra.www.entity.invite.VideoBean;
import com.melvitra.www.ui.dialog.HintDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.dialog.im.SeeGoddessContactDialog;
import com.melvitra.www.ui.view.im.ViewImReceiveGift;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.PermissionUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *  Function:   个人信息处理辅助类
 */
public abstract class ViewPersonalInfo {

    /**
     * Icon and label of the ll_with button. setVideoStatus sets them so this button always offers
     * the other call mode from the one shown on ivAudioVideo.
     */
    private ImageView ivWith;
    private TextView tvWith;
    /**
     * Loaded from bg_photo when present, otherwise from the avatar, in bindCenterAllDataInfoBean.
     */
    private ImageView ivBackground;
    /**
     * Only set when the viewed user's sex is 2, to the certified or uncertified icon depending on
     * is_cert.
     */
    private ImageView ivIsApprove;
    /**
     * Called from ll_follow when the stored is_follow is 0, with the viewed user's id as a string.
     * The follow icon only changes when setFollowStatus is called afterwards.
     */
    public abstract void clickFollowOn(String userId);

    /**
     * Counterpart of clickFollowOn, called when the stored is_follow is 1. Any other stored value
     * makes the tap do nothing.
     */
    public abstract void clickFollowUn(String userId);

    /**
     * Receives the bound nickname and the stored is_black value. setIsBlack is the only way to
     * change that value after binding.
     */
    public abstract void clickMore(String nickname, int isBlack);

    /**
     * Reached from iv_friend_status only when the viewed user is not a friend and the current user
     * passes the goddess and VIP checks.
     */
    public abstract void clickAddFriend(String userId);

    /**
     * Called either directly when the contact was already seen (is_see_contact_qq not 0) or from
     * the positive button of the priced confirmation dialog. The same pattern applies to the
     * WeChat and phone callbacks below.
     */
    public abstract void clickLlIsShowQQ();

    public abstract void clickLlIsShowWeChat();
    public abstract void clickLlIsShowTel();

    /**
     * Receives the viewed user's id; the tap is ignored until the info bean is bound.
     */
    public abstract void clickReport(String userId);

    /**
     * Triggered both by the gift button and by the empty gift-ark placeholder, which is only wired
     * when the gift list is empty.
     */
    public abstract void clickGift();

    /**
     * Shared state: null until bindCenterAllDataInfoBean runs. Most click branches check it first,
     * and setFriendsStatus, setFollowStatus, setHiStatus and setIsBlack write their values back
     * into it so the next tap sees the new state.
     */
    private CenterAllBean.DataBean.InfoBean centerAllDataInfoBean;
    /**
     * Set by bindCenterAllDataContactBean. The QQ, WeChat and phone taps read its is_see_contact_*
     * flags and diamond prices without a null check, so that bind must run before those rows are
     * tapped.
     */
    private CenterAllBean.DataBean.ContactBean centerAllDataContactBean;
    private ImageView ivSex;
    private TextView tvAge;
    private ImageView ivVipLevel;
    private ImageView ivRealUser;
    private TextView tvId;

    /**
     * The fee views are only filled, and llFee only made visible, when the viewed user's sex is 2;
     * for other values they keep their layout state.
     */
    private TextView tvVideoFee;
    private TextView tvAudioFee;
    private TextView tvTextFee;
    private View llFee;

    private TextView tvNickname;
    private ImageView ivAudioVideo;
    private ImageView ivFriendStatus;
    private ImageView ivFollow;
    private TextView tvFollow;
    private ImageView ivHi;
    /**
     * Plays gift animations through showGiftAnimation. releaseViewPersonalBase releases it and
     * sets this field to null.
     */
    private ViewImReceiveGift viewImReceiveGift;

    /**
     * Banner made visible by the wait timer and hidden by the show timer. Tapping it calls
     * clickVideoHint for opposite-sex viewers.
     */
    private View flVideoHint;
    private TextView tvHintNickname;
    private ImageView ivHintAvatar;
    private View llFollow;

    /**
     * Both timers are created lazily on first use and then reused by later binds, until
     * releaseViewPersonalBase nulls them.
     */
    private ToolsDownTimer waitChatHintDownTimer;
    private ToolsDownTimer showChatHintDownTimer;
    /**
     * Only reached while the stored is_hi is 0. After setHiStatus(1), further taps on iv_hi are
     * ignored.
     */
    public abstract void clickHi(String userId);

    public abstract void clickText(String userId);

    /**
     * Wired only when the gift list passed to bindCenterAllDataGiftListBeanList is non-empty.
     */
    public abstract void clickIvSeeGiftArkMore();

    /**
     * Called from the "请先升级为女神" dialogs, which are shown to a current user with sex 2 whose
     * is_goddess is not 1.
     */
    public abstract void clickToApprove();
    /**
     * Runs only after the user confirms the HintDialog opened from iv_friend_status.
     */
    public abstract void clickDelFriend(String userId);

    public abstract void clickBack();



    /**
     * Receives the viewed user's id after the same opposite-sex check used for calls.
     */
    public abstract void clickVideoHint(String userId);

    /**
     * position is the tapped index in the preview grid, while list holds a single entry copied
     * from that tapped item. For example, tapping the third preview gives position 2 and a
     * one-element list.
     */
    public abstract void clickRvPhotoItem(int position, int isFollow, ArrayList<PhotosBean.DataBean.photo> list);


    /**
     * Receives a one-element list built from the first attachment of the tapped dynamic entry.
     */
    public abstract void clickRvDynamicImageItem(List<LocalMedia> selectList);

    /**
     * Receives the first attachment path of a dynamic entry whose attachment_type is 3.
     */
    public abstract void clickRvDynamicVideoItem(String videoPath);


    /**
     * Same shape as clickRvPhotoItem: the preview position plus a one-element list holding a copy
     * of the tapped video.
     */
    public abstract void clickRvVideoItem(int position, int isFollow, ArrayList<VideoBean.DataBean.video> list);
    /**
     * 点击视频、语音状态
     *
     * @param userId 点击的用户ID
     */
    public abstract void clickVideoStatus(String userId, String type);

        /**
         * 点击个人相册
         */
        public abstract void clickIvPhotoDetails();

        /**
         * 点击个人动态
         */
        public abstract void clickIvDynamicDetails();

        /**
         * 点击个人视频
         */
        public abstract void clickIvVideoDetails();

    /**
     * Must be called before any bind* method, because those methods look up section views through
     * the root stored here. Every listener registered here uses ClickUtils debouncing, so rapid
     * repeated taps are dropped before they reach clickListener.
     */
    public void bindViews(View view) {
        viewInflater = view;
        tvVideoFee = view.findViewById(R.id.tv_video_fee);
        tvAudioFee = view.findViewById(R.id.tv_audio_fee);
        tvTextFee = view.findViewById(R.id.tv_text_fee);
        llFee = view.findViewById(R.id.ll_fee);
        ivSex =  view.findViewById(R.id.iv_sex);
        tvAge =  view.findViewById(R.id.tv_age);

        tvId = view.findViewById(R.id.tv_id);
        tvNickname = view.findViewById(R.id.tv_nickname);
        ivVipLevel = view.findViewById(R.id.iv_vip_level);
        ivRealUser = view.findViewById(R.id.iv_real_user);
        ivIsApprove = view.findViewById(R.id.iv_is_approve);
        ivFriendStatus = view.findViewById(R.id.iv_friend_status);
        ClickUtils.applyGlobalDebouncing(ivFriendStatus, clickListener);

        ivBackground = view.findViewById(R.id.iv_background);
        llFollow = view.findViewById(R.id.ll_follow);
        ivFollow = view.findViewById(R.id.iv_follow);
        tvFollow = view.findViewById(R.id.tv_follow);
        ClickUtils.applyGlobalDebouncing(llFollow, clickListener);

        flVideoHint = view.findViewById(R.id.fl_video_hint);
        tvHintNickname = view.findViewById(R.id.tv_hint_nickname);
        ivHintAvatar = view.findViewById(R.id.iv_hint_avatar);
        ClickUtils.applyGlobalDebouncing(flVideoHint, clickListener);
        viewImReceiveGift = view.findViewById(R.id.view_im_receive_gift);
        // Configures the gift view before any gift message is passed to showGiftAnimation.
        viewImReceiveGift.isReceiveGiftMessage(false);

        ivHi = view.findViewById(R.id.iv_hi);
        ClickUtils.applyGlobalDebouncing(ivHi, clickListener);
        ClickUtils.applyGlobalDebouncing(view.findViewById(R.id.iv_gift), clickListener);
        // Report and more are made visible regardless of the data. Their taps are ignored until
        // the info bean is bound.
        view.findViewById(R.id.iv_report).setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_more).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_more).setVisibility(View.VISIBLE);
        ClickUtils.applyGlobalDebouncing(view.findViewById(R.id.iv_report), clickListener);
        ClickUtils.applyGlobalDebouncing(view.findViewById(R.id.ll_more), clickListener);
        ivAudioVideo = view.findViewById(R.id.iv_audio_video);
        ivWith = view.findViewById(R.id.iv_with);
        tvWith = view.findViewById(R.id.tv_with);

        ClickUtils.applyGlobalDebouncing(view.findViewById(R.id.iv_text), clickListener);

        ClickUtils.applyGlobalDebouncing(view.findViewById(R.id.ll_with), clickListener);
        ClickUtils.applyGlobalDebouncing(ivAudioVideo, clickListener);
        ClickUtils.applyGlobalDebouncing(view.findViewById(R.id.rl_goback), clickListener);
        // The three contact rows share the dispatcher. Each branch reads centerAllDataContactBean
        // directly, so these rows rely on bindCenterAllDataContactBean having stored a bean.
        ClickUtils.applyGlobalDebouncing(new View[]{view.findViewById(R.id.ll_is_show_qq), view.findViewById(R.id.ll_is_show_wx), view.findViewById(R.id.ll_is_show_tel)}, clickListener);
    }

    /**
     * Root view saved by bindViews. The section-specific views are looked up through it lazily in
     * each bind method instead of being cached in fields.
     */
    private View viewInflater;

    /**
     * A null or empty bean hides the whole ll_base_info block. Otherwise each row is shown with
     * its Chinese label prefix only when its field is non-empty, and hidden when it is empty.
     */
    public void bindCenterAllDataBaseInfoBean(CenterAllBean.DataBean.BaseInfoBean baseInfoBean) {
        View llBaseInfo = viewInflater.findViewById(R.id.ll_base_info);
        if (ObjectUtils.isNotEmpty(baseInfoBean)) {
            llBaseInfo.setVisibility(View.VISIBLE);

            TextView textHeight = viewInflater.findViewById(R.id.tv_height);
            String height = baseInfoBean.getHeight();
            if (ObjectUtils.isNotEmpty(height)) {
                textHeight.setVisibility(View.VISIBLE);
                textHeight.setText("身高：" + height);
            } else {
                textHeight.setVisibility(View.GONE);
            }

            TextView textWeight = viewInflater.findViewById(R.id.tv_weight);
            String weight = baseInfoBean.getWeight();
            if (ObjectUtils.isNotEmpty(weight)) {
                textWeight.setVisibility(View.VISIBLE);
                textWeight.setText("体重：" + weight);
            } else {
                textWeight.setVisibility(View.GONE);
            }

            TextView textCity = viewInflater.findViewById(R.id.tv_city);
            // Builds the location from the non-empty parts, each followed by a space. For example,
            // province "A", empty city and area "C" give "A C ", so the row reads "城市：A C ". If
            // all three parts are empty the buffer stays empty and the row is hidden.
            StringBuffer stringBuffer = new StringBuffer();
            String province = baseInfoBean.getProvince();
            if (ObjectUtils.isNotEmpty(province)) {
                stringBuffer.append(province + " ");
            }
            String city = baseInfoBean.getCity();
            if (ObjectUtils.isNotEmpty(city)) {
                stringBuffer.append(city + " ");
            }
            String area = baseInfoBean.getArea();
            if (ObjectUtils.isNotEmpty(area)) {
                stringBuffer.append(area + " ");
            }
            if (ObjectUtils.isNotEmpty(stringBuffer.toString())) {
                textCity.setText("城市：" + stringBuffer.toString());
                textCity.setVisibility(View.VISIBLE);
            } else {
                textCity.setVisibility(View.GONE);
            }


            TextView textEmotion = viewInflater.findViewById(R.id.tv_emotion);
            String emotion = baseInfoBean.getEmotion();
            if (ObjectUtils.isNotEmpty(emotion)) {
                textEmotion.setText("情感：" + emotion);
                textEmotion.setVisibility(View.VISIBLE);
            } else {
                textEmotion.setVisibility(View.GONE);
            }


            TextView textOccupation = viewInflater.findViewById(R.id.tv_occupation);
            String occupation = baseInfoBean.getOccupation();
            if (ObjectUtils.isNotEmpty(occupation)) {
                textOccupation.setText("职业：" + occupation);
                textOccupation.setVisibility(View.VISIBLE);
            } else {
                textOccupation.setVisibility(View.GONE);
            }

            TextView textSoliloquy = viewInflater.findViewById(R.id.tv_soliloquy);
            String soliloquy = baseInfoBean.getSoliloquy();
            if (ObjectUtils.isNotEmpty(soliloquy)) {

                textSoliloquy.setText("TA说：" + soliloquy);
                textSoliloquy.setVisibility(View.VISIBLE);
            } else {
                textSoliloquy.setVisibility(View.GONE);
            }
        } else {
            llBaseInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a non-null photoBean, because getList is called on it directly. An empty list leaves
     * ll_photo_preview in its layout state rather than hiding it. The count label uses getCount()
     * from the bean, not the list size as the dynamic and video sections do.
     */
    public void bindCenterAllDataPhotoBean(CenterAllBean.DataBean.PhotoBean photoBean) {
        List<CenterAllBean.DataBean.PhotoBean.ListBean> list = photoBean.getList();
        if (ObjectUtils.isNotEmpty(list)) {

            viewInflater.findViewById(R.id.ll_photo_preview).setVisibility(View.VISIBLE);

            RvAdapterPhotoPreview rvAdapterPhotoPreview = new RvAdapterPhotoPreview( R.layout.item_card_image_5, list );
            RecyclerView rvPreview = viewInflater.findViewById(R.id.rv_photo);

            rvPreview.setAdapter(rvAdapterPhotoPreview);

            TextView textView = viewInflater.findViewById(R.id.tv_photo_num);
            textView.setText(String.valueOf(photoBean.getCount()));
            ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.iv_photo_details), clickListener);

            // The tap needs a bound info bean and a viewed user of the opposite sex. is_vip_show 0
            // routes to clickUpVipLevel without setting ChuYuOlGlobal.sourceContent, 1 opens the
            // photo, and any other value is ignored.
            rvAdapterPhotoPreview.setOnItemClickListener((adapter, view, position) -> {
                CenterAllBean.DataBean.PhotoBean.ListBean listBean = list.get(position);
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
                    if (centerAllDataInfoBean.getSex() != ChuYuOlUserData.newInstance().getSex()) {
                        int isShow = listBean.getIs_vip_show();
                        switch (isShow) {
                            case 0:
                                clickUpVipLevel();
                                break;
                            case 1:

                                // Copies the preview item field by field into the PhotosBean model
                                // that clickRvPhotoItem expects. The numeric id becomes a string.
                                ArrayList<PhotosBean.DataBean.photo> photoList = new ArrayList<>();
                                PhotosBean.DataBean.photo photo = new PhotosBean.DataBean.photo();
                                photo.setAvatar(listBean.getAvatar());
                                photo.setIs_follow(listBean.getIs_follow());
                                photo.setIs_online(listBean.getIs_online());
                                photo.setIs_vip_show(listBean.getIs_vip_show());
                                photo.setLike_num(listBean.getLike_num());
                                photo.setLike_status(listBean.getLike_status());
                                photo.setNickname(listBean.getNickname());
                                photo.setPhoto_id(listBean.getPhoto_id());
                                photo.setPhoto_path(listBean.getPhoto_path());
                                photo.setShare_desc(listBean.getShare_desc());
                                photo.setShare_icon(listBean.getShare_icon());
                                photo.setShare_title(listBean.getShare_title());
                                photo.setShare_url(listBean.getShare_url());
                                photo.setId(String.valueOf(listBean.getId()));
                                photo.setAudio_status(listBean.getAudio_status());
                                photo.setVideo_status(listBean.getVideo_status());
                                photoList.add(photo);
                                clickRvPhotoItem(position, listBean.getIs_follow(),photoList);
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtils.showLong("同性之间无操作权限");
                    }
                } else {
                    ToastUtils.showLong("centerAllDataInfoBean数据异常");
                }

            });
        }
    }

    /**
     * Unlike the photo and video previews, item taps here have no sex or VIP check. The count
     * shown is list.size(), and the details icon is wired only when the list is non-empty.
     */
    public void bindCenterAllDataSpaceBean(CenterAllBean.DataBean.SpaceBean spaceBean) {
        List<CenterAllBean.DataBean.SpaceBean.ListBean> list = spaceBean.getList();

        if (ObjectUtils.isNotEmpty(list)) {
            viewInflater.findViewById(R.id.ll_dynamic_preview).setVisibility(View.VISIBLE);
            RvAdapterDynamicPreview rvAdapterDynamicPreview = new RvAdapterDynamicPreview(
                    R.layout.item_rv_dynamic_preview, list);
            RecyclerView recyclerView = viewInflater.findViewById(R.id.rv_dynamic);
            recyclerView.setAdapter(rvAdapterDynamicPreview);
            TextView textView = viewInflater.findViewById(R.id.tv_dynamic_num);
            textView.setText(String.valueOf(list.size()));
            rvAdapterDynamicPreview.setOnItemClickListener((adapter, view, position) -> {
                CenterAllBean.DataBean.SpaceBean.ListBean listBean = list.get(position);
                int attType = listBean.getAttachment_type();
                // attachment_type 2 is treated as an image and 3 as a video; other types do
                // nothing. Only the first attachment of the entry is used in both cases.
                switch (attType) {
                    case 2://图片
                        // Wraps the first attachment path in a LocalMedia marked as an image type,
                        // carrying the tapped position and the list size.
                        LocalMedia image = new LocalMedia(listBean.getAttachment().get(0),
                                0L, false, position, list.size(), PictureMimeType.ofImage());
                        List<LocalMedia> pictures = new ArrayList<>();
                        pictures.add(image);
                        clickRvDynamicImageItem(pictures);
                        break;
                    case 3://视频
                        clickRvDynamicVideoItem(listBean.getAttachment().get(0));
                        break;
                    default:
                        break;
                }
            });
            ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.iv_dynamic_details), clickListener);
        }
    }

    /**
     * Mirrors bindCenterAllDataPhotoBean, with the is_vip_show cases listed in the other order and
     * the count taken from list.size(). The click listener is attached before the adapter is set
     * on rv_video, so it is in place before the first item is shown.
     */
    public void bindCenterAllDataVideoBean(CenterAllBean.DataBean.VideoBean videoBean) {
        List<CenterAllBean.DataBean.VideoBean.ListBean> list = videoBean.getList();

        if (ObjectUtils.isNotEmpty(list)) {
            viewInflater.findViewById(R.id.ll_video_preview).setVisibility(View.VISIBLE);

            RvAdapterVideoPreview rvAdapterVideoPreview = new RvAdapterVideoPreview(
                    R.layout.item_rv_video_preview, list);

            rvAdapterVideoPreview.setOnItemClickListener((adapter, view, position) -> {
                CenterAllBean.DataBean.VideoBean.ListBean videoItem = list.get(position);
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
                    if (centerAllDataInfoBean.getSex() != ChuYuOlUserData.newInstance().getSex()) {
                        int isShow = videoItem.getIs_vip_show();
                        switch (isShow) {
                            case 1:
                                ArrayList<VideoBean.DataBean.video> videoList = new ArrayList<>();
                                VideoBean.DataBean.video video = new VideoBean.DataBean.video();

                                video.setAvatar(videoItem.getAvatar());
                                video.setIs_follow(videoItem.getIs_follow());
                                video.setIs_online(videoItem.getIs_online());
                                video.setIs_vip_show(videoItem.getIs_vip_show());
                                video.setLike_num(videoItem.getLike_num());
                                video.setLike_status(videoItem.getLike_status());
                                video.setNickname(videoItem.getNickname());
                                video.setVideo_id(videoItem.getVideo_id());
                                video.setVideo_path(videoItem.getVideo_path());
                                video.setShare_desc(videoItem.getShare_desc());
                                video.setShare_icon(videoItem.getShare_icon());
                                video.setShare_title(videoItem.getShare_title());
                                video.setShare_url(videoItem.getShare_url());
                                video.setVideo_cover(videoItem.getVideo_cover());
                                video.setId(String.valueOf(videoItem.getId()));
                                video.setAudio_status(videoItem.getAudio_status());
                                video.setVideo_status(videoItem.getVideo_status());
                                // The video copy also carries the cover and the path width and
                                // height, which the photo copy does not have.
                                video.setVideo_path_height(videoItem.getVideo_path_height());
                                video.setVideo_path_width(videoItem.getVideo_path_width());
                                videoList.add(video);

                                clickRvVideoItem(position, videoItem.getIs_follow(), videoList);
                                break;
                            case 0:
                                clickUpVipLevel();
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtils.showLong("同性之间无操作权限");
                    }
                } else {
                    ToastUtils.showLong("centerAllDataInfoBean数据异常");
                }

            });

            RecyclerView rvVideo = viewInflater.findViewById(R.id.rv_video);
            rvVideo.setAdapter(rvAdapterVideoPreview);
            TextView textView = viewInflater.findViewById(R.id.tv_video_num);
            textView.setText(String.valueOf(list.size()));
            ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.iv_video_details), clickListener);
        }
    }

    /**
     * Shared fallback for actions that need VIP. Several callers assign
     * ChuYuOlGlobal.sourceContent just before calling it; the preview item taps call it without
     * assigning.
     */
    public abstract void clickUpVipLevel();

    /**
     * Stores the bean first, because setWaitChatHint and the set*Status write-backs at the end
     * read centerAllDataInfoBean. infoBean is dereferenced right away, so a non-null bean is
     * expected. The sex switch decides which badges and fees are shown; a sex value other than 1
     * or 2 leaves the sex icon, VIP badge, fee row and certification views unchanged.
     */
    public void bindCenterAllDataInfoBean(CenterAllBean.DataBean.InfoBean infoBean) {
        centerAllDataInfoBean = infoBean;
        ToolsImage.loadRadiusImage(ivHintAvatar, infoBean.getAvatar());
        if (ObjectUtils.isNotEmpty(infoBean.getBg_photo())) {
            ToolsImage.loadImage(ivBackground, infoBean.getBg_photo());
        } else {
            ToolsImage.loadImage(ivBackground, infoBean.getAvatar());
        }
        // String.valueOf turns a null nickname into the text "null" in both the banner and the
        // header.
        tvHintNickname.setText(String.valueOf(infoBean.getNickname()));
        tvNickname.setText(String.valueOf(infoBean.getNickname()));
        tvId.setText("ID：" + infoBean.getId());

        tvAge.setText(String.valueOf(infoBean.getAge()));
        int sex = infoBean.getSex();
        switch (sex) {
            case 1: //男种子
                // For a male profile, vip_level 1 or 2 shows the vip icon, 3 or 4 shows the svip
                // icon, and any other level, such as 0, hides the badge.
                switch (infoBean.getVip_level()) {
                    case 1:
                    case 2:
                        ivVipLevel.setImageResource(R.mipmap.vip);
                        ivVipLevel.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                    case 4:
                        ivVipLevel.setImageResource(R.mipmap.svip);
                        ivVipLevel.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ivVipLevel.setVisibility(View.GONE);
                        break;
                }
                ivSex.setImageResource(R.mipmap.boy);

                break;
            case 2: //女神
                // Fees are appended to their unit text. For example, a video_fee of 30 reads
                // "30钻石/分钟", and a text_fee of 5 reads "5聊币/条".
                tvVideoFee.setText(infoBean.getVideo_fee() + "钻石/分钟");
                tvAudioFee.setText(infoBean.getAudio_fee() + "钻石/分钟");
                tvTextFee.setText(infoBean.getText_fee() + "聊币/条");
                llFee.setVisibility(View.VISIBLE);
                if (infoBean.getIs_real() == 1) {
                    ivRealUser.setVisibility(View.VISIBLE);
                } else {
                    ivRealUser.setVisibility(View.GONE);
                }
                if (infoBean.getIs_cert() == 1) {
                    ivIsApprove.setImageResource(R.mipmap.icon_is_approve_on2);
                } else {
                    ivIsApprove.setImageResource(R.mipmap.icon_is_approve_un2);
                }
                ivSex.setImageResource(R.mipmap.girl);
                break;
            default:
                break;
        }

        // Order: the call buttons are set first, then the relationship icons, which also write
        // back into the stored bean, and finally the hint timer is started.
        setVideoStatus(infoBean.getVideo_status());

        setFriendsStatus(infoBean.getIs_friend());
        setFollowStatus(infoBean.getIs_follow());
        setHiStatus(infoBean.getIs_hi());
        setWaitChatHint();
    }

    /**
     * A non-empty list fills rv_gift_ark, hides the empty placeholder and wires the "see more"
     * icon. An empty or null list shows the placeholder and makes tapping it open the gift flow
     * through clickGift.
     */
    public void bindCenterAllDataGiftListBeanList(List<CenterAllBean.DataBean.GiftListBean> list) {
        View llGiftArkEmpty = viewInflater.findViewById(R.id.ll_gift_ark_empty);
        if (ObjectUtils.isNotEmpty(list)) {
            RvAdapterGiftArk adapterGiftArk = new RvAdapterGiftArk(R.layout.item_gift_ark, list);
            RecyclerView rvGiftArk = viewInflater.findViewById(R.id.rv_gift_ark);
            rvGiftArk.setAdapter(adapterGiftArk);
            llGiftArkEmpty.setVisibility(View.GONE);
            ClickUtils.applyGlobalDebouncing(viewInflater.findViewById(R.id.iv_see_gift_ark_more), clickListener);
        } else {
            ClickUtils.applyGlobalDebouncing(llGiftArkEmpty, clickListener);
            llGiftArkEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also keeps the bean for the contact-row taps. A null or empty bean hides ll_is_show_contact
     * but still replaces the stored bean.
     */
    public void bindCenterAllDataContactBean(CenterAllBean.DataBean.ContactBean contactBean) {
        centerAllDataContactBean = contactBean;
        viewInflater.findViewById(R.id.ll_is_show_contact).setVisibility(ObjectUtils.isNotEmpty(contactBean) ? View.VISIBLE : View.GONE);
    }

    /**
     * Tags are laid out in wrapping rows that start from the left edge. The heading uses "男神标签"
     * only when infoBean's sex is 1; any other value, including an unknown one, gets "女神标签".
     * infoBean is only read when tagList is non-empty.
     */
    public void bindTag(CenterAllBean.DataBean.InfoBean infoBean, List<String> tagList) {
        View llGoddessTag = viewInflater.findViewById(R.id.ll_goddess_tag);
        if (ObjectUtils.isNotEmpty(tagList)) {
            llGoddessTag.setVisibility(View.VISIBLE);

            FlexboxLayoutManager manager = new FlexboxLayoutManager(viewInflater.getContext());
            manager.setFlexDirection(FlexDirection.ROW);

            manager.setFlexWrap(FlexWrap.WRAP);

            manager.setJustifyContent(JustifyContent.FLEX_START);

            RecyclerView recyclerView = viewInflater.findViewById(R.id.rv_tag);
            recyclerView.setLayoutManager(manager);
            RecyclerView.Adapter adapter = new PersonalTagAdapter(R.layout.item_personal_tag, tagList);

            recyclerView.setAdapter(adapter);
            TextView textTagTop = viewInflater.findViewById(R.id.tv_sex_tag);
            if (infoBean.getSex() == 1) {
                textTagTop.setText("男神标签");
            } else {
                textTagTop.setText("女神标签");
            }
        } else {
            llGoddessTag.setVisibility(View.GONE);
        }
    }

    /**
     * 0 puts the video icon on ivAudioVideo and the voice option on ll_with; 1 swaps them. Other
     * values leave both buttons unchanged. clickVideoStatus(View) uses the same mapping when it
     * decides between "video" and "audio".
     */
    public void setVideoStatus(int videoStatus) {
        switch (videoStatus) {
            case 0:
                ivAudioVideo.setImageResource(R.mipmap.personal_info_video);
                ivWith.setImageResource(R.mipmap.personal_info_voice1);
                tvWith.setText("与Ta语音");
                break;
            case 1:
                ivAudioVideo.setImageResource(R.mipmap.personal_info_voice);
                ivWith.setImageResource(R.mipmap.personal_info_video1);
                tvWith.setText("与Ta视频");
                break;
            default:
                break;
        }

    }

    /**
     * 1 shows the delete-friend icon; any other value shows add-friend. The value is written back
     * so the next iv_friend_status tap picks either the delete dialog or the add path.
     */
    public void setFriendsStatus(int isFriend) {
        if (isFriend == 1) {
            ivFriendStatus.setImageResource(R.mipmap.delete_friend);
        } else {
            ivFriendStatus.setImageResource(R.mipmap.add_friend);
        }
        if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
            centerAllDataInfoBean.setIs_friend(isFriend);
        }
    }

    /**
     * Only 0 and 1 change the icon and label, but any value is written back. A stored value other
     * than 0 or 1 makes later ll_follow taps do nothing.
     */
    public void setFollowStatus(int isFollow) {
        switch (isFollow) {
            case 0:
                ivFollow.setImageResource(R.mipmap.no_follow);
                tvFollow.setText(R.string.follow);
                break;
            case 1:
                ivFollow.setImageResource(R.mipmap.follow);
                tvFollow.setText(R.string.cancel_follow);
                break;
            default:
                break;
        }
        if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
            centerAllDataInfoBean.setIs_follow(isFollow);
        }

    }

    /**
     * Writing 1 back blocks further iv_hi taps, because the dispatcher only calls clickHi while
     * the stored is_hi is 0.
     */
    public void setHiStatus(int isHi) {
        switch (isHi) {
            case 0:
                ivHi.setImageResource(R.mipmap.personal_hi);
                break;
            case 1:
                ivHi.setImageResource(R.mipmap.personal_hi_sent);
                break;
            default:
                break;
        }
        if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
            centerAllDataInfoBean.setIs_hi(isHi);
        }
    }

    /**
     * Updates only the stored value passed to clickMore; no view changes.
     */
    public void setIsBlack(int isBlack) {
        if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
            centerAllDataInfoBean.setIs_black(isBlack);
        }
    }

    /**
     * One dispatcher for every registered view, chosen by view id. Branches that act on the viewed
     * user read centerAllDataInfoBean at tap time, so they always see the latest values written by
     * the set*Status methods.
     */
    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_gift:
            case R.id.ll_gift_ark_empty:
                clickGift();
                break;
            case R.id.ll_follow:
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
                    int isFollow = centerAllDataInfoBean.getIs_follow();

                    switch (isFollow) {
                        case 0:
                            clickFollowOn(String.valueOf(centerAllDataInfoBean.getId()));
                            break;
                        case 1:
                            clickFollowUn(String.valueOf(centerAllDataInfoBean.getId()));
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Only a current user with sex 1 gets past the first check; any other value falls
            // through to the same-sex toast. A VIP level of 0 routes to clickUpVipLevel.
            // Otherwise, an unseen contact (flag 0) opens a dialog quoting show_qq_diamond before
            // clickLlIsShowQQ runs, and a seen one calls it directly. The returns skip the toast
            // below.
            case R.id.ll_is_show_qq:
                if (ChuYuOlUserData.newInstance().getSex() == 1) {
                    if (ChuYuOlUserData.newInstance().getVipLevel() > 0) {
                            if (centerAllDataContactBean.getIs_see_contact_qq() == 0) {
                                int showQqDiamond = centerAllDataContactBean.getShow_qq_diamond();
                               SeeGoddessContactDialog qqDialog = new SeeGoddessContactDialog(viewInflater.getContext());
                                qqDialog.bindPriceHint("确定消费" + showQqDiamond + "钻石查看女神ＱＱ号？");
                                qqDialog.setPositiveClick(() -> clickLlIsShowQQ());
                                qqDialog.show();
                                return;
                            }
                            clickLlIsShowQQ();
                            return;
                    } else {
                        ChuYuOlGlobal.sourceContent = "会员聊天页看联系";
                        clickUpVipLevel();
                                        return;
                    }
                }
                ToastUtils.showLong("同性之间无操作权限");
                break;
            // Same gating as the QQ row, using the WeChat flag, the WeChat diamond price and
            // clickLlIsShowWeChat.
            case R.id.ll_is_show_wx:

                if (ChuYuOlUserData.newInstance().getSex() == 1) {
                    if (ChuYuOlUserData.newInstance().getVipLevel() > 0) {
                        if (centerAllDataContactBean.getIs_see_contact_wechat() == 0) {
                            int showWxDiamond = centerAllDataContactBean.getShow_wechat_diamond();

                            SeeGoddessContactDialog wxDialog = new SeeGoddessContactDialog(viewInflater.getContext());
                            wxDialog.bindPriceHint("确定消费" + showWxDiamond + "钻石查看女神微信号？");
                            wxDialog.setPositiveClick(() -> clickLlIsShowWeChat());
                            wxDialog.show();
                            return;
                        }
                        clickLlIsShowWeChat();
                        return;
                    } else {
                        ChuYuOlGlobal.sourceContent = "会员聊天页看联系";
                        clickUpVipLevel();
                        return;
                    }
                }
                ToastUtils.showLong("同性之间无操作权限");
                break;

            // Same gating again, with the phone flag and price. Here the seen-contact path reaches
            // the outer return instead of returning inline, which still skips the toast.
            case R.id.ll_is_show_tel:

                if (ChuYuOlUserData.newInstance().getSex() == 1) {
                    if (ChuYuOlUserData.newInstance().getVipLevel() > 0) {

                        if (centerAllDataContactBean.getIs_see_contact_tel() == 0) {
                            int showTelDiamond = centerAllDataContactBean.getShow_tel_diamond();
                            SeeGoddessContactDialog telDialog = new SeeGoddessContactDialog(viewInflater.getContext());
                            telDialog.bindPriceHint("确定消费" + showTelDiamond + "钻石查看女神手机号？");
                            telDialog.setPositiveClick(() -> clickLlIsShowTel());
                            telDialog.show();
                            return;
                        }
                        clickLlIsShowTel();
                    } else {
                        ChuYuOlGlobal.sourceContent = "会员聊天页看联系";
                        clickUpVipLevel();
                        return;
                        //去开通会员
                    }
                    return;
                }
                ToastUtils.showLong("同性之间无操作权限");
                break;
            // ll_more is visible from bindViews on, so nothing happens until the bean is bound.
            case R.id.ll_more:
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
                    clickMore(centerAllDataInfoBean.getNickname(), centerAllDataInfoBean.getIs_black());
                }
                break;
            // Both call buttons first require a bound bean and a viewed user of the opposite sex.
            // They then ask for call permissions through PermissionUtils, and only the permission
            // callback passes the tapped view to clickVideoStatus(View), which picks the call
            // type.
            case R.id.ll_with:
            case R.id.iv_audio_video:
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
                    if (centerAllDataInfoBean.getSex() != ChuYuOlUserData.newInstance().getSex()) {
                        PermissionUtils.requestRtcPermission(() -> clickVideoStatus(view));
                    }else {
                        ToastUtils.showLong("同性之间无操作权限");
                    }
                }else {
                    ToastUtils.showLong("centerAllDataInfoBean数据异常");
                }
                break;
            // A stored is_hi of 1, or an unbound bean, makes this tap do nothing, without a toast.
            case R.id.iv_hi:
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean) && centerAllDataInfoBean.getIs_hi() == 0) {
                    clickHi(String.valueOf(centerAllDataInfoBean.getId()));
                }
                break;
            case R.id.iv_text:
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
                    if (centerAllDataInfoBean.getSex() != ChuYuOlUserData.newInstance().getSex()) {
                        clickText(String.valueOf(centerAllDataInfoBean.getId()));
                    }else {
                        ToastUtils.showLong("同性之间无操作权限");
                    }
                }else {
                    ToastUtils.showLong("centerAllDataInfoBean数据异常");
                }
                break;
            case R.id.rl_goback:
                clickBack();
                break;
            case R.id.iv_report:
                // Like ll_more, this does nothing until the bean is bound.
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
                    clickReport(String.valueOf(centerAllDataInfoBean.getId()));
                }
                break;
            // The photo and video "details" icons apply the opposite-sex check, while the dynamic
            // details icon below calls through with no check.
            case R.id.iv_photo_details:
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {

                    if (centerAllDataInfoBean.getSex() != ChuYuOlUserData.newInstance().getSex()) {
                        clickIvPhotoDetails();
                    } else {
                        ToastUtils.showLong("同性之间无操作权限");
                    }
                } else {
                    ToastUtils.showLong("centerAllDataInfoBean数据格式异常");
                }
                break;

            case R.id.iv_see_gift_ark_more:
                clickIvSeeGiftArkMore();
                break;

            case R.id.iv_dynamic_details:
                clickIvDynamicDetails();
                break;

            case R.id.iv_video_details:
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {

                    if (centerAllDataInfoBean.getSex() != ChuYuOlUserData.newInstance().getSex()) {
                        //进入视频详情
                        clickIvVideoDetails();
                    } else {
                        ToastUtils.showLong("同性之间无操作权限");
                    }
                } else {
                    ToastUtils.showLong("centerAllDataInfoBean数据格式异常");
                }

                break;

            case R.id.fl_video_hint:
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
                    if (centerAllDataInfoBean.getSex() != ChuYuOlUserData.newInstance().getSex()) {
                        clickVideoHint(String.valueOf(centerAllDataInfoBean.getId()));
                    } else {
                        ToastUtils.showLong("同性之间无操作权限");
                    }
                } else {
                    ToastUtils.showLong("centerAllDataInfoBean数据异常");
                }
                break;
            // A friend gets a confirmation dialog before clickDelFriend. For a non-friend, a
            // current user with sex 2 who is not a goddess gets the certification dialog, a
            // current user with sex 1 and VIP level 0 gets clickUpVipLevel, and everyone else
            // reaches clickAddFriend.
            case R.id.iv_friend_status:
                if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {

                    if (centerAllDataInfoBean.getIs_friend() == 1) {
                        // Fills the MessageFormat placeholders of the delete_friend_hint string
                        // resource with the nickname. The same text goes to the constructor and to
                        // setHint.
                        String deleteFriend = MessageFormat.format(StringUtils.getString(R.string.delete_friend_hint), centerAllDataInfoBean.getNickname());
                        HintDialog dialog = new HintDialog(viewInflater.getContext(), deleteFriend);
                        dialog.setHint(deleteFriend);
                        dialog.setDetermineClick(new HintDialog.HintCallBack() {
                            @Override
                            public void determineClick() {
                                // The id is read from the stored bean when the user confirms, not
                                // when the dialog was opened.
                                clickDelFriend(String.valueOf(centerAllDataInfoBean.getId()));
                            }
                        });
                        dialog.show();
                    } else {
                        if (ChuYuOlUserData.newInstance().getSex() == 2 && ChuYuOlUserData.newInstance().getIs_goddess() != 1) {
                            OperationHintDialog goddessDialog = new OperationHintDialog(viewInflater.getContext());

                            // The dialog is dismissed before clickToApprove runs. The same dialog
                            // in clickVideoStatus(View) calls clickToApprove without dismissing.
                            goddessDialog.setPositiveClick("去认证", () -> {
                                goddessDialog.dismiss();
                                clickToApprove();
                            });

                            goddessDialog.setNegativeClick("取消", () -> goddessDialog.dismiss());
                            goddessDialog.setHintMessage("请先升级为女神");
                            goddessDialog.show();
                            return;
                        }
                        if (ChuYuOlUserData.newInstance().getSex() == 1 && ChuYuOlUserData.newInstance().getVipLevel() == 0) {
                            ChuYuOlGlobal.sourceContent = "非会员资料页加好友";
                            clickUpVipLevel();
                        } else {
                            clickAddFriend(String.valueOf(centerAllDataInfoBean.getId()));
                        }

                    }
                } else {
                    ToastUtils.showLong("centerAllDataInfoBean数据异常");
                }

                break;
            default:
                break;
        }
    };

    /**
     * Only runs for a viewed user of the opposite sex, so same-sex viewers never see the banner.
     * The first call creates a timer built with 3000 and a 1000 tick; later binds reuse that
     * object, run its empty onTick override, and call start() on it again. When it finishes, the
     * banner is shown and the show timer is started.
     */
    private void setWaitChatHint() {
        if (ObjectUtils.isNotEmpty(centerAllDataInfoBean)) {
            if (centerAllDataInfoBean.getSex() != ChuYuOlUserData.newInstance().getSex()) {
                if (ObjectUtils.isEmpty(waitChatHintDownTimer)) {
                    waitChatHintDownTimer = new ToolsDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            flVideoHint.setVisibility(View.VISIBLE);
                            showChatHintDownTimer();
                        }

                    };
                } else {
                    waitChatHintDownTimer.onTick(3000);
                }
                waitChatHintDownTimer.start();
            }
        } else {
            ToastUtils.showLong("centerAllDataInfoBean数据异常");
        }
    }

    /**
     * Timer built with 5000 and a 1000 tick, whose finish hides the banner again. So the banner is
     * up between the wait timer's finish and this timer's finish. It is reused the same way as the
     * wait timer.
     */
    private void showChatHintDownTimer() {
        if (ObjectUtils.isEmpty(showChatHintDownTimer)) {
            showChatHintDownTimer = new ToolsDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    flVideoHint.setVisibility(View.GONE);
                }
            };
        } else {
            showChatHintDownTimer.onTick(5000);
        }
        showChatHintDownTimer.start();
    }

    /**
     * Must be called before releaseViewPersonalBase, because the release sets viewImReceiveGift to
     * null.
     */
    public void showGiftAnimation(V2TIMMessage v2TIMMessage)
    {
        viewImReceiveGift.showGiftAnimation(v2TIMMessage);
    }
    /**
     * Order matters. Each timer is cancelled before it is finished. waitChatHintDownTimer.onFinish()
     * shows flVideoHint and calls showChatHintDownTimer(), which creates or restarts the show
     * timer. The second block then cancels and finishes that timer, which leaves flVideoHint GONE
     * and drops the reference. After this, viewImReceiveGift is null.
     */
    public void releaseViewPersonalBase()
    {
        if (ObjectUtils.isNotEmpty(waitChatHintDownTimer))
        {
            waitChatHintDownTimer.cancel();
            waitChatHintDownTimer.onFinish();
            waitChatHintDownTimer = null;
        }
        if (ObjectUtils.isNotEmpty(showChatHintDownTimer))
        {
            showChatHintDownTimer.cancel();
            showChatHintDownTimer.onFinish();
            showChatHintDownTimer = null;
        }
        if (ObjectUtils.isNotEmpty(viewImReceiveGift))
        {
            viewImReceiveGift.releaseViewImReceiveGift();
            viewImReceiveGift = null;
        }
    }

    /**
     * Runs only from the permission callback, after the caller has checked that the bean is bound
     * and the sexes differ. A current user with sex 2 who is not a goddess is stopped by the
     * certification dialog. Otherwise the tapped view and the stored video_status choose the call
     * type, and a current user with sex 1 and VIP level 0 gets clickUpVipLevel with a matching
     * sourceContent label.
     */
    private void clickVideoStatus(View view)
    {
        if (ChuYuOlUserData.newInstance().getSex() == 2 && ChuYuOlUserData.newInstance().getIs_goddess() != 1) {
            OperationHintDialog goddessDialog = new OperationHintDialog(viewInflater.getContext());

            goddessDialog.setPositiveClick("去认证", () -> {
                //去认证
                clickToApprove();
            });

            goddessDialog.setNegativeClick("取消", () -> goddessDialog.dismiss());
            goddessDialog.setHintMessage("请先升级为女神");
            goddessDialog.show();
            return;
        }
        switch (view.getId()) {

            // The icon button asks for video when the status is 0 and for audio when it is 1,
            // matching the icon that setVideoStatus put on it. Other statuses do nothing.
            case R.id.iv_audio_video:
                switch (centerAllDataInfoBean.getVideo_status()) {

                    case 0:
                        if (ChuYuOlUserData.newInstance().getSex() == 1) {
                            if (ChuYuOlUserData.newInstance()
                                    .getVipLevel() > 0) {
                                clickVideoStatus(String.valueOf(centerAllDataInfoBean.getId()), "video");
                            } else {
                                ChuYuOlGlobal.sourceContent = "非会员资料页视频邀请";
                                clickUpVipLevel();
                            }
                        } else {

                            clickVideoStatus(String.valueOf(centerAllDataInfoBean.getId()), "video");
                        }
                        break;
                    case 1:
                        if (ChuYuOlUserData.newInstance().getSex() == 1) {
                            if (ChuYuOlUserData.newInstance()
                                    .getVipLevel() > 0) {
                                clickVideoStatus(String.valueOf(centerAllDataInfoBean.getId()), "audio");
                            } else {
                                ChuYuOlGlobal.sourceContent = "非会员资料页语音邀请";
                                clickUpVipLevel();
                            }
                        } else {

                            clickVideoStatus(String.valueOf(centerAllDataInfoBean.getId()), "audio");
                        }

                        break;
                    default:
                        break;
                }
                break;
            // ll_with, and any other id, uses the opposite mapping. For example, with video_status
            // 1 a male VIP tapping ll_with gets clickVideoStatus(id, "video"), while tapping
            // iv_audio_video gives "audio".
            case R.id.ll_with:
            default:
                switch (centerAllDataInfoBean.getVideo_status()) {

                    case 0:

                        if (ChuYuOlUserData.newInstance().getSex() == 1) {
                            if (ChuYuOlUserData.newInstance()
                                    .getVipLevel() > 0) {
                                clickVideoStatus(String.valueOf(centerAllDataInfoBean.getId()), "audio");
                            } else {
                                ChuYuOlGlobal.sourceContent = "非会员资料页语音邀请";
                                clickUpVipLevel();
                            }
                        } else {

                            clickVideoStatus(String.valueOf(centerAllDataInfoBean.getId()), "audio");
                        }

                        break;
                    case 1:
                        if (ChuYuOlUserData.newInstance().getSex() == 1) {
                            if (ChuYuOlUserData.newInstance()
                                    .getVipLevel() > 0) {
                                clickVideoStatus(String.valueOf(centerAllDataInfoBean.getId()), "video");
                            } else {
                                ChuYuOlGlobal.sourceContent = "非会员资料页视频邀请";
                                clickUpVipLevel();
                            }
                        } else {

                            clickVideoStatus(String.valueOf(centerAllDataInfoBean.getId()), "video");
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
