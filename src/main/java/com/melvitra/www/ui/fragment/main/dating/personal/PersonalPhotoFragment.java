/*
 * Shows up to the first 20 photos of userId in a three-column grid, marks locked ones, and opens a
 * full-screen viewer on unlocked ones. The adapter is built over photoList before the request is
 * sent, and the success callback appends to that same list and notifies the adapter. bindUserId
 * and bindIsFollow must be called before creation. Both values are passed on to PhotosFragment,
 * together with the whole list and the tapped position.
 */
package com.melvitra.www.ui.fragment.main.dating.personal;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.invite.PhotosBean;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.ui.fragment.main.dating.PhotosFragment;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * TA的相册：未开通会员时 is_vip_show 为 0，点击打开升级弹窗
 */
public class PersonalPhotoFragment extends CommonBaseFragment {

    /**
     * Not used here beyond being passed unchanged to PhotosFragment.
     */
    private int isFollow;
    private String userId;
    /**
     * Shared by the adapter and the click handler, so a tapped position indexes the item shown.
     */
    private final ArrayList<PhotosBean.DataBean.photo> photoList = new ArrayList<>();

    public static PersonalPhotoFragment newInstance() {
        return new PersonalPhotoFragment();
    }

    public void bindIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void bindUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_personal_list;
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        initTitleBarBack(findViewById(R.id.rl_goback));
        ((TextView) findViewById(R.id.tv_title)).setText("TA的相册");
        BaseQuickAdapter<PhotosBean.DataBean.photo, BaseViewHolder> adapter = new BaseQuickAdapter<PhotosBean.DataBean.photo, BaseViewHolder>(R.layout.item_card_image_5, photoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, PhotosBean.DataBean.photo item) {
                ToolsImage.loadRadiusImage(holder.getView(R.id.iv_img), item.getPhoto_path());
                // The lock label is visible only when is_vip_show is 0.
                holder.setGone(R.id.tv_lock, item.getIs_vip_show() != 0);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // Uses the same test as the lock label, so a tile showing the lock always opens the
            // dialog and never the viewer.
            if (photoList.get(position).getIs_vip_show() == 0) {
                new UpgradeDialog(_mActivity, this, this, "vip").show();
            } else {
                // Passes the full list and the tapped index so the viewer starts on the photo that
                // was tapped.
                start(PhotosFragment.newInstance(1, userId, isFollow, photoList, position));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
            jsonObject.put("page", "1");
            jsonObject.put("limit", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postPersonalPhotos(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<PhotosBean.DataBean>() {
            @Override
            public void onSuccess(PhotosBean.DataBean data) {
                // Appends without clearing. The request runs once per creation, so the list holds
                // one page.
                photoList.addAll(data.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }
}
