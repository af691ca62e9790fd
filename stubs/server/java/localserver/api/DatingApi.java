/* Local backend stand-in: the Dating area's endpoints (see LocalServer). A member's position,
 * background video and online flag come from the member, else from seed "dating".members. Likes
 * live on the member as liked_videos / liked_photos; the automatic pushes keep on the member the
 * goddesses pushed to it (intelligent_push), its stage (intelligent_stage) and the goddess texts
 * and video invites sent (goddess_calls, goddess_video_calls); refusals go to bag "refusals". */
package localserver.api;

import com.tencent.imsdk.v2.V2TIMManager;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class DatingApi {
    private static final byte[] PNG = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    private DatingApi() {
    }

    public static void register(LocalServer s) {
        s.on("contact/nearby/location", c -> {
            JSONObject me = c.me();
            for (String k : new String[]{"lng", "lat", "province", "city", "area"}) me.put(k, c.body.optString(k));
            return null;
        });
        // Members of the other sex, nearest first.
        s.on("contact/nearby/index", c -> {
            JSONObject me = c.me();
            return page(s, me, people(s, me, m -> true, near(s, me)), c.body);
        });
        // Background videos of the other sex, leaving out the one already on screen: nearest first,
        // or by id for the recommended feed.
        s.on("contact/nearby/videos", c -> {
            JSONObject me = c.me();
            return page(s, me, people(s, me, withVideo(s, c.body.optInt("id")), near(s, me)), c.body);
        });
        s.on("contact/invite/showVideo", c -> {
            JSONObject me = c.me();
            return page(s, me, people(s, me, withVideo(s, c.body.optInt("id")), byId()), c.body);
        });
        // Recommended: members with a background video come first.
        s.on("contact/invite/show", c -> {
            JSONObject me = c.me();
            Comparator<JSONObject> videoFirst = Comparator.comparing(m -> str(s, m, "bg_video").isEmpty());
            return page(s, me, people(s, me, m -> true, videoFirst.thenComparing(byId())), c.body);
        });
        s.on("contact/invite/search", c -> {
            JSONObject me = c.me();
            String key = c.body.optString("keyword").trim();
            return page(s, me, people(s, me, m -> !key.isEmpty() && (m.optString("nickname").contains(key)
                    || String.valueOf(m.optInt("id")).equals(key)), byId()), c.body);
        });
        s.on("contact/invite/ad", c -> {
            JSONArray ads = dating(s).getJSONArray("ads");
            JSONArray list = new JSONArray();
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                if (ad.getString("scene").equals(c.body.optString("scene"))) {
                    list.put(new JSONObject().put("title", ad.getString("title")).put("link", ad.getString("link"))
                            .put("img", file(s, ad.getString("img"))));
                }
            }
            return new JSONObject().put("list", list);
        });
        s.on("contact/invite/videoLike", c -> like(c.me(), "liked_videos", c.body.optString("video_id")));
        s.on("contact/invite/photoLike", c -> like(c.me(), "liked_photos", c.body.optString("photo_id")));
        s.on("contact/member/getShareUrl", c -> {
            JSONObject me = c.me();
            String invite = me.optString("invite_code", String.valueOf(me.optInt("id")));
            return new JSONObject().put("title", "来这里遇见有趣的人").put("desc", "邀请你一起来聊天交友")
                    .put("img", file(s, "share.png")).put("shareTogether", s.url() + "share?sex=" + c.body.optString("sex") + "&code=" + invite);
        });
        s.on("contact/member/sendRegisterMsg", c -> {
            c.me().put("register_msg_sent", 1);
            return null;
        });
        registerPushes(s);
    }

    /** The automatic pushes: goddess greetings and video invites the server sends a boy. */
    private static void registerPushes(LocalServer s) {
        // Boys without VIP get scheme one, with VIP only the goddess loops; others get nothing.
        s.on("contact/call/intelligent", c -> {
            JSONObject me = c.me();
            JSONObject config = new JSONObject(dating(s).getJSONObject("intelligent").toString()).put("today", today());
            if (me.optInt("sex") != 1) {
                config.put("intelligent_call_project_one_switch", 0).put("intelligent_call_project_two_switch", 0);
            }
            JSONArray calls = new JSONArray();
            JSONArray texts = dating(s).getJSONArray("greetings");
            for (JSONObject g : goddesses(s, me)) {
                JSONArray data = new JSONArray();
                for (int i = 0; i < texts.length(); i++) data.put(new JSONObject().put("sort", i + 1).put("duration", 3 * (i + 1)));
                calls.put(new JSONObject().put("id", g.optInt("id")).put("data", data));
            }
            return new JSONObject().put("interval_config", config).put("stage_status", Math.max(1, me.optInt("intelligent_stage")))
                    .put("call_list", calls);
        });
        // One greeting (sort is its number) from goddess id; the stage grows with each goddess.
        s.on("contact/call/send", c -> {
            JSONObject me = c.me();
            if (me.optInt("vip_identity") > 0) throw new LocalServer.ApiError(60008, "已停止推送");
            JSONObject g = member(s, c.body.optInt("id"));
            JSONArray texts = dating(s).getJSONArray("greetings");
            int sort = c.body.optInt("sort");
            if (sort < 1 || sort > texts.length()) throw new LocalServer.ApiError(60001, "消息不存在");
            deliver(s, g, me, texts.getString(sort - 1));
            ProfileApi.mark(me, "intelligent_push", String.valueOf(g.optInt("id")), true);
            int stage = Math.min(4, 1 + me.getJSONArray("intelligent_push").length() / 2);
            me.put("intelligent_stage", stage);
            return new JSONObject().put("stage_status", stage);
        });
        // A goddess the member has not heard from yet says hello; none left ends the pushes.
        s.on("contact/call/generaMemberGoddessCall", c -> {
            JSONObject me = c.me();
            JSONObject g = next(s, me, "intelligent_push");
            if (g == null) throw new LocalServer.ApiError(60008, "已停止推送");
            deliver(s, g, me, dating(s).getJSONArray("greetings").getString(0));
            ProfileApi.mark(me, "intelligent_push", String.valueOf(g.optInt("id")), true);
            return new JSONObject().put("stage_status", Math.max(1, me.optInt("intelligent_stage")));
        });
        s.on("contact/call/goddessCall", c -> {
            JSONObject me = c.me();
            JSONObject g = next(s, me, "goddess_calls");
            if (g == null) throw new LocalServer.ApiError(60005, "今日已无可推送的女神");
            deliver(s, g, me, dating(s).getJSONArray("greetings").getString(0));
            ProfileApi.mark(me, "goddess_calls", String.valueOf(g.optInt("id")), true);
            return null;
        });
        s.on("contact/call/goddessVideoCall", c -> invite(s, c.me(), next(s, c.me(), "goddess_video_calls"), 60004));
        s.on("contact/call/refuseGoddessVideoCall", c -> refuse(s, c));
        // Scheme two: the app names the goddesses to skip.
        s.on("contact/call_pro/goddessCall", c -> {
            JSONObject me = c.me();
            JSONObject g = except(s, me, c.body.optJSONArray("goddess_call_push"));
            if (g == null) throw new LocalServer.ApiError(61001, "已停止推送");
            deliver(s, g, me, dating(s).getJSONArray("greetings").getString(0));
            return new JSONObject().put("today", today()).put("id", g.optInt("id"));
        });
        s.on("contact/call_pro/goddessVideoCall", c -> invite(s, c.me(), except(s, c.me(), c.body.optJSONArray("goddess_video_call_push")), 61001));
        s.on("contact/call_pro/refuseGoddessVideoCall", c -> refuse(s, c));
        s.on("contact/call/queryIntelligentId", c -> {
            JSONArray pushed = c.me().optJSONArray("intelligent_push");
            return new JSONObject().put("intelligent_push", pushed == null ? new JSONArray() : pushed);
        });
    }

    /** A video invite from goddess g, or the given error when there is none. */
    private static JSONObject invite(LocalServer s, JSONObject me, JSONObject g, int none) throws Exception {
        if (g == null) throw new LocalServer.ApiError(none, "今日已无可邀请的女神");
        ProfileApi.mark(me, "goddess_video_calls", String.valueOf(g.optInt("id")), true);
        return new JSONObject().put("id", g.optInt("id")).put("type", num(s, g, "video_status") == 1 ? "video" : "audio")
                .put("today", today()).put("nickname", g.optString("nickname")).put("avatar", g.optString("avatar"))
                .put("age", g.optInt("age")).put("city", g.optString("city"));
    }

    private static Object refuse(LocalServer s, LocalServer.Call c) throws Exception {
        List<JSONObject> refusals = s.bag("refusals", ArrayList::new);
        refusals.add(new JSONObject().put("member", c.me().optInt("id")).put("id", c.body.optString("id")).put("type", c.body.optString("type")));
        return null;
    }

    /** Sends text from g to me through IM, as the backend's IM account does. */
    private static void deliver(LocalServer s, JSONObject g, JSONObject me, String text) throws Exception {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject message = new JSONObject().put("messageType", "TEXT_MESSAGE")
                .put("messageContent", new JSONObject().put("textContent", text).toString())
                .put("messageTime", time).put("messageSign", s.sign(g.optInt("id") + "_" + time).substring(0, 32));
        V2TIMManager.adminSendMessage(V2TIMManager.getMessageManager().createCustomMessage(message.toString().getBytes(StandardCharsets.UTF_8)),
                String.valueOf(g.optInt("id")), String.valueOf(me.optInt("id")));
    }

    private static List<JSONObject> goddesses(LocalServer s, JSONObject me) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : s.members.values()) {
            if (m.optInt("is_goddess") == 1 && m != me) list.add(m);
        }
        list.sort(byId());
        return list;
    }

    /** The first goddess not yet in the member's list key. */
    private static JSONObject next(LocalServer s, JSONObject me, String key) {
        for (JSONObject g : goddesses(s, me)) {
            if (ProfileApi.has(me, key, String.valueOf(g.optInt("id"))) == 0) return g;
        }
        return null;
    }

    private static JSONObject except(LocalServer s, JSONObject me, JSONArray skip) {
        for (JSONObject g : goddesses(s, me)) {
            boolean skipped = false;
            for (int i = 0; skip != null && i < skip.length(); i++) skipped |= skip.optString(i).equals(String.valueOf(g.optInt("id")));
            if (!skipped) return g;
        }
        return null;
    }

    private static JSONObject like(JSONObject me, String key, String id) throws Exception {
        boolean on = ProfileApi.has(me, key, id) == 0;
        ProfileApi.mark(me, key, id, on);
        return new JSONObject().put("like_status", on ? 1 : 0);
    }

    /** Members of the other sex (not the service account) that pass the filter, in order. */
    private static List<JSONObject> people(LocalServer s, JSONObject me, Predicate<JSONObject> filter, Comparator<JSONObject> order) {
        String service = s.seed().optJSONObject("config").optString("system_im_customer_id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : s.members.values()) {
            if (m.optInt("sex") != me.optInt("sex") && !String.valueOf(m.optInt("id")).equals(service) && filter.test(m)) list.add(m);
        }
        list.sort(order);
        return list;
    }

    private static Predicate<JSONObject> withVideo(LocalServer s, int shown) {
        return m -> !str(s, m, "bg_video").isEmpty() && m.optInt("id") != shown;
    }

    private static Comparator<JSONObject> byId() {
        return Comparator.comparingInt(m -> m.optInt("id"));
    }

    private static Comparator<JSONObject> near(LocalServer s, JSONObject me) {
        double lng = dbl(s, me, "lng");
        double lat = dbl(s, me, "lat");
        return Comparator.comparingDouble((JSONObject m) -> Math.hypot(dbl(s, m, "lng") - lng, dbl(s, m, "lat") - lat)).thenComparing(byId());
    }

    /** {list, page, count}: one page of the members as the app's GoddessBean. */
    private static JSONObject page(LocalServer s, JSONObject me, List<JSONObject> all, JSONObject body) throws Exception {
        int page = Math.max(1, body.optInt("page", 1));
        int limit = Math.max(1, body.optInt("limit", 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) list.put(person(s, me, all.get(i)));
        return new JSONObject().put("list", list).put("page", page).put("count", all.size());
    }

    private static JSONObject person(LocalServer s, JSONObject me, JSONObject m) throws Exception {
        int id = m.optInt("id");
        Map<Integer, Set<Integer>> hello = s.bag("hello", HashMap::new);
        boolean greeted = ProfileApi.has(me, "hi_ids", id) == 1 || hello.getOrDefault(me.optInt("id"), java.util.Collections.emptySet()).contains(id);
        String video = str(s, m, "bg_video");
        return new JSONObject().put("id", String.valueOf(id)).put("nickname", m.optString("nickname")).put("avatar", m.optString("avatar"))
                .put("sex", m.optInt("sex")).put("age", m.optInt("age")).put("soliloquy", str(s, m, "soliloquy"))
                .put("is_online", num(s, m, "is_online")).put("is_hi", greeted ? 1 : 0).put("is_follow", ProfileApi.has(me, "follow_ids", id))
                .put("is_cert", m.optInt("is_cert")).put("video_status", num(s, m, "video_status")).put("audio_status", num(s, m, "audio_status"))
                .put("video_fee", m.optInt("video_fee")).put("audio_fee", m.optInt("audio_fee"))
                .put("bg_video", video.isEmpty() ? "" : file(s, video)).put("bg_video_cover", video.isEmpty() ? "" : file(s, "cover.png"))
                .put("bg_video_width", num(s, m, "bg_video_width")).put("bg_video_height", num(s, m, "bg_video_height"))
                .put("share_title", m.optString("nickname") + "的视频").put("share_desc", str(s, m, "soliloquy"))
                .put("share_icon", m.optString("avatar")).put("share_url", s.url() + "share?member=" + id);
    }

    private static JSONObject dating(LocalServer s) {
        return s.seed().optJSONObject("dating");
    }

    /** The member's own value, else the seed's, else empty. */
    private static Object val(LocalServer s, JSONObject m, String key) {
        if (m.has(key)) return m.opt(key);
        JSONObject seed = dating(s).optJSONObject("members").optJSONObject(String.valueOf(m.optInt("id")));
        return seed == null ? "" : seed.opt(key) == null ? "" : seed.opt(key);
    }

    private static String str(LocalServer s, JSONObject m, String key) {
        return String.valueOf(val(s, m, key));
    }

    private static int num(LocalServer s, JSONObject m, String key) {
        return (int) dbl(s, m, key);
    }

    private static double dbl(LocalServer s, JSONObject m, String key) {
        String v = str(s, m, key);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject member(LocalServer s, int id) throws LocalServer.ApiError {
        JSONObject m = s.members.get(id);
        if (m == null) throw new LocalServer.ApiError(11003, "用户不存在");
        return m;
    }

    /** A seed file name becomes an address the server serves. */
    private static String file(LocalServer s, String name) {
        return s.bag("dating_file_" + name, () -> s.storeFile(name, name.endsWith(".png") ? PNG : new byte[]{0}));
    }

    /** The day as yyyyMMdd. */
    private static int today() {
        return Integer.parseInt(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
    }
}
