/*
 * Tests for the app's HTTP layer against the LocalServer from AppTest: a real signed request to
 * the config endpoint, signature checking inside HttpPost.JsonCallBack, and the size limit of chat
 * uploads. The tamper test calls the callback's Response overload directly without any network,
 * showing that verification happens there before onSuccess(String) or onError is reached. The
 * upload test signs in and launches MainActivity first, because HttpPostUtils.Upload needs an
 * activity and a session.
 */
package com.melvitra.www.http;

import android.app.Activity;

import com.melvitra.www.AppTest;
import com.melvitra.www.entity.upload.ChatBatchUploadBean;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpPostTest {

    @Test
    public void signedRequestReachesConfigAndVerifiedBodyArrives() throws Exception {
        // Called only to start and seed the server; the request itself is addressed through
        // ConstantUtils.HOST.
        AppTest.server();
        AtomicReference<String> body = new AtomicReference<>();
        // The four-argument overload takes the class name of ConstantUtils.Url before the URL,
        // body and callback.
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
        // Waits for either callback; an error shows up as "error <status>" and then fails the JSON
        // parsing below.
        String reply = AppTest.waitFor(body::get);
        // The config reply's data must carry system_im_customer_id 100009 from the server's seed.
        assertEquals("100009", new JSONObject(reply).getJSONObject("data").getString("system_im_customer_id"));
    }

    /** A reply whose data was changed after signing reaches neither callback. */
    @Test
    public void tamperedReplyReachesNoCallback() throws Exception {
        LocalServer server = AppTest.server();
        // The signature covers the exact text {"coin":1}, the same text that data serialises to,
        // so the untouched body verifies.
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
        // Feeds a status-200 Response straight into the callback; on a valid sign it hands the
        // whole body text to onSuccess(String).
        callBack.onSuccess(new com.lzy.okgo.model.Response<>(signed.toString(), null, 200));
        // getAndSet(null) both checks the first result and clears the slot for the tampered case.
        assertEquals(signed.toString(), seen.getAndSet(null));
        // Only data changes to coin 9 while sign stays that of coin 1, so verification fails; seen
        // staying null shows that onError was not called either.
        callBack.onSuccess(new com.lzy.okgo.model.Response<>(signed.toString().replace("\"coin\":1", "\"coin\":9"), null, 200));
        assertNull(seen.get());
    }

    /** A chat file is measured in KB against the configured limit (10240 KB): bytes pass, 20 MB is refused. */
    @Test
    public void chatUploadMeasuresFilesInKb() throws Exception {
        LocalServer server = AppTest.server();
        AppTest.signIn(server, 100001);
        MainActivity main = AppTest.launch(MainActivity.class);
        // 100 bytes is well under the limit, so the upload goes through.
        assertEquals("sent", upload(main, 100));
        // 20 << 20 is 20,971,520 bytes, which is 20,480 KB against the 10,240 KB limit, so it is
        // refused with code 1.
        assertEquals("error 1", upload(main, 20 << 20));
    }

    private static String upload(Activity activity, long bytes) throws Exception {
        // deleteOnExit only removes the file when the JVM ends, so every call leaves a file until
        // then.
        File file = File.createTempFile("chat", ".jpg");
        file.deleteOnExit();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its exact size without writing any data, so even 20 MB is
            // quick to make.
            f.setLength(bytes);
        }
        AtomicReference<String> seen = new AtomicReference<>();
        HttpPostUtils.Upload.postChatBatchUpload(activity, new ArrayList<>(Collections.singletonList(file)), new HttpPostUtils.HttpCallBack<ChatBatchUploadBean.DataBean>() {
            @Override
            public void onSuccess(ChatBatchUploadBean.DataBean data) {
                seen.set("sent");
            }

            @Override
            public void onError(int code, String error) {
                seen.set("error " + code);
            }
        });
        // Returns "sent" or "error <code>", whichever callback fires first.
        return AppTest.waitFor(seen::get);
    }
}
