/*
 * Shows one of five user lists picked by the "type" argument: fans, follow, visitors, blacklist,
 * or friends for any other value. onCreateThisFragment chooses the title and URL, builds a
 * JSONObject adapter and leaves the fetch to TopUpDetailFragment.loadList. Tapping an entry opens
 * that user's profile, except on the blacklist, where a confirmation dialog leads to a remove
 * request and the entry disappears only after the server accepts.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.ui.dialog.HintDialog;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友 friends / 粉丝 fans / 关注 follow / 访客 visitors / 黑名单 blacklist
 */
public class FriendsFragment extends CommonBaseFragment {
    /**
     * Kept from the arguments so clickItem can tell the blacklist apart from the other lists.
     */
    private String type;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    public static FriendsFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        FriendsFragment fragment = new FriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected void onCreateThisFragment() {
        type = getArguments().getString("type");
        initTitleBarBack(findViewById(R.id.rl_goback));
        TextView tvTitle = findViewById(R.id.tv_title);
        String url;
        // The type must be non-null here, since a switch on a null String throws.
        switch (type) {
            case "fans":
                tvTitle.setText(R.string.fans);
                url = ConstantUtils.Url.GET_FANS;
                break;
            case "follow":
                tvTitle.setText(R.string.follow);
                url = ConstantUtils.Url.GET_FOLLOW;
                break;
            case "visitors":
                tvTitle.setText(R.string.visitors);
                url = ConstantUtils.Url.GET_VISITOR;
                break;
            case "blacklist":
                tvTitle.setText(R.string.blacklist);
                url = ConstantUtils.Url.BLACKLIST;
                break;
            // "friends" and any unknown value both land on the friends list.
            default:
                tvTitle.setText(R.string.friends);
                url = ConstantUtils.Url.GET_FRIENDS;
                break;
        }
        RecyclerView rvRecord = findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_friend) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, JSONObject item) {
                // opt getters tolerate missing fields: a missing name shows empty and a missing
                // age shows as 0.
                ToolsImage.loadRadiusImage(holder.getView(R.id.iv_avatar), item.optString("avatar"));
                holder.setText(R.id.tv_nickname, item.optString("nickname"));
                // Age is shown with a suffix, e.g. 23 becomes "23岁".
                holder.setText(R.id.tv_info, item.optInt("age") + "岁");
            }
        };
        // The item is looked up by position at tap time, so it matches the list as currently
        // shown.
        adapter.setOnItemClickListener((a, view, position) -> clickItem(adapter.getItem(position)));
        rvRecord.setAdapter(adapter);
        // Shared loader; it also shows the layout's tv_empty view when the answer has no entries.
        TopUpDetailFragment.loadList(this, url, adapter);
    }

    private void clickItem(JSONObject item) {
        // An entry without an id yields an empty string, which is still passed on.
        String id = item.optString("id");
        if (!"blacklist".equals(type)) {
            PersonalInfoFragment fragment = PersonalInfoFragment.newInstance();
            // Sex and id are bound before start so the profile screen knows whom to show.
            fragment.bindUserSex(item.optInt("sex"));
            fragment.bindUserId(id);
            start(fragment);
            return;
        }
        // Removal from the blacklist needs the user's confirmation first.
        HintDialog dialog = new HintDialog(_mActivity, getString(R.string.remove_black_hint));
        dialog.setDetermineClick(() -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", id);
                HttpPostUtils.Invite.postRemoveBlack(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The entry is dropped locally only after the server succeeds; on error it
                        // stays in the list.
                        adapter.remove(item);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
