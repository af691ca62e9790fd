/* Local backend stand-in: the Login area's endpoints (see LocalServer). SMS codes are kept per
 * mobile and event until a login, registration or reset uses them; tests read them with smsCode. */
package localserver.api;

import com.tencent.imsdk.v2.V2TIMManager;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class LoginApi {
    private static final Random RANDOM = new Random();
    private static final String[] NICK_HEAD = {"阳光", "快乐", "安静", "晴天", "微风", "星河"};
    private static final String[] NICK_MAN = {"少年", "大叔", "青年", "旅人"};
    private static final String[] NICK_WOMAN = {"小姐姐", "姑娘", "小兔", "少女"};

    private LoginApi() {
    }

    /** The code last sent to mobile for event, or null when none is waiting. */
    public static String smsCode(LocalServer s, String mobile, String event) {
        return codes(s).get(mobile + "|" + event);
    }

    public static void register(LocalServer s) {
        s.on("contact/publics/sendSms", c -> {
            // Without a mobile the code goes to the caller's bound phone (e.g. "save_alipay").
            String mobile = c.body.has("mobile") ? c.body.optString("mobile") : c.me().optString("mobile");
            if (!mobile.matches("1\\d{10}")) throw new LocalServer.ApiError(30001, "手机号格式不正确");
            codes(s).put(mobile + "|" + c.body.optString("event"), String.format("%06d", RANDOM.nextInt(1000000)));
            return new LocalServer.Reply(null, "验证码已发送");
        });
        // captcha / password / qq / wx / weibo / youmeng; an unknown account is 30003 and keeps the code.
        s.on("contact/publics/login", c -> {
            String type = c.body.optString("type");
            JSONObject m;
            if ("captcha".equals(type)) {
                checkCode(s, c.body.optString("mobile"), "login", c.body.optString("captcha"));
                m = byField(s, "mobile", c.body.optString("mobile"));
            } else if ("password".equals(type)) {
                m = byField(s, "mobile", c.body.optString("mobile"));
                if (m != null && !m.optString("password").equals(c.body.optString("password"))) {
                    throw new LocalServer.ApiError(30002, "密码错误");
                }
            } else {
                m = byField(s, "oauth_" + type, oauthKey(c.body));
            }
            if (m == null) throw new LocalServer.ApiError(30003, "账号未注册");
            if ("captcha".equals(type)) codes(s).remove(c.body.optString("mobile") + "|login");
            // A woman signing in from another device than her last one must pass the face check.
            String device = c.body.optString("device_id");
            int deviceStatus = m.optInt("sex") == 2 && !m.optString("device_id").isEmpty()
                    && !m.optString("device_id").equals(device) ? 1 : 0;
            if (m.optString("device_id").isEmpty()) m.put("device_id", device);
            return loginData(s, m).put("device_status", deviceStatus);
        });
        s.on("contact/publics/register", c -> {
            String type = c.body.optString("type");
            String mobile = "";
            if ("captcha".equals(type)) {
                mobile = c.body.optString("mobile");
                checkCode(s, mobile, "login", c.body.optString("captcha"));
                if (byField(s, "mobile", mobile) != null) throw new LocalServer.ApiError(30010, "该手机号已注册");
            } else if (oauthKey(c.body).isEmpty()) {
                throw new LocalServer.ApiError(30014, "未获取到授权信息");
            } else if (byField(s, "oauth_" + type, oauthKey(c.body)) != null) {
                throw new LocalServer.ApiError(30010, "该账号已注册");
            }
            String nickname = c.body.optString("nickname").trim();
            if (nickname.isEmpty()) throw new LocalServer.ApiError(30011, "请输入昵称");
            int sex = c.body.optInt("sex");
            if (sex != 1 && sex != 2) throw new LocalServer.ApiError(30012, "请选择性别");
            String avatar = URLDecoder.decode(c.body.optString("avatar"), "UTF-8");
            Map<String, String> uploads = s.bag("uploads", HashMap::new);
            int id = s.newMemberId();
            JSONObject m = new JSONObject().put("id", id).put("mobile", mobile).put("password", "")
                    .put("nickname", nickname).put("sex", sex).put("avatar", uploads.getOrDefault(avatar, avatar))
                    .put("is_goddess", 0).put("is_cert", 0).put("vip_identity", 0).put("age", 0)
                    .put("province", c.body.optString("province")).put("city", c.body.optString("city"))
                    .put("area", c.body.optString("area")).put("coin", 0).put("diamond", 0).put("money", "0.00")
                    .put("invite_code", Integer.toString(id, 36).toUpperCase())
                    .put("recommend_key", c.body.optString("recommend_key")).put("device_id", c.body.optString("device_id"));
            if (!"captcha".equals(type)) m.put("oauth_" + type, oauthKey(c.body));
            s.members.put(id, m);
            codes(s).remove(mobile + "|login");
            return loginData(s, m).put("device_status", 0);
        });
        s.on("contact/publics/nickname", c -> {
            String[] tail = c.body.optInt("sex") == 2 ? NICK_WOMAN : NICK_MAN;
            return new JSONObject().put("nickname", NICK_HEAD[RANDOM.nextInt(NICK_HEAD.length)]
                    + tail[RANDOM.nextInt(tail.length)] + (100 + RANDOM.nextInt(900)));
        });
        s.on("contact/publics/update", c -> {
            JSONObject me = c.me();
            for (String k : new String[]{"nickname", "avatar", "province", "city", "area"}) {
                if (!c.body.optString(k).isEmpty()) me.put(k, c.body.optString(k));
            }
            return loginData(s, me).put("device_status", 0);
        });
        s.on("contact/publics/forgetPassword", c -> {
            String mobile = c.body.optString("mobile");
            JSONObject m = byField(s, "mobile", mobile);
            if (m == null) throw new LocalServer.ApiError(30003, "该手机号未注册");
            checkCode(s, mobile, "forget", c.body.optString("captcha"));
            if (c.body.optString("password").isEmpty()) throw new LocalServer.ApiError(30013, "请输入新密码");
            m.put("password", c.body.optString("password"));
            codes(s).remove(mobile + "|forget");
            return new LocalServer.Reply(null, "密码修改成功");
        });
        s.on("contact/member/bindtel", c -> {
            JSONObject me = c.me();
            String mobile = c.body.optString("mobile");
            checkCode(s, mobile, "bindtel", c.body.optString("captcha"));
            if (byField(s, "mobile", mobile) != null) throw new LocalServer.ApiError(30010, "该手机号已被绑定");
            me.put("mobile", mobile);
            codes(s).remove(mobile + "|bindtel");
            return new LocalServer.Reply(null, "绑定成功");
        });
        // Goddesses the caller has not greeted yet.
        s.on("contact/invite/helloGoddess", c -> {
            Set<Integer> greeted = greeted(s, c.me().getInt("id"));
            JSONArray list = new JSONArray();
            for (JSONObject m : s.members.values()) {
                if (m.optInt("is_goddess") == 1 && !greeted.contains(m.getInt("id"))) {
                    list.put(new JSONObject().put("id", m.getInt("id")).put("nickname", m.optString("nickname"))
                            .put("avatar", m.optString("avatar")));
                }
            }
            return new JSONObject().put("list", list);
        });
        // {id:[...]} -> one stamped greeting per goddess; each is greeted once.
        s.on("contact/invite/batchCall", c -> {
            JSONObject me = c.me();
            Set<Integer> greeted = greeted(s, me.getInt("id"));
            JSONArray ids = c.body.optJSONArray("id") == null ? new JSONArray() : c.body.getJSONArray("id");
            JSONArray calls = new JSONArray();
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            for (int i = 0; i < ids.length(); i++) {
                JSONObject to = s.members.get(ids.optInt(i));
                if (to == null || to.optInt("is_goddess") != 1 || !greeted.add(to.getInt("id"))) continue;
                calls.put(new JSONObject().put("to_member_id", to.getInt("id")).put("content", "你好呀，可以认识一下吗？")
                        .put("msg_time", time).put("msg_sign", s.sign(me.getInt("id") + "_" + time).substring(0, 32)));
            }
            if (calls.length() == 0) throw new LocalServer.ApiError(30020, "请选择打招呼的对象");
            return new LocalServer.Reply(new JSONObject().put("call_list", calls), "打招呼成功");
        });
    }

    private static Map<String, String> codes(LocalServer s) {
        return s.bag("sms", HashMap::new);
    }

    private static Set<Integer> greeted(LocalServer s, int uid) {
        Map<Integer, Set<Integer>> all = s.bag("hello", HashMap::new);
        return all.computeIfAbsent(uid, k -> new HashSet<>());
    }

    private static void checkCode(LocalServer s, String mobile, String event, String code) throws LocalServer.ApiError {
        if (code.isEmpty() || !code.equals(codes(s).get(mobile + "|" + event))) {
            throw new LocalServer.ApiError(30002, "验证码错误");
        }
    }

    private static String oauthKey(JSONObject body) {
        return "youmeng".equals(body.optString("type")) ? body.optString("access_token") : body.optString("openid");
    }

    private static JSONObject byField(LocalServer s, String field, String value) {
        if (value.isEmpty()) return null;
        for (JSONObject m : s.members.values()) {
            if (value.equals(m.optString(field))) return m;
        }
        return null;
    }

    /** What login and register answer: the member's fields, a new token and the IM signature. */
    private static JSONObject loginData(LocalServer s, JSONObject m) throws Exception {
        int id = m.getInt("id");
        return new JSONObject().put("id", id).put("token", s.issueToken(id))
                .put("userSig", V2TIMManager.issueUserSig(String.valueOf(id)))
                .put("nickname", m.optString("nickname")).put("avatar", m.optString("avatar")).put("sex", m.optInt("sex"))
                .put("force_bind_tel", m.optString("mobile").isEmpty() ? 1 : 0)
                .put("call_content", m.optString("call_content")).put("is_goddess", m.optInt("is_goddess"))
                .put("is_cert", m.optInt("is_cert")).put("invite_code", m.optString("invite_code"))
                .put("diamond_fee", m.optInt("diamond")).put("chat_fee", m.optInt("coin"))
                .put("vip_identity", m.optInt("vip_identity"));
    }
}
