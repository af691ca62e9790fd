/* Local backend stand-in: the start-up endpoints — config, online state and uploads (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BaseApi {
    private BaseApi() {
    }

    public static void register(LocalServer s) {
        // The app's settings, kept in the seed under "config".
        s.on("contact/publics/config", c -> new JSONObject(s.seed().getJSONObject("config").toString()));
        s.on("contact/member/updateMemberOnline", c -> {
            JSONObject me = c.me();
            me.put("is_online", 1);
            me.put("online_time", System.currentTimeMillis() / 1000);
            return new JSONObject();
        });
        // Multipart "file": kept and served back at the returned path.
        s.on("contact/upload/upload", c -> {
            List<byte[]> files = c.files.get("file");
            if (files == null || files.isEmpty()) throw new LocalServer.ApiError(40001, "请选择文件");
            byte[] bytes = files.get(0);
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
            String path = s.storeFile(md5 + ".jpg", bytes);
            s.<Map<String, String>>bag("uploads", HashMap::new).put(md5, path);
            return new JSONObject().put("md5", md5).put("path", path);
        });
    }
}
