/* Local backend stand-in: the Profile area's endpoints (see LocalServer). Relations live on the
 * members as id lists: follow_ids, friend_ids, friend_apply_ids (on the one asked), hi_ids,
 * black_ids, visitor_ids; bought contacts as seen_contacts ("qq_100002"); received gifts as
 * gift_ark {gift_id: count}. Profile details, contacts and media come from the member, else from
 * seed "profile". */
package localserver.api;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ProfileApi {
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    private ProfileApi() {
    }

    public static void register(LocalServer s) {
        s.on("contact/invite/centerAll", c -> {
            JSONObject me = c.me();
            JSONObject t = member(s, c.body.optInt("id"));
            int id = t.getInt("id");
            JSONObject info = new JSONObject().put("id", id).put("vip_level", t.optInt("vip_identity"))
                    .put("is_real", t.optInt("is_cert")).put("is_friend", has(me, "friend_ids", id))
                    .put("is_follow", has(me, "follow_ids", id)).put("is_hi", has(me, "hi_ids", id)).put("is_black", has(me, "black_ids", id));
            for (String k : new String[]{"age", "sex", "is_cert", "video_status", "video_fee", "audio_fee", "text_fee"}) {
                info.put(k, num(s, t, k));
            }
            for (String k : new String[]{"avatar", "bg_photo", "nickname"}) info.put(k, get(s, t, k, ""));
            JSONObject base = new JSONObject();
            for (String k : new String[]{"height", "weight"}) {
                int v = num(s, t, k);
                base.put(k, v == 0 ? "" : v + ("height".equals(k) ? "cm" : "kg"));
            }
            for (String k : new String[]{"province", "city", "area", "emotion", "occupation", "soliloquy"}) base.put(k, get(s, t, k, ""));
            JSONObject data = new JSONObject().put("info", info).put("baseInfo", base).put("gift_list", giftArk(s, t))
                    .put("space", new JSONObject().put("list", space(s, t))).put("tag", get(s, t, "tag", new JSONArray()));
            JSONArray photos = media(s, me, t, "photos");
            data.put("photo", new JSONObject().put("list", photos).put("count", photos.length()));
            data.put("video", new JSONObject().put("list", media(s, me, t, "videos")));
            if (t.optInt("sex") == 2) {
                JSONObject contact = new JSONObject();
                for (String type : new String[]{"qq", "wechat", "tel"}) {
                    contact.put("is_see_contact_" + type, has(me, "seen_contacts", type + "_" + id));
                    contact.put("show_" + type + "_diamond", num(s, t, "contact_diamond"));
                }
                data.put("contact", contact);
            }
            return data;
        });
        s.on("contact/invite/memberVisitorCount", c -> {
            JSONObject t = member(s, c.body.optInt("id"));
            if (t.getInt("id") != c.me().getInt("id")) {
                mark(t, "visitor_ids", c.uid, false);
                mark(t, "visitor_ids", c.uid, true);
            }
            return null;
        });
        // Follows toggle (the feeds call addFollow for both), unFollow always ends the follow.
        s.on("contact/invite/addFollow", c -> {
            int id = member(s, c.body.optInt("id")).getInt("id");
            boolean on = has(c.me(), "follow_ids", id) == 0;
            mark(c.me(), "follow_ids", id, on);
            return new JSONObject().put("is_follow", on ? 1 : 0);
        });
        s.on("contact/invite/unFollow", c -> {
            mark(c.me(), "follow_ids", member(s, c.body.optInt("id")).getInt("id"), false);
            return new JSONObject().put("is_follow", 0);
        });
        s.on("contact/invite/call", c -> {
            JSONObject me = c.me();
            int id = member(s, c.body.optInt("id")).getInt("id");
            mark(me, "hi_ids", id, true);
            String content = me.optString("call_content");
            return CallApi.stamp(s, c.uid).put("to_member_id", id).put("content", content.isEmpty() ? "你好，很高兴认识你" : content);
        });
        s.on("contact/invite/addFriends", c -> {
            JSONObject me = c.me();
            JSONObject t = member(s, c.body.optInt("id"));
            if (has(me, "friend_ids", t.getInt("id")) == 1) throw new LocalServer.ApiError(20301, "你们已经是好友了");
            mark(t, "friend_apply_ids", c.uid, true);
            return CallApi.stamp(s, c.uid);
        });
        s.on("contact/invite/delFriends", c -> {
            JSONObject t = member(s, c.body.optInt("id"));
            mark(c.me(), "friend_ids", t.getInt("id"), false);
            mark(t, "friend_ids", c.uid, false);
            return new LocalServer.Reply(new JSONObject(), "删除好友成功");
        });
        s.on("contact/invite/pullBlack", c -> {
            mark(c.me(), "black_ids", member(s, c.body.optInt("id")).getInt("id"), true);
            return new JSONObject().put("is_black", 1);
        });
        s.on("contact/member/removeBlack", c -> {
            mark(c.me(), "black_ids", member(s, c.body.optInt("id")).getInt("id"), false);
            return new JSONObject().put("is_black", 0);
        });
        s.on("contact/invite/report", c -> {
            JSONObject me = c.me();
            int id = member(s, c.body.optInt("id")).getInt("id");
            JSONArray type = c.body.optJSONArray("type");
            if (type == null || type.length() == 0) throw new LocalServer.ApiError(20302, "请选择举报类型");
            List<JSONObject> reports = s.bag("reports", ArrayList::new);
            reports.add(new JSONObject(c.body.toString()).put("reporter", c.uid));
            if (c.body.optInt("is_pull_black") == 1) mark(me, "black_ids", id, true);
            return new JSONObject();
        });
        s.on("contact/invite/gift", c -> new JSONObject().put("list", gifts(s)));
        s.on("contact/chat/gift", c -> new JSONObject().put("list", gifts(s)));
        // Charges price x num to the sender and credits the receiver, who keeps it in the gift ark.
        // A gift with a questionnaire (seed gift "questionnaire") waits, uncharged, until its
        // questionnaire is passed (WebApi giftAnswer); the reply then carries the page's address.
        s.on("contact/invite/sendGift", c -> {
            JSONObject me = c.me();
            JSONObject t = member(s, c.body.optInt("id"));
            JSONObject gift = gift(s, c.body.optString("gift_id"));
            int num = Math.max(1, c.body.optInt("send_num", 1));
            String valve = gift.optString("questionnaire");
            if (!valve.isEmpty()) {
                if (me.optInt("diamond") < gift.getInt("price") * num) throw new LocalServer.ApiError(12001, "钻石不足，请充值");
                byte[] html = s.seed().getJSONObject("gift_questionnaires").getJSONObject(valve).getString("page").getBytes(StandardCharsets.UTF_8);
                String page = s.bag("questionnaire_" + valve, () -> s.storeFile("questionnaire.html", html));
                s.<Map<String, JSONObject>>bag("pending_gifts", HashMap::new).put(c.uid + "|" + valve + "|" + t.getInt("id"), c.body);
                return new JSONObject().put("receiver_id", t.getInt("id")).put("questionnaire_url", page);
            }
            give(s, me, t, gift, num);
            return CallApi.stamp(s, c.uid).put("receiver_id", t.getInt("id")).put("questionnaire_url", "");
        });
        s.on("contact/invite/memberGift", c -> new JSONObject().put("gift_list", giftArk(s, member(s, c.body.optInt("id")))));
        s.on("contact/invite/photo", c -> new JSONObject().put("list", page(media(s, c.me(), member(s, c.body.optInt("id")), "photos"), c.body)));
        s.on("contact/invite/video", c -> new JSONObject().put("list", page(media(s, c.me(), member(s, c.body.optInt("id")), "videos"), c.body)));
        s.on("contact/invite_space/person", c -> new JSONObject().put("space",
                new JSONObject().put("list", page(space(s, member(s, c.body.optInt("id"))), c.body))));
        s.on("contact/invite/seeQQ", c -> see(s, c, "qq"));
        s.on("contact/invite/seeWeChat", c -> see(s, c, "wechat"));
        s.on("contact/invite/seeTel", c -> see(s, c, "tel"));
    }

    /** A goddess's contact: the first look costs contact_diamond, later looks are free. */
    private static JSONObject see(LocalServer s, LocalServer.Call c, String type) throws Exception {
        JSONObject me = c.me();
        JSONObject t = member(s, c.body.optInt("id"));
        JSONObject saved = t.optJSONObject("goddess_contact");
        String contact = saved != null && saved.has("contact_" + type) ? saved.optString("contact_" + type) : String.valueOf(get(s, t, "contact_" + type, ""));
        if (contact.isEmpty()) throw new LocalServer.ApiError(20303, "对方暂未设置该联系方式");
        String key = type + "_" + t.getInt("id");
        synchronized (s) {
            if (has(me, "seen_contacts", key) == 0) {
                int price = num(s, t, "contact_diamond");
                if (me.optInt("diamond") < price) throw new LocalServer.ApiError(12001, "钻石不足，请充值");
                me.put("diamond", me.optInt("diamond") - price);
                t.put("diamond", t.optInt("diamond") + price);
                mark(me, "seen_contacts", key, true);
            }
        }
        return CallApi.stamp(s, c.uid).put("contact_" + type, contact);
    }

    private static JSONObject member(LocalServer s, int id) throws LocalServer.ApiError {
        JSONObject m = s.members.get(id);
        if (m == null) throw new LocalServer.ApiError(11003, "用户不存在");
        return m;
    }

    /** The member's own value, else its seed "profile" value, else def. */
    private static Object get(LocalServer s, JSONObject m, String key, Object def) {
        if (m.has(key)) return m.opt(key);
        JSONObject p = s.seed().optJSONObject("profile").optJSONObject("members").optJSONObject(String.valueOf(m.optInt("id")));
        return p != null && p.has(key) ? p.opt(key) : def;
    }

    private static int num(LocalServer s, JSONObject m, String key) {
        return (int) Double.parseDouble(String.valueOf(get(s, m, key, 0)));
    }

    /** 1 when the member's list holds the value. */
    public static int has(JSONObject m, String key, Object value) {
        JSONArray list = m.optJSONArray(key);
        for (int i = 0; list != null && i < list.length(); i++) {
            if (String.valueOf(list.opt(i)).equals(String.valueOf(value))) return 1;
        }
        return 0;
    }

    /** Adds the value to the member's list or takes it out. */
    public static synchronized void mark(JSONObject m, String key, Object value, boolean on) {
        JSONArray old = m.optJSONArray(key);
        JSONArray list = new JSONArray();
        for (int i = 0; old != null && i < old.length(); i++) {
            if (!String.valueOf(old.opt(i)).equals(String.valueOf(value))) list.put(old.opt(i));
        }
        if (on) list.put(value);
        try {
            m.put(key, list);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A seed file name becomes an address the server serves (a placeholder image). */
    private static String file(LocalServer s, String name) {
        return name.startsWith("http") ? name : s.bag("profile_file_" + name, () -> s.storeFile(name, PNG));
    }

    /** Photo or video items of t as the viewer sees them; members without VIP see them locked. */
    private static JSONArray media(LocalServer s, JSONObject me, JSONObject t, String key) throws Exception {
        JSONArray paths = (JSONArray) get(s, t, key, new JSONArray());
        int show = me.optInt("vip_identity") > 0 || me.optInt("sex") == 2 ? 1 : 0;
        JSONArray list = new JSONArray();
        for (int i = 0; i < paths.length(); i++) {
            String path = file(s, paths.getString(i));
            JSONObject item = new JSONObject().put("id", t.getInt("id")).put("avatar", t.optString("avatar"))
                    .put("nickname", t.optString("nickname")).put("is_follow", has(me, "follow_ids", t.getInt("id")))
                    .put("is_online", t.optInt("is_online")).put("is_vip_show", show).put("like_num", 0).put("like_status", 0)
                    .put("audio_status", t.optInt("audio_status")).put("video_status", t.optInt("video_status"));
            if ("photos".equals(key)) {
                item.put("photo_id", String.valueOf(i + 1)).put("photo_path", path);
            } else {
                item.put("video_id", String.valueOf(i + 1)).put("video_path", path).put("video_cover", file(s, "cover.png"));
            }
            list.put(item);
        }
        return list;
    }

    private static JSONArray space(LocalServer s, JSONObject t) throws Exception {
        JSONArray seed = (JSONArray) get(s, t, "space", new JSONArray());
        JSONArray list = new JSONArray();
        for (int i = 0; i < seed.length(); i++) {
            JSONObject item = new JSONObject(seed.getJSONObject(i).toString());
            JSONArray files = new JSONArray();
            for (int j = 0; j < item.getJSONArray("attachment").length(); j++) files.put(file(s, item.getJSONArray("attachment").getString(j)));
            list.put(item.put("attachment", files));
        }
        return list;
    }

    private static JSONArray page(JSONArray all, JSONObject body) {
        int limit = Math.max(1, body.optInt("limit", 20));
        int from = (Math.max(1, body.optInt("page", 1)) - 1) * limit;
        JSONArray list = new JSONArray();
        for (int i = from; i < all.length() && i < from + limit; i++) list.put(all.opt(i));
        return list;
    }

    private static JSONArray gifts(LocalServer s) {
        return s.seed().optJSONObject("profile").optJSONArray("gifts");
    }

    /** Moves the gifts' price from sender to receiver and adds them to the receiver's ark. */
    static void give(LocalServer s, JSONObject me, JSONObject t, JSONObject gift, int num) throws Exception {
        int total = gift.getInt("price") * num;
        synchronized (s) {
            if (me.optInt("diamond") < total) throw new LocalServer.ApiError(12001, "钻石不足，请充值");
            me.put("diamond", me.optInt("diamond") - total);
            t.put("diamond", t.optInt("diamond") + total);
            JSONObject ark = t.optJSONObject("gift_ark");
            if (ark == null) t.put("gift_ark", ark = new JSONObject());
            ark.put(gift.getString("id"), ark.optInt(gift.getString("id")) + num);
        }
    }

    static JSONObject gift(LocalServer s, String id) throws Exception {
        JSONArray gifts = gifts(s);
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).optString("id").equals(id)) return gifts.getJSONObject(i);
        }
        throw new LocalServer.ApiError(20304, "礼物不存在");
    }

    private static JSONArray giftArk(LocalServer s, JSONObject t) throws Exception {
        JSONObject ark = t.optJSONObject("gift_ark");
        JSONArray list = new JSONArray();
        for (Iterator<String> it = ark == null ? null : ark.keys(); it != null && it.hasNext(); ) {
            String id = it.next();
            JSONObject gift = gift(s, id);
            list.put(new JSONObject().put("name", gift.getString("name")).put("img", gift.getString("img")).put("num", ark.getInt(id)));
        }
        return list;
    }
}
