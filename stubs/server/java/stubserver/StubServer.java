/* Stand-in for the app's API server, which cannot be had here. It serves every path that
 * SourceViewModel calls with the {code, msg, data} envelope (data AES-encrypted as Aes does),
 * keeps users, coins, tasks, exchanges, favourites, comments, votes, unlocks, notices and feedback
 * in memory, reads its catalogue from stubs/server/catalogue.json (or -Dstub.catalogue=FILE),
 * serves images and a short video as MP4 and HLS, and answers the app's DNS TXT line check.
 * SMS stand-in: the verification code it "sends" is printed to standard output.
 * Start: java stubserver.StubServer [httpPort (0 = free)] [dnsPort (53; -1 = none)]. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class StubServer {
    /** The TXT name that CupSplashActivity looks up. */
    public static final String DNS_NAME = "dns.config-host.example";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] SORTS = {"hits_day", "hits_week", "hits_month"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-http");
        t.setDaemon(true);
        return t;
    });
    private final String base;
    private DnsResponder dns;
    private final JsonObject cat, settings, init, advconf;
    private final List<JsonObject> vods = new ArrayList<>(), topics = new ArrayList<>();
    private final Map<String, JsonObject> vodById = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final byte[] mp4 = Media.mp4(), apk;
    private final byte[][] segments = new byte[Media.SEGMENTS][];
    private final Random random = new Random();

    // state
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>(), resetTokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, Ident> idents = new HashMap<>();
    private final Map<String, int[]> digs = new HashMap<>(), advLog = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    private final List<Map<String, Object>> favs = new ArrayList<>(), notices = new ArrayList<>(),
            feedback = new ArrayList<>(), withdrawals = new ArrayList<>();
    private int nextId = 1;

    private static final class User {
        int id, inviter, coin, points, downPoints, inviteNum, signDays;
        long vipEnd;
        String phone, pwd, code, nick = "", portrait = "/static/avatar/man/1.png", sex = "1", realName = "", alipay = "", signDate = "";
        final List<Map<String, Object>> clog = new ArrayList<>();
        final Map<String, Integer> tasks = new HashMap<>();

        boolean vip() { return vipEnd > now(); }
    }

    /** What one caller (a user, or a device while logged out) has unlocked and used today. */
    private static final class Ident {
        final Set<String> looked = new HashSet<>(), downs = new HashSet<>(), ups = new HashSet<>(), downVotes = new HashSet<>();
        String day = "";
        int advLook, advDown, freeLook, freeDown, tickets;
        long online, checkIn;

        Ident roll() {
            if (!today().equals(day)) { day = today(); advLook = advDown = freeLook = freeDown = 0; }
            return this;
        }
    }

    private record Body(String type, byte[] bytes) { }

    public static StubServer start(int httpPort, int dnsPort) throws IOException {
        return new StubServer(httpPort, dnsPort);
    }

    private StubServer(int httpPort, int dnsPort) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String file = System.getProperty("stub.catalogue", "stubs/server/catalogue.json");
        cat = JsonParser.parseString(Files.readString(Path.of(file)).replace("{base}", base)).getAsJsonObject();
        settings = cat.getAsJsonObject("settings");
        init = cat.getAsJsonObject("init");
        advconf = init.getAsJsonObject("advconf");
        for (JsonElement e : cat.getAsJsonArray("vods")) {
            JsonObject v = e.getAsJsonObject();
            vods.add(v);
            vodById.put(s(v, "id"), v);
            digs.put(s(v, "id"), new int[]{hits(v, 2) / 40, hits(v, 2) / 400});
        }
        cat.getAsJsonArray("topics").forEach(e -> topics.add(e.getAsJsonObject()));
        long t = now();
        for (JsonElement e : cat.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comments.computeIfAbsent(s(c, "vod_id"), k -> new ArrayList<>()).add(m("comment_id", nextId++, "comment_mid", "1",
                    "comment_rid", s(c, "vod_id"), "user_id", 0, "user_name", s(c, "user_name"), "user_portrait", "/static/avatar/woman/1.png",
                    "comment_content", s(c, "comment_content"), "comment_time", t - 3600L * nextId, "is_top", s(c, "is_top")));
        }
        for (JsonElement e : cat.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            notice(0, s(n, "notice_title"), s(n, "notice_content"), s(n, "notice_link_name"), s(n, "notice_link"), t - 86400L * n.get("days_ago").getAsInt());
        }
        notices.sort(Comparator.comparing(n -> -(long) n.get("notice_time")));
        for (int i = 0; i < segments.length; i++) segments[i] = Media.ts(i);
        try {
            apk = Media.apk(s(cat.getAsJsonObject("update"), "version_code"));
        } catch (Exception e) {
            throw new IOException(e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        if (dnsPort >= 0) {
            try {
                dns = new DnsResponder(dnsPort, DNS_NAME, base);
            } catch (Exception e) {
                System.out.println("[stub] DNS port " + dnsPort + " not bound: " + e);
            }
        }
        System.out.println("[stub] API " + base + (dns != null ? ", DNS TXT " + DNS_NAME + " on 127.0.0.1:" + dns.port() : ""));
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return base; }

    /** The DNS responder's port, or -1 when none is running. */
    public int dnsPort() { return dns == null ? -1 : dns.port(); }

    /** How many display reports (action "1") the app has sent for this ad's picture. */
    public synchronized int advShows(String advId, String picId) {
        int[] n = advLog.get(advId + "/" + picId);
        return n == null ? 0 : n[0];
    }

    public void stop() {
        http.stop(0);
        if (dns != null) dns.stop();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 53);
        Thread.currentThread().join();
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Object r;
            if (path.startsWith("/img/") || path.startsWith("/media/") || path.startsWith("/download/")) {
                r = file(path);
            } else {
                Map<String, String> p = params(ex);
                synchronized (this) {
                    r = api(path, p);
                }
            }
            if (r == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else if (r instanceof Body b) send(ex, 200, b.type(), b.bytes());
            else send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** Sends the body with Content-Length, or the asked byte range of it. */
    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        h.set("Accept-Ranges", "bytes");
        int from = 0, to = body.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (status == 200 && range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] r = range.substring(6).trim().split("-", -1);
            if (r[0].isEmpty()) from = Math.max(0, body.length - Integer.parseInt(r[1]));
            else {
                from = Integer.parseInt(r[0]);
                if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
            }
            if (from > to) {
                h.set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        int len = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            h.set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, len == 0 ? -1 : len);
        if (len > 0) ex.getResponseBody().write(body, from, len);
    }

    /** Query pairs, form pairs, and the keys of the decrypted "data" field of a POST. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        p.put("_query", query == null ? "" : query);
        form(query, p);
        if ("POST".equals(ex.getRequestMethod())) {
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String data = p.remove("data");
            if (data != null) {
                try {
                    JsonObject o = JsonParser.parseString(Aes.decrypt(data)).getAsJsonObject();
                    o.entrySet().forEach(e -> p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
                } catch (Exception e) {
                    p.put("_bad", "1");
                }
            }
        }
        return p;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    private Object api(String path, Map<String, String> p) throws Exception {
        if (p.containsKey("_bad")) return fail("请求数据无效");
        User u = user(p);
        Ident me = ident(p, u);
        switch (path) {
            case "/ok.txt": return new Body("text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
            case "/resolve": return doh(p);
            case "/share": return sharePage(p);
            case "/api/user/qrcode": {
                String q = p.get("_query");
                return new Body("image/png", Media.qr(s(init.getAsJsonObject("share"), "share_url") + (q.isEmpty() ? "" : "?" + q), 360));
            }
            case "/api/app/init": return ok(initData(u));
            case "/api/app/updata": return ok(update(p));
            case "/api/app/home": return ok(m("type", cat.get("home_types"), "notice", notices.stream().filter(n -> n.get("user_id").equals(0))
                    .findFirst().orElse(null), "adv", advconf.get("home")));
            case "/api/app/slideshow": return ok(slides(q(p, "type")));
            case "/api/vod/netflix": return ok(netflix());
            case "/api/app/vodList": return ok(vodList(p));
            case "/api/app/indexList":
            case "/api/app/topicIndexList": return ok(topicIndex(q(p, "type")));
            case "/api/app/topicDetails": return topicDetails(p);
            case "/api/app/topic": {
                List<Object> rows = topics.stream().map(t -> topicHead(t, 4)).collect(Collectors.toList());
                Map<String, Object> r = page(rows, p, "list");
                r.put("adv", advconf.get("topic"));
                return ok(r);
            }
            case "/api/app/vodClass": return ok(cat.get("vod_class"));
            case "/api/app/hotList": return ok(hotList(p));
            case "/api/app/searchList": return ok(search(p));
            case "/api/app/hotSearch": return ok(hotSearch());
            case "/api/app/hotTopic": return ok(topics.stream().filter(t -> t.get("strip").getAsInt() == 1).limit(6)
                    .map(t -> topicHead(t, 0)).collect(Collectors.toList()));
            case "/api/app/noticeList": return ok(noticeList(u, p));
            case "/api/vod/details": return vodDetails(u, me, p);
            case "/api/vod/play": return vodPlay(p);
            case "/api/app/vodHistory": return vodHistory(u, me, p);
            case "/api/app/commentList": return commentList(p);
            case "/api/app/addComment": return addComment(u, p);
            case "/api/app/updateDig": return dig(me, p);
            case "/api/app/favVod": return favVod(u, p);
            case "/api/app/delFav": return delFav(u, p);
            case "/api/app/favHistory": return favHistory(u, p);
            case "/api/app/lookVod": return lookVod(u, me, p);
            case "/api/app/advUnlockVod": return advUnlockVod(u, me, p);
            case "/api/app/downVod": return downVod(u, me, p);
            case "/api/app/advRewardDown": return advRewardDown(me);
            case "/api/app/shareMoney": return ok(m("content", s(cat, "share_money").replace("{invite_coin}", set("invite_coin") + "")
                    .replace("{cash_min}", set("cash_min") + "").replace("{cash_ratio}", set("cash_ratio") + "")));
            case "/api/user/sendMsg": return sendMsg(p);
            case "/api/user/register": return register(p);
            case "/api/user/login": return login(p);
            case "/api/user/findPassword": return findPassword(p);
            case "/api/user/password": return password(u, p);
            case "/api/user/gbook": return gbook(u, p);
            case "/api/check/in": me.checkIn = now(); return env(1, "ok", "");
            case "/api/check/out":
                if (me.checkIn > 0) me.online += now() - me.checkIn;
                me.checkIn = 0;
                return env(1, "ok", "");
            case "/api/adv/log": {
                String key = or(q(p, "adv_id"), q(p, "advId")) + "/" + or(q(p, "pic_id"), q(p, "picId"));
                advLog.computeIfAbsent(key, k -> new int[2])["2".equals(q(p, "action")) ? 1 : 0]++;
                return env(1, "ok", "");
            }
            case "/api/log/debug": System.out.println("[debug] " + q(p, "log")); return env(1, "ok", "");
            default:
        }
        if (!path.startsWith("/api/user/")) return null;
        if (u == null) return path.equals("/api/user/info") ? ok(m("user", m("user_vip", "0", "user_points", 0,
                "user_down_points", me.tickets), "group_link", cat.get("group_link"))) : fail("请先登录");
        switch (path) {
            case "/api/user/info": return ok(m("user", userOut(u), "group_link", cat.get("group_link")));
            case "/api/user/change": return change(u, p);
            case "/api/user/sign": return sign(u);
            case "/api/user/taskList": return ok(taskList(u));
            case "/api/user/wallet": return ok(m("user_real_name", u.realName, "user_alipay", u.alipay, "user_coin", u.coin,
                    "cash_ratio", set("cash_ratio"), "cash_min", set("cash_min")));
            case "/api/user/cash": return cash(u, p);
            case "/api/user/clogList": {
                Map<String, Object> r = page(u.clog, p, "list");
                r.put("invite_num", u.inviteNum);
                r.put("active_num", users.stream().filter(x -> x.inviter == u.id && x.signDays > 0).count());
                r.put("coin_num", u.clog.stream().mapToInt(c -> Integer.parseInt((String) c.get("clog_coin"))).filter(c -> c > 0).sum());
                return ok(r);
            }
            case "/api/user/exchange": return ok(exchangeInfo(u, q(p, "type")));
            case "/api/user/exchangeVip": return exchangeVip(u, q(p, "id"));
            case "/api/user/exchangePoints": return exchangePoints(u, q(p, "type"), num(q(p, "num"), 0));
            case "/api/user/shareInfo": {
                Map<String, Object> group = new LinkedHashMap<>();
                for (int i = 1; i <= cat.getAsJsonArray("tiers").size(); i++) group.put("child" + i, tier(i));
                return ok(m("user", m("user_portrait", u.portrait, "user_invite_num", u.inviteNum, "group_id", tierOf(u), "group", tier(tierOf(u)),
                        "user_name", u.phone, "user_nick_name", u.nick, "user_invite_code", u.code), "group", group));
            }
            default: return null;
        }
    }

    // ---- envelope and small helpers ----------------------------------------------------------

    private static String env(int code, String msg, String data) { return GSON.toJson(m("code", code, "msg", msg, "data", data)); }

    private static String ok(Object data) { return env(1, "success", Aes.encrypt(GSON.toJson(data))); }

    private static String fail(String msg) { return env(0, msg, ""); }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A request value; absent and the text "null" both read as "". */
    private static String q(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    private static String or(String a, String b) { return a.isEmpty() ? b : a; }

    private int set(String k) { return settings.get(k).getAsInt(); }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static List<String> split(String v) { return v.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(v.split(","))); }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String today() { return LocalDate.now().toString(); }

    private Map<String, Object> page(List<?> all, Map<String, String> p, String key) {
        int size = num(q(p, "limit"), set("page_size")), page = Math.max(1, num(q(p, "page"), 1));
        if (size <= 0) size = set("page_size");
        List<?> sub = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return m("page", page, "count", all.size(), "limit", size, "page_total", (all.size() + size - 1) / size, key, new ArrayList<>(sub));
    }

    private User user(Map<String, String> p) { return tokens.get(q(p, "user_token")); }

    private Ident ident(Map<String, String> p, User u) {
        return idents.computeIfAbsent(u != null ? "u" + u.id : "d" + q(p, "user_uuid"), k -> new Ident()).roll();
    }

    /**
     * Answers in the JSON shape of a public DNS-over-HTTPS resolver, but only for DNS_NAME. Any
     * other name gets Status 3 (NXDOMAIN), where a public resolver would look the name up. The
     * asked record type is never read, so the answer is always one TXT record (type 16) holding
     * base in quotes. A trailing dot on the name is dropped before the case-insensitive compare,
     * so "dns.config-host.example." also matches.
     */
    private Object doh(Map<String, String> p) {
        String name = q(p, "name").replaceAll("\\.$", "");
        Object r = name.equalsIgnoreCase(DNS_NAME) ? m("Status", 0, "Answer", List.of(m("name", name + ".", "type", 16, "TTL", 60, "data", "\"" + base + "\"")))
                : m("Status", 3);
        return new Body("application/json", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private Object sharePage(Map<String, String> p) {
        User inviter = users.stream().filter(x -> x.code.equals(q(p, "code"))).findFirst().orElse(null);
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + s(init.getAsJsonObject("share"), "share_content") + "</h3>"
                + (inviter == null ? "" : "<p>邀请码：" + inviter.code + "</p>") + "<a href=\"" + base + "/download/app.apk\">下载</a></body></html>";
        return new Body("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- files ------------------------------------------------------------------------------

    private Body file(String path) {
        String[] a = path.substring(1).split("/");
        if (a[0].equals("img") && a.length == 3 && a[2].contains(".")) {
            String name = a[2].substring(0, a[2].lastIndexOf('.')), ext = a[2].substring(a[2].lastIndexOf('.') + 1);
            int[] size = switch (a[1]) {
                case "cover" -> new int[]{150, 200};
                case "topic" -> new int[]{320, 160};
                case "slide" -> new int[]{640, 280};
                case "ad" -> new int[]{690, 200};
                default -> new int[]{200, 200};
            };
            byte[] png = images.computeIfAbsent(a[1] + "/" + name, k -> Media.png(size[0], size[1],
                    Color.HSBtoRGB((k.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f)));
            if (ext.equals("png")) return new Body("image/png", png);
            return ext.equals("b64") ? new Body("text/plain", Base64.getEncoder().encode(png)) : null;
        }
        if (a[0].equals("download")) return path.equals("/download/app.apk") ? new Body("application/vnd.android.package-archive", apk) : null;
        JsonObject v = a.length >= 4 ? vodById.get(a[1]) : null;
        if (v == null || lineIndex(a[2]) < 0) return null;
        int ep = num(a[3].replace(".mp4", ""), 0);
        if (ep < 1 || ep > v.get("eps").getAsInt()) return null;
        if (a.length == 4 && a[3].endsWith(".mp4")) return new Body("video/mp4", mp4);
        if (a.length != 5) return null;
        if (a[4].equals("index.m3u8")) return new Body("application/vnd.apple.mpegurl", Media.m3u8().getBytes(StandardCharsets.UTF_8));
        int seg = a[4].matches("seg\\d+\\.ts") ? num(a[4].substring(3, a[4].length() - 3), -1) : -1;
        return seg >= 0 && seg < segments.length ? new Body("video/mp2t", segments[seg]) : null;
    }

    // ---- catalogue --------------------------------------------------------------------------

    private int hits(JsonObject v, int i) { return v.getAsJsonArray("hits").get(i).getAsInt() + views.getOrDefault(s(v, "id"), 0); }

    private String img(String kind, String id, String ext) { return base + "/img/" + kind + "/" + id + "." + ext; }

    private Map<String, Object> summary(JsonObject v) {
        String id = s(v, "id");
        return m("vod_id", id, "type_id", s(v, "type"), "type_id_1", s(v, "type"), "vod_name", s(v, "name"), "vod_pic", img("cover", id, "b64"),
                "vod_pic_slide", img("slide", id, "png"), "vod_remarks", s(v, "remarks"), "vod_serial", s(v, "eps"), "vod_score", s(v, "score"),
                "vod_hits", hits(v, 2), "vod_hits_day", hits(v, 0), "vod_hits_week", hits(v, 1), "vod_hits_month", hits(v, 2),
                "is_hot", hits(v, 0) >= set("hot_hits") ? "1" : "0", "is_hd", "1", "vod_actor", s(v, "actor"), "vod_blurb", s(v, "content"),
                "vod_class", split(s(v, "class")), "vod_year", s(v, "year"), "vod_area", s(v, "area"), "vod_lang", s(v, "lang"), "vod_vip", s(v, "vip"));
    }

    private Map<String, Object> details(JsonObject v, User u, Ident me) {
        String id = s(v, "id");
        Map<String, Object> d = summary(v);
        d.putAll(m("syn_id", "", "type_name_1", types().stream().filter(t -> s(t, "id").equals(s(v, "type"))).map(t -> s(t, "name")).findFirst().orElse(""), "vod_director", split(s(v, "director")), "vod_actor", split(s(v, "actor")),
                "vod_content", s(v, "content"), "vod_up", digs.get(id)[0], "vod_down", digs.get(id)[1], "vod_trysee", "0", "vod_screen_type", "1",
                "is_up", me.ups.contains(id) ? "1" : "0", "is_down", me.downVotes.contains(id) ? "1" : "0",
                "is_fav", u != null && findFav(u, id) != null ? "1" : "0",
                "hot_list", vods.stream().filter(x -> s(x, "type").equals(s(v, "type")) && x != v)
                        .sorted(Comparator.comparingInt(x -> -hits(x, 0))).limit(6).map(this::summary).collect(Collectors.toList()),
                "adv_list", m("full_adv", List.of(), "play_adv", List.of(), "banner_adv1", List.of(), "banner_adv2", List.of())));
        List<Object> lines = new ArrayList<>();
        for (int i = 0; i < cat.getAsJsonArray("lines").size(); i++) lines.add(line(v, i, false));
        d.put("vod_play_url", lines);
        return d;
    }

    private int lineIndex(String key) {
        JsonArray lines = cat.getAsJsonArray("lines");
        for (int i = 0; i < lines.size(); i++) if (s(lines.get(i).getAsJsonObject(), "key").equals(key)) return i;
        return -1;
    }

    /** A play line with its episodes; a "lazy" line lists them only through /api/vod/play. */
    private Map<String, Object> line(JsonObject v, int idx, boolean full) {
        JsonObject l = cat.getAsJsonArray("lines").get(idx).getAsJsonObject();
        List<Object> eps = new ArrayList<>();
        JsonObject lineEps = v.getAsJsonObject("line_eps");
        int n = lineEps != null && lineEps.has(s(l, "key")) ? lineEps.get(s(l, "key")).getAsInt() : v.get("eps").getAsInt();
        if (full || !l.has("lazy"))
            for (int i = 1; i <= n; i++)
                eps.add(m("name", n == 1 ? "正片" : String.format("第%02d集", i), "url", base + "/media/" + s(v, "id") + "/" + s(l, "key") + "/" + i
                        + (s(l, "ext").equals("m3u8") ? "/index.m3u8" : ".mp4")));
        return m("index", idx, "key", s(l, "key"), "name", s(l, "name"), "list", eps);
    }

    private List<JsonObject> ofType(String type, Comparator<JsonObject> order) {
        return vods.stream().filter(v -> type.isEmpty() || type.equals("0") || type.equals("*") || s(v, "type").equals(type))
                .sorted(order).collect(Collectors.toList());
    }

    private Comparator<JsonObject> order(String sort) {
        switch (sort) {
            case "time": return Comparator.comparing((JsonObject v) -> s(v, "date")).reversed();
            case "hits": case "hits_month": return Comparator.comparingInt(v -> -hits(v, 2));
            case "hits_day": return Comparator.comparingInt(v -> -hits(v, 0));
            case "hits_week": return Comparator.comparingInt(v -> -hits(v, 1));
            case "score": return Comparator.comparingDouble(v -> -Double.parseDouble(s(v, "score")));
            default: return Comparator.comparingInt(v -> num(s(v, "id"), 0));
        }
    }

    private List<Object> summaries(List<JsonObject> list) { return list.stream().map(this::summary).collect(Collectors.toList()); }

    private List<Object> slides(String type) {
        return ofType(type, order("hits_day")).stream().limit(5)
                .map(v -> m("vod_id", s(v, "id"), "pic", img("slide", s(v, "id"), "png"), "title", s(v, "name"))).collect(Collectors.toList());
    }

    private Object netflix() {
        Map<String, Map<String, Map<String, Map<String, Object>>>> years = new LinkedHashMap<>();
        List<JsonObject> rows = new ArrayList<>(vods);
        cat.getAsJsonArray("netflix").forEach(e -> rows.add(e.getAsJsonObject()));
        rows.sort(order("time"));
        for (JsonObject v : rows) {
            String[] d = s(v, "date").split("-");
            Map<String, Object> day = years.computeIfAbsent(d[0], k -> new LinkedHashMap<>()).computeIfAbsent(d[1], k -> new LinkedHashMap<>())
                    .computeIfAbsent(d[2], k -> m("count", "0", "list", new ArrayList<>()));
            @SuppressWarnings("unchecked") List<Object> list = (List<Object>) day.get("list");
            list.add(m("vod_id", s(v, "id"), "vod_name", s(v, "name"), "vod_score", s(v, "score"), "vod_remarks", s(v, "remarks"),
                    "vod_pic", img("cover", s(v, "id"), "b64")));
            day.put("count", String.valueOf(list.size()));
        }
        return years;
    }

    private Object vodList(Map<String, String> p) {
        String type = q(p, "type"), pid = q(p, "type_pid"), area = q(p, "area"), year = q(p, "year"), cls = q(p, "class"), lang = q(p, "lang");
        Predicate<JsonObject> f = v -> (type.isEmpty() || s(v, "type").equals(type)) && (pid.isEmpty() || s(v, "type").equals(pid))
                && (area.isEmpty() || s(v, "area").equals(area)) && (year.isEmpty() || s(v, "year").equals(year))
                && (cls.isEmpty() || split(s(v, "class")).contains(cls)) && (lang.isEmpty() || s(v, "lang").equals(lang));
        return page(summaries(vods.stream().filter(f).sorted(order(q(p, "sort"))).collect(Collectors.toList())), p, "list");
    }

    private Object hotList(Map<String, String> p) {
        String sort = Arrays.asList(SORTS).contains(q(p, "sort")) ? q(p, "sort") : "hits_day";
        return page(summaries(ofType(q(p, "type"), order(sort))), p, "list");
    }

    private Object search(Map<String, String> p) {
        String wd = q(p, "wd").toLowerCase();
        return page(summaries(vods.stream().filter(v -> !wd.isEmpty() && (s(v, "name") + "|" + s(v, "actor") + "|" + s(v, "director"))
                .toLowerCase().contains(wd)).sorted(order("hits")).collect(Collectors.toList())), p, "list");
    }

    private Object hotSearch() {
        List<Object> groups = new ArrayList<>();
        for (JsonObject t : types()) {
            if (s(t, "id").isEmpty()) continue;
            groups.add(m("name", s(t, "name"), "list", ofType(s(t, "id"), order("hits_day")).stream().limit(10)
                    .map(v -> m("vod_id", s(v, "id"), "vod_name", s(v, "name"), "vod_hits_day", hits(v, 0))).collect(Collectors.toList())));
        }
        return groups;
    }

    private List<JsonObject> types() {
        List<JsonObject> r = new ArrayList<>();
        cat.getAsJsonObject("vod_class").getAsJsonArray("type").forEach(e -> r.add(e.getAsJsonObject()));
        return r;
    }

    private List<JsonObject> topicVods(JsonObject t) {
        JsonElement spec = t.get("vods");
        if (spec.isJsonArray()) {
            List<JsonObject> r = new ArrayList<>();
            spec.getAsJsonArray().forEach(e -> { if (vodById.containsKey(e.getAsString())) r.add(vodById.get(e.getAsString())); });
            return r;
        }
        String[] a = spec.getAsString().split(":");
        return ofType(a[0], order(a[1]));
    }

    private Map<String, Object> topicHead(JsonObject t, int vodLimit) {
        String id = s(t, "id");
        Map<String, Object> r = m("topic_id", id, "type_id", s(t, "type"), "type_id_1", s(t, "type"), "topic_name", s(t, "name"),
                "topic_pic", img("topic", id, "b64"), "topic_blurb", s(t, "blurb"), "topic_apptpl", s(t, "tpl"), "topic_appsort", id);
        if (vodLimit > 0) r.put("vod_list", summaries(topicVods(t).stream().limit(vodLimit).collect(Collectors.toList())));
        return r;
    }

    private Object topicIndex(String type) {
        String t = type.isEmpty() ? "0" : type;
        return m("list", topics.stream().filter(x -> s(x, "type").equals(t)).map(x -> topicHead(x, 9)).collect(Collectors.toList()),
                "topic", topics.stream().filter(x -> x.get("strip").getAsInt() == 1 && (t.equals("0") || s(x, "type").equals(t)))
                        .map(x -> topicHead(x, 0)).collect(Collectors.toList()),
                "adv", List.of(), "adv_list", advconf.get("topicIndexList"));
    }

    private Object topicDetails(Map<String, String> p) {
        JsonObject t = topics.stream().filter(x -> s(x, "id").equals(q(p, "id"))).findFirst().orElse(null);
        if (t == null) return fail("专题不存在");
        Map<String, Object> r = topicHead(t, 0);
        r.put("topic_content", s(t, "content"));
        r.putAll(page(summaries(topicVods(t)), p, "vod_list"));
        return ok(r);
    }

    // ---- start-up ---------------------------------------------------------------------------

    private Object initData(User u) {
        JsonObject r = init.deepCopy();
        JsonObject share = r.getAsJsonObject("share");
        share.addProperty("invite_code", u == null ? "" : u.code);
        return r;
    }

    private Object update(Map<String, String> p) {
        JsonObject up = cat.getAsJsonObject("update");
        return m("version_code", s(up, "version_code"), "version_info", s(up, "version_info"), "download_url", s(up, "download_url"),
                "force_update", num(q(p, "versionCode"), 0) < up.get("min_version_code").getAsInt());
    }

    // ---- users ------------------------------------------------------------------------------

    private User byPhone(String phone) { return users.stream().filter(x -> x.phone.equalsIgnoreCase(phone)).findFirst().orElse(null); }

    private String newToken() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append("0123456789abcdef".charAt(random.nextInt(16)));
        return b.toString();
    }

    private boolean checkSms(String phone, String type, String code) {
        String[] c = sms.get(phone + "|" + type);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < now()) return false;
        sms.remove(phone + "|" + type);
        return true;
    }

    private Object sendMsg(Map<String, String> p) {
        String phone = q(p, "phone"), type = q(p, "type");
        if (phone.isEmpty()) return fail("请输入手机号或邮箱");
        if (type.equals("1") && byPhone(phone) != null) return fail("该账号已注册，请直接登录");
        if (type.equals("2") && byPhone(phone) == null) return fail("该账号尚未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone + "|" + type, new String[]{code, String.valueOf(now() + set("sms_ttl"))});
        System.out.println("[sms] to " + phone + " (type " + type + "): verification code " + code);
        return env(1, "验证码已发送", "");
    }

    private Object register(Map<String, String> p) {
        String phone = q(p, "phone"), pwd = q(p, "password"), invite = q(p, "invite");
        if (phone.isEmpty()) return fail("请输入手机号或邮箱");
        if (byPhone(phone) != null) return fail("该账号已注册，请直接登录");
        if (pwd.length() < 6) return fail("密码至少6位");
        User inviter = invite.isEmpty() ? null : users.stream().filter(x -> x.code.equalsIgnoreCase(invite)).findFirst().orElse(null);
        if (!invite.isEmpty() && inviter == null) return fail("邀请码无效");
        if (!checkSms(phone, "1", q(p, "code"))) return fail("验证码错误或已过期");
        User u = new User();
        u.id = users.size() + 1;
        u.phone = phone;
        u.pwd = pwd;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            u.code = b.toString();
        } while (users.stream().anyMatch(x -> x.code.equals(u.code)));
        users.add(u);
        String token = newToken();
        tokens.put(token, u);
        if (set("new_user_coin") > 0) coin(u, set("new_user_coin"), "7", "注册奖励", "新用户注册赠送", 0);
        notice(u.id, "注册成功", "欢迎加入！您的邀请码是 " + u.code + "，邀请好友注册可得金币。", "", "", now());
        if (inviter != null) {
            u.inviter = inviter.id;
            inviter.inviteNum++;
            coin(inviter, set("invite_coin"), "1", "邀请用户注册", "分享APP下载成功赠送", u.id);
            task(inviter, "invite");
            notice(inviter.id, "邀请成功", "好友 " + u.phone + " 通过您的邀请码注册，奖励" + set("invite_coin") + "金币。", "", "", now());
        }
        return ok(m("user_token", token, "user_invite_code", u.code));
    }

    private Object login(Map<String, String> p) {
        User u = byPhone(q(p, "phone"));
        if (u == null || !u.pwd.equals(q(p, "password"))) return fail("账号或密码错误");
        String token = newToken();
        tokens.put(token, u);
        return ok(m("user_token", token, "user_invite_code", u.code));
    }

    private Object findPassword(Map<String, String> p) {
        User u = byPhone(q(p, "phone"));
        if (u == null) return fail("该账号尚未注册");
        if (!checkSms(u.phone, "2", q(p, "code"))) return fail("验证码错误或已过期");
        String token = newToken();
        resetTokens.put(token, u);
        return ok(m("token", token));
    }

    private Object password(User u, Map<String, String> p) {
        String pwd = q(p, "pwd"), reset = q(p, "reset_token");
        if (pwd.length() < 6) return fail("新密码至少6位");
        User target = reset.isEmpty() ? u : resetTokens.remove(reset);
        if (target == null) return fail(reset.isEmpty() ? "请先登录" : "重置凭证已失效，请重新找回密码");
        if (reset.isEmpty() && !u.pwd.equals(q(p, "old_pwd"))) return fail("原密码错误");
        target.pwd = pwd;
        tokens.values().removeIf(x -> x == target);
        return env(1, "密码修改成功", "");
    }

    private Object change(User u, Map<String, String> p) {
        String f = q(p, "field"), v = q(p, "value");
        boolean valid = f.equals("nick_name") ? !v.isEmpty() && v.length() <= 16 : f.equals("sex") ? v.equals("1") || v.equals("2")
                : f.equals("portrait") && v.startsWith("/static/avatar/");
        if (!valid) return fail(f.equals("nick_name") ? "昵称长度为1-16个字符" : "参数错误");
        if (f.equals("nick_name")) u.nick = v;
        else if (f.equals("sex")) u.sex = v;
        else u.portrait = v;
        return env(1, "修改成功", v);
    }

    private int tierOf(User u) {
        JsonArray tiers = cat.getAsJsonArray("tiers");
        for (int i = 0; i < tiers.size(); i++) if (u.inviteNum < num(s(tiers.get(i).getAsJsonObject(), "group_number"), 0)) return i + 1;
        return tiers.size();
    }

    private Map<String, Object> tier(int id) {
        JsonObject t = cat.getAsJsonArray("tiers").get(id - 1).getAsJsonObject();
        return m("group_id", String.valueOf(id), "group_name", s(t, "group_name"), "group_number", s(t, "group_number"),
                "group_points", s(t, "group_points"), "group_down_points", s(t, "group_down_points"));
    }

    private Map<String, Object> userOut(User u) {
        return m("user_id", u.id, "user_name", u.phone, "user_nick_name", u.nick, "user_phone", u.phone, "user_portrait", u.portrait,
                "user_sex", u.sex, "user_vip", u.vip() ? "1" : "0", "user_end_time", u.vipEnd, "user_points", u.points,
                "user_down_points", u.downPoints, "user_coin", u.coin, "user_invite_code", u.code, "user_invite_num", u.inviteNum,
                "user_real_name", u.realName, "user_alipay", u.alipay, "user_sign", today().equals(u.signDate) ? "1" : "0",
                "user_sign_day", u.signDays, "group_id", String.valueOf(tierOf(u)), "group", tier(tierOf(u)));
    }

    // ---- coins, tasks, exchanges ------------------------------------------------------------

    private void coin(User u, int amount, String type, String name, String remarks, int other) {
        u.coin += amount;
        u.clog.add(0, m("clog_id", nextId++, "user_id", u.id, "user_id_1", other, "clog_type", type,
                "clog_coin", (amount > 0 ? "+" : "") + amount, "clog_time", now(), "clog_remarks", remarks, "clog_name", name));
    }

    /** Counts one step of each task of this kind for today; returns the coins it awarded. */
    private int task(User u, String kind) {
        int awarded = 0;
        for (JsonElement e : cat.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!s(t, "kind").equals(kind)) continue;
            String key = today() + "|" + s(t, "task_id");
            int done = u.tasks.getOrDefault(key, 0), need = num(s(t, "task_num"), 1);
            if (done >= need) continue;
            u.tasks.put(key, done + 1);
            if (done + 1 == need) {
                coin(u, num(s(t, "task_coin"), 0), "5", s(t, "task_name"), "完成任务奖励", 0);
                awarded += num(s(t, "task_coin"), 0);
            }
        }
        return awarded;
    }

    private Object taskList(User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (JsonElement e : cat.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            int done = u.tasks.getOrDefault(today() + "|" + s(t, "task_id"), 0);
            r.put("task" + s(t, "task_id"), m("task_id", s(t, "task_id"), "task_name", s(t, "task_name"), "task_coin", s(t, "task_coin"),
                    "task_type", s(t, "task_type"), "task_num", s(t, "task_num"), "task_free_time", "0", "task_status", "1",
                    "task_finish", done >= num(s(t, "task_num"), 1) ? "1" : "0", "task_finish_num", String.valueOf(done)));
        }
        return r;
    }

    private Object sign(User u) {
        if (today().equals(u.signDate)) return fail("今天已签到");
        u.signDays = LocalDate.now().minusDays(1).toString().equals(u.signDate) ? u.signDays + 1 : 1;
        u.signDate = today();
        int coins = task(u, "sign");
        return ok(m("user_coin", u.coin, "user_sign", "1", "user_sign_day", u.signDays, "user_sign_time", now(), "task_coin", coins));
    }

    private Object cash(User u, Map<String, String> p) {
        int money = num(q(p, "money"), 0), cost = money * set("cash_ratio");
        String name = q(p, "name"), account = q(p, "account");
        if (name.isEmpty() || account.isEmpty()) return fail("请填写真实姓名和收款账号");
        if (money < set("cash_min")) return fail("最低提现" + set("cash_min") + "元");
        if (cost > u.coin) return fail("金币不足");
        coin(u, -cost, "4", "提现", "提现" + money + "元", 0);
        u.realName = name;
        u.alipay = account;
        withdrawals.add(m("id", nextId++, "user_id", u.id, "money", money, "coin", cost, "name", name, "account", account, "status", "0", "time", now()));
        notice(u.id, "提现申请已提交", "您申请提现" + money + "元至" + account + "，审核通过后2-48小时内到账。", "", "", now());
        System.out.println("[cash] user " + u.id + " asks " + money + " yuan to " + account);
        return ok(m("user_coin", u.coin, "user_real_name", u.realName, "user_alipay", u.alipay));
    }

    private Object exchangeInfo(User u, String type) {
        if (!type.equals("vip")) return m("user_coin", u.coin, "exchange_points", set("exchange_points"), "exchange_down_points", set("exchange_down_points"));
        Map<String, Object> list = new LinkedHashMap<>();
        String selected = "1";
        JsonArray vip = cat.getAsJsonArray("vip");
        for (int i = 0; i < vip.size(); i++) {
            JsonObject k = vip.get(i).getAsJsonObject().deepCopy();
            k.addProperty("exchange_status", "1");
            k.addProperty("recharge_status", "1");
            if (s(k, "recharge_selected").equals("1")) selected = String.valueOf(i + 1);
            list.put(String.valueOf(i + 1), k);
        }
        return m("user_coin", u.coin, "selected", selected, "list", list);
    }

    private Object exchangeVip(User u, String id) {
        JsonObject k = null;
        for (JsonElement e : cat.getAsJsonArray("vip")) if (s(e.getAsJsonObject(), "recharge_id").equals(id)) k = e.getAsJsonObject();
        if (k == null) return fail("套餐不存在");
        int cost = num(s(k, "exchange_coin"), 0);
        if (cost > u.coin) return fail("金币不足");
        coin(u, -cost, "3", "兑换" + s(k, "recharge_name"), "金币兑换VIP", 0);
        u.vipEnd = Math.max(now(), u.vipEnd) + 86400L * num(s(k, "recharge_day"), 0);
        notice(u.id, "VIP兑换成功", "您已兑换" + s(k, "recharge_name") + "。", "", "", now());
        return ok(m("user_coin", u.coin, "user_vip", "1", "user_end_time", u.vipEnd));
    }

    private Object exchangePoints(User u, String type, int n) {
        boolean down = type.equals("down_points");
        if (!down && !type.equals("points")) return fail("兑换类型错误");
        if (n < 1) return fail("请输入兑换数量");
        int cost = n * set(down ? "exchange_down_points" : "exchange_points");
        if (cost > u.coin) return fail("金币不足");
        coin(u, -cost, "2", down ? "兑换下载次数" : "兑换观影次数", "兑换" + n + "次", 0);
        if (down) u.downPoints += n;
        else u.points += n;
        return ok(m("user_coin", u.coin, "user_points", u.points, "user_down_points", u.downPoints));
    }

    // ---- notices and feedback ---------------------------------------------------------------

    private void notice(int userId, String title, String content, String linkName, String link, long time) {
        notices.add(0, m("notice_id", nextId++, "app_id", "1", "user_id", userId, "notice_title", title, "notice_content", content,
                "notice_link_name", linkName, "notice_link", link, "notice_time", time, "notice_type", userId == 0 ? "2" : "1",
                "notice_index", "1", "notice_status", "1"));
    }

    private Object noticeList(User u, Map<String, String> p) {
        int who = q(p, "type").equals("1") ? (u == null ? -1 : u.id) : 0;
        return page(notices.stream().filter(n -> n.get("user_id").equals(who)).collect(Collectors.toList()), p, "list");
    }

    private Object gbook(User u, Map<String, String> p) {
        if (q(p, "content").isEmpty()) return fail("请填写反馈内容");
        feedback.add(m("id", nextId++, "user_id", u == null ? 0 : u.id, "type", q(p, "type"), "content", q(p, "content"),
                "img", q(p, "img"), "vod_id", q(p, "id"), "time", now()));
        System.out.println("[feedback] type " + q(p, "type") + (q(p, "id").isEmpty() ? "" : " vod " + q(p, "id")) + ": " + q(p, "content"));
        return env(1, "提交成功，感谢您的反馈", "");
    }

    // ---- videos: details, history, comments, votes, favourites -------------------------------

    private Object vodDetails(User u, Ident me, Map<String, String> p) {
        JsonObject v = vodById.get(q(p, "id"));
        if (v == null) return fail("影片不存在");
        views.merge(s(v, "id"), 1, Integer::sum);
        return ok(details(v, u, me));
    }

    private Object vodPlay(Map<String, String> p) {
        JsonObject v = vodById.get(q(p, "id"));
        int line = lineIndex(q(p, "player"));
        if (v == null || line < 0) return fail("线路不存在");
        return ok(line(v, line, true));
    }

    private Object vodHistory(User u, Ident me, Map<String, String> p) {
        Map<String, Object> r = new LinkedHashMap<>();
        int limit = num(q(p, "limit"), 50);
        for (String id : split(q(p, "ids")))
            if (vodById.containsKey(id) && r.size() < limit) r.put(id, details(vodById.get(id), u, me));
        return r.isEmpty() ? fail("暂无观看记录") : ok(r);
    }

    private Object commentList(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>(comments.getOrDefault(q(p, "id"), List.of()));
        list.sort(Comparator.comparing((Map<String, Object> c) -> c.get("is_top").equals("1") ? 0 : 1)
                .thenComparing(c -> -(long) c.get("comment_time")).thenComparing(c -> -(int) c.get("comment_id")));
        return ok(page(list, p, "list"));
    }

    private Object addComment(User u, Map<String, String> p) {
        if (u == null) return fail("请先登录");
        if (!vodById.containsKey(q(p, "id"))) return fail("影片不存在");
        if (q(p, "content").isEmpty()) return fail("评论内容不能为空");
        Map<String, Object> c = m("comment_id", nextId++, "comment_mid", or(q(p, "mid"), "1"), "comment_rid", q(p, "id"), "user_id", u.id,
                "user_name", u.nick.isEmpty() ? u.phone : u.nick, "user_portrait", u.portrait, "comment_content", q(p, "content"),
                "comment_time", now(), "is_top", "0");
        comments.computeIfAbsent(q(p, "id"), k -> new ArrayList<>()).add(c);
        task(u, "comment");
        return ok(c);
    }

    /** "up" or "down" toggles this caller's vote on the video. */
    private Object dig(Ident me, Map<String, String> p) {
        String id = q(p, "id");
        if (!vodById.containsKey(id)) return fail("影片不存在");
        boolean down = q(p, "ac").equals("down");
        Set<String> mine = down ? me.downVotes : me.ups;
        boolean removed = mine.remove(id);
        if (!removed) mine.add(id);
        digs.get(id)[down ? 1 : 0] += removed ? -1 : 1;
        return env(1, removed ? "已取消" : "操作成功", "");
    }

    private Map<String, Object> findFav(User u, String vodId) {
        return favs.stream().filter(f -> f.get("user").equals(u.id) && f.get("vod").equals(vodId)).findFirst().orElse(null);
    }

    private Object favVod(User u, Map<String, String> p) {
        if (u == null) return fail("请先登录");
        String id = q(p, "id");
        if (!vodById.containsKey(id)) return fail("影片不存在");
        Map<String, Object> f = findFav(u, id);
        if (q(p, "status").equals("0")) {
            favs.remove(f);
            return env(1, "已取消收藏", "");
        }
        if (f == null) {
            favs.add(0, m("fav_id", nextId++, "user", u.id, "vod", id, "fav_time", now()));
            task(u, "fav");
        }
        return env(1, "收藏成功", "");
    }

    private Object delFav(User u, Map<String, String> p) {
        if (u == null) return fail("请先登录");
        List<String> ids = split(q(p, "ids"));
        if (ids.isEmpty()) return fail("请选择要删除的收藏");
        favs.removeIf(f -> f.get("user").equals(u.id) && ids.contains(String.valueOf(f.get("fav_id"))));
        return env(1, "删除成功", "");
    }

    private Object favHistory(User u, Map<String, String> p) {
        if (u == null) return fail("请先登录");
        List<Object> rows = favs.stream().filter(f -> f.get("user").equals(u.id)).map(f -> {
            JsonObject v = vodById.get((String) f.get("vod"));
            return (Object) m("fav_id", String.valueOf(f.get("fav_id")), "fav_time", f.get("fav_time"), "data", m("vod_id", s(v, "id"),
                    "vod_name", s(v, "name"), "vod_remarks", s(v, "remarks"), "vod_pic", img("cover", s(v, "id"), "png")));
        }).collect(Collectors.toList());
        return ok(page(rows, p, "list"));
    }

    // ---- play and download permission --------------------------------------------------------

    /** The video of an id "vodId_playIndex", or null. */
    private JsonObject episodeVod(Map<String, String> p) { return vodById.get(q(p, "id").split("_")[0]); }

    private int tierValue(User u, String key) { return num((String) tier(tierOf(u)).get(key), 0); }

    /** 1 play (VIP, unlocked, today's tier allowance or a watch credit), 2 VIP only, 3 ad unlock offered, 0 none left. */
    private Object lookVod(User u, Ident me, Map<String, String> p) {
        JsonObject v = episodeVod(p);
        String ep = q(p, "id");
        if (v == null) return fail("影片不存在");
        if (me.looked.contains(ep)) return env(1, "ok", "");
        if (u != null && u.vip()) return unlock(u, me, ep, "VIP会员免费观看");
        if (s(v, "vip").equals("1")) return env(2, "该影片为VIP专享，开通VIP后即可观看", "");
        if (u != null && me.freeLook < tierValue(u, "group_points")) {
            me.freeLook++;
            return unlock(u, me, ep, "今日免费观看剩余" + (tierValue(u, "group_points") - me.freeLook) + "次");
        }
        if (u != null && u.points > 0) {
            u.points--;
            return unlock(u, me, ep, "已使用1次观影次数");
        }
        int left = set("adv_look_num") - me.advLook;
        if (left > 0) return env(3, "观看广告即可解锁本集", GSON.toJson(m("adv_look_num", String.valueOf(left))));
        return fail("今日观看次数已用完，可用金币兑换观影次数");
    }

    private Object unlock(User u, Ident me, String ep, String msg) {
        me.looked.add(ep);
        if (u != null) task(u, "watch");
        return env(1, msg, "");
    }

    private Object advUnlockVod(User u, Ident me, Map<String, String> p) {
        JsonObject v = episodeVod(p);
        if (v == null) return fail("影片不存在");
        if (s(v, "vip").equals("1") && (u == null || !u.vip())) return fail("该影片为VIP专享");
        if (me.advLook >= set("adv_look_num")) return fail("今日广告解锁次数已用完");
        me.advLook++;
        return unlock(u, me, q(p, "id"), "解锁成功");
    }

    /** 1 when the episode may be downloaded (now unlocked), 2 when a reward ad is needed first. */
    private Object downVod(User u, Ident me, Map<String, String> p) {
        if (episodeVod(p) == null) return fail("影片不存在");
        String ep = q(p, "id");
        boolean ok = me.downs.contains(ep) || (u != null && u.vip());
        if (!ok && u != null && me.freeDown < tierValue(u, "group_down_points")) { me.freeDown++; ok = true; }
        if (!ok && u != null && u.downPoints > 0) { u.downPoints--; ok = true; }
        if (!ok && me.tickets > 0) { me.tickets--; ok = true; }
        if (!ok) return env(2, "观看广告即可解锁下载", "");
        me.downs.add(ep);
        return env(1, "可以下载", "");
    }

    private Object advRewardDown(Ident me) {
        if (me.advDown >= num(s(advconf, "reward_down_number"), 0)) return fail("今日下载解锁次数已用完");
        me.advDown++;
        me.tickets++;
        return env(1, "解锁成功", "");
    }
}
