/* Local backend stand-in: the FlashChat area's endpoints (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FlashChatApi {
    private FlashChatApi() {
    }

    public static void register(LocalServer s) {
        // Boys see the goddesses; the count is those waiting in sit chat.
        s.on("contact/chat/fastChat", c -> planet(s, c.me(), m -> m.optInt("is_goddess") == 1, m -> m.optInt("is_waiting") == 1));
        // Goddesses see the boys who are online, and their own switch.
        s.on("contact/chat/sitChat", c -> planet(s, c.me(), m -> m.optInt("sex") == 1, m -> m.optInt("is_online") == 1)
                .put("is_waiting", c.me().optInt("is_waiting")));
        s.on("contact/chat/openSitChat", c -> sitSwitch(c.me(), 1));
        s.on("contact/chat/closeSitChat", c -> sitSwitch(c.me(), 0));
        // A goddess waiting in sit chat, or 29102 at once (the app re-asks every 2 s).
        s.on("contact/chat/getFastChatMember", c -> {
            JSONObject me = c.me();
            if (me.optInt("sex") == 1 && me.optInt("vip_identity") == 0) throw new LocalServer.ApiError(29101, "开通VIP后才能使用速聊");
            for (JSONObject m : s.members.values()) {
                if (m.optInt("is_waiting") != 1 || m.optInt("id") == c.uid || m.optInt("sex") == me.optInt("sex")) continue;
                // The boy pays the call by the minute, as contact/chat/videoCall charges it.
                if (me.optInt("sex") == 1 && me.optInt("diamond") < m.optInt("audio".equals(c.body.optString("type")) ? "audio_fee" : "video_fee")) {
                    throw new LocalServer.ApiError(12001, "钻石不足，请充值");
                }
                return new JSONObject().put("receive_id", String.valueOf(m.optInt("id")));
            }
            throw new LocalServer.ApiError(29102, "暂时没有匹配到合适的人，请稍后再试");
        });
    }

    private static JSONObject planet(LocalServer s, JSONObject me, java.util.function.Predicate<JSONObject> listed,
                                     java.util.function.Predicate<JSONObject> counted) throws Exception {
        JSONArray members = new JSONArray();
        int online = 0;
        for (JSONObject m : s.members.values()) {
            if (m == me || !listed.test(m)) continue;
            members.put(new JSONObject().put("id", String.valueOf(m.optInt("id"))).put("nickname", m.optString("nickname")).put("avatar", m.optString("avatar")));
            if (counted.test(m)) online++;
        }
        return new JSONObject().put("members", members).put("member_online", online);
    }

    private static JSONObject sitSwitch(JSONObject me, int waiting) throws Exception {
        if (me.optInt("is_goddess") != 1) throw new LocalServer.ApiError(29103, "请先升级为女神");
        me.put("is_waiting", waiting);
        return new JSONObject();
    }
}
