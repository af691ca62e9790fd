/*
 * Lists another user's received gifts in a four-column grid. newInstance stores the user id, which
 * is sent as the only request field. The response's gift_list is shown, or the empty placeholder
 * when it is empty. There is no paging, and the adapter is created from the response each time the
 * fragment is created.
 */
package com.melvitra.www.ui.fragment.main.dating.personal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.melvitra.www.R;
import com.melvitra.www.adapter.dating.personal.RvAdapterGiftArk;
import com.melvitra.www.entity.invite.CenterAllBean;
import com.melvitra.www.http.HttpInterface;
import com.melvitra.www.utils.ConstantUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TA的礼物柜
 */
public class PersonalGiftArkFragment extends CommonBaseFragment {

    private String userId;

    public static PersonalGiftArkFragment newInstance(String userId) {
        PersonalGiftArkFragment fragment = new PersonalGiftArkFragment();
        // Stored in a field rather than in arguments, and read once in onCreateThisFragment to
        // build the request.
        fragment.userId = userId;
        return fragment;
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
        ((TextView) findViewById(R.id.tv_title)).setText("TA的礼物柜");
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpInterface.post(ConstantUtils.Url.PERSONAL_GIFT, jsonObject, CenterAllBean.DataBean.class, new HttpInterface.HttpInterfaceCallback<CenterAllBean.DataBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors are left to the shared handler, with this fragment as the context.
                HttpInterface.handlingErrorCode(PersonalGiftArkFragment.this, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(CenterAllBean.DataBean data) {
                // A missing or empty gift list shows the placeholder, and no adapter is set.
                if (ObjectUtils.isEmpty(data.getGift_list())) {
                    findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    return;
                }
                recyclerView.setAdapter(new RvAdapterGiftArk(R.layout.item_gift_ark, data.getGift_list()));
            }
        });
    }
}
