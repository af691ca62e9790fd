/*
 * Shows one user's photos full screen, one per page, in a vertical RecyclerView with a paging
 * layout manager. The arguments supply the user id, the start page, the follow state, an initial
 * list and the tapped position. The page is reloaded at once, and scrolling to the end fetches the
 * next page. Swiping to or acting on a photo with is_vip_show not equal to 1 opens the VIP dialog.
 * Follow, like and share update the shared photoList and refresh the adapter.
 */
package com.melvitra.www.ui.fragment.main.dating;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.ShareBean;
import com.melvitra.www.entity.invite.PhotosBean;
import com.melvitra.www.entity.response.FollowBean;
import com.melvitra.www.entity.response.PhotoLikeBean;
import com.melvitra.www.ui.dialog.OpenVipDialog;
import com.melvitra.www.ui.dialog.ShareDialog;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.ui.fragment.my.MemberCenterFragment;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.ViewPagerLayoutManager;
import com.melvitra.www.listener.OnViewPagerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人相册大图：一页一张，可点赞、关注、分享；非VIP可见的照片盖上遮罩
 */
public class PhotosFragment extends CommonBaseFragment {
    private RecyclerView rvPhoto;
    private ViewPagerLayoutManager layoutManager;
    private PhotoAdapter adapter;
    /**
     * Shared with the adapter as its data list. Changes here take effect only after a notify call.
     */
    private ArrayList<PhotosBean.DataBean.photo> photoList;
    /**
     * The next page to request. It starts from the argument and is increased by each load-more
     * before request runs.
     */
    private int page;
    private String limit = "20";
    private String id;
    private OpenVipDialog openVipDialog;
    private ShareDialog shareDialog;

    /**
     * Photos are passed as a Serializable list, and isFollow applies to all of them because they
     * belong to one user.
     */
    public static PhotosFragment newInstance(int page, String id, int isFollow, ArrayList<PhotosBean.DataBean.photo> photoList, int position) {
        Bundle args = new Bundle();
        args.putSerializable("photos", photoList);
        args.putString("id", id);
        args.putInt("page", page);
        args.putInt("position", position);
        args.putInt("is_follow", isFollow);
        PhotosFragment fragment = new PhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_photos;
    }

    @Override
    protected void onCreateThisFragment() {
        Bundle arguments = getArguments();
        page = arguments.getInt("page");
        id = arguments.getString("id");
        photoList = (ArrayList<PhotosBean.DataBean.photo>) arguments.getSerializable("photos");
        // The passed-in photos may lack a follow state, so the single value from the arguments is
        // copied onto each one.
        for (PhotosBean.DataBean.photo photo : photoList) {
            photo.setIs_follow(arguments.getInt("is_follow"));
        }
        initTitleBarBack(findViewById(R.id.rl_goback));
        rvPhoto = findViewById(R.id.rv_photo);
        adapter = new PhotoAdapter(photoList);
        layoutManager = new ViewPagerLayoutManager(_mActivity, LinearLayoutManager.VERTICAL);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.setAdapter(adapter);
        // Shows the tapped photo right away from the passed list, before the first response
        // replaces it.
        layoutManager.scrollToPosition(arguments.getInt("position"));
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Fires on every swipe. A page the user may not view opens the upgrade dialog, and
                // the shade drawn by the adapter stays over it.
                if (photoList.get(position).getIs_vip_show() != 1) {
                    showVipDialog();
                }
            }
        });
        // Each load-more asks for the next page. For example, opening at page 3 then reaching the
        // end requests page 4.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            request();
        });
        adapter.addChildClickViewIds(R.id.iv_follow, R.id.iv_like, R.id.iv_transpond, R.id.rl_shade, R.id.iv_avatar, R.id.tv_nickname);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            PhotosBean.DataBean.photo item = photoList.get(position);
            switch (view.getId()) {
                case R.id.iv_follow:
                    // Following acts on the profile id, not on the photo, so it is not gated by
                    // VIP status.
                    addFollow();
                    break;
                case R.id.iv_like:
                    if (item.getIs_vip_show() == 1) {
                        like(item, position);
                    } else {
                        showVipDialog();
                    }
                    break;
                case R.id.iv_transpond:
                    if (item.getIs_vip_show() == 1) {
                        share(item);
                    } else {
                        showVipDialog();
                    }
                    break;
                case R.id.rl_shade:
                    showVipDialog();
                    break;
                case R.id.iv_avatar:
                case R.id.tv_nickname:
                    //从资料页进入，返回资料页
                    popTo(PersonalInfoFragment.class, false);
                    break;
            }
        });
        // The profile passes only the tapped photo, so the page it came from is loaded at once.
        request();
    }

    private void request() {
        // Saves the page number at call time, because a load-more can change page before this
        // response arrives.
        int requested = page;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("page", page + "");
            jsonObject.put("limit", limit);
            HttpPostUtils.Invite.postPersonalPhotos(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<PhotosBean.DataBean>() {
                @Override
                public void onSuccess(PhotosBean.DataBean dataBean) {
                    List<PhotosBean.DataBean.photo> list = dataBean.getList();
                    // Only the response to the page passed in arguments counts as first. It
                    // replaces the passed photos, but only when it is non-empty, so an empty reply
                    // leaves them on screen.
                    boolean firstPage = requested == getArguments().getInt("page");
                    if (firstPage && !list.isEmpty()) {
                        photoList.clear();
                    }
                    photoList.addAll(list);
                    if (list.isEmpty()) {
                        // An empty page ends paging for good. A non-empty page lets the next
                        // scroll trigger another load.
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    adapter.notifyDataSetChanged();
                    if (firstPage) {
                        // With an offset, the tapped photo is laid out at the top, not just made visible.
                        layoutManager.scrollToPositionWithOffset(getArguments().getInt("position"), 0);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addFollow() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postAddFollow(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<FollowBean.DataBean>() {
            @Override
            public void onSuccess(FollowBean.DataBean dataBean) {
                // The server returns the new follow state, and it is copied onto every photo
                // because all of them belong to the same user.
                for (PhotosBean.DataBean.photo photo : photoList) {
                    photo.setIs_follow(dataBean.getIs_follow());
                }
                // A returned state of 1 shows the success text. Any other value shows
                // follow_failed.
                ToastUtils.showShort(dataBean.getIs_follow() == 1 ? R.string.follow_success : R.string.follow_failed);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void like(PhotosBean.DataBean.photo item, int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("photo_id", item.getPhoto_id());
            HttpPostUtils.postErrorHandling(_mActivity, this, this, ConstantUtils.Url.PHOTO_LIKE, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    PhotoLikeBean.DataBean likeBean = GsonUtils.fromJson(data, PhotoLikeBean.class).getData();
                    item.setLike_status(likeBean.getLike_status());
                    // The count is adjusted on the client from the returned status instead of
                    // being fetched again. For example, 5 likes become 6 when the status is 1, and
                    // 4 otherwise.
                    item.setLike_num(item.getLike_num() + (likeBean.getLike_status() == 1 ? 1 : -1));
                    // Only the changed row is rebound, so the current page does not flicker.
                    adapter.notifyItemChanged(position);
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void share(PhotosBean.DataBean.photo item) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(item.getShare_title());
        shareBean.setDesc(item.getShare_desc());
        shareBean.setImg(item.getShare_icon());
        shareBean.setShareTogether(item.getShare_url());
        shareBean.setImageOrVideo("image");
        // One dialog is kept for this fragment. Later shares only replace its data.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(_mActivity, this, this, 2, shareBean);
        } else {
            shareDialog.updateData(2, shareBean);
        }
        shareDialog.show();
    }

    private void showVipDialog() {
        // Swipe and click callbacks can arrive after detach, when getString and start would fail,
        // so they are ignored then.
        if (isAdded()) {
            if (openVipDialog == null) {
                openVipDialog = new OpenVipDialog(_mActivity, getString(R.string.photo_is_vip_viewing_only));
                // The upgrade action is set once, when the dialog is first built, and opens the
                // member centre on its VIP tab.
                openVipDialog.setOnUpgradeClick(() -> start(MemberCenterFragment.newInstance("vip")));
            }
            openVipDialog.show();
        }
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both dialogs are cancelled and cleared so a recreated view builds fresh ones for the new
        // window.
        if (ObjectUtils.isNotEmpty(openVipDialog)) {
            openVipDialog.cancel();
            openVipDialog = null;
        }
        if (ObjectUtils.isNotEmpty(shareDialog)) {
            shareDialog.cancel();
            shareDialog = null;
        }
    }

    /**
     * Static, so it holds no reference to the fragment. It gets load-more support through the
     * LoadMoreModule interface.
     */
    private static class PhotoAdapter extends BaseQuickAdapter<PhotosBean.DataBean.photo, BaseViewHolder> implements LoadMoreModule {
        PhotoAdapter(List<PhotosBean.DataBean.photo> data) {
            super(R.layout.item_photo, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PhotosBean.DataBean.photo item) {
            ImageView ivPhoto = holder.getView(R.id.iv_photo);
            Glide.with(ivPhoto).load(item.getPhoto_path()).into(ivPhoto);
            // The shade covers any photo whose is_vip_show is not 1. Its clicks go to the VIP
            // dialog through the child click ids.
            holder.getView(R.id.rl_shade).setVisibility(item.getIs_vip_show() == 1 ? View.GONE : View.VISIBLE);
            ToolsImage.loadRadiusImage(holder.getView(R.id.iv_avatar), item.getAvatar());
            holder.setText(R.id.tv_nickname, item.getNickname());
            // Follow and like icons are chosen from 1 versus any other value, so they match the
            // state that the network callbacks wrote onto the item.
            holder.setImageResource(R.id.iv_follow, item.getIs_follow() == 1 ? R.mipmap.icon_follow_on : R.mipmap.icon_follow_un);
            holder.setImageResource(R.id.iv_like, item.getLike_status() == 1 ? R.mipmap.icon_like_on : R.mipmap.icon_like_un);
            ((TextView) holder.getView(R.id.tv_like)).setText(String.valueOf(item.getLike_num()));
        }
    }
}
