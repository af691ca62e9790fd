/*
 * Abstract OkGo string callback that turns a raw JSON reply into one of two subclass callbacks.
 * onStart shows a bound loading dialog. onSuccess(Response) dismisses it, parses the body and
 * sends a nonzero status to onError(int, String); for status 0 it checks an RSA signature over the
 * data field before handing the full body to onSuccess(String). Transport failures arrive in
 * onError(Response), which reports 404. A missing or rejected signature only shows a toast and
 * calls neither subclass method.
 */
package com.melvitra.www.http;

import com.access.common.tools.ToolsEncryptDes;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.melvitra.www.ui.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpCallBackPostJson extends StringCallback {


    public abstract void onSuccess(String body);

    public abstract void onError(int status, String error_msg);

    private LoadingDialog loadingDialog;

    /**
     * Empty arguments are ignored and keep any dialog bound earlier; binding must happen before
     * the request starts for onStart to show it.
     */
    public void bindLoadingDialog(LoadingDialog loadingDialog) {
        if (ObjectUtils.isNotEmpty(loadingDialog)) this.loadingDialog = loadingDialog;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);

        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {

        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.dismiss();
        }

        try {
            JSONObject o = new JSONObject(response.body());

            // optInt yields 0 when status is absent or not numeric, so such a body takes the
            // signature path as a success.
            int status = o.optInt("status");

            if (status != 0) {

                String error_msg = o.optString("msg");

                onError(o.optInt("status"), error_msg);

            } else {

                // optString returns an empty string for a missing key, so a reply without sign
                // reaches the toast below, and a missing data field is verified as zero bytes.
                String sign = o.optString("sign");

                String data = o.optString("data");

                if (ObjectUtils.isEmpty(sign)) {
                    ToastUtils.showShort("验签失败,sign为Null");
                } else {

                    // This catch also wraps the subclass onSuccess(String), so an exception thrown
                    // there, as one from verify, is printed and reported through onError.
                    try {

                        // Verify the RSA signature of "data" against the server's public key
                        if (ToolsEncryptDes.RSA.verify(data.getBytes(),
                                "\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvdX4LDrE/JRfqj+9fsoO\n+JySZ2ENS+lK4lqFHEBNNOSpKPgcA+MpCj8cosjBhySPs5ugVZbh7cRo/ty5yCL9\n8fuJAOn2ekK7tAelosFC8625XBsB4kxNMKvS9QEw3aJcjqGEQop9bu0VVpO3vfj5\nggBqtAXtMJLS2XtG8CKt3C1wMylOUzS0JnFTxcGM/PAUMPB60EAOYtQRarmawKrb\nBFG9vPzjYK1dgIIjxw1OqrjQ4jf25f9UTW8IH3OjGTrY5y2egwzSgIotYY6rPOjO\ngSdJ0BCbvCGrhgnjmljT33CtM5fSP2MexZBk16M0Xae7eHbuNnP3PPXO6Q4z55cw\nrQIDAQAB",
                                sign)) {

                            // The whole raw body, not just data, is passed on, so subclasses parse
                            // it again themselves.
                            onSuccess(response.body());

                        } else {
                            ToastUtils.showShort("验签失败,sign不合法");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(0, "基础数据格式异常");
                    }
                }
            }
        } catch (JSONException e) {

            onError(0, "基础数据格式异常");

        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);

        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.dismiss();
        }
        // 404 is sent for every transport failure, whatever the real cause.
        onError(404, "");
    }
}
