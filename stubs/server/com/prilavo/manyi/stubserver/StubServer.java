// Stand-in for the app's REST server: answers every path of api/ManYiService plus the pages and pictures the app
// opens, with the ResponseData shape {status, msg, data} (status 0 = success). JDK HttpServer + Gson, state in Store.
package com.prilavo.manyi.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilavo.manyi.stubserver.Store.Address;
import com.prilavo.manyi.stubserver.Store.Bill;
import com.prilavo.manyi.stubserver.Store.Call;
import com.prilavo.manyi.stubserver.Store.Order;
import com.prilavo.manyi.stubserver.Store.User;
import com.prilavo.manyi.stubserver.Store.UserPlan;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int OK = 0, FAIL = 1, NOT_LOGGED_IN = 2, LOW_BALANCE = 3, UNPAID = 4, PHONE_UNVERIFIED = 49;
    public static final String NOT_LOGIN_MSG = "用户未登录";
    static final int REGISTER = 1, BIND_MOBILE = 2, RESET_PASSWORD = 3, VERIFY_MOBILE = 4, USING = 1, EXPIRED = 2;
    static final String P = "/myi_app_service/", DES_KEY = "ManYiStubTripleDesKey24!";
    static final long DAY = 86400000L;
    static final int PAGE = 10;

    public final Store store = new Store();
    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();

    interface Api {
        Object call(Req r) throws Exception;
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port);
        System.out.println("[stub-server] listening on http://localhost:" + port);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private StubServer(int port) throws IOException {
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    // ---------------------------------------------------------------- routes

    private void api(String path, Api a) {
        apis.put(path.startsWith("/") ? path : P + path, a);
    }

    private void routes() {
        // account
        api("send_verification_v2", r -> {
            String mobile = mobile(r);
            int cat = r.i("category");
            check(cat >= REGISTER && cat <= VERIFY_MOBILE, "参数错误");
            User u = store.userByMobile(mobile);
            check(cat != REGISTER || u == null, "该手机号已注册");
            check(cat == REGISTER || u != null, "该手机号未注册");
            String key = mobile + "|" + cat, old = store.codes.get(key);
            if (old != null) store.staleCodes.add(key + "|" + old);
            String code = digits(cat == VERIFY_MOBILE ? 6 : 4);
            store.codes.put(key, code);
            store.staleCodes.remove(key + "|" + code);
            System.out.println("[stub-server] SMS to +" + r.s("country_code") + " " + mobile + " (category " + cat + "): " + code);
            return true;
        });
        api("check_verification", r -> {
            String mobile = r.s("mobile"), code = r.s("code"), key = mobile + "|" + r.i("category");
            String want = store.codes.get(key);
            if (!code.equals(want)) throw fail(store.staleCodes.contains(key + "|" + code) ? "验证码已失效，请重新获取"
                    : want == null ? "请先获取验证码" : "验证码错误");
            store.codes.remove(key);
            store.staleCodes.add(key + "|" + code);
            store.verified.add(key);
            User u = store.userByMobile(mobile);
            if (u != null && r.i("category") == VERIFY_MOBILE) u.phoneVerified = true;
            return true;
        });
        api("user/has_registered", r -> m("registered", store.userByMobile(mobile(r)) != null));
        api("user/register", r -> {
            String mobile = mobile(r);
            check(store.userByMobile(mobile) == null, "该手机号已注册");
            String pw = password(r);
            useVerified(mobile, REGISTER);
            return m("token", token(newUser(mobile, r.s("country_code"), pw)));
        });
        api("user/login", r -> {
            User u = store.userByMobile(r.s("mobile"));
            check(u != null, "该手机号未注册");
            String pw;
            try {
                pw = des(Cipher.DECRYPT_MODE, r.s("password"));
            } catch (Exception e) {
                throw fail("密码错误");
            }
            check(u.password.equals(pw), "密码错误");
            return m("token", token(u), "jpush_alias", "user_" + u.id);
        });
        api("user/reset_password", r -> {
            String mobile = mobile(r);
            User u = store.userByMobile(mobile);
            check(u != null, "该手机号未注册");
            String pw = password(r);
            useVerified(mobile, RESET_PASSWORD);
            u.password = pw;
            return true;
        });
        api("user/check_wechat_auth", r -> {
            String code = r.s("code");
            check(!code.isEmpty(), "微信授权失败");
            String openid = "wx_" + code, accessToken = store.wechatTokens.computeIfAbsent(openid, k -> newToken());
            User u = store.userByOpenid(openid);
            return m("is_new_user", u == null, "openid", openid, "access_token", accessToken, "token", u == null ? "" : token(u));
        });
        api("user/wechat_register", r -> {
            String openid = r.s("openid"), mobile = mobile(r);
            check(!openid.isEmpty() && r.s("access_token").equals(store.wechatTokens.get(openid)), "微信授权已失效，请重新登录");
            check(store.userByOpenid(openid) == null, "该微信已绑定其他账号");
            User u = store.userByMobile(mobile);
            if (r.s("password").isEmpty()) { // WechatBindInfo: binds an existing account
                check(u != null, "该手机号未注册");
                check(u.openid == null, "该手机号已绑定其他微信");
                useVerified(mobile, BIND_MOBILE);
            } else { // WeChatRegisterInfo: a new account with a password
                check(u == null, "该手机号已注册");
                String pw = password(r);
                useVerified(mobile, REGISTER);
                u = newUser(mobile, r.s("country_code"), pw);
            }
            u.openid = openid;
            return m("token", token(u));
        });
        api("/tb_app_service/v2/user/bind_wechat", r -> {
            User u = r.user();
            String code = r.s("code");
            check(!code.isEmpty(), "微信授权失败");
            check(u.openid == null, "您已绑定微信");
            check(store.userByOpenid("wx_" + code) == null, "该微信已绑定其他账号");
            u.openid = "wx_" + code;
            return true;
        });
        api("user/info", r -> userInfo(r.user()));
        api("user/unread_msg_count", r -> m("num", unread(r.user())));
        api("user/logout", r -> {
            r.user();
            store.tokens.remove(r.s("token"));
            return true;
        });
        api("user/personal_setting/modify", r -> {
            User u = r.user();
            String addressId = r.s("address_id");
            if (!addressId.isEmpty()) u.defaultAddressId = address(u, r.i("address_id")).id;
            byte[] image = r.parts.get("image");
            if (image != null && image.length > 0) {
                u.head = image;
                u.headVersion++;
            }
            u.nickname = r.s("nickname");
            return true;
        });

        // catalog
        api("banners/index", r -> store.catalog.get("banners"));
        api("index/share", r -> store.catalog.get("activity"));
        api("index/goods", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : arr("plans"))
                if (e.getAsJsonObject().get("hot").getAsBoolean()) out.add(planEntity(e.getAsJsonObject()));
            return out;
        });
        api("destination/data_plans_v3", r -> {
            String q = r.s("search_info");
            int dest = r.i("id");
            List<Object> out = new ArrayList<>();
            for (JsonElement e : arr("plans")) {
                JsonObject p = e.getAsJsonObject();
                if ((dest == 0 || p.get("dest_id").getAsInt() == dest)
                        && (p.get("name").getAsString().contains(q) || p.get("country").getAsString().contains(q)))
                    out.add(planEntity(p));
            }
            return m("data_plan", out, "dest", store.catalog.get("destinations"));
        });
        api("destination/data_plans_detail_v4", r -> {
            JsonObject plan = find(arr("plans"), "id", r.i("data_plan_id"));
            check(plan != null, "套餐不存在");
            List<Object> out = new ArrayList<>();
            for (JsonElement e : plan.getAsJsonArray("variants")) {
                Map<String, Object> v = pick(e.getAsJsonObject(), "name", "price", "tag", "id", "detail", "selected", "type", "price_list", "desc");
                v.put("picture_url", plan.get("picture_url"));
                out.add(v);
            }
            return out;
        });
        api("cards", r -> arr("cards"));
        api("manyi_card", r -> {
            User u = r.user();
            JsonObject card = find(arr("cards"), "id", r.i("card_id"));
            check(card != null, "商品不存在");
            return m("card_price", card.get("price"), "express", store.catalog.get("express"), "address", simpleAddress(defaultAddress(u)),
                    "card_id", card.get("id"), "gift_price", card.get("gift_price"), "is_gift", card.get("is_gift"), "name", card.get("name"));
        });
        api("recharges", r -> store.catalog.get("recharge"));
        api("document/help_v2", r -> arr("help"));
        api("setting/forex_list", r -> {
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (JsonElement e : arr("currencies")) {
                JsonObject c = e.getAsJsonObject();
                String g = c.get("group").getAsString();
                if (!groups.containsKey(g)) groups.put(g, new ArrayList<>());
                groups.get(g).add(pick(c, "id", "code", "currency_name", "image_url"));
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Object>> g : groups.entrySet()) out.add(m("group_name", g.getKey(), "forexes", g.getValue()));
            return out;
        });
        api("setting/forex_calc_infos", r -> {
            JsonElement ids = r.body.get("ids");
            JsonArray a = ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0 ? ids.getAsJsonArray() : arr("forex_default");
            check(a.size() == 2, "请选择两种货币");
            List<Object> out = new ArrayList<>();
            for (JsonElement id : a) {
                JsonObject c = find(arr("currencies"), "id", id.getAsInt());
                check(c != null, "货币不存在");
                Map<String, Object> rate = pick(c, "code", "image_url", "id", "rate", "currency_name");
                rate.put("update_time", store.catalog.get("forex_update_time"));
                out.add(rate);
            }
            return out;
        });

        // the user's plans
        api("user/data_plans_v3", r -> {
            User u = r.user();
            int status = r.i("status");
            List<Object> out = new ArrayList<>();
            for (int i = u.plans.size() - 1; i >= 0; i--) {
                UserPlan p = u.plans.get(i);
                if (p.status == USING && System.currentTimeMillis() > p.expire) p.status = EXPIRED;
                if (p.status != status) continue;
                Map<String, Object> e = plan(p, false);
                if (status == USING) e.put("user_package_detail", plan(p, true));
                out.add(e);
            }
            return out;
        });
        api("user/data_plans_detail_v3", r -> {
            User u = r.user();
            for (UserPlan p : u.plans) if (p.id == r.i("id")) return plan(p, true);
            throw fail("套餐不存在");
        });

        // orders and payment
        api("order/create", r -> {
            User u = r.user();
            Order o = new Order();
            o.num = r.i("num");
            boolean card = r.b("contains_card");
            int days = 0;
            if (card) {
                JsonObject c = find(arr("cards"), "id", r.i("data_plan_id"));
                check(c != null, "商品不存在");
                check(o.num >= 1, "购买数量至少为1");
                o.addressId = address(u, r.i("address_id")).id;
                JsonObject ex = find(arr("express"), "express_id", r.i("express_id"));
                check(ex != null, "请选择配送方式");
                o.kind = "card";
                o.itemId = c.get("id").getAsInt();
                o.expressId = ex.get("express_id").getAsInt();
                o.name = c.get("name").getAsString();
                int price = c.get("price").getAsInt();
                o.totalPrice = price * (o.num - 1) + (c.get("is_gift").getAsBoolean() ? c.get("gift_price").getAsInt() : price);
                o.freight = ex.get("express_price").getAsInt();
            } else {
                JsonObject[] pv = variant(r.i("data_plan_id"));
                check(pv != null, "套餐不存在");
                JsonObject v = pv[1];
                JsonArray prices = v.getAsJsonArray("price_list");
                boolean fixed = v.get("type").getAsInt() == 1;
                check(fixed ? o.num == 1 : o.num >= 1 && o.num <= prices.size(), "请选择正确的天数");
                o.kind = "plan";
                o.itemId = v.get("id").getAsInt();
                o.name = v.get("name").getAsString();
                o.totalPrice = fixed ? v.get("price").getAsInt() : prices.get(o.num - 1).getAsInt();
                days = fixed ? v.get("days").getAsInt() : o.num;
            }
            o.payPrice = o.totalPrice + o.freight;
            save(u, o);
            return m("show_address", card, "freight", o.freight, "total_price", o.totalPrice, "pay_price", o.payPrice, "id", o.id,
                    "data_plan_expire_time", card ? "" : time(o.created + days * DAY));
        });
        api("order/create/recharge", r -> {
            User u = r.user();
            JsonObject rc = find(store.catalog.getAsJsonObject("recharge").getAsJsonArray("recharges"), "id", r.i("recharge_id"));
            check(rc != null, "充值金额不存在");
            Order o = new Order();
            o.kind = "recharge";
            o.itemId = rc.get("id").getAsInt();
            o.num = 1;
            o.amount = rc.get("amount").getAsInt();
            o.totalPrice = o.payPrice = rc.get("price").getAsInt();
            o.name = "账户充值" + yuan(o.amount) + "元";
            save(u, o);
            return m("id", o.id, "total_price", o.amount, "pay_price", o.payPrice);
        });
        api("order/myi_pay", r -> {
            User u = r.user();
            Order o = order(u, r.i("id"));
            check(!o.paid, "订单已支付");
            int addressId = "card".equals(o.kind) && r.i("address_id") > 0 ? address(u, r.i("address_id")).id : o.addressId;
            if (u.balance < o.payPrice) throw new Fail(LOW_BALANCE, "余额不足，请先充值");
            o.addressId = addressId;
            u.balance -= o.payPrice;
            o.paid = true;
            o.paidAt = System.currentTimeMillis();
            o.payType = "余额支付";
            bill(u, 1, o.name, o.payPrice, o.paidAt);
            fulfil(u, o);
            return m("order_id", o.id, "name", o.name, "user_package_id", o.userPlanId);
        });
        api("order/alipay", r -> {
            Order o = unpaid(r, r.i("id"), "支付宝");
            return m("order_info", "app_id=stub&out_trade_no=" + o.code + "&total_amount=" + yuan(o.payPrice) + "&subject=" + o.name);
        });
        api("order/wxpay", r -> {
            Order o = unpaid(r, r.i("id"), "微信支付");
            return m("partner_id", "stub-partner", "prepay_id", "wx" + o.code, "package", "Sign=WXPay", "nonce_str", newToken().substring(0, 16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", newToken());
        });
        api("paypal_mpl_prepay_order", r -> {
            Order o = unpaid(r, r.i("order_id"), "PayPal");
            double usd = find(arr("currencies"), "id", store.catalog.get("usd_currency_id").getAsInt()).get("rate").getAsDouble();
            return m("client_id", des(Cipher.ENCRYPT_MODE, "stub-paypal-client-id"), "total_price",
                    String.format(Locale.US, "%.2f", o.payPrice / 100.0 / usd), "name", o.name);
        });
        api("order/query_alipay", r -> payResult(r, r.i("id")));
        api("order/query_wxpay", r -> payResult(r, r.i("id")));
        api("proof_paypal_payment", r -> {
            String code = r.s("order_code");
            check(code.matches("\\d{1,9}"), "订单不存在");
            return payResult(r, Integer.parseInt(code));
        });
        api("user/orders_v2", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Order o : store.orders.values())
                if (o.userId == u.id && "card".equals(o.kind) && o.paid == (r.i("status") == 1))
                    out.add(0, m("code", o.code, "id", o.id, "total_price", "¥" + yuan(o.payPrice), "freight", "¥" + yuan(o.freight),
                            "suborders", Collections.singletonList(m("name", o.name, "num", "x" + o.num))));
            return page(out, r.i("page"));
        });
        api("user/orders/detail", r -> {
            User u = r.user();
            Order o = order(u, r.i("id"));
            JsonObject ex = find(arr("express"), "express_id", o.expressId);
            return m("id", o.id, "code", o.code, "pay_price", o.payPrice, "freight", o.freight, "create_time", time(o.created),
                    "pay_type", o.paid ? o.payType : "未支付", "pay_time", o.paid && o.paidAt > 0 ? time(o.paidAt) : "", "type_name", o.name,
                    "total_price", o.totalPrice, "address", orderAddress(u, o),
                    "express", m("name", ex == null ? "" : ex.get("express_name").getAsString(), "price", o.freight),
                    "suborders", Collections.singletonList(m("name", o.name, "num", o.num, "price", o.totalPrice)));
        });
        api("user/express/detail", r -> {
            User u = r.user();
            Order o = order(u, r.i("id"));
            check("card".equals(o.kind), "该订单无物流信息");
            JsonObject ex = find(arr("express"), "express_id", o.expressId);
            List<Object> traces = new ArrayList<>();
            if (o.paid) traces.add(m("status", "订单已支付，仓库正在备货", "time", time(o.paidAt > 0 ? o.paidAt : o.created)));
            traces.add(m("status", o.paid ? "订单已提交" : "订单已提交，等待支付", "time", time(o.created)));
            return m("name", ex.get("express_name"), "code", "E" + o.code, "customer_service", ex.get("customer_service"),
                    "delivery_status", o.paid ? "待发货" : "待支付", "picture_url", find(arr("cards"), "id", o.itemId).get("picture_url"),
                    "traces", traces, "address", orderAddress(u, o));
        });
        api("user/bills_v2", r -> {
            User u = r.user();
            String month = r.s("choose_date");
            List<Bill> bills = new ArrayList<>(u.bills);
            bills.sort((a, b) -> Long.compare(b.time, a.time));
            List<Object> out = new ArrayList<>();
            for (Bill b : bills)
                if (b.type == r.i("type") && time(b.time).startsWith(month))
                    out.add(m("total_price", (b.type == 2 ? "+¥" : "-¥") + yuan(b.amount), "type", new String[]{"通话消费", "余额消费", "账户充值"}[b.type],
                            "time", time(b.time), "suborder", Collections.singletonList(m("name", b.name, "price", "¥" + yuan(b.amount)))));
            return page(out, r.i("page"));
        });

        // addresses and card
        api("user/address", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Address a : u.addresses)
                out.add(m("receiver", a.receiver, "phone", a.phone, "id", a.id, "is_default", a.id == u.defaultAddressId, "detail", a.detail,
                        "province", a.province, "city", a.city, "district", a.district, "street", ""));
            return out;
        });
        api("user/address/set_default", r -> {
            User u = r.user();
            u.defaultAddressId = address(u, r.i("id")).id;
            return true;
        });
        api("user/address/add", r -> {
            User u = r.user();
            Address a = new Address();
            fill(r, a);
            a.id = store.nextId();
            u.addresses.add(a);
            if (r.b("is_default") || u.defaultAddressId == 0) u.defaultAddressId = a.id;
            return true;
        });
        api("user/address/modify", r -> {
            User u = r.user();
            Address a = address(u, r.i("id"));
            fill(r, a);
            if (r.b("is_default")) u.defaultAddressId = a.id;
            return true;
        });
        api("user/bind_card", r -> {
            User u = r.user();
            String iccid = iccid(r, u);
            check(u.iccid.isEmpty(), "您已绑定卡片，请使用换卡");
            return bindCard(u, iccid);
        });
        api("user/card/change", r -> {
            User u = r.user();
            String iccid = iccid(r, u);
            check(!u.iccid.isEmpty(), "您还未绑定卡片");
            check(!iccid.equals(u.iccid), "新卡与当前卡相同");
            return bindCard(u, iccid);
        });

        // messages
        api("user/messages", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : arr("messages")) {
                JsonObject g = e.getAsJsonObject();
                JsonArray items = g.getAsJsonArray("items");
                JsonObject last = items.get(items.size() - 1).getAsJsonObject();
                Map<String, Object> msg = pick(g, "title", "picture_url", "id", "url");
                msg.put("update_time", last.get("push_time"));
                msg.put("content", last.get("title"));
                msg.put("unread_type", 0);
                msg.put("unread_count", unread(u, items));
                out.add(msg);
            }
            return out;
        });
        api("user/messages/detail", r -> {
            User u = r.user();
            JsonObject g = find(arr("messages"), "id", r.i("id"));
            check(g != null, "消息不存在");
            List<Object> out = new ArrayList<>();
            for (JsonElement e : g.getAsJsonArray("items")) {
                Map<String, Object> item = pick(e.getAsJsonObject(), "title", "id", "push_time", "content", "action_type", "action_data", "url");
                item.put("picture_url", g.get("picture_url"));
                item.put("group_name", g.get("title"));
                out.add(0, item);
            }
            List<Object> shown = page(out, r.i("page"));
            for (Object item : shown) u.readMessages.add(((JsonElement) ((Map<?, ?>) item).get("id")).getAsInt());
            return shown;
        });

        // calls
        api("user/calls", r -> {
            User u = r.user();
            String q = r.s("search_info");
            List<Object> out = new ArrayList<>();
            for (Call c : u.calls) {
                String name = c.contactName.isEmpty() && u.contacts.containsKey(c.mobile) ? u.contacts.get(c.mobile) : c.contactName;
                if (c.mobile.contains(q) || name.contains(q))
                    out.add(m("country_name", c.countryName, "country_code", c.countryCode, "mobile", c.mobile, "call_direction", c.direction,
                            "is_connected", c.connected, "contact_name", name, "create_time", time(c.time)));
            }
            return page(out, r.i("page"));
        });
        api("user/call_balance", r -> {
            User u = r.user();
            check(!r.s("mobile").isEmpty(), "请输入号码");
            check(u.callMinutes > 0, "通话时长不足");
            return m("balance", u.balance, "total_voice_time", u.callMinutes);
        });
        api("user/transform_voip_mobile", r -> {
            User u = r.user();
            if (!u.phoneVerified) throw new Fail(PHONE_UNVERIFIED, "请先验证手机号");
            String mobile = r.s("mobile"), cc = r.s("country_code");
            check(!mobile.isEmpty(), "请输入号码");
            check(u.callMinutes > 0, "通话时长不足，请充值");
            JsonObject rates = store.catalog.getAsJsonObject("call_rates");
            return m("rate", rates.has(cc) ? rates.get(cc) : rates.get("default"), "total_voice_time", u.callMinutes, "callee", cc + mobile);
        });
        api("user/phone_book", r -> {
            User u = r.user();
            u.contacts.clear();
            JsonElement list = r.body.get("contacts");
            if (list != null && list.isJsonArray())
                for (JsonElement e : list.getAsJsonArray())
                    u.contacts.put(e.getAsJsonObject().get("phoneNumber").getAsString(), e.getAsJsonObject().get("name").getAsString());
            return true;
        });
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "localhost:" + http.getAddress().getPort() : host);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            Api api = apis.get(path);
            if (api != null) {
                Map<String, Object> res;
                synchronized (store) {
                    try {
                        res = m("status", OK, "msg", "成功", "data", api.call(new Req(ex, readAll(ex.getRequestBody()))));
                    } catch (Fail f) {
                        res = m("status", f.status, "msg", f.getMessage());
                    }
                }
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(res).replace("{base}", base));
            } else if (path.startsWith(P + "img/")) {
                send(ex, 200, "image/png", png(path, path.contains("/cur_") ? 96 : 480, path.contains("/cur_") ? 96 : 240));
            } else if (path.startsWith(P + "user/head/") && path.substring(P.length() + 10).matches("\\d{1,9}")) {
                User u;
                synchronized (store) {
                    u = store.users.get(Integer.parseInt(path.substring(P.length() + 10)));
                }
                if (u != null && u.head != null) send(ex, 200, (u.head[0] & 0xFF) == 0xFF ? "image/jpeg" : "image/png", u.head);
                else if (u != null) send(ex, 200, "image/png", png("head", 160, 160));
                else send(ex, 404, "text/plain", "no such user");
            } else if (path.startsWith(P + "policy") || path.equals(P + "service") || path.startsWith(P + "share/") || path.startsWith(P + "order/paygate")) {
                String html;
                synchronized (store) {
                    html = page(path.substring(P.length()), query, base);
                }
                send(ex, 200, "text/html;charset=utf-8", html);
            } else {
                send(ex, 404, "application/json;charset=utf-8", gson.toJson(m("status", 404, "msg", "接口不存在")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "stub server error: " + e);
        }
    }

    private void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** One request: a JSON body, or the parts of a multipart form (user/personal_setting/modify). */
    class Req {
        JsonObject body = new JsonObject();
        final Map<String, byte[]> parts = new HashMap<>();

        Req(HttpExchange ex, byte[] raw) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (raw.length > 0) {
                try {
                    body = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw fail("参数错误");
                }
            }
        }

        String s(String key) {
            if (parts.containsKey(key)) return new String(parts.get(key), StandardCharsets.UTF_8);
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int i(String key) {
            String v = s(key).trim();
            check(v.matches("-?\\d{1,9}|"), "参数错误");
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        boolean b(String key) {
            return "true".equals(s(key));
        }

        User user() {
            Integer id = store.tokens.get(s("token"));
            if (id == null) throw new Fail(NOT_LOGGED_IN, NOT_LOGIN_MSG);
            return store.users.get(id);
        }

        private void multipart(byte[] raw, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2, next = indexOf(raw, delim, start);
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) return;
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(new String(raw, start, headEnd - start, StandardCharsets.UTF_8));
                if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(raw, headEnd + 4, next - 2));
                pos = next;
            }
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    /** A plain coloured picture per path: banners, plans, cards, help docs, default head pictures. */
    private synchronized byte[] png(String name, int w, int h) throws IOException {
        byte[] cached = images.get(name);
        if (cached != null) return cached;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0x7F7F7F | 0x303030));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 2 - h / 4, h / 4, h / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        images.put(name, out.toByteArray());
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- pages opened in WebViews

    private String page(String path, Map<String, String> q, String base) {
        Map<String, Object> share = m("method", "share", "title", store.catalog.getAsJsonObject("activity").get("title"),
                "url", base + P + "share/rebate", "picture_url", base + P + "img/activity.png",
                "desc", store.catalog.getAsJsonObject("activity").get("desc"), "line_url", base + P + "share/rebate");
        String shareButton = "<button onclick='jsObject.share(JSON.stringify(" + gson.toJson(share) + "))'>分享给好友</button>";
        Integer uid = store.tokens.get(q.containsKey("token") ? q.get("token") : "");
        if (path.startsWith("policy"))
            return html("用户协议与隐私政策", "<p>欢迎使用本应用。我们仅为提供流量、漫游卡及网络电话服务而收集您的手机号、收货地址及通话记录，"
                    + "不会向第三方出售您的个人信息。</p><p>您可随时在个人设置中修改资料或注销登录。</p>");
        if (path.equals("service"))
            return html("在线客服", "<p>请留下您的问题与联系电话，客服将在工作时间（每天 9:00–21:00）内回复。</p>");
        if (path.equals("share/earnings"))
            return html("我的收益", uid == null ? "<p>" + NOT_LOGIN_MSG + "</p>"
                    : "<p>累计收益：¥0.00</p><p>邀请码：MY" + uid + "</p><p>邀请好友购买套餐即可获得返利。</p>" + shareButton);
        if (path.equals("share/rebate"))
            return html("分享返利", "<p>" + store.catalog.getAsJsonObject("activity").get("desc").getAsString() + "</p>"
                    + "<p>" + store.catalog.getAsJsonObject("activity").get("card_desc").getAsString() + "</p>" + shareButton);
        if (path.equals("order/paygate")) {
            String id = q.containsKey("id") ? q.get("id") : "";
            Order o = id.matches("\\d{1,9}") ? store.orders.get(Integer.parseInt(id)) : null;
            boolean paid = o != null && o.paid;
            String text = o == null ? "<p>订单不存在</p>" : "<p>订单号：" + o.code + "</p><p>" + o.name + "</p><p>应付金额：¥" + yuan(o.payPrice) + "</p>"
                    + (paid ? "<p>订单已支付</p>" : "<p>银行卡支付通道暂不可用，订单未支付。</p>");
            return html("银行卡支付", text + "<script>if (window.ManYi) ManYi.payResult(" + paid + ");</script>");
        }
        return html("页面不存在", "");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- helpers

    private static Fail fail(String msg) {
        return new Fail(FAIL, msg);
    }

    private static void check(boolean ok, String msg) {
        if (!ok) throw fail(msg);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, Object> pick(JsonObject o, String... keys) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String k : keys) map.put(k, o.get(k));
        return map;
    }

    private JsonArray arr(String key) {
        return store.catalog.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray list, String key, int id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** {plan, variant} of a data-plan variant id, or null */
    private JsonObject[] variant(int id) {
        for (JsonElement p : arr("plans")) {
            JsonObject v = find(p.getAsJsonObject().getAsJsonArray("variants"), "id", id);
            if (v != null) return new JsonObject[]{p.getAsJsonObject(), v};
        }
        return null;
    }

    private static Map<String, Object> planEntity(JsonObject p) {
        return pick(p, "name", "picture_url", "price", "id", "daily_price", "country");
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE;
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(from + PAGE, list.size())));
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t));
    }

    private static String yuan(int fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 3DES as the app does it: DESede/ECB/PKCS5Padding, key = UTF-8 of DES_KEY, Base64 ciphertext. */
    static String des(int mode, String text) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
        if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String mobile(Req r) {
        String mobile = r.s("mobile");
        check(!mobile.isEmpty(), "请输入正确的手机号");
        return mobile;
    }

    private static String password(Req r) {
        String pw;
        try {
            pw = des(Cipher.DECRYPT_MODE, r.s("password"));
        } catch (Exception e) {
            throw fail("密码格式错误");
        }
        check(pw.length() >= 6, "密码长度不能少于6位");
        return pw;
    }

    private void useVerified(String mobile, int category) {
        check(store.verified.remove(mobile + "|" + category), "请先验证手机号");
    }

    private String token(User u) {
        String t = newToken();
        store.tokens.put(t, u.id);
        return t;
    }

    private User newUser(String mobile, String countryCode, String password) {
        JsonObject nu = store.catalog.getAsJsonObject("new_user");
        User u = new User();
        u.id = store.nextId();
        u.mobile = mobile;
        u.countryCode = countryCode;
        u.password = password;
        u.balance = nu.get("balance").getAsInt();
        u.callMinutes = nu.get("call_minutes").getAsInt();
        u.voipPassword = newToken().substring(0, 8);
        long now = System.currentTimeMillis();
        for (JsonElement e : arr("calls")) { // sample call log: each new account starts with it
            JsonObject c = e.getAsJsonObject();
            Call call = new Call();
            call.mobile = c.get("mobile").getAsString();
            call.countryCode = c.get("country_code").getAsString();
            call.countryName = c.get("country_name").getAsString();
            call.contactName = c.get("contact_name").getAsString();
            call.direction = c.get("call_direction").getAsInt();
            call.connected = c.get("is_connected").getAsBoolean();
            call.time = now - c.get("minutes_ago").getAsLong() * 60000;
            u.calls.add(call);
            if (c.get("fee").getAsInt() > 0) bill(u, 0, "通话 +" + call.countryCode + " " + call.mobile, c.get("fee").getAsInt(), call.time);
        }
        store.users.put(u.id, u);
        return u;
    }

    private Map<String, Object> userInfo(User u) {
        Map<String, Object> info = m("nickname", u.nickname, "balance", u.balance, "has_bound_card", !u.iccid.isEmpty(), "iccid", u.iccid,
                "card_version", u.cardVersion, "head_thumb_url", "{base}" + P + "user/head/" + u.id + "?v=" + u.headVersion,
                "mobile", u.mobile, "country_code", u.countryCode, "voip_username", "my" + u.id, "voip_password", u.voipPassword,
                "voip_domain", store.catalog.getAsJsonObject("new_user").get("voip_domain"), "unread_msg_count", unread(u),
                "jpush_alias", "user_" + u.id, "has_bound_wechat", u.openid != null, "destination_id", 0, "card_expire_time", u.cardExpireTime);
        for (Map.Entry<String, JsonElement> e : store.catalog.getAsJsonObject("card_settings").entrySet()) info.put(e.getKey(), e.getValue());
        Address a = defaultAddress(u);
        if (a != null) info.put("address", m("receiver", a.receiver, "phone", a.phone, "id", a.id, "is_default", true, "detail", a.detail,
                "province", a.province, "city", a.city, "district", a.district, "street", ""));
        return info;
    }

    private int unread(User u) {
        int n = 0;
        for (JsonElement g : arr("messages")) n += unread(u, g.getAsJsonObject().getAsJsonArray("items"));
        return n;
    }

    private static int unread(User u, JsonArray items) {
        int n = 0;
        for (JsonElement e : items) if (!u.readMessages.contains(e.getAsJsonObject().get("id").getAsInt())) n++;
        return n;
    }

    private static Map<String, Object> plan(UserPlan p, boolean detail) {
        long left = p.expire - System.currentTimeMillis();
        Map<String, Object> m = m("id", p.id, "name", p.name, "desc", p.desc, "used_net_flow", String.valueOf(p.usedMb),
                "rest_days", p.status == EXPIRED || left <= 0 ? "已过期" : "剩余" + ((left + DAY - 1) / DAY) + "天", "country", p.country);
        if (detail) {
            m.put("picture_url", p.pictureUrl);
            m.put("detail", p.detail);
            m.put("active_code", p.activeCode);
        }
        return m;
    }

    private static Address address(User u, int id) {
        for (Address a : u.addresses) if (a.id == id) return a;
        throw fail("请选择收货地址");
    }

    private static Address defaultAddress(User u) {
        for (Address a : u.addresses) if (a.id == u.defaultAddressId) return a;
        return null;
    }

    private static Map<String, Object> simpleAddress(Address a) {
        return a == null ? null : m("id", a.id, "receiver", a.receiver, "phone", a.phone, "detail", a.province + a.city + a.district + a.detail);
    }

    private static Map<String, Object> orderAddress(User u, Order o) {
        for (Address a : u.addresses) if (a.id == o.addressId) return simpleAddress(a);
        return m("id", 0, "receiver", "", "phone", "", "detail", "");
    }

    private static void fill(Req r, Address a) {
        String[] v = {r.s("receiver"), r.s("phone"), r.s("province"), r.s("city"), r.s("district"), r.s("detail")};
        for (String s : v) check(!s.trim().isEmpty(), "请填写完整的收货信息");
        a.receiver = v[0];
        a.phone = v[1];
        a.province = v[2];
        a.city = v[3];
        a.district = v[4];
        a.detail = v[5];
    }

    private String iccid(Req r, User u) {
        String iccid = r.s("iccid");
        check(iccid.length() == 20, "请输入20位ICCID");
        for (User other : store.users.values()) check(other == u || !iccid.equals(other.iccid), "该卡已被其他账号绑定");
        return iccid;
    }

    private boolean bindCard(User u, String iccid) {
        JsonObject nu = store.catalog.getAsJsonObject("new_user");
        u.iccid = iccid;
        u.cardVersion = nu.get("card_version").getAsInt();
        u.cardExpireTime = time(System.currentTimeMillis() + nu.get("card_years").getAsInt() * 365 * DAY).substring(0, 10);
        return true;
    }

    private void save(User u, Order o) {
        o.id = store.nextId();
        o.userId = u.id;
        o.created = System.currentTimeMillis();
        o.code = "MY" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(o.created)) + o.id;
        store.orders.put(o.id, o);
    }

    private Order order(User u, int id) {
        Order o = store.orders.get(id);
        check(o != null && o.userId == u.id, "订单不存在");
        return o;
    }

    /** Alipay / WeChat Pay / PayPal set-up: the bill can't complete here, so the order stays unpaid. */
    private Order unpaid(Req r, int id, String payType) {
        Order o = order(r.user(), id);
        check(!o.paid, "订单已支付");
        o.payType = payType;
        return o;
    }

    /** The answer to a payment query: the order's real paid flag; a paid order is delivered once. */
    private Map<String, Object> payResult(Req r, int id) {
        User u = r.user();
        Order o = order(u, id);
        if (!o.paid) throw new Fail(UNPAID, "订单未支付");
        if (o.paidAt == 0) o.paidAt = System.currentTimeMillis();
        if (!o.fulfilled) fulfil(u, o);
        return m("order_id", o.id, "name", o.name, "user_package_id", o.userPlanId, "user_data_plan_id", "plan".equals(o.kind) ? o.itemId : 0);
    }

    /** Gives what a paid order bought: the plan, or the recharge; a card order waits for shipping. */
    private void fulfil(User u, Order o) {
        o.fulfilled = true;
        if ("plan".equals(o.kind)) {
            JsonObject[] pv = variant(o.itemId);
            JsonObject v = pv[1];
            UserPlan p = new UserPlan();
            p.id = store.nextId();
            p.variantId = o.itemId;
            p.name = v.get("name").getAsString();
            p.country = pv[0].get("country").getAsString();
            p.desc = v.get("desc").getAsString();
            p.detail = v.get("detail").getAsString();
            p.pictureUrl = pv[0].get("picture_url").getAsString();
            p.days = v.get("type").getAsInt() == 1 ? v.get("days").getAsInt() : o.num;
            p.start = System.currentTimeMillis();
            p.expire = p.start + p.days * DAY;
            p.status = USING;
            p.activeCode = digits(16);
            u.plans.add(p);
            o.userPlanId = p.id;
        } else if ("recharge".equals(o.kind)) {
            u.balance += o.amount;
            bill(u, 2, o.name, o.amount, System.currentTimeMillis());
        }
    }

    private static void bill(User u, int type, String name, int amount, long time) {
        Bill b = new Bill();
        b.type = type;
        b.name = name;
        b.amount = amount;
        b.time = time;
        u.bills.add(b);
    }
}
