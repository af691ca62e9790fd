/* Local backend stand-in: the Wallet area's endpoints (see LocalServer). Balances live on the
 * member: diamond, coin (聊币), money and chat_money (yuan strings), vip_identity. Products and pay
 * methods come from seed "wallet". A consume only records an unpaid order: nothing is granted
 * until a payment is confirmed, which this stand-in never receives. */
package localserver.api;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WalletApi {
    private WalletApi() {
    }

    /** The orders created so far (each {order_no, uid, product_id, pay_id, source, money, status}). */
    public static List<JSONObject> orders(LocalServer s) {
        return s.bag("wallet_orders", ArrayList::new);
    }

    public static void register(LocalServer s) {
        s.on("contact/member/wallet", c -> {
            JSONObject me = c.me();
            return new JSONObject().put("diamond_fee", me.optInt("diamond")).put("chat_fee", me.optInt("coin"))
                    .put("chat_money_fee", me.optString("chat_money", "0.00")).put("money_fee", me.optString("money", "0.00"))
                    .put("deposit", me.optInt("deposit_paid") == 1 ? deposit(s) : "0.00");
        });
        s.on("contact/member/currency", c -> {
            JSONObject me = c.me();
            return new JSONObject().put("diamond_fee", me.optInt("diamond")).put("chat_fee", me.optInt("coin"))
                    .put("vip_level", me.optInt("vip_identity"));
        });
        s.on("contact/member/productConfig", c -> {
            JSONObject me = c.me();
            JSONObject w = s.seed().getJSONObject("wallet");
            String type = c.body.optString("type");
            JSONObject data = new JSONObject().put("pay_config", w.getJSONArray("pay_config"));
            if ("0".equals(type)) {
                return data.put("diamond_product_config", w.getJSONArray("diamond_products"))
                        .put("chat_product_config", w.getJSONArray("chat_products"));
            }
            return data.put("product_config", w.getJSONArray("2".equals(type) ? "diamond_products" : "chat_products"))
                    .put("diamond_fee", String.valueOf(me.optInt("diamond"))).put("chat_fee", String.valueOf(me.optInt("coin")));
        });
        s.on("contact/member/payConfig", c -> new JSONObject().put("pay_config", s.seed().getJSONObject("wallet").getJSONArray("pay_config")));
        s.on("contact/vip/show", c -> {
            JSONObject w = s.seed().getJSONObject("wallet");
            JSONObject data = new JSONObject();
            for (String k : new String[]{"vip_list", "svip_list", "vip_identity_list", "svip_identity_list"}) {
                data.put(k, new JSONArray(w.getJSONArray(k).toString()));
            }
            return data;
        });
        s.on("contact/vip/center", c -> {
            JSONObject me = c.me();
            int level = me.optInt("vip_identity");
            return new JSONObject().put("vip_level", level).put("vip_name", level == 0 ? "普通用户" : level <= 2 ? "VIP会员" : "SVIP会员")
                    .put("vip_end_time", me.optString("vip_end_time"));
        });
        // Creates an unpaid order; the reply carries what the chosen pay method needs to start.
        s.on("contact/member/consume", c -> {
            JSONObject me = c.me();
            JSONObject product = product(s, c.body.optInt("product_id"));
            if (product == null) throw new LocalServer.ApiError(20801, "商品不存在");
            JSONObject pay = null;
            JSONArray pays = s.seed().getJSONObject("wallet").getJSONArray("pay_config");
            for (int i = 0; i < pays.length(); i++) {
                if (pays.getJSONObject(i).getInt("pay_id") == c.body.optInt("pay_id")) pay = pays.getJSONObject(i);
            }
            if (pay == null) throw new LocalServer.ApiError(20802, "支付方式不可用");
            String orderNo = "T" + System.currentTimeMillis() + orders(s).size();
            String money = product.has("all_money") ? product.getString("all_money") : product.getString("product_price");
            orders(s).add(new JSONObject().put("order_no", orderNo).put("uid", me.getInt("id")).put("product_id", c.body.optInt("product_id"))
                    .put("pay_id", pay.getInt("pay_id")).put("source", c.body.optString("source")).put("money", money).put("status", "unpaid"));
            String orderInfo;
            if ("wechat".equals(pay.getString("payment_type"))) {
                orderInfo = new JSONObject().put("package", "Sign=WXPay").put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("partnerid", "1900000109").put("prepayid", "wx" + orderNo).put("noncestr", orderNo).put("sign", "unsigned").toString();
            } else if (pay.getString("payment_type").contains("h5")) {
                orderInfo = s.storeFile(orderNo + ".html", ("<html><body>订单 " + orderNo + " 待支付 ¥" + money + "</body></html>").getBytes("UTF-8"));
            } else {
                orderInfo = "out_trade_no=" + orderNo + "&total_amount=" + money + "&subject=" + product.optString("product_name");
            }
            return new JSONObject().put("order_info", orderInfo).put("pay_config", pay);
        });
        s.on("contact/invite/memberPackage", c -> new JSONObject().put("diamond_fee",
                c.me().optInt("vip_identity") == 0 ? s.seed().getJSONObject("wallet").getString("gift_package_diamond") : "0"));

        // Deposit refund (women who paid the goddess deposit).
        s.on("contact/member/refundDeposit", c -> {
            JSONObject me = paidDeposit(c);
            int status = me.optInt("deposit_refund_status");
            return new JSONObject().put("canApply", status == 1 ? 0 : 1).put("status", status)
                    .put("draw_alipay_name", me.optString("deposit_alipay_name")).put("draw_alipay_sn", me.optString("deposit_alipay_sn"))
                    .put("money", deposit(s)).put("tip", "审核通过后，保证金将退回到您的支付宝账号");
        });
        s.on("contact/member/saveAlipayDeposit", c -> {
            JSONObject me = c.me();
            checkCode(s, me, c.body.optString("captcha"));
            me.put("deposit_alipay_name", c.body.optString("draw_alipay_name")).put("deposit_alipay_sn", c.body.optString("draw_alipay_sn"));
            return new JSONObject();
        });
        s.on("contact/member/refundDepositApply", c -> {
            JSONObject me = paidDeposit(c);
            if (me.optString("deposit_alipay_sn").isEmpty()) throw new LocalServer.ApiError(20508, "请先设置收款支付宝账号");
            if (me.optInt("deposit_refund_status") == 1) throw new LocalServer.ApiError(20509, "已有申请记录，等待审核");
            me.put("deposit_refund_status", 1);
            log(me, "deposit_log", "申请退还保证金", deposit(s));
            return new LocalServer.Reply(new JSONObject(), "申请已提交");
        });
        s.on("contact/member/refundDepositCancel", c -> {
            JSONObject me = paidDeposit(c);
            if (me.optInt("deposit_refund_status") != 1) throw new LocalServer.ApiError(20510, "没有待审核的申请");
            me.put("deposit_refund_status", 0);
            log(me, "deposit_log", "取消退还保证金", deposit(s));
            return new LocalServer.Reply(new JSONObject(), "已取消申请");
        });
        s.on("contact/member/refundDepositLog", c -> list(c.me(), "deposit_log"));

        // Withdrawal of the balance ("money") or of the chat earnings ("chat_money") to Alipay.
        s.on("contact/member/saveAlipay", c -> {
            JSONObject me = c.me();
            checkCode(s, me, c.body.optString("captcha"));
            if (c.body.optString("draw_alipay_name").trim().isEmpty() || c.body.optString("draw_alipay_sn").trim().isEmpty()) {
                throw new LocalServer.ApiError(20903, "请填写支付宝姓名和账号");
            }
            me.put("alipay_name", c.body.optString("draw_alipay_name")).put("alipay_sn", c.body.optString("draw_alipay_sn"));
            return new JSONObject();
        });
        s.on("contact/member/withdraw", c -> withdrawInfo(c.me(), "money"));
        s.on("contact/member/chatWithdraw", c -> withdrawInfo(c.me(), "chat_money"));
        s.on("contact/member/withdrawApply", c -> withdraw(c, "money", "withdraw_log"));
        s.on("contact/member/chatWithdrawApply", c -> withdraw(c, "chat_money", "chat_withdraw_log"));
        s.on("contact/member/withdrawLog", c -> list(c.me(), "withdraw_log"));
        s.on("contact/member/chatWithdrawLog", c -> list(c.me(), "chat_withdraw_log"));

        // Detail lists: the member's own log of that balance (no top-up is ever paid here).
        s.on("contact/member/diamondFeeLog", c -> list(c.me(), "diamond_log"));
        s.on("contact/member/chatFeeLog", c -> list(c.me(), "coin_log"));
        s.on("contact/member/moneyFeeLog", c -> list(c.me(), "withdraw_log"));
        s.on("contact/member/chatMoneyFeeLog", c -> list(c.me(), "chat_withdraw_log"));
        s.on("contact/member/shareCenter", c -> {
            JSONObject me = c.me();
            int count = 0;
            for (JSONObject m : s.members.values()) {
                if (!me.optString("invite_code").isEmpty() && me.optString("invite_code").equals(m.optString("recommend_key"))) count++;
            }
            return new JSONObject().put("money", me.optString("money", "0.00")).put("total_money", me.optString("share_total", "0.00"))
                    .put("share_count", count);
        });
        s.on("contact/member/shareFeeLog", c -> list(c.me(), "share_log"));
    }

    private static String deposit(LocalServer s) throws Exception {
        return s.seed().getJSONObject("approve").getString("deposit");
    }

    private static JSONObject paidDeposit(LocalServer.Call c) throws Exception {
        JSONObject me = c.me();
        if (me.optInt("deposit_paid") != 1) throw new LocalServer.ApiError(20507, "您还未缴纳保证金");
        return me;
    }

    private static JSONObject product(LocalServer s, int id) throws Exception {
        JSONObject w = s.seed().getJSONObject("wallet");
        for (String k : new String[]{"diamond_products", "chat_products", "vip_list", "svip_list"}) {
            JSONObject p = find(w.getJSONArray(k), id);
            if (p != null) return p;
        }
        return null;
    }

    private static JSONObject find(JSONArray list, int id) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            JSONObject p = list.getJSONObject(i);
            if (p.optInt("id", p.optInt("product_id")) == id) return p;
        }
        return null;
    }

    /** The code sent to the member's bound phone for "save_alipay"; used up on success. */
    private static void checkCode(LocalServer s, JSONObject me, String captcha) throws LocalServer.ApiError {
        String mobile = me.optString("mobile");
        if (mobile.isEmpty()) throw new LocalServer.ApiError(30020, "请先绑定手机号");
        if (captcha.isEmpty() || !captcha.equals(LoginApi.smsCode(s, mobile, "save_alipay"))) {
            throw new LocalServer.ApiError(30002, "验证码错误");
        }
        s.<Map<String, String>>bag("sms", HashMap::new).remove(mobile + "|save_alipay");
    }

    private static JSONObject withdrawInfo(JSONObject me, String key) throws Exception {
        return new JSONObject().put("money", me.optString(key, "0.00")).put("draw_alipay_name", me.optString("alipay_name"))
                .put("draw_alipay_sn", me.optString("alipay_sn")).put("tip", "提现将在1-3个工作日内到账");
    }

    private static Object withdraw(LocalServer.Call c, String key, String logKey) throws Exception {
        JSONObject me = c.me();
        if (me.optString("alipay_sn").isEmpty()) throw new LocalServer.ApiError(20901, "请先设置提现支付宝账号");
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.body.optString("money"));
        } catch (NumberFormatException e) {
            throw new LocalServer.ApiError(20904, "请输入正确的提现金额");
        }
        synchronized (c.server()) {
            BigDecimal balance = new BigDecimal(me.optString(key, "0.00"));
            if (amount.signum() <= 0) throw new LocalServer.ApiError(20904, "请输入正确的提现金额");
            if (amount.compareTo(balance) > 0) throw new LocalServer.ApiError(20902, "可提现余额不足");
            me.put(key, balance.subtract(amount).setScale(2).toPlainString());
            log(me, logKey, "提现到支付宝", "-" + amount.setScale(2).toPlainString());
        }
        return new LocalServer.Reply(new JSONObject(), "提现申请已提交");
    }

    private static void log(JSONObject me, String key, String title, String fee) throws Exception {
        JSONArray list = me.optJSONArray(key);
        if (list == null) me.put(key, list = new JSONArray());
        list.put(new JSONObject().put("title", title).put("fee", fee)
                .put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
    }

    private static JSONObject list(JSONObject me, String key) throws Exception {
        JSONArray list = me.optJSONArray(key);
        return new JSONObject().put("list", list == null ? new JSONArray() : list);
    }
}
