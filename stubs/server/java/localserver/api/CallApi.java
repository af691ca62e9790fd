/* Local backend stand-in: the Call area's endpoints (see LocalServer). A call is kept by call_id:
 * caller, callee, type, fee per minute, payer (the sex-1 member), payee, state and the minutes and
 * diamonds charged so far. */
package localserver.api;

import com.tencent.imsdk.v2.V2TIMManager;

import localserver.LocalServer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class CallApi {
    private CallApi() {
    }

    public static void register(LocalServer s) {
        // {type, id} -> a new ringing call from the caller to id.
        s.on("contact/chat/videoCall", c -> {
            JSONObject me = c.me();
            JSONObject peer = member(s, c.body.optInt("id"));
            if (me.optInt("sex") == peer.optInt("sex")) throw new LocalServer.ApiError(11002, "同性之间无操作权限");
            String type = "video".equals(c.body.optString("type")) ? "video" : "audio";
            JSONObject payer = me.optInt("sex") == 1 ? me : peer;
            JSONObject payee = payer == me ? peer : me;
            int fee = payee.optInt(type + "_fee");
            if (payer.optInt("diamond") < fee) throw new LocalServer.ApiError(12001, "钻石不足，请充值");
            // The IM shows each side the other's nickname and avatar, as the backend's account import does.
            for (JSONObject m : new JSONObject[]{me, peer}) {
                V2TIMManager.importAccount(String.valueOf(m.getInt("id")), m.optString("nickname"), m.optString("avatar"));
            }
            Map<String, JSONObject> calls = calls(s);
            String callId;
            synchronized (calls) {
                callId = String.valueOf(calls.size() + 1);
                calls.put(callId, new JSONObject().put("caller", me.getInt("id")).put("callee", peer.getInt("id"))
                        .put("type", type).put("fee", fee).put("payer", payer.getInt("id"))
                        .put("payee", payee.getInt("id")).put("state", "ringing").put("minutes", 0).put("amount", 0));
            }
            return stamp(s, c.uid).put("call_type", type).put("call_id", callId).put("call_fee", String.valueOf(fee))
                    .put("sender_follow", String.valueOf(ProfileApi.has(me, "follow_ids", peer.getInt("id"))))
                    .put("bg_video", peer.optString("bg_video")).put("receiver_id", String.valueOf(peer.getInt("id")))
                    .put("receiver_nickname", peer.optString("nickname")).put("receiver_avatar", peer.optString("avatar"));
        });
        // The callee answers: the call starts; surplus_minutes = what the payer's diamonds cover.
        s.on("contact/chat/connectCall", c -> {
            JSONObject call = call(s, c);
            if (call.getInt("callee") != c.uid || !"ringing".equals(call.getString("state"))) {
                throw new LocalServer.ApiError(30001, "通话已结束");
            }
            JSONObject payer = member(s, call.getInt("payer"));
            if (payer.optInt("diamond") < call.getInt("fee")) throw new LocalServer.ApiError(12001, "钻石不足，请充值");
            call.put("state", "connected").put("connected_at", System.currentTimeMillis());
            return stamp(s, c.uid).put("surplus_minutes", surplus(payer, call));
        });
        // Hang up, decline, cancel or ring timeout; closing a closed call answers the same way.
        s.on("contact/chat/closeCall", c -> {
            JSONObject call = call(s, c);
            if (!"closed".equals(call.getString("state"))) {
                call.put("state", "closed").put("closed_at", System.currentTimeMillis())
                        .put("is_timeout", c.body.optString("is_timeout", "0")).put("hanger_id", c.body.optString("hanger_id"));
            }
            return stamp(s, c.uid);
        });
        // Each minute the payer is charged one minute's fee; the payee gets it.
        s.on("contact/chat/callConsume", c -> {
            JSONObject call = call(s, c);
            if (call.getInt("payer") != c.uid) throw new LocalServer.ApiError(30003, "无需扣费");
            if (!"connected".equals(call.getString("state"))) throw new LocalServer.ApiError(30001, "通话已结束");
            synchronized (call) {
                return consume(s, call, member(s, c.uid));
            }
        });
        // The payee's check: over when the call is closed or the payer cannot pay the next minute.
        s.on("contact/chat/checkCallConsume", c -> {
            JSONObject call = call(s, c);
            boolean over = "closed".equals(call.getString("state"))
                    || member(s, call.getInt("payer")).optInt("diamond") < call.getInt("fee");
            return new JSONObject().put("is_over", over ? 1 : 0);
        });
        // Settlement for the asking member: the peer, the call's length and diamonds spent or earned.
        s.on("contact/chat/callOver", c -> {
            JSONObject call = call(s, c);
            JSONObject me = c.me();
            JSONObject peer = member(s, call.getInt("caller") == c.uid ? call.getInt("callee") : call.getInt("caller"));
            long start = call.optLong("connected_at");
            long seconds = start == 0 ? 0 : (call.optLong("closed_at", System.currentTimeMillis()) - start) / 1000;
            return new JSONObject().put("nickname", peer.optString("nickname")).put("avatar", peer.optString("avatar"))
                    .put("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                    .put("amount", call.getInt("amount")).put("is_follow", ProfileApi.has(me, "follow_ids", peer.getInt("id")));
        });
        s.on("contact/chat/callComment", c -> {
            call(s, c).put("score", c.body.optInt("score"));
            return null;
        });
    }

    /** Charges one minute's fee; short of it, the call is over. */
    private static JSONObject consume(LocalServer s, JSONObject call, JSONObject payer) throws Exception {
        int fee = call.getInt("fee");
        if (payer.optInt("diamond") < fee) {
            call.put("state", "closed").put("closed_at", System.currentTimeMillis()).put("hanger_id", String.valueOf(payer.getInt("id")));
            throw new LocalServer.ApiError(12001, "钻石不足，请充值");
        }
        JSONObject payee = member(s, call.getInt("payee"));
        payer.put("diamond", payer.optInt("diamond") - fee);
        payee.put("diamond", payee.optInt("diamond") + fee);
        call.put("minutes", call.getInt("minutes") + 1).put("amount", call.getInt("amount") + fee);
        return new JSONObject().put("surplus_minutes", surplus(payer, call)).put("video_examine", "2");
    }

    private static Map<String, JSONObject> calls(LocalServer s) {
        return s.bag("calls", HashMap::new);
    }

    /** The body's call, which the signed-in member must be part of. */
    private static JSONObject call(LocalServer s, LocalServer.Call c) throws Exception {
        c.me();
        JSONObject call = calls(s).get(c.body.optString("call_id"));
        if (call == null || call.getInt("caller") != c.uid && call.getInt("callee") != c.uid) {
            throw new LocalServer.ApiError(30002, "通话不存在");
        }
        return call;
    }

    private static JSONObject member(LocalServer s, int id) throws LocalServer.ApiError {
        JSONObject m = s.members.get(id);
        if (m == null) throw new LocalServer.ApiError(11003, "用户不存在");
        return m;
    }

    private static String surplus(JSONObject payer, JSONObject call) {
        int fee = call.optInt("fee");
        return String.valueOf(fee == 0 ? 999 : payer.optInt("diamond") / fee);
    }

    /** msg_time and msg_sign for the IM message the reply goes with. */
    static JSONObject stamp(LocalServer s, int uid) throws Exception {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        return new JSONObject().put("msg_time", time).put("msg_sign", s.sign(uid + "_" + time).substring(0, 32));
    }
}
