/*
 * Generic record list: the "type" argument picks the title and URL (diamond, liaoBi, chat_money,
 * withdraw, chat_withdraw, reward, help, deposit), and any other value shows money details. Each
 * row shows title, fee and time from one JSON entry. The static loadList does the fetch and fill
 * and is shared with FriendsFragment, and HelpCenterFragment reuses this class with type "help".
 * The two withdraw types share a title but use different URLs.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.access.common.app.CommonBaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细记录：钻石 diamond、聊币 liaoBi、余额 money、聊天收益 chat_money、提现 withdraw / chat_withdraw、
 * 推广奖励 reward、保证金退款 deposit、帮助中心 help
 */
public class TopUpDetailFragment extends CommonBaseFragment {

    public static TopUpDetailFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        TopUpDetailFragment fragment = new TopUpDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected void onCreateThisFragment() {
        initTitleBarBack(findViewById(R.id.rl_goback));
        TextView tvTitle = findViewById(R.id.tv_title);
        String url;
        // The type argument must be non-null, since a switch on a null String throws.
        switch (getArguments().getString("type")) {
            case "diamond":
                tvTitle.setText(R.string.diamond_detail);
                url = ConstantUtils.Url.DIAMOND_DETAIL;
                break;
            case "liaoBi":
                tvTitle.setText(R.string.liao_bi_detail);
                url = ConstantUtils.Url.LIAOBI_DETAIL;
                break;
            case "chat_money":
                tvTitle.setText(R.string.chat_money_detail);
                url = ConstantUtils.Url.CHAT_MONEY_DETAIL;
                break;
            case "withdraw":
                tvTitle.setText(R.string.withdraw_log);
                url = ConstantUtils.Url.WITHDRAW_LOG;
                break;
            case "chat_withdraw":
                tvTitle.setText(R.string.withdraw_log);
                url = ConstantUtils.Url.CAHTA_WITHDRAW_LOG;
                break;
            case "reward":
                tvTitle.setText(R.string.reward_detail);
                url = ConstantUtils.Url.REWARD_SUBSIDIARY;
                break;
            case "help":
                tvTitle.setText(R.string.help_center);
                url = ConstantUtils.Url.HELP_LIST;
                break;
            case "deposit":
                tvTitle.setText(R.string.refund_deposit_log);
                // Unlike the other cases, this URL comes from ConstantUtils.Member.
                url = ConstantUtils.Member.refundDepositLog;
                break;
            default:
                tvTitle.setText(R.string.money_detail);
                url = ConstantUtils.Url.MONEY_DETAIL;
                break;
        }
        RecyclerView rvRecord = findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(_mActivity));
        BaseQuickAdapter<JSONObject, BaseViewHolder> adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_record) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, JSONObject item) {
                holder.setText(R.id.tv_record_title, item.optString("title"));
                holder.setText(R.id.tv_record_fee, item.optString("fee"));
                // An entry without create_time shows its content field in the time slot instead.
                holder.setText(R.id.tv_record_time, item.optString("create_time", item.optString("content")));
            }
        };
        rvRecord.setAdapter(adapter);
        loadList(this, url, adapter);
    }

    /**
     * Loads the answer's data.list from url into the adapter and shows tv_empty when it is empty
     * (FriendsFragment's lists too).
     */
    static void loadList(CommonBaseFragment fragment, String url, BaseQuickAdapter<JSONObject, BaseViewHolder> adapter) {
        // Sent with an empty JSON body; on error nothing changes on screen.
        HttpPostUtils.postErrorHandling(fragment.getActivity(), fragment, fragment, url, new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A fresh list on every answer; a parse failure keeps the entries read so far,
                // e.g. if the third of five is not an object, only the first two are shown.
                List<JSONObject> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONObject(result).getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // setList replaces the adapter's data; tv_empty must exist in the fragment's
                // layout, which holds for fragment_record_list that both callers use.
                adapter.setList(list);
                fragment.findViewById(R.id.tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
