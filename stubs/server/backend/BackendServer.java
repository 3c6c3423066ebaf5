// Stand-in for the app's backend (no server is named in the code): a small HTTP server on loopback
// that answers every call of api.RestApi from state kept in memory. Started by the tests and LaunchApp.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Envelope: {@code {"code":"00000","message":..,"result":..,"serverTime":..,"url":..}}; a failed call
 * carries its code and a {@code tips} text for the user. Paths are {@code /api/<RestApi method>}.
 * Money is in cents.
 */
public final class BackendServer {

    public static final String OK = "00000";
    public static final String LOGIN_EXPIRED = "A0230";
    public static final String QR_ACCOUNT_REFUNDING = "C0101";
    public static final String BAD_PARAM = "A0400";
    public static final String BAD_PHONE = "A0151";
    public static final String BAD_CODE = "A0240";
    public static final String NO_ACCOUNT = "A0201";
    public static final String BAD_PASSWORD = "A0210";
    public static final String BAD_ID = "A0421";
    public static final String STATE_CONFLICT = "B0300";
    public static final String NOT_FOUND = "B0404";

    static final long CODE_TTL_MS = TimeUnit.MINUTES.toMillis(5);
    static final long SESSION_TTL_MS = TimeUnit.DAYS.toMillis(7);
    static final int MIN_PAY_MONEY = 200;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    // State, guarded by "this".
    private final Map<String, Account> accountsByPhone = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, PartnerOrder> partnerOrders = new LinkedHashMap<>();
    private final Map<String, Integer> itemCounts = new HashMap<>();
    private final List<Map<String, Object>> goods = new ArrayList<>();
    private final List<Map<String, Object>> feedModules = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> banners = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> icons = new LinkedHashMap<>();
    // Ad server (paths /media/..., PandaServerUtil): ads on or off, blocked numbers, placements.
    private boolean adsActive = true;
    private final Set<String> blockedNumbers = new HashSet<>();
    private final List<Map<String, Object>> adPositions = new ArrayList<>();
    private String adMediationAppId = "wm-10001";
    private Map<String, Object> startupAd;
    private Map<String, Object> screenAd;
    private final List<String> adReports = new ArrayList<>();
    // Update service (path /app/check_update, UpdateChecker): the latest build, null = none.
    private Map<String, Object> latestBuild;
    private int nextUserId = 10001;
    private int nextRecordId = 1;

    static final class Account {
        int id;
        String phone, password, nickname, avatar = "", realName, idNumber, cardCode, userCode;
        String cityCode = "510100", cityName = "示例市";
        int gender, isAuth, status = 1, balance, debt;
        final List<Map<String, Object>> charges = new ArrayList<>();
        final List<Map<String, Object>> travels = new ArrayList<>();
        final List<Map<String, Object>> refunds = new ArrayList<>();
        Map<String, Object> closeApply;
    }

    static final class Sms { String code; long issuedAt; }

    static final class Session { String token, phone; long expiresAt; }

    static final class Order {
        String serialId, phone, kind, payType, orderId, cardNo;
        int amount;
        boolean paid;
        long createdAt;
    }

    static final class PartnerOrder {
        String orderId, appId, payType, serialId, status = "UNPAID";
        int amount, source;
    }

    public BackendServer() {
        seed();
    }

    // ---- Java API for tests and the start -------------------------------------------------------

    public synchronized BackendServer start() {
        if (server != null) return this;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    /** Base URL with a trailing slash, e.g. {@code http://127.0.0.1:40123/}. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last SMS code sent to {@code phone} (codes are logged, not sent), or null. */
    public synchronized String issuedCode(String phone) {
        Sms sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /** Ends a session at once; its next call answers {@value #LOGIN_EXPIRED}. */
    public synchronized void expire(String token) {
        Session s = sessions.get(token);
        if (s != null) s.expiresAt = 0;
    }

    /** Balance of an account in cents, or -1 without one. */
    public synchronized int balance(String phone) {
        Account a = accountsByPhone.get(phone);
        return a == null ? -1 : a.balance;
    }

    /** Adds a ride of {@code payMoney} cents to the travel records of {@code phone}'s account (newest first). */
    public synchronized void addTravel(String phone, String title, int payMoney) {
        Account a = accountsByPhone.get(phone);
        if (a == null) throw new IllegalArgumentException("no account " + phone);
        long t = System.currentTimeMillis();
        a.travels.add(0, map("createTime", time(t), "payMoney", payMoney, "payStatus", 2, "payTime", time(t + 60_000),
                "title", title));
    }

    public synchronized int itemCount(String id) {
        return itemCounts.getOrDefault(id, 0);
    }

    /**
     * The pay provider's notification that an order was paid (also served at {@code /notify/pay}).
     * Returns false for an unknown or already paid order.
     */
    public synchronized boolean notifyPaid(String serialId) {
        Order o = orders.get(serialId);
        if (o == null || o.paid) return false;
        o.paid = true;
        Account a = accountsByPhone.get(o.phone);
        if ("partner".equals(o.kind)) {
            PartnerOrder p = partnerOrders.get(o.orderId);
            if (p != null) p.status = "PAID";
            return true;
        }
        if (a == null) return true;
        int credit = o.amount;
        if ("account".equals(o.kind)) {
            int paidDebt = Math.min(a.debt, credit);
            a.debt -= paidDebt;
            a.balance += credit - paidDebt;
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("cardNo", o.cardNo);
        c.put("cardTypeName", "nfc".equals(o.kind) ? "NFC交通卡" : "云卡账户");
        c.put("chargeAmount", o.amount);
        c.put("chargeTime", time(System.currentTimeMillis()));
        c.put("chargeTitle", "nfc".equals(o.kind) ? "NFC卡充值" : "账户充值");
        c.put("status", 1);
        c.put("statusDesc", "充值成功");
        a.charges.add(0, c);
        return true;
    }

    // ---- Ad server --------------------------------------------------------------------------------

    /** Turns the app's ads on or off (the status the ad SDK checks at start). */
    public synchronized void setAdsActive(boolean active) {
        adsActive = active;
    }

    /** Puts a number (the app's user token) on the ad block list. */
    public synchronized void blockAdNumber(String number) {
        blockedNumbers.add(number);
    }

    /**
     * Adds a placement of the mediation network: the app asks for {@code type} (its ad id) and
     * loads {@code positionId}; {@code isChaping} 1 = native interstitial, else the SDK's own.
     */
    public synchronized void addAdPosition(String type, String positionId, int isChaping) {
        addAdPosition(type, positionId, isChaping, "", "");
    }

    /** As above, for app versions only: {@code op} (gt, gte, lt, lte, eq) against one of {@code versions} ("1.2,1.3"). */
    public synchronized void addAdPosition(String type, String positionId, int isChaping, String op, String versions) {
        adPositions.add(map("positionId", positionId, "type", type, "weight", 1, "isChaping", isChaping,
                "countDown", 0, "closeSize", 1, "closePosition", "N", "op", op, "versions", versions));
    }

    /** The self-served start-up image (null = none): shown for {@code seconds}, opens {@code linkUrl}. */
    public synchronized void setStartupAd(String imageUrl, String linkUrl, int seconds) {
        startupAd = imageUrl == null ? null : map("imageUrl", imageUrl, "linkUrl", linkUrl, "width", seconds, "height", 0);
    }

    /** The self-served image the interstitial shows in place of a network ad (null = none). */
    public synchronized void setScreenAd(String imgUrl, String clickUrl, int seconds) {
        screenAd = imgUrl == null ? null : map("imgUrl", imgUrl, "clickUrl", clickUrl, "displaySeconds", seconds);
    }

    /** Paths of the ad reports received (clicks, SDK counts), oldest first. */
    public synchronized List<String> adReports() {
        return new ArrayList<>(adReports);
    }

    private Map<String, Object> adServer(String m, JsonObject b) {
        switch (m) {
            case "/media/appInfo":
                return map("code", 1000, "msg", "ok", "data", Collections.singletonList(map(
                        "provider", "sigMob", "appId", adMediationAppId, "storeUrl", "", "position", new ArrayList<>(adPositions))));
            case "/media/appStatus":
                return map("code", 1000, "data", map("delete", "0", "status", adsActive ? "1" : "0"));
            case "/media/blackStatus":
                return map("results", map("respCode", blockedNumbers.contains(str(b, "blackNum")) ? 1 : 0));
            case "/media/startupAd":
                return map("success", startupAd != null, "results", startupAd);
            case "/media/splashImage":
                return map("code", 1000, "results", screenAd);
            case "/media/startupClick":
            case "/media/bannerClick":
            case "/media/sdkCount":
                adReports.add(m);
                return map("code", 1000);
            default:
                return null;
        }
    }

    // ---- Update service -----------------------------------------------------------------------------

    /** The latest build: version code {@code versionNo}, named {@code version}; a forced one can't be put off. */
    public synchronized void setLatestBuild(int versionNo, String version, String description, String downloadUrl,
                                            boolean force) {
        latestBuild = map("buildVersionNo", String.valueOf(versionNo), "buildVersion", version,
                "buildUpdateDescription", description, "downloadURL", downloadUrl, "needForceUpdate", force);
    }

    /** Offers the latest build when its version code is above the app's {@code buildVersion}. */
    private Map<String, Object> checkUpdate(Integer buildVersion) {
        Map<String, Object> data = latestBuild == null ? map() : new LinkedHashMap<>(latestBuild);
        data.put("buildHaveNewVersion", latestBuild != null && buildVersion != null
                && Integer.parseInt((String) latestBuild.get("buildVersionNo")) > buildVersion);
        return map("code", 0, "message", "", "data", data);
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject body;
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement el = text.isEmpty() ? null : JsonParser.parseString(text);
            body = el != null && el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        String token = ex.getRequestHeaders().getFirst("user-token");
        Map<String, Object> envelope;
        synchronized (this) {
            envelope = dispatch(path, body, token);
        }
        envelope.put("serverTime", System.currentTimeMillis());
        envelope.put("url", path);
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> dispatch(String path, JsonObject b, String token) {
        String m = path.startsWith("/api/") ? path.substring(5) : path;
        if (m.startsWith("/media/")) {
            Map<String, Object> ad = adServer(m, b);
            if (ad != null) return ad;
        }
        switch (m) {
            case "sendSmsCode": return sendSmsCode(str(b, "phone"));
            case "checkVerifyCode": return checkVerifyCode(b);
            case "login": return login(b);
            case "homeFeed": return homeFeed(b);
            case "getBanners": return ok(map("banners", banners.getOrDefault(str(b, "bannersId"), Collections.emptyList())));
            case "getQrCodePageInit": return qrCodePageInit(b);
            case "itemCount": itemCounts.merge(str(b, "id"), 1, Integer::sum); return ok(null);
            case "/app/check_update": return checkUpdate(integer(b, "buildVersion"));
            case "/notify/pay": return notifyPaid(str(b, "serialId")) ? ok(null) : fail(NOT_FOUND, "订单不存在或已支付");
            default: break;
        }
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expiresAt < System.currentTimeMillis()) {
            if (s != null) sessions.remove(token);
            return fail(LOGIN_EXPIRED, "登录已过期，请重新登录");
        }
        Account a = accountsByPhone.get(s.phone);
        switch (m) {
            case "logout": sessions.remove(token); return ok(null);
            case "session":
                if (!token.equals(str(b, "token"))) return fail(BAD_PARAM, "会话参数错误");
                s.expiresAt = System.currentTimeMillis() + SESSION_TTL_MS;
                return ok(null);
            case "getUserInfo": return ok(user(a));
            case "modifyUserInfo": return modifyUserInfo(a, b);
            case "realNameAuth": return realNameAuth(a, b);
            case "setPassword": return setPassword(a, b);
            case "applyCancel": return applyCancel(a, b);
            case "removeApplyCancel": return removeApplyCancel(a, b);
            case "getQrCode": return qrCode(a);
            case "dalteTec": return ok(map("balance", a.balance, "cardCode", a.cardCode, "imageUrl", "", "isAuth", a.isAuth));
            case "goodsList": return ok(map("balance", a.balance, "cardCode", a.cardCode, "goods", goods));
            case "chargeAmount": return chargeAmount(a, b);
            case "nfcChargeAmount": return nfcChargeAmount(a, b);
            case "chargeList": return ok(page(a.charges, b));
            case "getTravelHistory": return ok(page(a.travels, b));
            case "balanceRefund": return balanceRefund(a, b);
            case "getRefundRecords": return ok(map("list", a.refunds));
            case "cancelRefund": return cancelRefund(a, b);
            case "partnerCreateOrder": return partnerCreateOrder(a, b);
            case "partnerQueryOrder": return partnerQueryOrder(b);
            case "partnerRefund": return partnerRefund(b);
            default: return fail(NOT_FOUND, "接口不存在: " + path);
        }
    }

    // ---- Account and login ----------------------------------------------------------------------

    private Map<String, Object> sendSmsCode(String phone) {
        if (!isPhone(phone)) return fail(BAD_PHONE, "请输入正确的手机号");
        Sms sms = new Sms();
        sms.code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        sms.issuedAt = System.currentTimeMillis();
        smsCodes.put(phone, sms);
        System.out.println("[backend] SMS code for " + phone + ": " + sms.code);
        return ok(null);
    }

    /** Checks and uses up the code sent to {@code phone}. */
    private boolean takeCode(String phone, String code) {
        Sms sms = phone == null ? null : smsCodes.get(phone);
        if (sms == null || code == null || !sms.code.equals(code)
                || System.currentTimeMillis() - sms.issuedAt > CODE_TTL_MS) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private Map<String, Object> checkVerifyCode(JsonObject b) {
        String phone = str(b, "phone");
        if (!takeCode(phone, str(b, "verifyCode"))) return fail(BAD_CODE, "验证码错误或已过期");
        boolean needAuth = !b.has("needAuthCode") || b.get("needAuthCode").getAsBoolean();
        if (!needAuth) return ok(null);
        String auth = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(auth, phone);
        return ok(auth);
    }

    private Map<String, Object> login(JsonObject b) {
        String phone = str(b, "account");
        if (!isPhone(phone)) return fail(BAD_PHONE, "请输入正确的手机号");
        String code = str(b, "verifyCode");
        Account a = accountsByPhone.get(phone);
        if (code != null && !code.isEmpty()) {
            if (!takeCode(phone, code)) return fail(BAD_CODE, "验证码错误或已过期");
            if (a == null) a = register(phone);
        } else {
            if (a == null) return fail(NO_ACCOUNT, "账号不存在，请使用验证码登录");
            if (a.password == null || !a.password.equals(str(b, "password"))) return fail(BAD_PASSWORD, "账号或密码错误");
        }
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.phone = phone;
        s.expiresAt = System.currentTimeMillis() + SESSION_TTL_MS;
        sessions.put(s.token, s);
        return ok(map("userToken", s.token));
    }

    private Account register(String phone) {
        Account a = new Account();
        a.id = nextUserId++;
        a.phone = phone;
        a.nickname = "用户" + phone.substring(phone.length() - 4);
        a.cardCode = "8800" + a.id;
        a.userCode = "U" + a.id;
        long now = System.currentTimeMillis();
        String[][] rides = {{"1路 公交", "200"}, {"地铁2号线", "300"}, {"18路 公交", "200"}};
        for (int i = 0; i < rides.length; i++) {
            long t = now - TimeUnit.DAYS.toMillis(i + 1);
            a.travels.add(map("createTime", time(t), "payMoney", Integer.parseInt(rides[i][1]), "payStatus", 2,
                    "payTime", time(t + 60_000), "title", rides[i][0]));
        }
        accountsByPhone.put(phone, a);
        return a;
    }

    private Map<String, Object> user(Account a) {
        return map("account", a.phone, "avatar", a.avatar, "cityCode", a.cityCode, "cityName", a.cityName,
                "gender", a.gender, "id", a.id, "isAuth", a.isAuth, "isOther", 0, "nickname", a.nickname,
                "phone", a.phone, "status", a.status, "userCode", a.userCode);
    }

    private Map<String, Object> modifyUserInfo(Account a, JsonObject b) {
        String nick = str(b, "nickName");
        if (nick != null) {
            if (nick.trim().isEmpty() || nick.length() > 20) return fail(BAD_PARAM, "昵称长度为1-20个字符");
            a.nickname = nick.trim();
        }
        if (str(b, "avatar") != null) a.avatar = str(b, "avatar");
        if (b.has("gender") && !b.get("gender").isJsonNull()) a.gender = b.get("gender").getAsInt();
        return ok(null);
    }

    private Map<String, Object> realNameAuth(Account a, JsonObject b) {
        if (a.isAuth == 1) return fail(STATE_CONFLICT, "您已完成实名认证");
        String name = str(b, "realName");
        String id = str(b, "idNumber");
        if (name == null || name.trim().isEmpty()) return fail(BAD_PARAM, "请输入姓名");
        if (!isIdNumber(id)) return fail(BAD_ID, "身份证号码有误");
        a.realName = name.trim();
        a.idNumber = id.toUpperCase(Locale.ROOT);
        a.isAuth = 1;
        return ok(null);
    }

    private Map<String, Object> setPassword(Account a, JsonObject b) {
        String phone = authCodes.get(str(b, "authCode"));
        if (phone == null || !phone.equals(a.phone)) return fail(BAD_CODE, "验证已失效，请重新获取验证码");
        String pwd = str(b, "password");
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) return fail(BAD_PARAM, "密码长度为6-20位");
        authCodes.remove(str(b, "authCode"));
        a.password = pwd;
        return ok(null);
    }

    // ---- Close account ---------------------------------------------------------------------------

    private Map<String, Object> applyCancel(Account a, JsonObject b) {
        boolean confirm = b.has("confirm") && !b.get("confirm").isJsonNull() && b.get("confirm").getAsBoolean();
        if (!confirm) {
            return ok(a.closeApply == null ? map() : a.closeApply);
        }
        if (a.closeApply != null) return ok(a.closeApply);
        if (a.debt > 0) return ok(map("amount", a.debt, "applyId", null, "applyTime", null, "failType", 1));
        if (a.balance > 0) return ok(map("amount", a.balance, "applyId", null, "applyTime", null, "failType", 2));
        a.closeApply = map("amount", 0, "applyId", nextRecordId++, "applyTime", time(System.currentTimeMillis()), "failType", 0);
        return ok(a.closeApply);
    }

    private Map<String, Object> removeApplyCancel(Account a, JsonObject b) {
        Integer id = integer(b, "applyId");
        if (a.closeApply == null || id == null || !id.equals(a.closeApply.get("applyId"))) {
            return fail(NOT_FOUND, "注销申请不存在");
        }
        a.closeApply = null;
        return ok(null);
    }

    // ---- QR code, goods and orders -----------------------------------------------------------------

    private boolean refunding(Account a) {
        for (Map<String, Object> r : a.refunds) {
            if (Integer.valueOf(4).equals(r.get("status"))) return true;
        }
        return false;
    }

    private Map<String, Object> qrCode(Account a) {
        if (refunding(a)) return fail(QR_ACCOUNT_REFUNDING, "账户退款处理中，暂无法乘车");
        boolean usable = a.balance >= MIN_PAY_MONEY;
        String content = usable ? "ride:" + a.cardCode + ":" + System.currentTimeMillis() + ":" + random.nextInt(1_000_000) : "";
        Map<String, Object> card = map("cardCode", a.cardCode, "cardTitle", "云卡", "cardType", "account",
                "cardTypeCode", "01", "price", "0", "remark", "", "status", "1");
        return ok(map("accountStatus", usable ? "1" : "0", "card", card, "debtMoney", a.debt, "depositMoney", a.balance,
                "flushTime", 60, "minPayMoney", MIN_PAY_MONEY, "qrCodeUrl", content, "status", usable ? "1" : "0",
                "offline", false));
    }

    private Order newOrder(Account a, String kind, String payType, int amount, String cardNo, String orderId) {
        Order o = new Order();
        o.serialId = "S" + System.currentTimeMillis() + (nextRecordId++);
        o.phone = a.phone;
        o.kind = kind;
        o.payType = payType;
        o.amount = amount;
        o.cardNo = cardNo;
        o.orderId = orderId;
        o.createdAt = System.currentTimeMillis();
        orders.put(o.serialId, o);
        return o;
    }

    /** What the pay SDK takes: WeChat's JSON request, or Alipay's order string. */
    private String orderInfo(Order o) {
        if ("WechatPay".equals(o.payType)) {
            return gson.toJson(map("appid", "wx-stand-in", "noncestr", Long.toHexString(random.nextLong()),
                    "package", "Sign=WXPay", "partnerid", "stand-in", "prepayid", "wxp" + o.serialId,
                    "sign", Integer.toHexString(o.serialId.hashCode()), "timestamp", String.valueOf(o.createdAt / 1000)));
        }
        return "out_trade_no=" + o.serialId + "&total_amount=" + String.format(Locale.ROOT, "%.2f", o.amount / 100.0)
                + "&subject=recharge";
    }

    private static boolean validPayType(String payType) {
        return "WechatPay".equals(payType) || "AliPay".equals(payType);
    }

    private Map<String, Object> chargeAmount(Account a, JsonObject b) {
        String payType = str(b, "payType");
        if (!validPayType(payType)) return fail(BAD_PARAM, "不支持的支付方式");
        Integer goodsId = integer(b, "goodsId");
        int amount;
        if (goodsId != null) {
            Map<String, Object> g = null;
            for (Map<String, Object> item : goods) if (goodsId.equals(item.get("id"))) g = item;
            if (g == null) return fail(NOT_FOUND, "商品不存在");
            amount = (Integer) g.get("price");
        } else {
            Integer pay = integer(b, "payAmount");
            if (pay == null || pay <= 0) return fail(BAD_PARAM, "充值金额有误");
            amount = pay;
        }
        Order o = newOrder(a, "account", payType, amount, a.cardCode, null);
        return ok(map("orderInfo", orderInfo(o), "serialId", o.serialId));
    }

    private Map<String, Object> nfcChargeAmount(Account a, JsonObject b) {
        String payType = str(b, "payType");
        Integer pay = integer(b, "payAmount");
        if (!validPayType(payType)) return fail(BAD_PARAM, "不支持的支付方式");
        if (pay == null || pay <= 0 || str(b, "cardNo") == null) return fail(BAD_PARAM, "充值参数有误");
        Order o = newOrder(a, "nfc", payType, pay, str(b, "cardNo"), str(b, "orderId"));
        return ok(map("orderId", o.orderId, "orderInfo", orderInfo(o), "serialId", o.serialId));
    }

    private Map<String, Object> page(List<Map<String, Object>> all, JsonObject b) {
        int num = Math.max(1, integer(b, "pageNum") == null ? 1 : integer(b, "pageNum"));
        int size = Math.max(1, integer(b, "pageSize") == null ? 20 : integer(b, "pageSize"));
        int pages = (all.size() + size - 1) / size;
        int from = Math.min(all.size(), (num - 1) * size);
        int to = Math.min(all.size(), from + size);
        boolean hasNext = num < pages;
        return map("list", new ArrayList<>(all.subList(from, to)), "pageNum", num, "pageSize", size,
                "size", to - from, "total", all.size(), "pages", pages, "hasNextPage", hasNext,
                "hasPreviousPage", num > 1, "isFirstPage", num == 1, "isLastPage", !hasNext,
                "nextPage", hasNext ? num + 1 : 0, "prePage", num - 1);
    }

    // ---- Refunds ---------------------------------------------------------------------------------

    private Map<String, Object> balanceRefund(Account a, JsonObject b) {
        String cause = str(b, "refundCause");
        if (cause == null || cause.trim().isEmpty()) return fail(BAD_PARAM, "请选择退款原因");
        if (refunding(a)) return fail(STATE_CONFLICT, "已有退款申请在处理中");
        if (a.balance <= 0) return fail(STATE_CONFLICT, "账户无可退余额");
        long now = System.currentTimeMillis();
        Map<String, Object> r = map("id", nextRecordId++, "serialId", "R" + now + nextRecordId, "status", 4,
                "refundMoney", a.balance, "totalMoney", a.balance, "refundCause", cause, "refundExplain", "",
                "createTime", now, "updateTime", now, "cityCode", a.cityCode, "rechargeId", 0, "userId", a.id);
        a.balance = 0;
        a.refunds.add(0, r);
        return ok(null);
    }

    private Map<String, Object> cancelRefund(Account a, JsonObject b) {
        String serial = str(b, "serialId");
        for (Map<String, Object> r : a.refunds) {
            if (r.get("serialId").equals(serial)) {
                if (!Integer.valueOf(4).equals(r.get("status"))) return fail(STATE_CONFLICT, "该退款已无法取消");
                r.put("status", 7);
                r.put("refundExplain", "用户取消退款");
                r.put("updateTime", System.currentTimeMillis());
                a.balance += (Integer) r.get("refundMoney");
                return ok(null);
            }
        }
        return fail(NOT_FOUND, "退款记录不存在");
    }

    // ---- Partner orders (in-app web page) --------------------------------------------------------

    private Map<String, Object> partnerCreateOrder(Account a, JsonObject b) {
        String orderId = str(b, "orderId");
        Integer amount = integer(b, "amount");
        String payType = str(b, "payType");
        if (orderId == null || amount == null || amount <= 0 || !validPayType(payType)) return fail(BAD_PARAM, "订单参数有误");
        if (partnerOrders.containsKey(orderId)) return fail(STATE_CONFLICT, "订单已存在");
        PartnerOrder p = new PartnerOrder();
        p.orderId = orderId;
        p.amount = amount;
        p.appId = str(b, "appId");
        p.payType = payType;
        p.source = integer(b, "source") == null ? 0 : integer(b, "source");
        Order o = newOrder(a, "partner", payType, amount, null, orderId);
        p.serialId = o.serialId;
        partnerOrders.put(orderId, p);
        return ok(map("orderInfo", orderInfo(o), "serialId", o.serialId));
    }

    private Map<String, Object> partnerQueryOrder(JsonObject b) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (b.has("orderIds") && b.get("orderIds").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("orderIds")) {
                PartnerOrder p = partnerOrders.get(e.getAsString());
                if (p != null) {
                    list.add(map("orderId", p.orderId, "amount", p.amount, "payType", p.payType,
                            "source", p.source, "status", p.status));
                }
            }
        }
        return ok(list);
    }

    private Map<String, Object> partnerRefund(JsonObject b) {
        PartnerOrder p = partnerOrders.get(str(b, "orderId"));
        if (p == null) return fail(NOT_FOUND, "订单不存在");
        if (!"PAID".equals(p.status)) return fail(STATE_CONFLICT, "订单未支付或已退款");
        p.status = "REFUNDED";
        return ok(map("orderId", p.orderId, "status", p.status));
    }

    // ---- Feed, banners and icons -----------------------------------------------------------------

    private Map<String, Object> homeFeed(JsonObject b) {
        int cursor = integer(b, "cursor") == null ? 0 : integer(b, "cursor");
        int from = Math.min(Math.max(cursor, 0), feedModules.size());
        int to = Math.min(from + 2, feedModules.size());
        return ok(map("cursor", to, "hasMore", to < feedModules.size(), "data", new ArrayList<>(feedModules.subList(from, to))));
    }

    private Map<String, Object> qrCodePageInit(JsonObject b) {
        List<Map<String, Object>> bs = new ArrayList<>();
        List<Map<String, Object>> is = new ArrayList<>();
        for (String id : strings(b, "bannersId")) {
            if (banners.containsKey(id)) bs.add(map("bannerList", banners.get(id), "position", id));
        }
        for (String id : strings(b, "iconPosition")) {
            if (icons.containsKey(id)) is.add(map("iconList", icons.get(id), "position", id));
        }
        return ok(map("banners", bs, "icons", is));
    }

    private int feedId = 1;

    private Map<String, Object> item(String title, String scheme) {
        return map("id", feedId++, "imgUrl", "", "title", title, "schemeUri", scheme, "source", "stand-in",
                "publishTime", System.currentTimeMillis());
    }

    private void seed() {
        int[][] g = {{1, 1000, 1000}, {2, 2000, 2000}, {3, 5000, 5000}, {4, 10000, 10000}};
        for (int[] x : g) goods.add(map("id", x[0], "amount", x[1], "price", x[2]));
        icons.put("homeTopArr", List.of(item("乘车码", "/app/main?tab_name=qrcode"), item("云卡", "/cloud_card/main"),
                item("充值", "/top_up/account"), item("乘车记录", "/travel/history")));
        icons.put("scanQrCodeArr", List.of(item("充值", "/top_up/account"), item("交易记录", "/transactions/main")));
        icons.put("rechargeHeadArr", List.of(item("充值金额实时到账，可在交易记录中查看", "/transactions/main")));
        for (String pos : new String[]{"homeBanner", "qrPageBottom", "busDalteTecBottom", "busTravelRecordBottom"}) {
            banners.put(pos, List.of(item("出行服务", "/about_us/main"), item("常见问题", "/settings/main")));
        }
        feedModules.add(map("type", "homeTopArr", "typeName", "常用服务", "showTypeName", false, "data", icons.get("homeTopArr")));
        feedModules.add(map("type", "homeCrossArr", "typeName", "出行工具", "showTypeName", false,
                "data", List.of(item("NFC充值", "/nfc/main"), item("退款", "/refund/main"))));
        feedModules.add(map("type", "centerBanner", "typeName", "活动", "showTypeName", false, "data", banners.get("homeBanner")));
        feedModules.add(map("type", "infoflow", "typeName", "出行资讯", "showTypeName", true,
                "data", List.of(item("地铁运营时间调整通知", "/about_us/main"), item("公交线路优化公告", "/about_us/main"))));
    }

    // ---- Helpers ---------------------------------------------------------------------------------

    private static Map<String, Object> ok(Object result) {
        return map("code", OK, "message", "success", "result", result);
    }

    private static Map<String, Object> fail(String code, String tips) {
        return map("code", code, "message", tips, "tips", tips, "result", null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer integer(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static List<String> strings(JsonObject b, String key) {
        List<String> out = new ArrayList<>();
        if (b.has(key) && b.get(key).isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray(key)) out.add(e.getAsString());
        }
        return out;
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 18-character resident id with its ISO 7064 check character. */
    static boolean isIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
