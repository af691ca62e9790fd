/*
 * Abstract OkGo StringCallback that shows an optional loading dialog while a request runs, then
 * routes the reply to its subclass. A nonzero status goes to onError(int, String) with the
 * server's msg. Status 0 needs a non-empty sign that verifies over the data field, after which
 * onSuccess(String) receives the unparsed body. Unparseable JSON and thrown exceptions report
 * status 0, network failures report 404, and a missing or rejected signature only shows a toast.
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

public abstract class HttpCallBackUpLoad extends StringCallback {

    public abstract void onSuccess(String body);

    public abstract void onError(int status, String error_msg);

    private LoadingDialog loadingDialog;

    public void bindLoadingDialog(LoadingDialog loadingDialog) {
        // A null or empty dialog leaves the current binding unchanged, so once a dialog is bound
        // this method cannot unbind it.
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

        // Dismissing first means the dialog closes on every reply path, including those that end
        // in a toast.
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.dismiss();
        }

        try {
            JSONObject o = new JSONObject(response.body());

            int status = o.optInt("status");

            if (status != 0) {

                String error_msg = o.optString("msg");

                // For example {"status":2,"msg":"x"} calls onError(2, "x"); msg becomes an empty
                // string when the key is absent.
                onError(o.optInt("status"), error_msg);

            } else {

                String sign = o.optString("sign");

                String data = o.optString("data");

                if (ObjectUtils.isEmpty(sign)) {
                    ToastUtils.showShort("验签失败,sign为Null");
                } else {

                    // Exceptions from verify and from the subclass onSuccess(String) both end here
                    // and are printed and reported through onError.
                    try {

                        // Verify the RSA signature of "data" against the server's public key
                        if (ToolsEncryptDes.RSA.verify(data.getBytes(),
                                "\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvdX4LDrE/JRfqj+9fsoO\n+JySZ2ENS+lK4lqFHEBNNOSpKPgcA+MpCj8cosjBhySPs5ugVZbh7cRo/ty5yCL9\n8fuJAOn2ekK7tAelosFC8625XBsB4kxNMKvS9QEw3aJcjqGEQop9bu0VVpO3vfj5\nggBqtAXtMJLS2XtG8CKt3C1wMylOUzS0JnFTxcGM/PAUMPB60EAOYtQRarmawKrb\nBFG9vPzjYK1dgIIjxw1OqrjQ4jf25f9UTW8IH3OjGTrY5y2egwzSgIotYY6rPOjO\ngSdJ0BCbvCGrhgnjmljT33CtM5fSP2MexZBk16M0Xae7eHbuNnP3PPXO6Q4z55cw\nrQIDAQAB",
                                sign)) {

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

            // Reached when the body is not valid JSON object text, such as an HTML error page.
            onError(0, "基础数据格式异常");

        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);

        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.dismiss();
        }
        // The status is fixed at 404 and the message is empty, so subclasses cannot tell a timeout
        // from a server error here.
        onError(404, "");
    }
}
