/* Local backend stand-in: the My area's endpoints (see LocalServer). The member carries the my-tab
 * state: video_fee, audio_fee, audio_status, video_status, show_rank, show_gift, auto_call,
 * photos (paths), photo_vip_show; relations are ProfileApi's id lists (friend_ids, follow_ids,
 * visitor_ids, black_ids). */
package localserver.api;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyApi {
    private MyApi() {
    }

    public static void register(LocalServer s) {
        s.on("contact/member/info", c -> {
            JSONObject me = c.me();
            int id = me.getInt("id");
            int fans = 0;
            for (JSONObject m : s.members.values()) fans += ProfileApi.has(m, "follow_ids", id);
            JSONObject data = new JSONObject().put("id", id).put("sex", me.optInt("sex")).put("nickname", me.optString("nickname"))
                    .put("avatar", me.optString("avatar")).put("invite_code", me.optString("invite_code"))
                    .put("invite_code_status", me.optInt("sex") == 2 && me.optString("guild_code").isEmpty() ? 1 : 0)
                    .put("bindtel", me.optString("mobile")).put("vip_level", me.optInt("vip_identity"))
                    .put("diamond_fee", me.optInt("diamond")).put("chat_fee", me.optInt("coin"))
                    .put("show_rank", me.optInt("show_rank", 1)).put("show_gift", me.optInt("show_gift", 1))
                    .put("friend", count(me, "friend_ids")).put("follow", count(me, "follow_ids")).put("fan", fans)
                    .put("visitor", count(me, "visitor_ids"));
            for (String k : new String[]{"is_goddess", "is_cert", "auto_call", "video_fee", "audio_fee", "audio_status", "video_status"}) {
                data.put(k, me.optInt(k));
            }
            return data;
        });
        // Flips one channel; at least one of audio and video stays on.
        s.on("contact/member/videoStatus", c -> {
            JSONObject me = c.me();
            String key = "audio".equals(c.body.optString("type")) ? "audio_status" : "video_status";
            String other = "audio_status".equals(key) ? "video_status" : "audio_status";
            if (me.optInt(key) == 1 && me.optInt(other) == 0) throw new LocalServer.ApiError(20603, "语音和视频接听至少开启一项");
            me.put(key, me.optInt(key) == 1 ? 0 : 1);
            return new JSONObject().put("audio_status", me.optInt("audio_status")).put("video_status", me.optInt("video_status"));
        });
        s.on("contact/member/setVideoFee", c -> {
            JSONObject me = c.me();
            if (!c.body.optString("fee").matches("\\d+")) throw new LocalServer.ApiError(20601, "请选择收费标准");
            me.put("audio".equals(c.body.optString("type")) ? "audio_fee" : "video_fee", Integer.parseInt(c.body.optString("fee")));
            return new JSONObject();
        });
        // photos: the md5s of uploads, added to the member's album.
        s.on("contact/member/uploadPhotos", c -> {
            JSONObject me = c.me();
            JSONArray md5s = c.body.optJSONArray("photos");
            if (md5s == null || md5s.length() == 0) throw new LocalServer.ApiError(20604, "请先上传图片");
            Map<String, String> uploads = s.bag("uploads", HashMap::new);
            JSONArray photos = me.optJSONArray("photos");
            if (photos == null) me.put("photos", photos = new JSONArray(own(s, me, "photos").toString()));
            for (int i = 0; i < md5s.length(); i++) photos.put(uploads.getOrDefault(md5s.getString(i), md5s.getString(i)));
            me.put("photo_vip_show", c.body.optInt("is_vip_show"));
            return new LocalServer.Reply(new JSONObject(), "上传成功");
        });
        // video: the md5 of an upload, added to the member's videos.
        s.on("contact/member/uploadVideo", c -> {
            JSONObject me = c.me();
            String path = s.<Map<String, String>>bag("uploads", HashMap::new).get(c.body.optString("video"));
            if (path == null) throw new LocalServer.ApiError(20606, "请先上传视频");
            JSONArray videos = me.optJSONArray("videos");
            if (videos == null) me.put("videos", videos = new JSONArray(own(s, me, "videos").toString()));
            videos.put(path);
            return new LocalServer.Reply(new JSONObject(), "上传成功");
        });
        s.on("contact/member/photos", c -> album(s, c.me(), "photos"));
        s.on("contact/member/videos", c -> album(s, c.me(), "videos"));
        s.on("contact/member/showRank", c -> flag(c, "show_rank"));
        s.on("contact/member/showGift", c -> flag(c, "show_gift"));
        s.on("contact/member/autoCall", c -> flag(c, "auto_call"));
        s.on("contact/member/savePassword", c -> {
            JSONObject me = c.me();
            String mobile = me.optString("mobile");
            String captcha = c.body.optString("captcha");
            if (captcha.isEmpty() || !captcha.equals(LoginApi.smsCode(s, mobile, "change_password"))) {
                throw new LocalServer.ApiError(30002, "验证码错误");
            }
            if (c.body.optString("password").length() < 6) throw new LocalServer.ApiError(30013, "密码至少6位");
            me.put("password", c.body.optString("password"));
            s.<Map<String, String>>bag("sms", HashMap::new).remove(mobile + "|change_password");
            return new LocalServer.Reply(new JSONObject(), "密码修改成功");
        });
        s.on("contact/publics/memberState", c -> {
            String content = c.body.optString("content").trim();
            if (content.isEmpty()) throw new LocalServer.ApiError(20605, "请输入申诉内容");
            s.<List<JSONObject>>bag("appeals", ArrayList::new).add(new JSONObject().put("uid", c.uid).put("content", content));
            return new LocalServer.Reply(new JSONObject(), "提交成功");
        });
        s.on("contact/member/getFriend", c -> people(s, ids(c.me(), "friend_ids")));
        s.on("contact/member/getFollow", c -> people(s, ids(c.me(), "follow_ids")));
        s.on("contact/member/getVisitor", c -> people(s, ids(c.me(), "visitor_ids")));
        s.on("contact/member/blackList", c -> people(s, ids(c.me(), "black_ids")));
        s.on("contact/member/getFan", c -> {
            int id = c.me().getInt("id");
            List<Integer> fans = new ArrayList<>();
            for (JSONObject m : s.members.values()) {
                if (ProfileApi.has(m, "follow_ids", id) == 1) fans.add(m.getInt("id"));
            }
            return people(s, fans);
        });
        s.on("contact/member/logout", c -> {
            c.me();
            s.tokens.values().removeIf(uid -> uid == c.uid);
            return new JSONObject();
        });
        s.on("contact/member/destoryApply", c -> {
            c.me().put("destory_apply", 1);
            return new LocalServer.Reply(new JSONObject(), "注销申请已提交");
        });
        s.on("contact/help/getHelpList", c -> new JSONObject().put("list", s.seed().getJSONObject("wallet").getJSONArray("help")));
        // A goddess's own contacts, kept where ProfileApi's seeQQ/seeWeChat/seeTel read them.
        s.on("contact/member/memberContact", c -> {
            JSONObject saved = c.me().optJSONObject("goddess_contact");
            JSONObject data = new JSONObject();
            for (String k : new String[]{"wechat", "qq", "tel"}) data.put(k, saved == null ? "" : saved.optString("contact_" + k));
            return data;
        });
        s.on("contact/member/saveWechatContact", c -> contact(c, "wechat"));
        s.on("contact/member/saveQqContact", c -> contact(c, "qq"));
        s.on("contact/member/saveTelContact", c -> contact(c, "tel"));
    }

    private static int count(JSONObject m, String key) {
        JSONArray list = m.optJSONArray(key);
        return list == null ? 0 : list.length();
    }

    private static List<Integer> ids(JSONObject m, String key) {
        List<Integer> ids = new ArrayList<>();
        JSONArray list = m.optJSONArray(key);
        for (int i = 0; list != null && i < list.length(); i++) ids.add(list.optInt(i));
        return ids;
    }

    private static JSONObject people(LocalServer s, List<Integer> ids) throws Exception {
        JSONArray list = new JSONArray();
        for (int id : ids) {
            JSONObject m = s.members.get(id);
            if (m != null) {
                list.put(new JSONObject().put("id", id).put("nickname", m.optString("nickname")).put("avatar", m.optString("avatar"))
                        .put("sex", m.optInt("sex")).put("age", m.optInt("age")));
            }
        }
        return new JSONObject().put("list", list);
    }

    private static JSONObject flag(LocalServer.Call c, String key) throws Exception {
        String value = c.body.optString(key);
        if (!"0".equals(value) && !"1".equals(value)) throw new LocalServer.ApiError(20606, "参数错误");
        c.me().put(key, Integer.parseInt(value));
        return new JSONObject();
    }

    private static JSONObject contact(LocalServer.Call c, String type) throws Exception {
        JSONObject me = c.me();
        JSONObject saved = me.optJSONObject("goddess_contact");
        if (saved == null) me.put("goddess_contact", saved = new JSONObject());
        saved.put("contact_" + type, c.body.optString(type).trim());
        return new JSONObject();
    }

    /** The member's photos or videos: its own list, else its seed "profile" list. */
    private static JSONArray own(LocalServer s, JSONObject me, String key) throws Exception {
        if (me.optJSONArray(key) != null) return me.optJSONArray(key);
        JSONObject p = s.seed().getJSONObject("profile").getJSONObject("members").optJSONObject(String.valueOf(me.optInt("id")));
        return p == null || p.optJSONArray(key) == null ? new JSONArray() : p.getJSONArray(key);
    }

    /** The member's photos or videos as {path, md5}. */
    private static JSONObject album(LocalServer s, JSONObject me, String key) throws Exception {
        JSONArray paths = own(s, me, key);
        JSONArray list = new JSONArray();
        for (int i = 0; i < paths.length(); i++) {
            String path = paths.getString(i);
            list.put(new JSONObject().put("path", path.startsWith("http") ? path : s.url() + "files/" + path).put("md5", ""));
        }
        return new JSONObject().put("list", list);
    }
}
