/*
 * Shows another user's posts in a three-column grid. onCreateThisFragment sets the title and sends
 * one request for the first 20 items of peerUserId, then installs an adapter only when the
 * response is non-empty. Tapping a post passes its attachments to the picture selector, which
 * plays a video for type 3 or opens an image pager for type 2. bindPeerUserId must be called
 * before the fragment is created, because the id is read once, when the request body is built.
 */
package com.melvitra.www.ui.fragment.main.dating.personal;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvitra.www.R;
import com.melvitra.www.adapter.dating.personal.RvAdapterDynamicPreview;
import com.melvitra.www.app.GlideEngine;
import com.melvitra.www.entity.invite.CenterAllBean;
import com.melvitra.www.http.HttpInterface;
import com.melvitra.www.utils.ConstantUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * TA的动态：图片点击预览，视频点击播放
 */
public class PersonalDynamicFragment extends CommonBaseFragment {

    /**
     * Set only through bindPeerUserId and read only in onCreateThisFragment.
     */
    private String peerUserId;

    public static PersonalDynamicFragment newInstance() {
        return new PersonalDynamicFragment();
    }

    public void bindPeerUserId(String peerUserId) {
        this.peerUserId = peerUserId;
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
        ((TextView) findViewById(R.id.tv_title)).setText("TA的动态");
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", peerUserId);
            jsonObject.put("page", "1");
            jsonObject.put("limit", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpInterface.post(ConstantUtils.InviteSpace.person, jsonObject, CenterAllBean.DataBean.class, new HttpInterface.HttpInterfaceCallback<CenterAllBean.DataBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Server and network errors go to the shared handler, with this fragment as the
                // context.
                HttpInterface.handlingErrorCode(PersonalDynamicFragment.this, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(CenterAllBean.DataBean data) {
                // A missing space object and an empty list both show the placeholder and leave the
                // grid without an adapter.
                if (ObjectUtils.isEmpty(data.getSpace()) || ObjectUtils.isEmpty(data.getSpace().getList())) {
                    findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    return;
                }
                List<CenterAllBean.DataBean.SpaceBean.ListBean> list = data.getSpace().getList();
                RvAdapterDynamicPreview adapter = new RvAdapterDynamicPreview(R.layout.item_rv_dynamic_preview, list);
                // The listener reads the same list the adapter shows, so the tapped position
                // indexes it directly.
                adapter.setOnItemClickListener((a, view, position) -> openAttachment(list.get(position)));
                recyclerView.setAdapter(adapter);
            }
        });
    }

    private void openAttachment(CenterAllBean.DataBean.SpaceBean.ListBean item) {
        // Posts without attachments ignore taps.
        if (ObjectUtils.isEmpty(item.getAttachment())) {
            return;
        }
        String path = item.getAttachment().get(0);
        // Type 3 plays only the first attachment path. Types other than 2 and 3 do nothing on tap.
        if (item.getAttachment_type() == 3) {
            PictureSelector.create(this).externalPictureVideo(path);
        } else if (item.getAttachment_type() == 2) {
            List<LocalMedia> mediaList = new ArrayList<>();
            for (String attachment : item.getAttachment()) {
                // Each item's position is mediaList.size() before the add, so three paths get
                // positions 0, 1 and 2, each with a total of 3 and the image mime type.
                mediaList.add(new LocalMedia(attachment, 0L, false, mediaList.size(), item.getAttachment().size(), PictureMimeType.ofImage()));
            }
            PictureSelectionModel model = PictureSelector.create(this)
                    .themeStyle(R.style.picture_WeChat_style)
                    .imageEngine(GlideEngine.createGlideEngine());
            model.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Always opens at the first image of the post, in portrait.
            model.openExternalPreview(0, mediaList);
        }
    }
}
