package com.melvitra.www.http;

import com.melvitra.www.AppTest;
import com.melvitra.www.utils.ConstantUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpPostTest {

    @Test
    public void signedRequestReachesConfigAndVerifiedBodyArrives() throws Exception {
        AppTest.server();
        AtomicReference<String> body = new AtomicReference<>();
        HttpPost.postJson(ConstantUtils.Url.class.getName(), ConstantUtils.HOST + "contact/publics/config", "{}", new HttpPost.JsonCallBack() {
            @Override
            public void onSuccess(String b) {
                body.set(b);
            }

            @Override
            public void onError(int status, String msg) {
                body.set("error " + status);
            }
        });
        String reply = AppTest.waitFor(body::get);
        assertEquals("100009", new JSONObject(reply).getJSONObject("data").getString("system_im_customer_id"));
    }

    /** A reply whose data was changed after signing reaches neither callback. */
    @Test
    public void tamperedReplyReachesNoCallback() throws Exception {
        LocalServer server = AppTest.server();
        JSONObject signed = new JSONObject().put("status", 0).put("msg", "ok")
                .put("data", new JSONObject().put("coin", 1)).put("sign", server.sign("{\"coin\":1}"));
        AtomicReference<String> seen = new AtomicReference<>();
        HttpPost.JsonCallBack callBack = new HttpPost.JsonCallBack() {
            @Override
            public void onSuccess(String b) {
                seen.set(b);
            }

            @Override
            public void onError(int status, String msg) {
                seen.set("error " + status);
            }
        };
        callBack.onSuccess(new com.lzy.okgo.model.Response<>(signed.toString(), null, 200));
        assertEquals(signed.toString(), seen.getAndSet(null));
        callBack.onSuccess(new com.lzy.okgo.model.Response<>(signed.toString().replace("\"coin\":1", "\"coin\":9"), null, 200));
        assertNull(seen.get());
    }
}
