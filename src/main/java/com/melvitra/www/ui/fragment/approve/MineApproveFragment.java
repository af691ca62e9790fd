/*
 * Shows the "my certification" screen with three debounced buttons. The certification button
 * routes on the global member's is_cert value. The goddess button shows a blocking loading dialog
 * and posts a request. On success it routes by the locally stored sex and is_goddess values. The
 * loadingDialog field links the request callbacks to the view's lifetime: onDestroyView clears it,
 * and each callback stops early when it is null.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.view.View;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.http.HttpInterface;
import com.melvitra.www.http.InterfaceMember;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.user.ChuYuOlUserData;

/**
 * desc   : 我的认证
 */
public class MineApproveFragment extends CommonBaseFragment {

    /**
     * Set to this in onCreateThisFragment so the anonymous callback can reach the fragment's
     * context. It is null until then; clicks are bound only after it is set.
     */
    private MineApproveFragment fragment;
    private LoadingDialog loadingDialog;

    public static MineApproveFragment newInstance() {
        return new MineApproveFragment();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        fragment = this;
        bindViewClicks();
    }

    private void bindViewClicks() {
        // Global debouncing blocks a second tap on any of these three views for a short window.
        // This keeps a double tap from starting two screens or two requests.
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.btn_to_certification), clickListener);
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.btn_be_the_goddess), clickListener);
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.ll_back), clickListener);
    }

    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.btn_to_certification:    //去认证
                // Expects ChuYuOlGlobal.memberBean and its data to be loaded already. Status 2, or
                // any unknown value, leaves the user on this screen with no feedback.
                int is_cert = ChuYuOlGlobal.memberBean.getData().getIs_cert();
                //0未认证、1已完成、2认证中、
                switch (is_cert) {
                    case 0:  //未认证
                        start(GoddessCertificationFragment.newInstance());
                        break;
                    case 1:  //已完成
                        ToastUtils.showLong("已通过实名认证");
                        break;
                    case 2:  //认证中
                        break;
                    default:
                        break;
                }
                break;

            case R.id.btn_be_the_goddess:  //成为女神
                postCanApplyGoddess();
                break;
            case R.id.ll_back:
                pop();
                break;
            default:
                break;
        }
    };

    private void postCanApplyGoddess() {

        // Created once and reused on later taps, until onDestroyView clears it.
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(fragment.getContext());
        }
        // The user cannot dismiss it, so it stays up until onError or onSuccess closes it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        InterfaceMember.postCanApplyGoddess(new HttpInterface.HttpInterfaceCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The view (and with it the dialog) is gone: nothing is left to update.
                if (ObjectUtils.isEmpty(loadingDialog)) {
                    return;
                }
                //根据错误码去处理
                HttpInterface.handlingErrorCode(fragment, errorCode, errorMessage);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                // Same guard as onError: a reply that arrives after the view is destroyed is
                // ignored.
                if (ObjectUtils.isEmpty(loadingDialog)) {
                    return;
                }
                // The routing reads stored user data, not the reply string. If sex is not 2, the
                // tap only closes the dialog.
                if (ChuYuOlUserData.newInstance().getSex() == 2) {  //女神
                    switch (ChuYuOlUserData.newInstance().getIs_goddess()) {
                        case 0:  //成为女神
                            start(BecomeGoddessFragment.newInstance());
                            break;
                        case 1:  //待审核
                        // Statuses 1 to 4 all open the same result screen with status 0. Inside
                        // this case, fragment is the new result screen, not the field.
                        case 2:  //待初审
                        case 3:  //待二审
                        case 4:  //待终审
                            ApproveMadamResultFragment fragment = ApproveMadamResultFragment.newInstance();
                            fragment.setNewStatus(0);
                            start(fragment);
                            break;
                        case 5:   //已通过
                            start(InputInviteCodeFragment.newInstance());
                            break;
                        default:
                            break;
                    }

                }
                // Runs on every success path, including unmatched is_goddess values.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mine_approve;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after dismissing is what makes the callbacks' isEmpty guards skip late
        // replies.
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
