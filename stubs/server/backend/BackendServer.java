/*
 * Stand-in for the zmgm app's backend, which can't be had. A small working server on the JDK's
 * built-in com.sun.net.httpserver (no framework) that answers every path the app's requests name
 * on its API host (accounts and captchas, profiles and admin roles, follows, feeds and likes,
 * comments, channels, notices, news checks, upload tokens and images: the table in route()) with
 * the {"status","msg","data"} envelope, the Express-style "connect.sid" session cookie and image
 * URLs on itself. State is in memory and everything it returns is computed from what clients sent
 * it; only a few channels are seeded.
 * Used by the tests (start(0)) and runnable by itself (main, port from args[0], default 3002).
 */
package backend;

import backend.Model.Captcha;
import backend.Model.Channel;
import backend.Model.Comment;
import backend.Model.Feed;
import backend.Model.Image;
import backend.Model.Notice;
import backend.Model.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    static final String COOKIE = "connect.sid";
    static final int DEFAULT_LIMIT = 15;
    static final long SILENCE_MS = 7L * 24 * 3600 * 1000;
    static final long CAPTCHA_MS = 10L * 60 * 1000;
    static final int MAX_UPLOAD = 20 * 1024 * 1024;
    /** the app's mention markup: |userId@name) (mention/MentionLinkHandler) */
    static final Pattern MENTION = Pattern.compile("\\|([^|@)]+)@([^)]*)\\)");
    static final Pattern KEY = Pattern.compile("[A-Za-z0-9._-]{1,200}");

    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final byte[] tokenSecret = new byte[20];
    public volatile boolean printCaptchas;

    // ---- state (guarded by lock, except images) ----
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();            // sid -> user id
    private final Map<String, Captcha> captchas = new HashMap<>();           // phone -> last captcha
    private final Set<String> verifiedPhones = new HashSet<>();              // passed POST /users/registerCaptcha
    private final Map<String, Feed> feeds = new LinkedHashMap<>();           // creation order
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();                  // creation order
    private final Map<String, Image> images = new java.util.concurrent.ConcurrentHashMap<>();
    private long clock;
    private long seq;
    private int accountSeq = 10000;

    private BackendServer(int port) throws IOException {
        random.nextBytes(tokenSecret);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        seedChannels();
    }

    // ---- Public API ----

    /** Binds 127.0.0.1:port (0 = a free port) and returns the running server. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend stand-in on port " + port, e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;" */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last captcha "sent" to that phone (register or forgot-password), or null. */
    public String captchaFor(String phone) {
        synchronized (lock) {
            Captcha c = captchas.get(phone);
            return c == null ? null : c.code;
        }
    }

    /** The push token ("MiPushToken" or "XingeToken") the user's app last posted, or null. */
    public String pushToken(String userId, String type) {
        synchronized (lock) {
            User u = users.get(userId);
            return u == null ? null : "MiPushToken".equals(type) ? u.miPushToken : u.xingeToken;
        }
    }

    /** Makes a user root (1), super root (2) or plain (0); nothing in the API makes the first admin. */
    public void setRole(String userId, int role) {
        synchronized (lock) {
            User u = users.get(userId);
            if (u == null) throw new IllegalArgumentException("no such user: " + userId);
            u.role = role;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3002;
        BackendServer s = start(port);
        s.printCaptchas = true;
        System.out.println("backend stand-in listening on " + s.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String status;

        ApiError(int code, String status, String msg) {
            super(msg == null ? "" : msg);
            this.code = code;
            this.status = status;
        }
    }

    static final class Req {
        String method, rawPath, sid, setCookie;
        String path;                             // lower-cased, no trailing slash
        String replyMsg = "";
        final Map<String, String> params = new HashMap<>();  // query + form body
        byte[] body;
        HttpExchange ex;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (rawPath.startsWith("/images/") && "GET".equals(method)) {
                serveImage(ex, decode(rawPath.substring("/images/".length())));
                return;
            }
            Req r = new Req();
            r.ex = ex;
            r.method = method;
            r.rawPath = rawPath;
            String p = rawPath.toLowerCase(Locale.ROOT);
            while (p.length() > 1 && p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            r.path = p;
            r.body = readAll(ex.getRequestBody(), MAX_UPLOAD);
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            boolean upload = p.startsWith("/upload/");
            if (!upload && r.body.length > 0 && (ct == null || ct.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded"))) {
                parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
            }
            r.sid = readCookie(ex, COOKIE);
            if (upload) {
                handleUpload(r);
                return;
            }
            Object data;
            synchronized (lock) {
                data = route(r);
            }
            send(ex, 200, envelope("ok", r.replyMsg, data), r.setCookie);
        } catch (ApiError e) {
            send(ex, e.code, envelope(e.status, e.getMessage(), null), null);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope("failed", "服务器异常: " + e, null), null);
        } finally {
            ex.close();
        }
    }

    private static String envelope(String status, String msg, Object data) {
        JSONObject o = new JSONObject(true).fluentPut("status", status).fluentPut("msg", msg == null ? "" : msg)
                .fluentPut("data", data);
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void send(HttpExchange ex, int code, String json, String setCookie) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (setCookie != null) ex.getResponseHeaders().add("Set-Cookie", setCookie);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static byte[] readAll(InputStream in, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > max) throw new ApiError(413, "failed", "文件太大");
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;    // literal query values are not URL-encoded by the app
        }
    }

    private static String readCookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        String found = null;
        for (String h : headers) {
            for (String part : h.split(";")) {
                int i = part.indexOf('=');
                if (i > 0 && part.substring(0, i).trim().equals(name)) found = part.substring(i + 1).trim();
            }
        }
        return found;
    }

    // ---- Routing ----

    private Object route(Req r) {
        switch (r.method + " " + r.path) {
            // ---- account / login ----
            case "POST /users/login": return login(r);
            case "POST /users/loginbyplatform": return loginByPlatform(r);
            case "GET /users/refresh": return refresh(r);
            case "GET /users/logout":
            case "POST /users/logout": return logout(r);
            case "GET /users/registercaptcha": return sendCaptcha(r, "register");
            case "POST /users/registercaptcha": return checkRegisterCaptcha(r);
            case "PUT /users/register": return register(r, false);
            case "PUT /users/registerplatform": return register(r, true);
            case "GET /users/forgetpwdcaptcha": return sendCaptcha(r, "forget");
            case "POST /users/forgetpwdcaptcha": return resetPassword(r);
            case "GET /users/check": return checkUser(r);
            // ---- users / profile ----
            case "GET /users": return userDetail(r);
            case "POST /users": return updateUser(r);
            case "GET /users/search": return searchUsers(r);
            case "PUT /users/openfriends": return openFriends(r);
            case "POST /users/banuser": return ban(r);
            case "POST /users/unbanuser": return unban(r);
            case "POST /admin/normal": return setRoleApi(r, 1);
            case "POST /admin/supper": return setRoleApi(r, 2);
            case "DELETE /admin": return setRoleApi(r, 0);
            // ---- follows ----
            case "GET /follows/followings": return followings(need(r), me(r));
            case "GET /follows/followers": return followers(need(r), me(r));
            case "GET /follows/followings/guest": return followings(userParam(r), me(r));
            case "GET /follows/followers/guest": return followers(userParam(r), me(r));
            case "POST /follows/follow": return follow(r);
            case "POST /follows/cancelfollow": return unfollow(r);
            // ---- feeds ----
            case "GET /feeds/recommend": return recommendFeeds(r);
            case "PUT /feeds/recommend": return recommend(r, true);
            case "DELETE /feeds/recommend": return recommend(r, false);
            case "GET /feeds/inbox": return inbox(r);
            case "GET /feeds/channelbox/hot": return channelHot(r);
            case "GET /feeds/channelbox": return channelLatest(r);
            case "GET /feeds/outbox": return outbox(r);
            case "GET /join": return joined(r);
            case "GET /feeds": return feedDetail(r);
            case "PUT /feeds": return publish(r);
            case "DELETE /feeds": return deleteFeed(r);
            case "PUT /feeds/like": return like(r);
            case "GET /feeds/like":
            case "DELETE /feeds/like": return unlike(r);
            case "GET /feeds/like/list": return likedUsers(r);
            // ---- comments ----
            case "PUT /comments": return addComment(r);
            case "DELETE /comments": return deleteComment(r);
            // ---- channels, notices, news ----
            case "GET /channels": return channelList();
            case "GET /notice": return noticeList(r);
            case "GET /pull/whatsnew": return whatsNew(r);
            // ---- upload tokens ----
            case "GET /users/getuploadtoken":
            case "GET /feeds/getuploadtoken":
                need(r);
                return tokenData();
            case "GET /users/getregisteruploadtoken": return tokenData();
            default:
                throw new ApiError(404, "failed", "没有这个接口: " + r.method + " " + r.rawPath);
        }
    }

    // ---- Helpers ----

    private long now() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    private String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++seq);
    }

    private static String str(Req r, String k) {
        String v = r.params.get(k);
        return v == null ? null : v.trim();
    }

    private static String required(Req r, String k, String msg) {
        String v = str(r, k);
        if (v == null || v.isEmpty()) throw new ApiError(400, "failed", msg);
        return v;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Lenient number parsing (values arrive as text; ms times stay exact below 2^53). */
    private static long toLong(Object v, long dflt) {
        try {
            return v == null ? dflt : (long) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static int toInt(Object v, int dflt) {
        return (int) toLong(v, dflt);
    }

    private static int limit(Req r, int dflt) {
        int l = toInt(r.params.get("limit"), dflt);
        return l <= 0 ? dflt : Math.min(l, 500);
    }

    /** Logged-in user by the session cookie, or null. */
    private User me(Req r) {
        if (r.sid == null) return null;
        String id = sessions.get(r.sid);
        User u = id == null ? null : users.get(id);
        if (u == null || u.effectiveBanned(System.currentTimeMillis()) == 2) return null;
        return u;
    }

    private User need(Req r) {
        User u = me(r);
        if (u == null) throw new ApiError(401, "relogin", "请先登录");
        return u;
    }

    private User needRole(Req r, int minRole) {
        User u = need(r);
        if (u.role < minRole) throw new ApiError(403, "failed", "没有权限");
        return u;
    }

    private User userParam(Req r) {
        String id = required(r, "user_id", "缺少user_id");
        User u = users.get(id);
        if (u == null) throw new ApiError(404, "empty", "用户不存在");
        return u;
    }

    private Feed feedParam(Req r) {
        String id = required(r, "feed_id", "缺少feed_id");
        Feed f = feeds.get(id);
        if (f == null) throw new ApiError(404, "empty", "没有相关的蜜语,或已被删除");
        return f;
    }

    private void notSilenced(User u) {
        int b = u.effectiveBanned(System.currentTimeMillis());
        if (b != 0) throw new ApiError(403, "failed", b == 2 ? "该账号已被封禁" : "你已被禁言");
    }

    private String startSession(Req r, User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String sid = hex(b);
        sessions.put(sid, u.id);
        r.setCookie = COOKIE + "=" + sid + "; Path=/; HttpOnly";
        return sid;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String digestHex(String algo, String s) {
        try {
            return hex(MessageDigest.getInstance(algo).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String normalizePhone(String s) {
        if (s == null) return "";
        String d = s.replaceAll("\\D", "");
        return d.length() > 11 ? d.substring(d.length() - 11) : d;
    }

    /** A client-sent image value: a key becomes a URL on this server; an http URL stays. */
    private String imageUrl(String v) {
        if (empty(v)) return null;
        v = v.trim();
        if (v.startsWith("http://") || v.startsWith("https://")) return v;
        if (KEY.matcher(v).matches()) return url + "/images/" + v;
        return v;
    }

    // ---- JSON shapes (keys as the app's fastjson beans read them) ----

    /** domain/UserInfo. Phone and sina token only for the user themself; no avatar is "" (the app guards with isEmpty). */
    private JSONObject userJson(User u, User viewer) {
        int pics = 0;
        int followers = 0;
        for (Feed f : feeds.values()) {
            if (f.ownerId.equals(u.id)) pics += f.images.size();
        }
        for (User x : users.values()) {
            if (x.followings.contains(u.id)) followers++;
        }
        boolean self = viewer != null && viewer.id.equals(u.id);
        int age = u.birthYear > 0 ? Calendar.getInstance().get(Calendar.YEAR) - u.birthYear : u.age;
        return new JSONObject(true).fluentPut("userId", u.id).fluentPut("nickName", u.nickName)
                .fluentPut("header_url", u.headerUrl == null ? "" : u.headerUrl).fluentPut("age", age).fluentPut("gender", u.gender)
                .fluentPut("faith", u.faith).fluentPut("follower_count", followers)
                .fluentPut("following_count", u.followings.size()).fluentPut("picCount", pics)
                .fluentPut("sina_token", self ? u.sinaToken : null).fluentPut("phonenum", self ? u.phonenum : null)
                .fluentPut("account", u.account).fluentPut("birthYear", u.birthYear)
                .fluentPut("birthMonth", u.birthMonth).fluentPut("birthDay", u.birthDay).fluentPut("role", u.role)
                .fluentPut("banned", u.effectiveBanned(System.currentTimeMillis()));
    }

    /** domain/Comment */
    private JSONObject commentJson(Comment c, User viewer) {
        return new JSONObject(true).fluentPut("id", c.id).fluentPut("owner", userJson(users.get(c.ownerId), viewer))
                .fluentPut("content", c.content).fluentPut("createTime", c.createTime);
    }

    /** BlogsListProtocol.BlogInList: BlogInfo + briefComments. */
    private JSONObject feedJson(Feed f, User viewer) {
        JSONArray likers = new JSONArray();
        List<String> ids = new ArrayList<>(f.likes.keySet());
        Collections.reverse(ids);                       // newest likers first, at most 10
        for (String id : ids.subList(0, Math.min(10, ids.size()))) {
            likers.add(userJson(users.get(id), viewer));
        }
        JSONArray channel = new JSONArray();
        if (f.channelId != null) channel.add(f.channelId);
        if (f.recommended) channel.add("1");            // "1" in the list = on the home page (BlogInfo.isInHomePage)
        JSONArray brief = new JSONArray();
        int from = Math.max(0, f.comments.size() - 3);  // the last three, oldest first
        for (Comment c : f.comments.subList(from, f.comments.size())) {
            brief.add(commentJson(c, viewer));
        }
        return new JSONObject(true).fluentPut("_id", f.id).fluentPut("region", f.region)
                .fluentPut("userInfo", userJson(users.get(f.ownerId), viewer)).fluentPut("content", f.content)
                .fluentPut("image_urls", new JSONArray(new ArrayList<Object>(f.images)))
                .fluentPut("like_count", f.likes.size()).fluentPut("comment_count", f.comments.size())
                .fluentPut("create_time", f.createTime)
                .fluentPut("liked", viewer != null && f.likes.containsKey(viewer.id)).fluentPut("like_users", likers)
                .fluentPut("channel_id", f.channelId).fluentPut("channel", channel)
                .fluentPut("orderNum", f.orderNum()).fluentPut("briefComments", brief);
    }

    private JSONArray feedsJson(List<Feed> list, User viewer) {
        JSONArray a = new JSONArray();
        for (Feed f : list) {
            a.add(feedJson(f, viewer));
        }
        return a;
    }

    private JSONObject noticeJson(Notice n, User viewer) {
        return new JSONObject(true).fluentPut("type", n.type).fluentPut("user", userJson(users.get(n.actorId), viewer))
                .fluentPut("feed", feedJson(feeds.get(n.feedId), viewer))
                .fluentPut("content", n.content == null ? "" : n.content).fluentPut("createTime", n.createTime)
                .fluentPut("id", n.id);
    }

    /** LoginProtocol.Login */
    private JSONObject loginData(User u) {
        JSONObject o = new JSONObject(true);
        o.put("userInfo", userJson(u, u));
        JSONArray f = new JSONArray();
        for (String id : u.followings) {
            User x = users.get(id);
            if (x != null) f.add(userJson(x, u));
        }
        o.put("followings", f);
        return o;
    }

    // ---- Account / login ----

    private String hashPassword(User u, String password) {
        return digestHex("SHA-256", u.salt + ":" + password);
    }

    private Object login(Req r) {
        String phone = normalizePhone(required(r, "phonenum", "手机号不能为空"));
        String password = required(r, "password", "密码不能为空");
        User u = findByPhone(phone);
        if (u == null || u.passwordHash == null || !u.passwordHash.equals(hashPassword(u, password))) {
            throw new ApiError(400, "failed", "手机号或密码错误");
        }
        checkNotBanned(u);
        startSession(r, u);
        return loginData(u);
    }

    private void checkNotBanned(User u) {
        if (u.effectiveBanned(System.currentTimeMillis()) == 2) throw new ApiError(403, "failed", "该账号已被封禁");
    }

    private User findByPhone(String phone) {
        if (empty(phone)) return null;
        for (User u : users.values()) {
            if (phone.equals(u.phonenum)) return u;
        }
        return null;
    }

    private User findByOpenId(String type, String openId) {
        for (User u : users.values()) {
            if (openId.equals(u.openIds.get(type))) return u;
        }
        return null;
    }

    private static String platformType(Req r) {
        String type = str(r, "type");
        return empty(type) ? "wx" : type.toLowerCase(Locale.ROOT);
    }

    private Object loginByPlatform(Req r) {
        String openId = required(r, "open_id", "缺少open_id");
        String type = platformType(r);
        User u = findByOpenId(type, openId);
        if (u == null) {
            throw new ApiError(404, "empty", "");      // no account bound: the app goes on to register
        }
        checkNotBanned(u);
        rememberPlatformToken(u, type, str(r, "token"));
        startSession(r, u);
        return loginData(u);
    }

    private void rememberPlatformToken(User u, String type, String token) {
        if (!empty(token)) {
            u.openTokens.put(type, token);
            if ("sina".equals(type)) u.sinaToken = token;
        }
    }

    private Object refresh(Req r) {
        User u = me(r);
        if (u == null) throw new ApiError(401, "expire", "登录信息超时啦");
        return loginData(u);
    }

    private Object logout(Req r) {
        if (r.sid != null) sessions.remove(r.sid);
        return null;
    }

    private Object sendCaptcha(Req r, String purpose) {
        String raw = required(r, "phonenum", "手机号不能为空");
        String phone = normalizePhone(raw);
        if (phone.length() != 11) throw new ApiError(400, "failed", "手机号格式不正确");
        User existing = findByPhone(phone);
        if ("register".equals(purpose) && existing != null) throw new ApiError(409, "exist", "该号码已存在！");
        if ("forget".equals(purpose) && existing == null) throw new ApiError(404, "empty", "该号码还没有注册");
        String code = String.format("%06d", random.nextInt(1000000));
        Captcha c = new Captcha(code, purpose, System.currentTimeMillis() + CAPTCHA_MS);
        captchas.put(phone, c);
        if (!phone.equals(raw)) captchas.put(raw, c);
        if (printCaptchas) {
            System.out.println("captcha sent to " + phone + " (" + purpose + "): " + code);
            System.out.flush();
        }
        return null;
    }

    private void checkCaptcha(String phone, String code, String purpose) {
        Captcha c = captchas.get(phone);
        if (c == null || !c.purpose.equals(purpose)) throw new ApiError(400, "failed", "请先获取验证码");
        if (System.currentTimeMillis() > c.expires) throw new ApiError(400, "failed", "验证码已过期");
        if (!c.code.equals(code == null ? "" : code.trim())) throw new ApiError(400, "failed", "验证码错误");
    }

    private Object checkRegisterCaptcha(Req r) {
        String phone = normalizePhone(required(r, "phonenum", "手机号不能为空"));
        if (findByPhone(phone) != null) throw new ApiError(409, "exist", "");
        checkCaptcha(phone, str(r, "captcha"), "register");
        verifiedPhones.add(phone);
        return null;
    }

    /** PUT /users/register (phone) and /users/registerPlatform (qq, sina, wx). */
    private Object register(Req r, boolean platform) {
        String phoneRaw = str(r, "phonenum");
        if (empty(phoneRaw)) phoneRaw = str(r, "account");
        String phone = empty(phoneRaw) ? null : normalizePhone(phoneRaw);
        String password = str(r, "password");
        String openId = str(r, "open_id");
        String type = platformType(r);
        if (!platform) {
            if (phone == null) throw new ApiError(400, "failed", "手机号不能为空");
            if (empty(password)) throw new ApiError(400, "failed", "密码不能为空");
        } else if (empty(openId)) {
            throw new ApiError(400, "failed", "缺少open_id");
        }
        if (phone != null) {
            if (findByPhone(phone) != null) throw new ApiError(409, "exist", "该号码已存在！");
            if (!verifiedPhones.contains(phone)) throw new ApiError(400, "failed", "请先验证手机号");
        }
        if (platform && findByOpenId(type, openId) != null) throw new ApiError(409, "exist", "该账号已经注册过了");
        User u = new User();
        u.id = newId();
        u.account = String.valueOf(++accountSeq);
        u.createTime = now();
        u.phonenum = phone;
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        u.salt = hex(salt);
        if (!empty(password)) u.passwordHash = hashPassword(u, password);
        String nick = str(r, "nickName");
        if (empty(nick)) {
            nick = "闺蜜" + (phone != null && phone.length() >= 4 ? phone.substring(phone.length() - 4) : u.account);
        }
        u.nickName = nick;
        String gender = str(r, "gender");
        u.gender = empty(gender) ? "f" : gender;
        u.age = toInt(r.params.get("age"), 0);
        u.birthYear = toInt(r.params.get("birthYear"), 0);
        if (u.birthYear == 0 && u.age > 0) u.birthYear = Calendar.getInstance().get(Calendar.YEAR) - u.age;
        u.birthMonth = toInt(r.params.get("birthMonth"), 0);
        u.birthDay = toInt(r.params.get("birthDay"), 0);
        u.headerUrl = imageUrl(str(r, "header_url"));
        if (platform) {
            u.openIds.put(type, openId);
            rememberPlatformToken(u, type, str(r, "token"));
        }
        users.put(u.id, u);
        if (phone != null) verifiedPhones.remove(phone);
        startSession(r, u);
        return loginData(u);
    }

    private Object resetPassword(Req r) {
        String phone = normalizePhone(required(r, "phonenum", "手机号不能为空"));
        String pwd = required(r, "pwd", "密码不能为空");
        User u = findByPhone(phone);
        if (u == null) throw new ApiError(404, "empty", "该号码还没有注册");
        checkCaptcha(phone, str(r, "captcha"), "forget");
        captchas.remove(phone);
        u.passwordHash = hashPassword(u, pwd);
        return null;
    }

    private Object checkUser(Req r) {
        String phone = str(r, "phonenum");
        if (!empty(phone) && findByPhone(normalizePhone(phone)) != null) throw new ApiError(409, "exist", "该号码已存在！");
        String nick = str(r, "nickName");
        if (!empty(nick)) {
            for (User u : users.values()) {
                if (nick.equals(u.nickName)) throw new ApiError(409, "exist", "该昵称已存在");
            }
        }
        return null;
    }

    // ---- Users / profile ----

    private Object userDetail(Req r) {
        User viewer = me(r);
        User u = empty(str(r, "user_id")) ? need(r) : userParam(r);
        return userJson(u, viewer);
    }

    /** POST /users (push tokens) and /users/ (profile): form field userInfo = JSON text. */
    private Object updateUser(Req r) {
        User u = need(r);
        String text = required(r, "userInfo", "缺少userInfo");
        JSONObject in;
        try {
            in = JSON.parseObject(text);
        } catch (Exception e) {
            throw new ApiError(400, "failed", "userInfo不是合法的JSON");
        }
        if (in == null) in = new JSONObject();
        String nick = in.getString("nickName");
        if (nick != null) {
            if (nick.trim().isEmpty()) throw new ApiError(400, "failed", "昵称不能为空");
            u.nickName = nick.trim();
        }
        if (in.containsKey("faith")) u.faith = in.getString("faith");
        if (!empty(in.getString("gender"))) u.gender = in.getString("gender");
        if (!empty(in.getString("header_url"))) u.headerUrl = imageUrl(in.getString("header_url"));
        if (in.containsKey("birthYear")) u.birthYear = toInt(in.get("birthYear"), u.birthYear);
        if (in.containsKey("birthMonth")) u.birthMonth = toInt(in.get("birthMonth"), u.birthMonth);
        if (in.containsKey("birthDay")) u.birthDay = toInt(in.get("birthDay"), u.birthDay);
        if (in.containsKey("age")) u.age = toInt(in.get("age"), u.age);
        if (in.containsKey("MiPushToken")) u.miPushToken = in.getString("MiPushToken");
        if (in.containsKey("XingeToken")) u.xingeToken = in.getString("XingeToken");
        return userJson(u, u);
    }

    private Object searchUsers(Req r) {
        String text = required(r, "text", "请输入要搜索的昵称");
        User viewer = me(r);
        String needle = text.toLowerCase(Locale.ROOT);
        JSONArray a = new JSONArray();
        for (User u : users.values()) {
            boolean hit = (u.nickName != null && u.nickName.toLowerCase(Locale.ROOT).contains(needle))
                    || text.equals(u.account) || text.equals(u.id);
            if (hit && u.effectiveBanned(System.currentTimeMillis()) != 2) a.add(userJson(u, viewer));
        }
        if (a.isEmpty()) throw new ApiError(404, "empty", "");
        return a;
    }

    private static List<String> parseIdList(String s) {
        List<String> out = new ArrayList<>();
        if (empty(s)) return out;
        try {
            JSONArray a = JSON.parseArray(s);
            for (Object o : a) {
                if (o != null) out.add(o.toString());
            }
            return out;
        } catch (Exception e) {
            // the Weibo path sends ids joined raw: [id1,id2]
        }
        String t = s.trim();
        if (t.startsWith("[")) t = t.substring(1);
        if (t.endsWith("]")) t = t.substring(0, t.length() - 1);
        for (String part : t.split(",")) {
            String p = part.trim().replace("\"", "");
            if (!p.isEmpty()) out.add(p);
        }
        return out;
    }

    private Object openFriends(Req r) {
        User viewer = me(r);
        String type = str(r, "open_type");
        List<String> ids = parseIdList(str(r, "openids"));
        JSONArray a = new JSONArray();
        for (String id : ids) {
            User u;
            JSONObject o = new JSONObject(true);
            if ("phone".equals(type)) {
                u = findByPhone(normalizePhone(id));
                // same rule as the app's util/PhoneHasher: MD5 hex of the phone string, lower case
                o.put("secPhonenum", digestHex("MD5", id).toLowerCase(Locale.ROOT));
            } else {
                u = findByOpenId(empty(type) ? "sina" : type, id);
                o.put("sina_open_id", id);
            }
            if (u == null || (viewer != null && viewer.id.equals(u.id))) continue;
            o.put("nickName", u.nickName);
            o.put("userId", u.id);
            o.put("header_url", u.headerUrl);
            o.put("gender", u.gender);
            a.add(o);
        }
        return a;
    }

    private Object ban(Req r) {
        User admin = needRole(r, 1);
        User u = userParam(r);
        if (u.id.equals(admin.id)) throw new ApiError(400, "failed", "不能处理自己");
        if (u.role >= admin.role) throw new ApiError(403, "failed", "没有权限");
        int type = toInt(r.params.get("type"), 2);
        if (type == 1) {
            u.banned = 1;
            u.silencedUntil = System.currentTimeMillis() + SILENCE_MS;
        } else {
            u.banned = 2;
            u.silencedUntil = 0;
            sessions.values().removeIf(id -> id.equals(u.id));
        }
        return userJson(u, admin);
    }

    private Object unban(Req r) {
        User admin = needRole(r, 1);
        User u = userParam(r);
        u.banned = 0;
        u.silencedUntil = 0;
        return userJson(u, admin);
    }

    private Object setRoleApi(Req r, int role) {
        User admin = needRole(r, 2);
        User u = userParam(r);
        if (u.id.equals(admin.id)) throw new ApiError(400, "failed", "不能修改自己的权限");
        if (u.role == role) throw new ApiError(409, "duplicate", role == 0 ? "TA不是管理员" : "TA已经是该权限了");
        u.role = role;
        return userJson(u, admin);
    }

    // ---- Follows ----

    private Object followings(User u, User viewer) {
        JSONArray a = new JSONArray();
        List<String> ids = new ArrayList<>(u.followings);
        Collections.reverse(ids);                       // latest followed first
        for (String id : ids) {
            User x = users.get(id);
            if (x != null) a.add(userJson(x, viewer));
        }
        return a;
    }

    private Object followers(User u, User viewer) {
        JSONArray a = new JSONArray();
        for (User x : users.values()) {
            if (x.followings.contains(u.id)) a.add(userJson(x, viewer));
        }
        return a;
    }

    private Object follow(Req r) {
        User me = need(r);
        String id = required(r, "follow_id", "缺少follow_id");
        User u = users.get(id);
        if (u == null) throw new ApiError(404, "empty", "用户不存在");
        if (u.id.equals(me.id)) throw new ApiError(400, "failed", "不能关注自己");
        if (!me.followings.add(u.id)) throw new ApiError(409, "duplicate", "已经关注过了");
        return userJson(u, me);
    }

    private Object unfollow(Req r) {
        User me = need(r);
        String id = required(r, "follow_id", "缺少follow_id");
        if (!me.followings.remove(id)) throw new ApiError(409, "duplicate", "你还没有关注TA");
        User u = users.get(id);
        return u == null ? null : userJson(u, me);
    }

    // ---- Feeds ----

    /** Newest first (creation order reversed), optionally filtered. */
    private List<Feed> newestFirst(Predicate<Feed> keep) {
        List<Feed> out = new ArrayList<>();
        for (Feed f : feeds.values()) {
            if (keep.test(f)) out.add(f);
        }
        Collections.reverse(out);
        return out;
    }

    private static List<Feed> page(List<Feed> list, int limit) {
        return new ArrayList<>(list.subList(0, Math.min(limit, list.size())));
    }

    /** Cursor "latest_feed_id": the id of the last item the client holds; older ones follow. */
    private static Predicate<Feed> olderThanId(Req r) {
        String cursor = str(r, "latest_feed_id");
        if (empty(cursor)) return f -> true;
        return f -> f.id.compareTo(cursor) < 0;
    }

    private Object recommendFeeds(Req r) {
        long since = toLong(r.params.get("latest_create_time"), 0);
        List<Feed> list = newestFirst(f -> f.recommended && (since <= 0 || f.createTime < since));
        return feedsJson(page(list, limit(r, DEFAULT_LIMIT)), me(r));
    }

    private Object recommend(Req r, boolean on) {
        User admin = needRole(r, 1);
        Feed f = feedParam(r);
        if (on) {
            if (f.recommended) throw new ApiError(409, "duplicate", "");
            f.recommended = true;
        } else {
            if (!f.recommended) {
                throw new ApiError(404, "empty", "这条蜜语没有被推荐");
            }
            f.recommended = false;
            r.replyMsg = "已取消推荐";
        }
        return feedJson(f, admin);
    }

    private Set<String> inboxAuthors(User u) {
        Set<String> s = new HashSet<>(u.followings);
        s.add(u.id);
        return s;
    }

    private Object inbox(Req r) {
        User u = need(r);
        Set<String> authors = inboxAuthors(u);
        Predicate<Feed> older = olderThanId(r);
        List<Feed> list = newestFirst(f -> authors.contains(f.ownerId) && older.test(f));
        return feedsJson(page(list, limit(r, DEFAULT_LIMIT)), u);
    }

    private Channel channelParam(Req r) {
        String id = required(r, "channel_id", "缺少channel_id");
        Channel c = channels.get(id);
        if (c == null) throw new ApiError(404, "empty", "没有这个圈子");
        return c;
    }

    /** Hot list: highest orderNum first; cursor latest_orderNum (+ latest_create_time) of the last item. */
    private Object channelHot(Req r) {
        Channel c = channelParam(r);
        String cursor = str(r, "latest_orderNum");
        long since = toLong(r.params.get("latest_create_time"), 0);
        List<Feed> list = newestFirst(f -> c.id.equals(f.channelId));
        list.sort(Comparator.comparing(Feed::orderNum).reversed());
        List<Feed> out = new ArrayList<>();
        for (Feed f : list) {
            if (!empty(cursor) ? f.orderNum().compareTo(cursor) < 0 : (since <= 0 || f.createTime < since)) out.add(f);
        }
        return feedsJson(page(out, limit(r, DEFAULT_LIMIT)), me(r));
    }

    private Object channelLatest(Req r) {
        Channel c = channelParam(r);
        Predicate<Feed> older = olderThanId(r);
        List<Feed> list = newestFirst(f -> c.id.equals(f.channelId) && older.test(f));
        return feedsJson(page(list, limit(r, DEFAULT_LIMIT)), me(r));
    }

    private Object outbox(Req r) {
        User viewer = me(r);
        User u = empty(str(r, "user_id")) ? need(r) : userParam(r);
        Predicate<Feed> older = olderThanId(r);
        List<Feed> list = newestFirst(f -> f.ownerId.equals(u.id) && older.test(f));
        return feedsJson(page(list, limit(r, 100)), viewer);
    }

    /** "我的参与": others' posts the user liked or commented on. */
    private Object joined(Req r) {
        User u = need(r);
        Predicate<Feed> older = olderThanId(r);
        List<Feed> list = newestFirst(f -> !f.ownerId.equals(u.id) && older.test(f)
                && (f.likes.containsKey(u.id) || f.comments.stream().anyMatch(c -> c.ownerId.equals(u.id))));
        return feedsJson(page(list, limit(r, 100)), u);
    }

    /** BlogDetailProtocol: the blog + commentList (oldest first). */
    private Object feedDetail(Req r) {
        User viewer = me(r);
        Feed f = feedParam(r);
        JSONObject o = feedJson(f, viewer);
        JSONArray comments = new JSONArray();
        for (Comment c : f.comments) {
            comments.add(commentJson(c, viewer));
        }
        o.put("commentList", comments);
        return o;
    }

    /** PUT /feeds/: form field feed = fastjson JSON of a BlogInList (content, channel_id, region, image_urls). */
    private Object publish(Req r) {
        User u = need(r);
        notSilenced(u);
        JSONObject in = null;
        String text = str(r, "feed");
        if (!empty(text)) {
            try {
                in = JSON.parseObject(text);
            } catch (Exception e) {
                throw new ApiError(400, "failed", "feed不是合法的JSON");
            }
        }
        if (in == null) {            // flat form fields, handy for curl
            in = new JSONObject();
            in.put("content", str(r, "content"));
            in.put("channel_id", str(r, "channel_id"));
            in.put("region", str(r, "region"));
            in.put("image_urls", parseIdList(str(r, "image_urls")));
        }
        String content = in.getString("content");
        List<String> pics = new ArrayList<>();
        JSONArray urls = in.getJSONArray("image_urls");
        if (urls != null) {
            for (Object o : urls) {
                String v = o == null ? null : imageUrl(o.toString());
                if (v != null) pics.add(v);
            }
        }
        if (empty(content) && pics.isEmpty()) throw new ApiError(400, "failed", "内容不能为空");
        String channelId = in.getString("channel_id");
        if (!empty(channelId) && !channels.containsKey(channelId)) throw new ApiError(404, "empty", "没有这个圈子");
        Feed f = new Feed();
        f.id = newId();
        f.ownerId = u.id;
        f.content = content == null ? "" : content;
        f.region = in.getString("region");
        f.channelId = empty(channelId) ? null : channelId;
        f.images.addAll(pics);
        f.createTime = now();
        feeds.put(f.id, f);
        notifyMentions(u, f, null, f.content);
        return feedJson(f, u);
    }

    private Object deleteFeed(Req r) {
        User u = need(r);
        Feed f = feedParam(r);
        if (!f.ownerId.equals(u.id) && u.role < 1) throw new ApiError(403, "failed", "只能删除自己的蜜语");
        feeds.remove(f.id);
        notices.removeIf(n -> n.feedId.equals(f.id));
        return null;
    }

    private Object like(Req r) {
        User u = need(r);
        Feed f = feedParam(r);
        if (f.likes.containsKey(u.id)) throw new ApiError(409, "duplicate", "");
        f.likes.put(u.id, now());
        if (!f.ownerId.equals(u.id)) addNotice("like", f.ownerId, u.id, f.id, null, "");
        return feedJson(f, u);
    }

    /** DELETE (or GET) /feeds/Like/?feed_id= is the app's unlike; "empty" = was not liked. */
    private Object unlike(Req r) {
        User u = need(r);
        Feed f = feedParam(r);
        if (f.likes.remove(u.id) == null) throw new ApiError(404, "empty", "");
        notices.removeIf(n -> "like".equals(n.type) && n.feedId.equals(f.id) && n.actorId.equals(u.id));
        return feedJson(f, u);
    }

    /** LikedUserProtocol: [{userId, nickName, header_url}], newest likers first, offset start. */
    private Object likedUsers(Req r) {
        Feed f = feedParam(r);
        int start = Math.max(0, toInt(r.params.get("start"), 0));
        int limit = limit(r, 20);
        List<String> ids = new ArrayList<>(f.likes.keySet());
        Collections.reverse(ids);
        JSONArray a = new JSONArray();
        for (int i = start; i < ids.size() && a.size() < limit; i++) {
            User u = users.get(ids.get(i));
            JSONObject o = new JSONObject(true).fluentPut("userId", u.id).fluentPut("nickName", u.nickName)
                    .fluentPut("header_url", u.headerUrl);
            a.add(o);
        }
        return a;
    }

    // ---- Comments ----

    private Object addComment(Req r) {
        User u = need(r);
        notSilenced(u);
        Feed f = feedParam(r);
        String content = required(r, "content", "评论内容不能为空");
        Comment c = new Comment();
        c.id = newId();
        c.feedId = f.id;
        c.ownerId = u.id;
        c.content = content;
        c.createTime = now();
        f.comments.add(c);
        if (!f.ownerId.equals(u.id)) addNotice("comment", f.ownerId, u.id, f.id, c.id, content);
        notifyMentions(u, f, c.id, content);
        JSONObject o = new JSONObject(true).fluentPut("comment_id", c.id).fluentPut("createTime", c.createTime);
        return o;
    }

    private Object deleteComment(Req r) {
        User u = need(r);
        Feed f = feedParam(r);
        String id = required(r, "comment_id", "缺少comment_id");
        for (Iterator<Comment> it = f.comments.iterator(); it.hasNext(); ) {
            Comment c = it.next();
            if (c.id.equals(id)) {
                if (!c.ownerId.equals(u.id) && !f.ownerId.equals(u.id) && u.role < 1) {
                    throw new ApiError(403, "failed", "只能删除自己的评论");
                }
                it.remove();
                notices.removeIf(n -> id.equals(n.commentId));
                return null;
            }
        }
        throw new ApiError(404, "empty", "评论不存在或已被删除");
    }

    // ---- Notices, channels, news ----

    private void addNotice(String type, String to, String actor, String feedId, String commentId, String content) {
        Notice n = new Notice();
        n.id = newId();
        n.type = type;
        n.toUserId = to;
        n.actorId = actor;
        n.feedId = feedId;
        n.commentId = commentId;
        n.content = content;
        n.createTime = now();
        notices.add(n);
    }

    /** An "at" notice to each user named as |userId@name) in the text, once each, never to the writer. */
    private void notifyMentions(User actor, Feed f, String commentId, String text) {
        if (text == null) return;
        Set<String> done = new LinkedHashSet<>();
        if (commentId != null) done.add(f.ownerId);   // the owner already gets the comment notice
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            String id = m.group(1).trim();
            if (!id.equals(actor.id) && users.containsKey(id) && done.add(id)) {
                addNotice("at", id, actor.id, f.id, commentId, text);
            }
        }
    }

    private Object noticeList(Req r) {
        User u = need(r);
        long since = toLong(r.params.get("latest_create_time"), 0);
        int order = toInt(r.params.get("order"), -1);
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.toUserId.equals(u.id) && n.createTime > since && feeds.containsKey(n.feedId) && users.containsKey(n.actorId)) {
                list.add(n);
            }
        }
        if (order < 0) Collections.reverse(list);
        int limit = limit(r, 300);
        JSONArray a = new JSONArray();
        for (Notice n : list.subList(0, Math.min(limit, list.size()))) {
            a.add(noticeJson(n, u));
        }
        return a;
    }

    /** GET /pull/whatsNew: booleans recommend, inbox, notice against the client's cursors. */
    private Object whatsNew(Req r) {
        User u = me(r);
        long rec = toLong(r.params.get("recommendLatestCreated"), 0);
        String inboxCursor = str(r, "inboxLatestFeedid");
        long notice = toLong(r.params.get("noticeLatestCreated"), 0);
        boolean hasRec = false;
        boolean hasInbox = false;
        boolean hasNotice = false;
        for (Feed f : feeds.values()) {
            if (f.recommended && f.createTime > rec) hasRec = true;
            if (u != null && u.followings.contains(f.ownerId)
                    && (empty(inboxCursor) || f.id.compareTo(inboxCursor) > 0)) {
                hasInbox = true;
            }
        }
        if (u != null) {
            for (Notice n : notices) {
                if (n.toUserId.equals(u.id) && n.createTime > notice && feeds.containsKey(n.feedId)) {
                    hasNotice = true;
                    break;
                }
            }
        }
        JSONObject o = new JSONObject(true).fluentPut("recommend", hasRec).fluentPut("inbox", hasInbox)
                .fluentPut("notice", hasNotice);
        return o;
    }

    private Object channelList() {
        JSONArray a = new JSONArray();
        for (Channel c : channels.values()) {
            JSONObject o = new JSONObject(true).fluentPut("id", c.id).fluentPut("name", c.name)
                    .fluentPut("description", c.description).fluentPut("icon", url + "/images/" + c.iconKey);
            a.add(o);
        }
        return a;
    }

    private void seedChannels() {
        // Ids avoid "1": in a blog's "channel" list "1" means "on the home page".
        String[][] seed = {
                {"2", "闺蜜私房话", "和闺蜜说说心里话", "e8788f"},
                {"3", "美妆护肤", "分享你的化妆心得", "f2a65a"},
                {"4", "穿搭日记", "今天穿什么", "6fb1e0"},
                {"5", "吃货天地", "好吃的都在这里", "7cc68d"},
        };
        for (String[] s : seed) {
            String key = "channel-icon-" + s[0] + ".png";
            images.put(key, new Image(solidPng(48, 48, Integer.parseInt(s[3], 16)), "image/png"));
            channels.put(s[0], new Channel(s[0], s[1], s[2], key));
        }
    }

    // ---- Upload tokens and images (the Qiniu stand-in uploads here) ----

    /** {"token": AK:sign:urlsafe-base64(put policy)}, shaped like a Qiniu upload token. */
    private Object tokenData() {
        JSONObject policy = new JSONObject(true).fluentPut("scope", "zmgm")
                .fluentPut("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String encoded = b64.encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        JSONObject o = new JSONObject(true);
        // The access-key part is fixed and the HMAC-SHA1 key is random bytes drawn at each start,
        // so a token from an earlier run fails the check; Qiniu signs the encoded policy the same
        // way, but with the account's secret key.
        o.put("token", "zmgmstub:" + sign(encoded) + ":" + encoded);
        return o;
    }

    private String sign(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(tokenSecret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A token, when the uploader sends one, must be one this server issued and not past its deadline. */
    private void checkUploadToken(String token) {
        // An upload with no token at all is accepted here, while Qiniu refuses an upload that
        // carries no token.
        if (empty(token)) return;
        String[] parts = token.trim().split(":");
        if (parts.length != 3 || !sign(parts[2]).equals(parts[1])) throw new ApiError(401, "failed", "invalid token");
        try {
            JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
            if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
                throw new ApiError(401, "failed", "expired token");
            }
        } catch (IllegalArgumentException e) {
            throw new ApiError(401, "failed", "invalid token");
        }
    }

    /** PUT (or POST) /upload/&lt;key&gt; with the raw bytes; replies 200 {"key": key}. */
    private void handleUpload(Req r) throws IOException {
        if (!"PUT".equals(r.method) && !"POST".equals(r.method)) throw new ApiError(405, "failed", "PUT /upload/<key>");
        // Qiniu's form upload takes the key as a field of a multipart POST; here the key is the
        // path after /upload/ and the body is the raw file.
        String key = decode(r.rawPath.substring("/upload/".length()));
        if (!KEY.matcher(key).matches()) throw new ApiError(400, "failed", "bad key");
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        String token = r.params.get("token");
        if (auth != null && auth.startsWith("UpToken ")) token = auth.substring("UpToken ".length());
        checkUploadToken(token);
        if (r.body.length == 0) throw new ApiError(400, "failed", "empty file");
        images.put(key, new Image(r.body, sniff(r.body, r.ex.getRequestHeaders().getFirst("Content-Type"))));
        // The reply carries only the key, while Qiniu's default upload reply also carries the
        // file's hash.
        JSONObject o = new JSONObject(true);
        o.put("key", key);
        byte[] b = o.toJSONString().getBytes(StandardCharsets.UTF_8);
        r.ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        r.ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        r.ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = r.ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String sniff(byte[] b, String declared) {
        if (b.length >= 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length >= 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (declared != null && declared.startsWith("image/")) return declared;
        return "application/octet-stream";
    }

    /** GET /images/&lt;key&gt;; any query (?imageView2/...) is ignored. */
    private void serveImage(HttpExchange ex, String key) throws IOException {
        // A Qiniu imageView2 query would resize or crop the image, while here the stored bytes
        // always come back unchanged.
        Image img = images.get(key);
        if (img == null) {
            send(ex, 404, envelope("empty", "no such image", null), null);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", img.contentType);
        ex.getResponseHeaders().set("Cache-Control", "max-age=86400");
        ex.sendResponseHeaders(200, img.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(img.bytes);
        }
    }

    /** A solid-colour RGB PNG, for the seeded channel icons. */
    static byte[] solidPng(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(z)) {
                for (int y = 0; y < h; y++) {
                    out.write(0);                    // filter type: none
                    for (int x = 0; x < w; x++) out.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
