// Stand-in for the app's REST server: its whole state, in memory. Plain public fields so tests can read and change it
// (e.g. set Order.paid, which nothing in the server sets for Alipay/WeChat Pay/PayPal/Visa).
package com.prilavo.manyi.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    /** stubserver/catalog.json from the class path. */
    public final JsonObject catalog = new JsonParser().parse(new InputStreamReader(
            Store.class.getResourceAsStream("/stubserver/catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** login token → user id */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** "mobile|category" → the latest SMS code sent */
    public final Map<String, String> codes = new HashMap<>();
    /** "mobile|category|code" of codes replaced by a newer one or already used */
    public final Set<String> staleCodes = new HashSet<>();
    /** "mobile|category" that passed check_verification and wait for the call they allow (register, reset, WeChat) */
    public final Set<String> verified = new HashSet<>();
    /** WeChat openid → its access_token, handed out by check_wechat_auth (one per identity) */
    public final Map<String, String> wechatTokens = new HashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public int lastId = 1000;

    public int nextId() {
        return ++lastId;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public User userByOpenid(String openid) {
        for (User u : users.values()) if (openid.equals(u.openid)) return u;
        return null;
    }

    public static class User {
        public int id, balance, callMinutes, cardVersion, headVersion, defaultAddressId;
        public String mobile, countryCode, password, nickname = "", openid, iccid = "", cardExpireTime = "", voipPassword;
        /** set once a VERIFY_MOBILE code was checked for this mobile; transform_voip_mobile answers 49 until then */
        public boolean phoneVerified;
        public byte[] head;
        public final List<Address> addresses = new ArrayList<>();
        public final List<UserPlan> plans = new ArrayList<>();
        public final List<Bill> bills = new ArrayList<>();
        public final List<Call> calls = new ArrayList<>();
        /** uploaded phone book: number → name */
        public final Map<String, String> contacts = new HashMap<>();
        public final Set<Integer> readMessages = new HashSet<>();
    }

    public static class Address {
        public int id;
        public String receiver, phone, province, city, district, detail;
    }

    public static class UserPlan {
        public int id, variantId, days, status, usedMb;
        public String name, country, desc, detail, pictureUrl, activeCode;
        public long start, expire;
    }

    /** type 0 call, 1 balance spending, 2 recharge; amount in fen */
    public static class Bill {
        public int type, amount;
        public String name;
        public long time;
    }

    public static class Call {
        public String mobile, countryCode, countryName, contactName;
        public int direction;
        public boolean connected;
        public long time;
    }

    /** kind "plan", "card" or "recharge"; itemId = plan variant, card or recharge id; prices in fen */
    public static class Order {
        public int id, userId, itemId, num, totalPrice, freight, payPrice, amount, addressId, expressId, userPlanId;
        public String kind, code, name, payType = "";
        public long created, paidAt;
        public boolean paid, fulfilled;
    }
}
