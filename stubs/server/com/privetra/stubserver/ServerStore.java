// Stand-in for the app's server-side records: users, favourites, scores, invites, orders, memberships and uploaded files, in memory.
package com.privetra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The records the server keeps while it runs, and the rules on them. Every method that answers a
 * call returns the reply envelope {code, msg, data}; 0 is success. All methods are synchronized,
 * so calls are applied one at a time.
 */
final class ServerStore {
    /** Not logged in: the client sends the user to the login screen. */
    static final int NO_USER = 50;
    static final int FAILED = 1000;
    static final int NOT_FOUND = 1250;
    static final int TOO_FEW = 1260;
    static final int MISSING_PARAM = 1270;
    static final int INVITE_SELF = 2300;
    static final int NOT_NEW_USER = 23000;
    static final int BAD_COUPON = 861;

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final JsonObject settings;
    private final JsonObject version;
    private final JsonObject recImages;
    private final SecureRandom random = new SecureRandom();
    /** Key of the upload tokens, new at each start. */
    private final byte[] tokenSecret = new byte[20];

    private final List<User> users = new ArrayList<>();
    /** Favourites of each user id, by cid. */
    private final Map<Long, Map<String, JsonObject>> favourites = new HashMap<>();
    private final List<Score> scores = new ArrayList<>();
    private final List<Invite> invites = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Last trial counter reported by each user or device. */
    private final Map<String, JsonObject> trials = new HashMap<>();
    /** Files kept by form upload, by key. */
    private final Map<String, Upload> uploads = new HashMap<>();
    private long nextId = 1;
    private String lastOrderId;
    private String lastUploadKey;

    ServerStore(JsonObject settings, JsonObject version, JsonObject recImages) {
        this.settings = settings;
        this.version = version;
        this.recImages = recImages;
        random.nextBytes(tokenSecret);
    }

    static final class User {
        long id;
        int source;
        String sourceID, unionID, inviteCode, nickName, avatar, audioDescribe, deviceID;
        int gender;
        /** Membership; null until one is granted. */
        JsonObject vip;
    }

    static final class Score {
        long userId;
        long value;
        long time;
    }

    static final class Invite {
        int id;
        long inviterId, inviteeId;
        long time;
        /** 1 can be exchanged, 2 was exchanged. */
        int state;
    }

    static final class Upload {
        byte[] bytes;
        /** The upload's x: params. */
        Map<String, String> params;
    }

    static final class Order {
        String id;
        long userId;
        int type;
        int amount;
        boolean paid;
    }

    // ---- users ----

    /**
     * The caller, from the common params: source and user_source (its sourceID), else
     * user_union_id. Null when they name no stored user.
     */
    synchronized User find(Map<String, String> common) {
        String sourceID = common.get("user_source");
        String source = common.get("source");
        if (!isEmpty(sourceID)) {
            for (User user : users) {
                if (sourceID.equals(user.sourceID) && (isEmpty(source) || source.equals(String.valueOf(user.source)))) {
                    return user;
                }
            }
        }
        String unionID = common.get("user_union_id");
        if (!isEmpty(unionID)) {
            for (User user : users) {
                if (unionID.equals(user.unionID)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * app/user/puts: the user of this source and sourceID is created or updated. A new user gets an
     * invite code, and a union id when it brings none.
     */
    synchronized JsonObject putUser(JsonObject body) {
        String sourceID = string(body, "sourceID");
        if (isEmpty(sourceID)) {
            return error(MISSING_PARAM, "缺少sourceID");
        }
        int source = integer(body, "source", 0);
        User user = null;
        for (User u : users) {
            if (u.source == source && sourceID.equals(u.sourceID)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.id = nextId++;
            user.source = source;
            user.sourceID = sourceID;
            user.inviteCode = newInviteCode();
            users.add(user);
        }
        String unionID = string(body, "unionID");
        if (!isEmpty(unionID)) {
            user.unionID = unionID;
        } else if (isEmpty(user.unionID)) {
            user.unionID = "u" + user.id + "_" + newCode(8);
        }
        if (!isEmpty(string(body, "nickName"))) {
            user.nickName = string(body, "nickName");
        }
        if (!isEmpty(string(body, "avatar"))) {
            user.avatar = string(body, "avatar");
        }
        if (!isEmpty(string(body, "audioDescribe"))) {
            user.audioDescribe = string(body, "audioDescribe");
        }
        if (!isEmpty(string(body, "deviceID"))) {
            user.deviceID = string(body, "deviceID");
        }
        int gender = integer(body, "gender", 0);
        if (gender != 0) {
            user.gender = gender;
        }
        return ok(userJson(user));
    }

    /**
     * app/user/unbind/{sourceID}: the account leaves with its favourites and scores. The client
     * clears its user before it asks, so only the path names it.
     */
    synchronized JsonObject unbind(String sourceID) {
        User user = null;
        for (User u : users) {
            if (u.sourceID.equals(sourceID) && (user == null || u.source == 4)) {
                user = u;
            }
        }
        if (user == null) {
            return error(NOT_FOUND, "找不到用户");
        }
        users.remove(user);
        favourites.remove(user.id);
        final long id = user.id;
        scores.removeIf(score -> score.userId == id);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("source", user.source);
        json.addProperty("sourceID", user.sourceID);
        json.addProperty("unionID", user.unionID);
        json.addProperty("inviteCode", user.inviteCode);
        json.addProperty("nickName", user.nickName);
        json.addProperty("avatar", user.avatar);
        json.addProperty("audioDescribe", user.audioDescribe);
        json.addProperty("gender", user.gender);
        json.addProperty("validType", 0);
        json.addProperty("role", 0);
        return json;
    }

    private String newInviteCode() {
        while (true) {
            String code = newCode(6);
            boolean used = false;
            for (User user : users) {
                used |= code.equals(user.inviteCode);
            }
            if (!used) {
                return code;
            }
        }
    }

    private String newCode(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    // ---- product, membership, trial ----

    /**
     * app/product: the products, feature limits and app settings of the settings file, with the
     * caller's membership (null without one) and the server's clock.
     */
    synchronized JsonObject product(User user) {
        return ok(productJson(user));
    }

    private JsonObject productJson(User user) {
        JsonObject product = settings.getAsJsonObject("product").deepCopy();
        product.add("colorsVip", user == null || user.vip == null ? JsonNull.INSTANCE : user.vip.deepCopy());
        product.addProperty("serverTime", System.currentTimeMillis());
        return product;
    }

    /**
     * ip/geo/v1/district: the district of an address listed under ipLocations in settings.json,
     * code Failed without data for any other.
     */
    synchronized JsonObject district(String ip) {
        JsonObject reply = new JsonObject();
        JsonElement area = ip == null ? null : settings.getAsJsonObject("ipLocations").get(ip);
        reply.addProperty("code", area == null ? "Failed" : "Success");
        reply.add("data", area == null ? JsonNull.INSTANCE : area.deepCopy());
        return reply;
    }

    /** app/vip/lc/get: uses left of the caller's pack, 0 without one. */
    synchronized JsonObject leftCount(User user) {
        if (user == null) {
            return error(NO_USER, "请先登录");
        }
        JsonElement left = user.vip == null ? null : user.vip.get("leftCount");
        return ok(new JsonPrimitive(left == null || left.isJsonNull() ? 0L : left.getAsLong()));
    }

    /** app/trivial: the trial counter is kept as the caller's last report. */
    synchronized JsonObject trivial(User user, Map<String, String> common, JsonObject body) {
        String key = user != null ? "user:" + user.id : "device:" + common.get("device_id");
        trials.put(key, body.deepCopy());
        return ok(JsonNull.INSTANCE);
    }

    /**
     * Adds the bought time to the user's membership: type months from now or from the end of a
     * running one, 2016 for life, a negative type as that many uses.
     */
    private void grantMonths(User user, int type) {
        JsonObject vip = user.vip == null ? new JsonObject() : user.vip;
        if (type < 0) {
            JsonElement left = vip.get("leftCount");
            vip.addProperty("vipType", type);
            vip.addProperty("leftCount", (left == null || left.isJsonNull() ? 0L : left.getAsLong()) - type);
        } else {
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(Math.max(System.currentTimeMillis(), vip.has("expires") ? vip.get("expires").getAsLong() : 0L));
            if (type == 2016) {
                end.add(Calendar.YEAR, 100);
            } else {
                end.add(Calendar.MONTH, type);
            }
            vip.addProperty("vipType", type);
            vip.addProperty("expires", end.getTimeInMillis());
        }
        user.vip = vip;
    }

    /** Adds days to the user's membership, keeping a running membership's type. */
    private void grantDays(User user, int days) {
        JsonObject vip = user.vip == null ? new JsonObject() : user.vip;
        long now = System.currentTimeMillis();
        long expires = vip.has("expires") ? vip.get("expires").getAsLong() : 0L;
        if (!vip.has("vipType") || vip.get("vipType").getAsInt() <= 0 || expires <= now) {
            vip.addProperty("vipType", 1);
            expires = now;
        }
        vip.addProperty("expires", expires + days * DAY_MS);
        user.vip = vip;
    }

    // ---- orders ----

    /** The product of this type in the settings file, or null. */
    private JsonObject productOfType(int type) {
        JsonArray list = settings.getAsJsonObject("product").getAsJsonObject("colorsProducts").getAsJsonArray("colorsProducts");
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("type").getAsInt() == type) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * app/pay/ali/unifiedorder and app/pay/wx/unifiedorder: an unpaid order for the product of the
     * posted type, at the settings file's price less its coupon and the channel's discount.
     * Alipay gets an order string, WeChat a JSON string of pay parameters.
     */
    synchronized JsonObject createOrder(User user, JsonObject body, boolean ali) {
        if (user == null) {
            return error(NO_USER, "请先登录");
        }
        if (!body.has("type")) {
            return error(MISSING_PARAM, "缺少商品");
        }
        JsonObject product = productOfType(body.get("type").getAsInt());
        if (product == null) {
            return error(NOT_FOUND, "找不到商品");
        }
        Order order = new Order();
        order.id = (ali ? "A" : "W") + System.currentTimeMillis() + newCode(4);
        order.userId = user.id;
        order.type = product.get("type").getAsInt();
        JsonElement discount = product.get(ali ? "disAli" : "disWx");
        JsonElement coupon = product.get("discount");
        order.amount = Math.max(1, product.get("price").getAsInt() - (discount == null || discount.isJsonNull() ? 0 : discount.getAsInt())
                - (coupon == null || coupon.isJsonNull() ? 0 : coupon.getAsInt()));
        orders.put(order.id, order);
        lastOrderId = order.id;
        JsonObject pay = settings.getAsJsonObject("pay");
        long seconds = System.currentTimeMillis() / 1000;
        if (ali) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", order.id);
            biz.addProperty("total_amount", String.format(Locale.US, "%d.%02d", order.amount / 100, order.amount % 100));
            biz.addProperty("subject", "会员" + order.type);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String orderString = "app_id=" + StubServer.encode(pay.get("aliAppId").getAsString())
                    + "&biz_content=" + StubServer.encode(biz.toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&timestamp=" + StubServer.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                    + "&version=1.0";
            return ok(new JsonPrimitive(orderString));
        }
        Map<String, String> req = new TreeMap<>();
        req.put("appid", pay.get("wxAppId").getAsString());
        req.put("partnerid", pay.get("wxPartnerId").getAsString());
        req.put("prepayid", order.id);
        req.put("package", "Sign=WXPay");
        req.put("noncestr", newCode(16));
        req.put("timestamp", String.valueOf(seconds));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : req.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        req.put("sign", StubServer.md5(signed.toString()));
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> entry : req.entrySet()) {
            json.addProperty(entry.getKey(), entry.getValue());
        }
        return ok(new JsonPrimitive(json.toString()));
    }

    /**
     * app/pay/{ali,wx}/query/{id}: a paid order of the caller answers the product with the
     * membership it bought; an unpaid one fails.
     */
    synchronized JsonObject queryOrder(User user, String orderId) {
        if (user == null) {
            return error(NO_USER, "请先登录");
        }
        Order order = orders.get(orderId);
        if (order == null || order.userId != user.id) {
            return error(NOT_FOUND, "找不到订单");
        }
        if (!order.paid) {
            return error(FAILED, "订单未支付");
        }
        return ok(productJson(user));
    }

    /**
     * Marks the order paid and grants what it bought, once. Only a test's own call reaches this;
     * no request does. False when the order is unknown or already paid.
     */
    synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.paid) {
            return false;
        }
        for (User user : users) {
            if (user.id == order.userId) {
                order.paid = true;
                grantMonths(user, order.type);
                return true;
            }
        }
        return false;
    }

    synchronized String lastOrderId() {
        return lastOrderId;
    }

    // ---- invites ----

    /** app/invite/mine: the users who accepted the caller's invite code, oldest first. */
    synchronized JsonObject invitees(User user) {
        if (user == null) {
            return error(NO_USER, "请先登录");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        JsonArray list = new JsonArray();
        for (Invite invite : invites) {
            if (invite.inviterId != user.id) {
                continue;
            }
            User invitee = userById(invite.inviteeId);
            JsonObject json = new JsonObject();
            json.addProperty("id", invite.id);
            json.addProperty("name", invitee == null ? null : invitee.nickName);
            json.addProperty("avatar", invitee == null ? null : invitee.avatar);
            json.addProperty("createTime", format.format(new Date(invite.time)));
            json.addProperty("state", invite.state);
            list.add(json);
        }
        return ok(list);
    }

    /**
     * app/invite/accept/{code}: the caller becomes an invitee of the code's owner, once, and gets
     * the product's accept reward in days.
     */
    synchronized JsonObject acceptInvite(User user, String code) {
        if (user == null) {
            return error(NO_USER, "请先登录");
        }
        User inviter = null;
        for (User u : users) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                inviter = u;
            }
        }
        if (inviter == null) {
            return error(NOT_FOUND, "找不到邀请码");
        }
        if (inviter == user) {
            return error(INVITE_SELF, "不能邀请自己");
        }
        for (Invite invite : invites) {
            if (invite.inviteeId == user.id) {
                return error(NOT_NEW_USER, "已经不是新用户了");
            }
        }
        Invite invite = new Invite();
        invite.id = (int) nextId++;
        invite.inviterId = inviter.id;
        invite.inviteeId = user.id;
        invite.time = System.currentTimeMillis();
        invite.state = 1;
        invites.add(invite);
        grantDays(user, reward());
        return ok("已接受邀请", productJson(user));
    }

    /**
     * app/invite/exchange: exactly the product's floor of the caller's exchangeable invitees are
     * exchanged for the reward in days.
     */
    synchronized JsonObject exchangeInvites(User user, JsonObject body) {
        if (user == null) {
            return error(NO_USER, "请先登录");
        }
        JsonArray ids = body.has("ids") && body.get("ids").isJsonArray() ? body.getAsJsonArray("ids") : null;
        if (ids == null || ids.size() == 0) {
            return error(MISSING_PARAM, "缺少ids");
        }
        int floor = settings.getAsJsonObject("product").get("inviteExchangeFloor").getAsInt();
        if (ids.size() != floor) {
            return error(TOO_FEW, "需要" + floor + "个");
        }
        List<Invite> chosen = new ArrayList<>();
        for (JsonElement id : ids) {
            Invite found = null;
            for (Invite invite : invites) {
                if (invite.id == id.getAsInt() && invite.inviterId == user.id && invite.state == 1 && !chosen.contains(invite)) {
                    found = invite;
                }
            }
            if (found == null) {
                return error(NOT_FOUND, "找不到可兑换的邀请");
            }
            chosen.add(found);
        }
        for (Invite invite : chosen) {
            invite.state = 2;
        }
        grantDays(user, reward());
        return ok("兑换成功", productJson(user));
    }

    private int reward() {
        return settings.getAsJsonObject("product").get("inviteAcceptReward").getAsInt();
    }

    private User userById(long id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    // ---- favourites ----

    /**
     * colors/collection/toggle: state 1 stores the item under its cid (keeping the server id of an
     * earlier one), state 0 removes it. Answers the server id and how many records changed.
     */
    synchronized JsonObject toggle(User user, JsonObject body) {
        if (user == null) {
            return error(NO_USER, "请先登录");
        }
        String cid = string(body, "cid");
        if (isEmpty(cid)) {
            return error(MISSING_PARAM, "缺少cid");
        }
        Map<String, JsonObject> mine = favourites.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
        JsonObject old = mine.get(cid);
        JsonObject result = new JsonObject();
        if (integer(body, "state", 0) == 1) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"cid", "time", "fromType", "value", "colors", "name", "image", "pinyin"}) {
                if (body.has(field)) {
                    item.add(field, body.get(field));
                }
            }
            item.addProperty("state", 1);
            item.addProperty("id", old == null ? nextId++ : old.get("id").getAsLong());
            mine.put(cid, item);
            result.addProperty("id", item.get("id").getAsLong());
            result.addProperty("affectCount", 1);
        } else {
            mine.remove(cid);
            result.addProperty("id", old == null ? 0 : old.get("id").getAsLong());
            result.addProperty("affectCount", old == null ? 0 : 1);
        }
        return ok(result);
    }

    /**
     * colors/collection/get/{cursor}: the caller's favourites with a server id below the cursor,
     * newest first, one page; nextCursor is the last id of the page, or 0 on the last page.
     */
    synchronized JsonObject favourites(User user, long cursor) {
        if (user == null) {
            return error(NO_USER, "请先登录");
        }
        List<JsonObject> mine = new ArrayList<>(favourites.getOrDefault(user.id, new HashMap<>()).values());
        mine.removeIf(item -> item.get("id").getAsLong() >= cursor);
        mine.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        int size = settings.get("favouritePageSize").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = 0; i < mine.size() && i < size; i++) {
            page.add(mine.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("nextCursor", mine.size() > size ? mine.get(size - 1).get("id").getAsLong() : 0L);
        data.add("data", page);
        return ok(data);
    }

    // ---- game scores ----

    /** colors/game/score/record/{score}: one score of the caller. */
    synchronized JsonObject recordScore(User user, long value) {
        if (user == null) {
            return error(NO_USER, "请先登录");
        }
        Score score = new Score();
        score.userId = user.id;
        score.value = value;
        score.time = System.currentTimeMillis();
        scores.add(score);
        return ok(JsonNull.INSTANCE);
    }

    /**
     * game/score/list: each user's best score, highest first (the earlier of equal scores first),
     * as {value, name, avatar, time}.
     */
    synchronized JsonObject rank() {
        Map<Long, Score> best = new HashMap<>();
        for (Score score : scores) {
            Score old = best.get(score.userId);
            if (old == null || score.value > old.value) {
                best.put(score.userId, score);
            }
        }
        List<Score> list = new ArrayList<>(best.values());
        list.sort((a, b) -> a.value != b.value ? Long.compare(b.value, a.value) : Long.compare(a.time, b.time));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        int size = settings.get("rankSize").getAsInt();
        JsonArray rows = new JsonArray();
        for (int i = 0; i < list.size() && i < size; i++) {
            Score score = list.get(i);
            User user = userById(score.userId);
            JsonObject row = new JsonObject();
            row.addProperty("value", score.value);
            row.addProperty("name", user == null ? null : user.nickName);
            row.addProperty("avatar", user == null ? null : user.avatar);
            row.addProperty("time", format.format(new Date(score.time)));
            rows.add(row);
        }
        return ok(rows);
    }

    // ---- files ----

    /**
     * version: the version file's release when the caller's version code is below its code; no
     * data (up to date) otherwise, also when the caller sends no version. Its download urls are
     * paths on this server (host).
     */
    synchronized JsonObject version(Map<String, String> common, String host) {
        long current;
        try {
            current = Long.parseLong(common.get("version"));
        } catch (NumberFormatException e) {
            current = Long.MAX_VALUE;
        }
        if (current >= version.get("code").getAsLong()) {
            return ok(JsonNull.INSTANCE);
        }
        JsonObject data = version.deepCopy();
        data.remove("code");
        JsonArray urls = new JsonArray();
        for (JsonElement url : data.getAsJsonArray("urls")) {
            urls.add(host + url.getAsString());
        }
        data.add("urls", urls);
        return ok(data);
    }

    /** rec/images: the categories file, with this server as the image host. */
    synchronized JsonObject recImages(String host) {
        JsonObject data = recImages.deepCopy();
        data.addProperty("host", host);
        data.addProperty("time", System.currentTimeMillis());
        return ok(data);
    }

    /** colors/qiniu/token: an upload token for the settings' bucket, valid for an hour. */
    synchronized JsonObject uploadToken(User user) {
        if (user == null) {
            return error(NO_USER, "请先登录");
        }
        JsonObject qiniu = settings.getAsJsonObject("qiniu");
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", qiniu.get("bucket").getAsString());
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = StubServer.base64Url(policy.toString().getBytes(StandardCharsets.UTF_8));
        try {
            // Qiniu's form: access key, HMAC-SHA1 of the encoded policy, encoded policy.
            return ok(new JsonPrimitive(qiniu.get("accessKey").getAsString() + ":" + sign(encoded) + ":" + encoded));
        } catch (GeneralSecurityException e) {
            return error(FAILED, String.valueOf(e));
        }
    }

    /** Whether this token was issued here (its signature is this start's) and is not past its deadline. */
    synchronized boolean validUploadToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3) {
            return false;
        }
        try {
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return sign(parts[2]).equals(parts[1]) && policy.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    /** The HMAC-SHA1 of an encoded upload policy with this start's key, URL-safe Base64. */
    private String sign(String encoded) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(tokenSecret, "HmacSHA1"));
        return StubServer.base64Url(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8)));
    }

    /** Keeps an uploaded file under its key, replacing one kept there before. */
    synchronized void keepUpload(String key, byte[] bytes, Map<String, String> params) {
        Upload upload = new Upload();
        upload.bytes = bytes;
        upload.params = params;
        uploads.put(key, upload);
        lastUploadKey = key;
    }

    synchronized Upload upload(String key) {
        return uploads.get(key);
    }

    synchronized String lastUploadKey() {
        return lastUploadKey;
    }

    // ---- replies ----

    static JsonObject ok(JsonElement data) {
        return ok("ok", data);
    }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }

    private static String string(JsonObject body, String name) {
        JsonElement element = body.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int integer(JsonObject body, String name, int fallback) {
        JsonElement element = body.get(name);
        try {
            return element == null || element.isJsonNull() ? fallback : element.getAsInt();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
