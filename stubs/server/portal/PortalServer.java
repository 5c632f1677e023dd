// Stand-in for the games portal's API server (play.app.example), which can't be had, and for the
// two WeChat sign-in endpoints (sns/oauth2/access_token, sns/userinfo). Built on the JDK's
// com.sun.net.httpserver and Gson, over the seed data in seed.json (classpath /portal/seed.json).
// Parameter names are the ones com.welnonia.box.http.DreamApi sends.
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class PortalServer {

    static class GameType { int id; String name, value; }
    static class Game {
        int id, downloadNum, popularity, sales, status;
        String name, type, label, icon, subhead, description, developer, size, version, packageName, androidUrl,
                specialScreenshot, releaseDate;
        List<String> screenshot = new ArrayList<>();
    }
    static class Banner { int id, type, targetId; String img, url; }
    static class Reply { int id, parentId; String userId, nickname, content, createTime; }
    static class Comment { int id; String userId, nickname, avatar, content, createTime; List<Reply> replies = new ArrayList<>(); }
    static class Moment {
        int id, viewCount; String title, content, url;
        List<Integer> games = new ArrayList<>(); List<String> img = new ArrayList<>(); List<Comment> comments = new ArrayList<>();
    }
    static class Seed {
        List<GameType> gameTypes; List<Game> games; List<Banner> banners; List<Moment> moments; List<String> avatars;
    }
    static class User {
        String uid, mobile, password, nickname, avatar, unionid;
        final LinkedHashSet<Integer> collects = new LinkedHashSet<>();
    }
    /** A refused request: -100 with a message (or an HTTP error status when http != 200). */
    static class Refused extends RuntimeException {
        final int http;
        Refused(int http, String msg) { super(msg); this.http = http; }
    }

    private static final String AVATAR_HOST = "https://img.app.example/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Set<String> POSTS = new HashSet<>(Arrays.asList("/captcha", "/register", "/login", "/login-wechat",
            "/password-reset", "/mobile/user/update-nickname", "/mobile/user/update-avatar", "/mobile/game/collect",
            "/mobile/game/collect-cancel", "/mobile/moment/comment", "/mobile/moment/reply", "/mobile/statistic",
            "/mobile/statistic/download"));
    private static final Random RANDOM = new Random();

    private static HttpServer server;
    private static String base;
    private static Seed seed;
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> captchas = new HashMap<>();
    private static final Map<String, String> wxTokens = new HashMap<>();
    private static final Map<String, Integer> statistics = new HashMap<>();
    private static int nextUid, nextCommentId, nextReplyId;
    private static String announcedName, announcedDescription;
    private static int announcedCode;
    private static int failing, replying;
    private static String replyBody;
    private static final List<String> asked = new ArrayList<>();

    /** Starts the server once on a free local port; sets box.baseUrl and box.wechatUrl; returns the base URL. */
    public static synchronized String startInProcess() {
        if (server == null) {
            reset();
            // started from a daemon thread, the server's dispatcher thread is a daemon too
            Thread starter = new Thread(() -> start(0));
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (server == null) throw new IllegalStateException("portal server did not start");
        }
        return base;
    }

    /** Reloads the seed and forgets users, collections, new comments, captchas, counts and the announced version. */
    public static synchronized void reset() {
        try (InputStream in = PortalServer.class.getResourceAsStream("/portal/seed.json")) {
            if (in == null) throw new IllegalStateException("/portal/seed.json not on the classpath");
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users.clear();
        captchas.clear();
        wxTokens.clear();
        statistics.clear();
        nextUid = 10001;
        nextCommentId = seed.moments.stream().flatMap(m -> m.comments.stream()).mapToInt(c -> c.id).max().orElse(0) + 1;
        nextReplyId = seed.moments.stream().flatMap(m -> m.comments.stream()).flatMap(c -> c.replies.stream())
                .mapToInt(r -> r.id).max().orElse(0) + 1;
        announcedName = null;
        failing = 0;
        replying = 0;
        asked.clear();
    }

    /** Test hook: the next n API requests answer HTTP 500 (until reset()). */
    public static synchronized void failNext(int n) {
        failing = n;
    }

    /** Test hook: the next n API requests answer HTTP 200 with this body, JSON or not (until reset()). */
    public static synchronized void replyNext(int n, String body) {
        replying = n;
        replyBody = body;
    }

    /** Test hook: the API requests asked since reset(), each as path?query. */
    public static synchronized List<String> asked() {
        return new ArrayList<>(asked);
    }

    /** Test hook: the game is no longer listed (until reset()). */
    public static synchronized void unlist(int gameId) {
        game(gameId).status = 0;
    }

    /** The code last issued for this phone (and not yet used), or null. */
    public static synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    /** How many statistic calls were counted for type and target ("download" by game id, "download-channel" by channel). */
    public static synchronized int statisticCount(String type, String targetId) {
        return statistics.getOrDefault(type + "/" + targetId, 0);
    }

    /** The version app-version announces; a null name goes back to announcing the caller's own version. */
    public static synchronized void setAnnouncedVersion(String versionName, int versionCode, String description) {
        announcedName = versionName;
        announcedCode = versionCode;
        announcedDescription = description;
    }

    public static void main(String[] args) {
        reset();
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(base);
    }

    private static void start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("box.baseUrl", base);
        System.setProperty("box.wechatUrl", base);
        server.createContext("/", PortalServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int status = 200;
            String contentType = "application/json; charset=utf-8";
            byte[] body;
            if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                body = apk(path);
                contentType = "application/vnd.android.package-archive";
            } else if (path.startsWith("/h5/") && path.endsWith(".html")) {
                body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path.substring(4) + "</title></head>"
                        + "<body><h1>" + path.substring(4, path.length() - 5) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
            } else {
                Object reply;
                String raw = null;
                try {
                    if (POSTS.contains(path) && !"POST".equals(ex.getRequestMethod())) throw new Refused(405, "POST only");
                    Map<String, String> p = params(ex);
                    synchronized (PortalServer.class) {
                        asked.add(path + "?" + ex.getRequestURI().getRawQuery());
                        if (failing > 0) { failing--; throw new Refused(500, "stand-in failure"); }
                        if (replying > 0) { replying--; raw = replyBody; }
                        reply = raw != null ? null : route(path, p);
                    }
                } catch (Refused r) {
                    status = r.http;
                    reply = map("code", r.http == 200 ? -100 : r.http, "msg", r.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    reply = map("code", 500, "msg", String.valueOf(e));
                }
                body = (raw != null ? raw : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private static Object route(String path, Map<String, String> p) {
        switch (path) {
            case "/mobile/index": return ok(index());
            case "/mobile/params": return ok(map("gameTypes", seed.gameTypes));
            case "/mobile/game/info": return ok(gameInfo(game(intParam(p, "id")), users.get(p.get("userId"))));
            case "/mobile/game/list": return ok(page(listed().stream().filter(g -> g.type.equals(p.get("type")))
                    .map(PortalServer::listItem).collect(Collectors.toList()), p));
            case "/mobile/game/rank": return ok(page(ranked(p.get("type")).stream().map(PortalServer::rankItem)
                    .collect(Collectors.toList()), p));
            case "/mobile/game/search": return ok(search(p));
            case "/mobile/game/collect": user(p).collects.add(game(intParam(p, "gameId")).id); return ok(null);
            case "/mobile/game/collect-cancel": user(p).collects.remove(intParam(p, "gameId")); return ok(null);
            case "/mobile/game/my-collect": return ok(myCollect(p));
            case "/captcha": return captcha(p.get("mobile"));
            case "/register": return register(p);
            case "/login": return login(p);
            case "/login-wechat": return loginWechat(p);
            case "/password-reset": return resetPassword(p);
            case "/mobile/user/update-nickname": return updateNickname(p);
            case "/mobile/user/avatars": return ok(seed.avatars);
            case "/mobile/user/update-avatar": return updateAvatar(p);
            case "/mobile/moment/list": return ok(page(seed.moments.stream().map(m -> map("id", m.id, "title", m.title,
                    "game", m.games.stream().map(id -> game(id).name).collect(Collectors.joining("\uFF0C")),
                    "img", GSON.toJson(m.img))).collect(Collectors.toList()), p));
            case "/mobile/moment/info": return ok(momentInfo(moment(intParam(p, "id"))));
            case "/mobile/moment/comment": return comment(p);
            case "/mobile/moment/reply": return reply(p);
            case "/mobile/moment/reply-info": return ok(comment(intParam(p, "commentId")).replies.stream().map(r -> map("id", r.id,
                    "parentId", r.parentId, "nickname", r.nickname, "content", r.content, "createTime", r.createTime))
                    .collect(Collectors.toList()));
            case "/mobile/statistic": return statistic(p);
            case "/mobile/statistic/download": return downloadStatistic(p);
            case "/mobile/app-version": return appVersion(p);
            case "/sns/oauth2/access_token": return wxAccessToken(p);
            case "/sns/userinfo": return wxUserInfo(p);
            default: throw new Refused(404, "not found: " + path);
        }
    }

    // ---- games ----

    private static List<Game> listed() {
        return seed.games.stream().filter(g -> g.status == 1).collect(Collectors.toList());
    }

    private static Game game(int id) {
        return seed.games.stream().filter(g -> g.id == id).findFirst().orElseThrow(() -> new Refused(200, "游戏不存在"));
    }

    private static List<Game> ranked(String type) {
        Comparator<Game> order;
        if ("new-game".equals(type)) order = Comparator.comparing((Game g) -> g.releaseDate).thenComparingInt(g -> g.id);
        else if ("download".equals(type)) order = Comparator.comparingInt(g -> g.downloadNum);
        else if ("best-seller".equals(type)) order = Comparator.comparingInt(g -> g.sales);
        else if ("popular".equals(type)) order = Comparator.comparingInt(g -> g.popularity);
        else throw new Refused(200, "未知的榜单类型");
        List<Game> games = listed();
        games.sort(order.reversed());
        return games;
    }

    private static Map<String, Object> index() {
        Map<String, Object> data = map("banners", seed.banners.stream().map(b -> map("id", b.id, "img", b.img, "type", b.type,
                "targetId", b.targetId, "url", abs(b.url))).collect(Collectors.toList()));
        String[][] ranks = {{"popularRanks", "popular"}, {"bestSellerRanks", "best-seller"},
                {"downloadRanks", "download"}, {"newGames", "new-game"}};
        for (String[] rank : ranks) {
            List<Game> games = ranked(rank[1]);
            Map<String, Object> special = games.isEmpty() ? null : rankItem(games.get(0));
            if (special != null) special.put("specialScreenshot", games.get(0).specialScreenshot);
            data.put(rank[0], map("special", special,
                    "list1", games.stream().skip(1).limit(3).map(PortalServer::rankItem).collect(Collectors.toList()),
                    "list2", games.stream().skip(4).limit(3).map(PortalServer::rankItem).collect(Collectors.toList())));
        }
        return data;
    }

    private static Map<String, Object> rankItem(Game g) {
        return map("gameId", g.id, "gameName", g.name, "label", g.label, "icon", g.icon, "androidUrl", abs(g.androidUrl),
                "packageName", g.packageName, "gameType", g.type);
    }

    private static Map<String, Object> listItem(Game g) {
        return map("id", g.id, "name", g.name, "label", g.label, "icon", g.icon, "androidUrl", abs(g.androidUrl),
                "packageName", g.packageName, "type", g.type);
    }

    private static Map<String, Object> gameInfo(Game g, User user) {
        Map<String, Object> m = listItem(g);
        m.put("status", g.status);
        m.put("subhead", g.subhead);
        m.put("downloadNum", g.downloadNum);
        m.put("screenshot", GSON.toJson(g.screenshot));
        m.put("description", g.description);
        m.put("developer", g.developer);
        m.put("size", g.size);
        m.put("version", g.version);
        m.put("collected", user != null && user.collects.contains(g.id));
        return m;
    }

    private static Object search(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<Object> found = keyword.isEmpty() ? new ArrayList<>() : listed().stream()
                .filter(g -> g.name.toLowerCase(Locale.ROOT).contains(keyword) || g.label.toLowerCase(Locale.ROOT).contains(keyword))
                .map(PortalServer::listItem).collect(Collectors.toList());
        int pageNum = p.containsKey("pageNum") ? intParam(p, "pageNum") : 0;
        if (pageNum <= 0) return found;
        @SuppressWarnings("unchecked") List<Object> list = (List<Object>) page(found, p).get("list");
        return list;
    }

    private static Object myCollect(Map<String, String> p) {
        User user = users.get(p.get("userId"));
        List<Integer> ids = user == null ? new ArrayList<>() : new ArrayList<>(user.collects);
        Collections.reverse(ids);
        return page(ids.stream().map(PortalServer::game).map(g -> {
            Map<String, Object> m = listItem(g);
            m.put("gameId", m.remove("id"));
            return m;
        }).collect(Collectors.toList()), p);
    }

    // ---- accounts ----

    private static Object captcha(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) throw new Refused(200, "手机号格式不正确");
        int digits = 4 + RANDOM.nextInt(3);
        String code = String.format("%0" + digits + "d", RANDOM.nextInt((int) Math.pow(10, digits)));
        captchas.put(mobile, code);
        System.out.println("[PortalServer] captcha for " + mobile + ": " + code);
        return ok(null);
    }

    private static void checkCaptcha(Map<String, String> p) {
        String code = captchas.get(p.get("mobile"));
        if (code == null || !code.equals(p.get("captcha"))) throw new Refused(200, "验证码错误");
        captchas.remove(p.get("mobile"));
    }

    private static User byMobile(String mobile) {
        return users.values().stream().filter(u -> mobile != null && !mobile.isEmpty() && mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) throw new Refused(200, "密码应为6-16位");
    }

    private static Object register(Map<String, String> p) {
        if (byMobile(p.get("mobile")) != null) throw new Refused(200, "该手机号已注册");
        checkPassword(p.get("password"));
        checkCaptcha(p);
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.mobile = p.get("mobile");
        user.password = p.get("password");
        users.put(user.uid, user);
        return map("code", 200, "msg", "注册成功");
    }

    private static Object login(Map<String, String> p) {
        User user = byMobile(p.get("mobile"));
        if ("1".equals(p.get("type"))) {
            if (user == null || !Objects.equals(user.password, p.get("password"))) throw new Refused(200, "手机号或密码错误");
        } else if ("0".equals(p.get("type"))) {
            if (user == null) throw new Refused(200, "该手机号尚未注册");
            checkCaptcha(p);
        } else {
            throw new Refused(200, "登录方式错误");
        }
        return map("code", 200, "msg", "登录成功", "data", map("uid", user.uid, "mobile", user.mobile,
                "nickname", user.nickname, "avatar", avatarUrl(user.avatar)));
    }

    private static Object loginWechat(Map<String, String> p) {
        String unionid = p.get("unionid");
        if (unionid == null || unionid.isEmpty()) throw new Refused(200, "微信信息缺失");
        User user = users.values().stream().filter(u -> unionid.equals(u.unionid)).findFirst().orElse(null);
        if (user == null) {
            user = new User();
            user.uid = String.valueOf(nextUid++);
            user.unionid = unionid;
            user.mobile = "";
            user.nickname = p.get("nickname");
            user.avatar = p.get("avatar");
            users.put(user.uid, user);
        }
        return map("code", 200, "msg", "登录成功", "data", user.uid);
    }

    private static Object resetPassword(Map<String, String> p) {
        User user = byMobile(p.get("mobile"));
        if (user == null) throw new Refused(200, "该手机号尚未注册");
        checkPassword(p.get("password"));
        checkCaptcha(p);
        user.password = p.get("password");
        return map("code", 200, "msg", "密码重置成功");
    }

    private static User user(Map<String, String> p) {
        User user = users.get(p.get("userId"));
        if (user == null) throw new Refused(200, "请先登录");
        return user;
    }

    private static Object updateNickname(Map<String, String> p) {
        User user = user(p);
        String nickname = p.getOrDefault("nickname", "").trim();
        if (nickname.isEmpty()) throw new Refused(200, "昵称不能为空");
        user.nickname = nickname;
        return map("code", 200, "msg", "修改成功");
    }

    private static Object updateAvatar(Map<String, String> p) {
        User user = user(p);
        String avatar = p.getOrDefault("avatar", "");
        if (avatar.startsWith(AVATAR_HOST)) avatar = avatar.substring(AVATAR_HOST.length());
        if (!seed.avatars.contains(avatar)) throw new Refused(200, "头像不存在");
        user.avatar = avatar;
        return map("code", 200, "msg", "修改成功", "data", avatarUrl(avatar));
    }

    private static String avatarUrl(String avatar) {
        if (avatar == null || avatar.isEmpty() || avatar.startsWith("http")) return avatar;
        return AVATAR_HOST + avatar;
    }

    // ---- game circle ----

    private static Moment moment(int id) {
        return seed.moments.stream().filter(m -> m.id == id).findFirst().orElseThrow(() -> new Refused(200, "动态不存在"));
    }

    private static Comment comment(int id) {
        return seed.moments.stream().flatMap(m -> m.comments.stream()).filter(c -> c.id == id).findFirst()
                .orElseThrow(() -> new Refused(200, "评论不存在"));
    }

    private static Object momentInfo(Moment m) {
        m.viewCount++;
        Map<String, Object> game = null;
        if (!m.games.isEmpty()) {
            Game g = game(m.games.get(0));
            game = listItem(g);
            game.put("status", g.status);
            game.put("downloadNum", g.downloadNum);
        }
        List<Comment> comments = new ArrayList<>(m.comments);
        comments.sort(Comparator.comparing((Comment c) -> c.createTime).thenComparingInt(c -> c.id).reversed());
        return map("moment", map("content", m.content, "url", abs(m.url), "viewCount", m.viewCount), "game", game,
                "comments", comments.stream().map(c -> map("id", c.id, "avatar", avatarUrl(c.avatar), "nickname", c.nickname,
                        "content", c.content, "createTime", c.createTime)).collect(Collectors.toList()));
    }

    private static String content(Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) throw new Refused(200, "评论内容不能为空");
        return content;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static Object comment(Map<String, String> p) {
        Moment m = moment(intParam(p, "momentId"));
        User user = user(p);
        Comment c = new Comment();
        c.content = content(p);
        c.id = nextCommentId++;
        c.userId = user.uid;
        c.nickname = p.getOrDefault("nickname", "").isEmpty() ? user.nickname : p.get("nickname");
        c.avatar = p.getOrDefault("avatar", "");
        c.createTime = now();
        m.comments.add(c);
        return map("code", 200, "msg", "评论成功");
    }

    private static Object reply(Map<String, String> p) {
        Comment c = comment(intParam(p, "commentId"));
        User user = user(p);
        Reply r = new Reply();
        r.parentId = p.containsKey("parentId") ? intParam(p, "parentId") : 0;
        if (r.parentId != 0 && c.replies.stream().noneMatch(x -> x.id == r.parentId)) throw new Refused(200, "回复不存在");
        r.content = content(p);
        r.id = nextReplyId++;
        r.userId = user.uid;
        r.nickname = p.getOrDefault("nickname", "").isEmpty() ? user.nickname : p.get("nickname");
        r.createTime = now();
        c.replies.add(r);
        return map("code", 200, "msg", "回复成功");
    }

    // ---- statistics, version, files ----

    private static void count(String type, String targetId) {
        statistics.merge(type + "/" + targetId, 1, Integer::sum);
    }

    private static Object statistic(Map<String, String> p) {
        String type = p.getOrDefault("type", ""), targetId = p.getOrDefault("targetId", "");
        if (type.isEmpty() || targetId.isEmpty()) throw new Refused(200, "参数错误");
        count(type, targetId);
        return ok(null);
    }

    private static Object downloadStatistic(Map<String, String> p) {
        Game g = game(intParam(p, "gameId"));
        g.downloadNum++;
        count("download", String.valueOf(g.id));
        count("download-channel", p.getOrDefault("channel", ""));
        return ok(null);
    }

    private static Object appVersion(Map<String, String> p) {
        String name = announcedName != null ? announcedName : p.getOrDefault("versionName", "");
        int code = announcedName != null ? announcedCode : intParam(p, "versionCode");
        return ok(map("versionName", name, "versionCode", code,
                "description", announcedName != null ? announcedDescription : "", "url", base + "apk/box-" + name + ".apk"));
    }

    /** A small generated file (some tens of KB), the same bytes for the same path. */
    private static byte[] apk(String path) {
        Random r = new Random(path.hashCode());
        byte[] data = new byte[20 * 1024 + r.nextInt(30 * 1024)];
        r.nextBytes(data);
        data[0] = 'P';
        data[1] = 'K';
        return data;
    }

    // ---- WeChat stand-in ----

    private static Object wxAccessToken(Map<String, String> p) {
        // Unlike WeChat's sns/oauth2/access_token, this stub ignores appid and secret and accepts
        // the same code any number of times, whereas WeChat takes a code only once.
        String code = p.get("code");
        if (code == null || code.isEmpty() || !"authorization_code".equals(p.get("grant_type")))
            return map("errcode", 40029, "errmsg", "invalid code");
        // WeChat's openid and unionid follow the signed-in account whatever code is sent, but here
        // they come from a name-based UUID of the code, so each distinct code is a different user
        // and one code always gives the same pair: the 32 hex digits minus the dashes are split,
        // the first 16 going into the openid after "o_" and the last 16 into the unionid after
        // "u_".
        String id = UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        // Tokens stay valid here until reset() clears wxTokens, although the reply says expires_in
        // 7200; WeChat access tokens lapse after that many seconds.
        String token = UUID.randomUUID().toString().replace("-", "");
        wxTokens.put(token, id);
        return map("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                "openid", "o_" + id.substring(0, 16), "scope", "snsapi_userinfo", "unionid", "u_" + id.substring(16));
    }

    private static Object wxUserInfo(Map<String, String> p) {
        String id = wxTokens.get(p.get("access_token"));
        if (id == null || !("o_" + id.substring(0, 16)).equals(p.get("openid")))
            return map("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
        // WeChat returns the account's own profile, while here it is made up: sex, province, city
        // and country are fixed, the nickname is a fixed prefix plus the first four hex digits of
        // the id, and the head image is a seed avatar chosen by the id's hash, with floorMod
        // keeping the index in range when the hash is negative.
        return map("openid", "o_" + id.substring(0, 16), "nickname", "微信用户" + id.substring(0, 4), "sex", 1,
                "province", "广东", "city", "深圳", "country", "CN",
                "headimgurl", avatarUrl(seed.avatars.get(Math.floorMod(id.hashCode(), seed.avatars.size()))),
                "privilege", new ArrayList<>(), "unionid", "u_" + id.substring(16));
    }

    // ---- helpers ----

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static int intParam(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            throw new Refused(200, "参数错误：" + key);
        }
    }

    private static Map<String, Object> page(List<?> items, Map<String, String> p) {
        int pageNum = p.containsKey("pageNum") ? Math.max(1, intParam(p, "pageNum")) : 1;
        int pageSize = p.containsKey("pageSize") ? intParam(p, "pageSize") : 10;
        if (pageSize <= 0) pageSize = 10;
        int from = Math.min(items.size(), (pageNum - 1) * pageSize);
        return map("list", new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize))),
                "pageNum", pageNum, "totalPage", (items.size() + pageSize - 1) / pageSize);
    }

    private static String abs(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "成功", "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
