/*
 * Local backend stand-in: the Approve area's endpoints — real-name and goddess certification,
 * face/OCR orders, device face check, goddess profile, photos and guild code (see LocalServer).
 *
 * Member fields kept here: is_cert (0 none, 1 certified), true_name/id_card, is_goddess (as the
 * rest of the app reads it: 0 not applied, 1 goddess; the review steps MineApproveFragment lists:
 * 2 awaiting first review, 3 second review, 4 final review after the face certification, 5 first
 * review passed -> guild code and face certification), deposit_paid, goddess_photos,
 * goddess_contact, guild_code, the face/OCR order numbers issued last, and device_id (the device a
 * passed device face check accepts). Reviews are done by staff, so 2/3 -> 5 and 4 -> 1 only change
 * when a test sets them.
 */
package localserver.api;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

public final class ApproveApi {
    private static final String ID_CARD = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";

    private ApproveApi() {
    }

    public static void register(LocalServer s) {
        // Male real-name: status, then name + ID number checked and certified at once.
        s.on("contact/member/cert", c -> new JSONObject().put("cert_status", c.me().optInt("is_cert")));
        s.on("contact/member/saveCert", c -> {
            JSONObject me = c.me();
            saveName(me, c.body);
            me.put("is_cert", 1);
            return new JSONObject().put("cert_status", 1);
        });

        // Female real-name: cached name/ID, save -> OCR order, face order, face saved -> certified.
        s.on("contact/member/girlCert", c -> names(c.me(), new JSONObject()));
        s.on("contact/member/saveGirlCert", c -> {
            JSONObject me = c.me();
            saveName(me, c.body);
            return ocrOrder(me);
        });
        s.on("contact/member/goddessGetFaceid", c -> faceOrder(c.me(), c.body));
        s.on("contact/member/saveGirlCertPhoto", c -> new JSONObject());
        s.on("contact/member/saveGirlCertFace", c -> {
            JSONObject me = c.me();
            checkFace(me);
            me.put("is_cert", 1);
            return new JSONObject().put("is_cert", 1);
        });

        // Goddess certification: cached data, save -> OCR order, face order, face saved -> final review.
        s.on("contact/member/goddessCertification", c -> {
            JSONObject me = c.me();
            return names(me, tokens(me)).put("status", me.optInt("is_cert")).put("ticket", nonce());
        });
        s.on("contact/member/saveGoddessCertification", c -> {
            JSONObject me = c.me();
            if (me.optInt("is_goddess") != 4) saveName(me, c.body);
            return ocrOrder(me);
        });
        s.on("contact/member/girlCertGetFaceid", c -> faceOrder(c.me(), c.body));
        s.on("contact/member/saveGoddessCertPhoto", c -> new JSONObject());
        s.on("contact/member/saveGoddessFace", c -> {
            JSONObject me = c.me();
            checkFace(me);
            me.put("is_goddess", 4);
            if (me.optInt("deposit_paid") == 1) return new JSONObject().put("deposit", JSONObject.NULL);
            String money = s.seed().getJSONObject("approve").getString("deposit");
            String page = "<html><body><h3>缴纳保证金 ¥" + money + "</h3><p>支付未完成</p></body></html>";
            return new JSONObject().put("deposit", new JSONObject().put("money", money)
                    .put("desc", "认证资料已提交，缴纳保证金后进入终审")
                    .put("pay_url", s.storeFile("deposit.html", page.getBytes("UTF-8"))));
        });

        // Device face check at login: the order issued here must come back from the SDK.
        s.on("contact/member/deviceGetFaceid", c -> {
            JSONObject me = c.me();
            JSONObject face = faceOrder(me, new JSONObject());
            return tokens(me).put("user_id", String.valueOf(me.getInt("id")))
                    .put("orderNo", face.get("orderNo")).put("faceid", face.get("faceid"));
        });
        s.on("contact/member/saveDeviceMark", c -> {
            JSONObject me = c.me();
            String orderNo = c.body.optString("orderNo");
            int status = orderNo.isEmpty() ? 0 : orderNo.equals(me.optString("face_order_no")) ? 1 : 3;
            if (status == 1) me.put("device_id", c.body.optString("device_id"));
            return new JSONObject().put("status", status);
        });

        // Becoming a goddess: only certified women; profile, photos, guild code.
        s.on("contact/member/canApplyGoddess", c -> {
            JSONObject me = c.me();
            if (me.optInt("sex") != 2) throw new LocalServer.ApiError(20101, "仅女性用户可以申请");
            if (me.optInt("is_cert") != 1) throw new LocalServer.ApiError(20102, "请先完成实名认证");
            return new JSONObject().put("is_goddess", me.optInt("is_goddess"));
        });
        s.on("contact/member/base", c -> {
            JSONObject me = c.me();
            JSONObject data = new JSONObject().put("avatar_apply_status", me.optInt("avatar_apply_status", 1))
                    .put("tag", me.optJSONArray("tag") == null ? new JSONArray() : me.getJSONArray("tag"));
            for (String k : new String[]{"sex", "age", "height", "weight"}) data.put(k, me.optInt(k));
            for (String k : new String[]{"avatar", "nickname", "province", "city", "area", "emotion", "occupation", "soliloquy"}) {
                data.put(k, me.optString(k));
            }
            return data;
        });
        s.on("contact/member/saveBase", c -> {
            JSONObject me = c.me();
            for (String k : new String[]{"nickname", "province", "city", "area", "emotion", "occupation", "soliloquy"}) {
                if (c.body.has(k)) me.put(k, c.body.getString(k));
            }
            for (String k : new String[]{"age", "height", "weight"}) {
                if (c.body.has(k)) me.put(k, Integer.parseInt(c.body.getString(k)));
            }
            if (c.body.has("tag")) me.put("tag", c.body.getJSONArray("tag"));
            // A new upload (an md5, not the current address) waits for review.
            String avatar = c.body.optString("avatar");
            if (!avatar.isEmpty() && !avatar.equals(me.optString("avatar"))) {
                me.put("avatar_pending", avatar).put("avatar_apply_status", 2);
            }
            return new JSONObject().put("avatar_apply_status", me.optInt("avatar_apply_status", 1));
        });
        s.on("contact/member/goddessPhotos", c -> {
            JSONArray photos = c.me().optJSONArray("goddess_photos");
            return new JSONObject().put("photos", photos == null ? new JSONArray() : photos);
        });
        s.on("contact/member/saveGoddessPhotos", c -> {
            JSONObject me = c.me();
            JSONArray photos = c.body.optJSONArray("photos");
            if (photos == null || photos.length() == 0) throw new LocalServer.ApiError(20103, "请上传照片");
            me.put("goddess_photos", photos);
            if (me.optInt("is_goddess") == 0) me.put("is_goddess", 2);
            return new LocalServer.Reply(new JSONObject(), "提交成功，请等待审核");
        });
        s.on("contact/member/queryGoddess", c -> new JSONObject().put("is_goddess", c.me().optInt("is_goddess")));
        s.on("contact/member/goddessContact", c -> {
            JSONObject contact = c.me().optJSONObject("goddess_contact");
            return contact == null ? new JSONObject() : contact;
        });
        s.on("contact/member/saveGoddessContact", c -> {
            JSONObject contact = new JSONObject(c.body.toString());
            for (String k : new String[]{"version", "device_id", "device"}) contact.remove(k);
            c.me().put("goddess_contact", contact);
            return new JSONObject();
        });
        s.on("contact/member/bindInviteCode", c -> {
            JSONObject me = c.me();
            String code = c.body.optString("code").trim();
            JSONArray codes = s.seed().getJSONObject("approve").getJSONArray("guild_codes");
            if (!codes.toString().contains("\"" + code + "\"")) throw new LocalServer.ApiError(20104, "公会码不存在");
            me.put("guild_code", code);
            return new JSONObject();
        });
    }

    private static void saveName(JSONObject me, JSONObject body) throws Exception {
        String name = body.optString("true_name").trim();
        String idCard = body.optString("id_card").trim();
        if (name.isEmpty()) throw new LocalServer.ApiError(20105, "请输入姓名");
        if (!idCard.matches(ID_CARD)) throw new LocalServer.ApiError(20106, "身份证号码格式错误");
        me.put("true_name", name).put("id_card", idCard.toUpperCase());
    }

    private static JSONObject names(JSONObject me, JSONObject data) throws Exception {
        return data.put("true_name", me.optString("true_name")).put("id_card", me.optString("id_card"));
    }

    private static JSONObject tokens(JSONObject me) throws Exception {
        return new JSONObject().put("user_id", me.getInt("id")).put("nonce_str", nonce())
                .put("sign", nonce()).put("license", "LICENSE-" + nonce());
    }

    private static JSONObject ocrOrder(JSONObject me) throws Exception {
        String orderNo = "OCR" + nonce();
        me.put("ocr_order_no", orderNo);
        return tokens(me).put("ocr_order_no", orderNo).put("is_goddess", me.optInt("is_goddess"));
    }

    /** The ID read from the card must be the one saved before; the face order is then issued. */
    private static JSONObject faceOrder(JSONObject me, JSONObject body) throws Exception {
        String idCard = body.optString("id_card");
        if (!idCard.isEmpty() && !idCard.equalsIgnoreCase(me.optString("id_card"))) {
            throw new LocalServer.ApiError(20107, "身份证信息与填写的不一致");
        }
        String orderNo = "FACE" + nonce();
        me.put("face_order_no", orderNo);
        return new JSONObject().put("orderNo", orderNo).put("faceid", nonce());
    }

    private static void checkFace(JSONObject me) throws LocalServer.ApiError {
        if (me.optString("face_order_no").isEmpty()) throw new LocalServer.ApiError(20108, "请先完成人脸识别");
        me.remove("face_order_no");
    }

    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
