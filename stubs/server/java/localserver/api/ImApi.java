/* Local backend stand-in: the Im area's endpoints (see LocalServer). The chat window, the message
 * record each IM message is signed by (text costs a man the goddess's text_fee in coins), paid
 * media (file_fee diamonds once per message), friend answers, keyword prompts, the service's auto
 * reply sent through the IM stand-in's admin send, chat uploads, the call log built from the Call
 * area's calls, and the system blacklist check (seed im.sys_black_ids, or sys_black on a member). */
package localserver.api;

import com.tencent.imsdk.v2.V2TIMManager;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImApi {
    private ImApi() {
    }

    public static void register(LocalServer s) {
        s.on("contact/chat/window", c -> {
            JSONObject me = c.me();
            JSONObject t = member(s, c.body.optInt("receiver_id"));
            int tid = t.getInt("id");
            JSONObject data = new JSONObject().put("receiver_id", tid).put("receiver_sex", t.optInt("sex"))
                    .put("receiver_nickname", t.optString("nickname")).put("receiver_avatar", t.optString("avatar"))
                    .put("is_friend", ProfileApi.has(me, "friend_ids", tid)).put("receiver_is_black", ProfileApi.has(t, "black_ids", c.uid))
                    .put("sender_text_chat_fee", String.valueOf(textFee(s, me, t)))
                    .put("sender_text_img_chat_fee", num(s, me, "file_fee")).put("sender_text_video_chat_fee", num(s, me, "file_fee"));
            for (String type : new String[]{"wechat", "tel", "qq"}) {
                data.put("is_see_contact_" + type, ProfileApi.has(t, "seen_contacts", type + "_" + c.uid));
                data.put("sender_contact_" + type, contact(s, me, type));
                data.put("sender_contact_" + type + "_diamond", String.valueOf(num(s, me, "contact_diamond")));
                data.put("receiver_contact_" + type + "_diamond", String.valueOf(num(s, t, "contact_diamond")));
            }
            return data;
        });
        // Every IM message is recorded first; the reply's time and sign go into the message.
        s.on("contact/chat/sendMsg", c -> {
            JSONObject me = c.me();
            JSONObject t = member(s, c.body.optInt("receiver_id"));
            if (ProfileApi.has(t, "black_ids", c.uid) == 1) throw new LocalServer.ApiError(24003, "对方已将你拉黑");
            if ("TEXT_MESSAGE".equals(c.body.optString("msg_type"))) {
                int fee = textFee(s, me, t);
                synchronized (s) {
                    if (me.optInt("coin") < fee) throw new LocalServer.ApiError(11001, "聊币不足，请充值");
                    me.put("coin", me.optInt("coin") - fee);
                    t.put("coin", t.optInt("coin") + fee);
                }
            }
            importAccounts(me, t);
            List<JSONObject> log = s.bag("chat_log", ArrayList::new);
            log.add(new JSONObject().put("sender", c.uid).put("receiver", t.getInt("id")).put("msg_type", c.body.optString("msg_type")));
            return CallApi.stamp(s, c.uid);
        });
        s.on("contact/chat/seeFileMsg", c -> {
            JSONObject me = c.me();
            JSONObject t = member(s, c.body.optInt("receiver_id"));
            String key = "file_" + c.body.optString("msg_id");
            synchronized (s) {
                if (ProfileApi.has(me, "seen_files", key) == 0) {
                    int price = num(s, t, "file_fee");
                    if (me.optInt("diamond") < price) throw new LocalServer.ApiError(12001, "钻石不足，请充值");
                    me.put("diamond", me.optInt("diamond") - price);
                    t.put("diamond", t.optInt("diamond") + price);
                    ProfileApi.mark(me, "seen_files", key, true);
                }
            }
            return new JSONObject();
        });
        s.on("contact/invite/agreeFriendApply", c -> answerApply(s, c, true));
        s.on("contact/invite/refuseFriendApply", c -> answerApply(s, c, false));
        s.on("contact/help/getKeywordList", c -> new JSONObject(im(s).getJSONObject("keywords").toString()));
        // The service account answers through the IM as a backend would (admin send).
        s.on("contact/help/autoReply", c -> {
            JSONObject me = c.me();
            String content = c.body.optString("content");
            String reply = im(s).getString("default_reply");
            JSONArray rules = im(s).getJSONArray("auto_reply");
            for (int i = 0; i < rules.length(); i++) {
                if (content.contains(rules.getJSONObject(i).getString("keyword"))) reply = rules.getJSONObject(i).getString("reply");
            }
            JSONObject service = member(s, Integer.parseInt(s.seed().getJSONObject("config").getString("system_im_customer_id")));
            importAccounts(me, service);
            JSONObject stamp = CallApi.stamp(s, service.getInt("id"));
            String data = new JSONObject().put("messageType", "TEXT_MESSAGE").put("messageContent", new JSONObject().put("textContent", reply).toString())
                    .put("messageTime", stamp.getString("msg_time")).put("messageSign", stamp.getString("msg_sign")).toString();
            V2TIMManager.adminSendMessage(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8)),
                    String.valueOf(service.getInt("id")), String.valueOf(c.uid));
            return reply;
        });
        s.on("contact/upload/chatBatchUpload", c -> {
            c.me();
            JSONArray list = new JSONArray();
            List<byte[]> files = c.files.getOrDefault("file[]", c.files.getOrDefault("file", new ArrayList<>()));
            if (files.isEmpty()) throw new LocalServer.ApiError(20401, "请选择文件");
            for (byte[] file : files) list.put(s.storeFile("chat_" + list.length(), file));
            return new JSONObject().put("list", list);
        });
        // The member's calls from the Call area, newest first, page by page.
        s.on("contact/member/callLog", c -> {
            c.me();
            Map<String, JSONObject> calls = s.bag("calls", HashMap::new);
            List<JSONObject> mine = new ArrayList<>();
            synchronized (calls) {
                for (int id = calls.size(); id > 0; id--) {
                    JSONObject call = calls.get(String.valueOf(id));
                    if (call != null && (call.getInt("caller") == c.uid || call.getInt("callee") == c.uid)) mine.add(call);
                }
            }
            int limit = Math.max(1, c.body.optInt("limit", 10));
            int from = (Math.max(1, c.body.optInt("page", 1)) - 1) * limit;
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(mine.size(), from + limit); i++) {
                JSONObject call = mine.get(i);
                JSONObject peer = member(s, call.getInt("caller") == c.uid ? call.getInt("callee") : call.getInt("caller"));
                long start = call.optLong("connected_at");
                long seconds = start == 0 ? 0 : (call.optLong("closed_at", System.currentTimeMillis()) - start) / 1000;
                long at = call.optLong("closed_at", start);
                list.put(new JSONObject().put("id", peer.getInt("id")).put("sex", peer.optInt("sex")).put("type", call.getString("type"))
                        .put("nickname", peer.optString("nickname")).put("avatar", peer.optString("avatar"))
                        .put("duration", String.format("%02d:%02d", seconds / 60, seconds % 60))
                        .put("create_time", at == 0 ? "" : new SimpleDateFormat("MM-dd HH:mm").format(new Date(at))));
            }
            return new JSONObject().put("list", list);
        });
        // Members the system has blacklisted, among the asked ids; msg must be exactly "success".
        s.on("contact/chat/checkBlack", c -> {
            c.me();
            JSONArray sys = im(s).getJSONArray("sys_black_ids");
            StringBuilder black = new StringBuilder();
            for (String id : c.body.optString("memberIds").split(",")) {
                JSONObject m = id.matches("\\d+") ? s.members.get(Integer.parseInt(id)) : null;
                if (m != null && (m.optInt("sys_black") == 1 || sys.toString().contains(id))) {
                    black.append(black.length() == 0 ? "" : ",").append(id);
                }
            }
            return new LocalServer.Reply(new JSONObject().put("blackMemberIds", black.toString()), "success");
        });
    }

    private static JSONObject answerApply(LocalServer s, LocalServer.Call c, boolean agree) throws Exception {
        JSONObject me = c.me();
        JSONObject t = member(s, c.body.optInt("id"));
        int tid = t.getInt("id");
        if (ProfileApi.has(me, "friend_apply_ids", tid) == 0) throw new LocalServer.ApiError(20304, "好友申请已处理");
        ProfileApi.mark(me, "friend_apply_ids", tid, false);
        if (agree) {
            ProfileApi.mark(me, "friend_ids", tid, true);
            ProfileApi.mark(t, "friend_ids", c.uid, true);
        }
        return new JSONObject();
    }

    /** A man pays a goddess's text_fee coins per text message; everyone else chats free. */
    private static int textFee(LocalServer s, JSONObject me, JSONObject t) throws Exception {
        return me.optInt("sex") == 1 && me.optInt("vip_identity") < 2 ? num(s, t, "text_fee") : 0;
    }

    private static void importAccounts(JSONObject... members) {
        for (JSONObject m : members) {
            V2TIMManager.importAccount(String.valueOf(m.optInt("id")), m.optString("nickname"), m.optString("avatar"));
        }
    }

    private static JSONObject im(LocalServer s) throws Exception {
        return s.seed().getJSONObject("im");
    }

    private static JSONObject member(LocalServer s, int id) throws LocalServer.ApiError {
        JSONObject m = s.members.get(id);
        if (m == null) throw new LocalServer.ApiError(11003, "用户不存在");
        return m;
    }

    /** The member's own value, else its seed profile value (as the Profile area keeps them). */
    private static Object profile(LocalServer s, JSONObject m, String key, Object def) throws Exception {
        if (m.has(key)) return m.opt(key);
        JSONObject p = s.seed().getJSONObject("profile").getJSONObject("members").optJSONObject(String.valueOf(m.optInt("id")));
        return p != null && p.has(key) ? p.opt(key) : def;
    }

    private static int num(LocalServer s, JSONObject m, String key) throws Exception {
        return (int) Double.parseDouble(String.valueOf(profile(s, m, key, 0)));
    }

    private static String contact(LocalServer s, JSONObject m, String type) throws Exception {
        JSONObject saved = m.optJSONObject("goddess_contact");
        return saved != null && saved.has("contact_" + type) ? saved.optString("contact_" + type) : String.valueOf(profile(s, m, "contact_" + type, ""));
    }
}
