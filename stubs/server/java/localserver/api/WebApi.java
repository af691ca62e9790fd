/* Local backend stand-in: the Web area's endpoints — update check and gift questionnaires (see LocalServer). */
package localserver.api;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class WebApi {
    private WebApi() {
    }

    public static void register(LocalServer s) {
        // The latest release is seed "app_version"; callers below min_order must update.
        s.on("contact/publics/version", c -> {
            JSONObject latest = s.seed().getJSONObject("app_version");
            int caller = Integer.parseInt(c.body.optString("version", "0"));
            String address = s.bag("web_apk", () -> s.storeFile("update.apk",
                    ("apk " + latest.optString("version")).getBytes(StandardCharsets.UTF_8)));
            JSONObject version = new JSONObject().put("order", latest.getInt("order")).put("version", latest.optString("version"))
                    .put("address", address).put("mark", latest.optString("mark"));
            return new JSONObject().put("mustBeUpdate", caller < latest.optInt("min_order") ? "yes" : "no").put("version", version);
        });
        // Passes when the answers equal the questionnaire's (seed "gift_questionnaires"); a pass
        // delivers the gift that waits on it (ProfileApi sendGift).
        s.on("contact/invite/giftAnswer", c -> {
            JSONObject me = c.me();
            JSONObject questionnaire = s.seed().getJSONObject("gift_questionnaires").optJSONObject(c.body.optString("gift_valve_config_id"));
            if (questionnaire == null) throw new LocalServer.ApiError(40004, "问卷不存在");
            if (!s.members.containsKey(c.body.optInt("receiver_id"))) throw new LocalServer.ApiError(40005, "接收者不存在");
            JSONArray answer = c.body.optJSONArray("answer");
            boolean pass = answer != null && answer.toString().equals(questionnaire.getJSONArray("answer").toString());
            JSONObject gift = !pass ? null : s.<Map<String, JSONObject>>bag("pending_gifts", HashMap::new)
                    .remove(c.uid + "|" + c.body.optString("gift_valve_config_id") + "|" + c.body.optInt("receiver_id"));
            if (gift != null) {
                ProfileApi.give(s, me, s.members.get(gift.getInt("id")), ProfileApi.gift(s, gift.getString("gift_id")), Math.max(1, gift.optInt("send_num", 1)));
            }
            return new JSONObject().put("status", pass ? 1 : 0).put("msg", pass ? "问卷通过，礼物已送达" : "回答未通过，请再试一次");
        });
    }
}
