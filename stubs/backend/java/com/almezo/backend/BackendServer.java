/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK HttpServer and
 * Gson) that answers every endpoint the app calls, on any of its three API hosts, from in-memory
 * state loaded from trails-data.json. It does the real work: login checks the password and issues
 * a token that names the user on later calls; likes, follows, comments, lists, reports, feedback
 * and profile changes change its state; lists page by offset or by timestamp. SMS codes are
 * written to its log instead of a phone. Images and videos it serves are plain placeholders.
 *
 * Run it alone with: java com.almezo.backend.BackendServer [port]
 */
package com.almezo.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class BackendServer {

    public static final Logger LOG = Logger.getLogger("backend");

    static final int DEFAULT_LIMIT = 3;
    static final int PROMOTE_SIZE = 4;
    static final int BILLBOARD_SIZE = 6;
    static final int RELATED_SIZE = 6;
    static final int NAME_USED = 537923585;

    private final HttpServer server;
    private final Data data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new LinkedHashSet<>();
    private String base;

    static class Data {
        List<User> users;
        List<Channel> channels;
        List<Post> posts;
        List<Comment> comments;
        List<Favorites> favorites;
        List<long[]> follows;
        List<long[]> likes;
        List<Reason> report_reasons;
        List<Report> reports = new ArrayList<>();
        List<String> feedback = new ArrayList<>();
        int min_version;
    }

    static class User {
        long identity;
        String phone;
        String password;
        String display_name;
        int gender;
        String bio;
        String astro;
        boolean activate;
    }

    static class Channel {
        String uuid;
        String name;
    }

    static class Video {
        String title;
        int duration;
        List<String> urls;
    }

    static class Post {
        long identity;
        long author;
        String title;
        String subtitle;
        String description;
        String channel;
        List<String> tags;
        long post_time;
        int views;
        boolean promote;
        boolean banner;
        List<Video> videos;
    }

    static class Comment {
        long identity;
        long post;
        long author;
        String content;
        long created;
        Long reply;
    }

    static class Favorites {
        long identity;
        long owner;
        String name;
        String description;
        List<String> tags;
        long created;
        List<Long> posts;
        List<Long> subscribers;
    }

    static class Reason {
        int id;
        String text;
        String type;
    }

    static class Report {
        final long user;
        final long comment;
        final String reason;

        Report(long user, long comment, String reason) {
            this.user = user;
            this.comment = comment;
            this.reason = reason;
        }
    }

    /** One request: its path, its query and form parameters, and the user its token names. */
    static class Call {
        String path;
        Map<String, String> params = new HashMap<>();
        User viewer;

        String get(String key) {
            return params.get(key);
        }

        long id(String key) {
            try {
                return Long.parseLong(params.get(key));
            } catch (NumberFormatException | NullPointerException e) {
                return -1;
            }
        }

        int number(String key, int defaultValue) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (NumberFormatException | NullPointerException e) {
                return defaultValue;
            }
        }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/trails-data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        backend.base = "http://127.0.0.1:" + backend.server.getAddress().getPort();
        LOG.info("backend listening on " + backend.base);
        return backend;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    /** The address the app's "trails.api" setting points at. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = read(exchange);
            if (call.path.startsWith("/img/")) {
                try (InputStream in = BackendServer.class.getResourceAsStream("/placeholder.png")) {
                    send(exchange, 200, "image/png", readAll(in));
                }
            } else if (call.path.startsWith("/video/")) {
                Post post = post(parseId(call.path.split("/")[2]));
                if (post == null) {
                    send(exchange, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
                } else {
                    String header = "width=640\nheight=360\nduration=" + post.videos.get(0).duration * 1000L + "\n";
                    send(exchange, 200, "video/x-placeholder", header.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                Json response = route(call);
                if (response == null) {
                    send(exchange, 404, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8",
                            response.o.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            LOG.warning("failed " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), call.params);
        String token = call.params.get("access_token");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null) {
            token = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        }
        Long userId = token == null ? null : tokens.get(token);
        call.viewer = userId == null ? null : user(userId);
        return call;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Json route(Call c) {
        switch (c.path) {
            case "/accounts/login": return login(c);
            case "/1/api/account/oauth_login": return oauthLogin(c);
            case "/1/api/account/check_username": return checkUsername(c);
            case "/1/api/account/verify_sms": return verifySms(c);
            case "/1/api/account/register": return register(c);
            case "/1/api/account/reset_password": return resetPassword(c);
            case "/1/api/user/current": return c.viewer == null ? fail() : ok().with("user", userJson(c.viewer, c.viewer));
            case "/1/api/version/min-version": return ok().num("version", data.min_version);
            case "/1/api/tag/channels/list": return channels();
            case "/1/api/home": return home(c);
            case "/1/api/promote": return promote(c);
            case "/1/api/tag/channels/home": return channelHome(c);
            case "/1/api/tag/channels/latest": return channelLatest(c);
            case "/1/api/user/timeline": return timeline(c);
            case "/1/api/suggest": return suggest(c);
            case "/1/api/search": return search(c);
            case "/1/api/post/get": return postGet(c);
            case "/1/api/post/related": return related(c);
            case "/1/api/post/comments/list": return comments(c);
            case "/1/api/post/comments/create": return addComment(c);
            case "/1/api/comment/post/delete": return deleteComment(c);
            case "/1/api/comment/report": return report(c);
            case "/1/api/report/reasons/list": return reasons();
            case "/1/api/post/like": return like(c, true);
            case "/1/api/post/unlike": return like(c, false);
            case "/1/api/user/follow": return follow(c, true);
            case "/1/api/user/unfollow": return follow(c, false);
            case "/1/api/collection/favourite": return subscribe(c, true);
            case "/1/api/collection/unfavourite": return subscribe(c, false);
            case "/1/api/collection/create": return createFavorites(c);
            case "/1/api/collection/posts/create": return collect(c);
            case "/1/api/collection/get": return favoritesGet(c);
            case "/1/api/collection/posts/list": return favoritesPosts(c);
            case "/1/api/user/posts/list": return userPosts(c);
            case "/1/api/user/get": return userGet(c);
            case "/1/api/user/collections/list": return userFavorites(c);
            case "/1/api/user/follows/list": return userList(c, true);
            case "/1/api/user/fans/list": return userList(c, false);
            case "/1/api/user/update_display_name": return updateDisplayName(c);
            case "/1/api/user/update_gender": return updateProfile(c, "gender");
            case "/1/api/user/update_bio": return updateProfile(c, "bio");
            case "/1/api/user/update_astro": return updateProfile(c, "astro");
            case "/1/api/feedback": return feedback(c);
            default: return null;
        }
    }

    private Json login(Call c) {
        String username = c.get("username");
        for (User user : data.users) {
            if (user.phone.equals(username) && user.password.equals(c.get("password"))) {
                return session(user);
            }
        }
        // success left out: the app reads a missing success as wrong credentials
        return new Json().str("message", "Wrong account or password");
    }

    private Json session(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.identity);
        long now = now();
        return ok().str("access_token", token).str("refresh_token", Long.toHexString(random.nextLong()))
                .num("access_token_expire_at", now + 30L * 86400).num("refresh_token_expire_at", now + 90L * 86400);
    }

    private Json oauthLogin(Call c) {
        String provider = c.get("provider");
        String uid = c.get("uid");
        if (provider == null || uid == null) {
            return new Json().str("message", "Missing account");
        }
        String account = provider + ":" + uid;
        for (User user : data.users) {
            if (account.equals(user.phone)) {
                return session(user);
            }
        }
        User user = newUser(account, null);
        user.display_name = c.get("display_name") == null ? account : c.get("display_name");
        return session(user);
    }

    private static String phone(Call c) {
        return c.get("mobile_cc") + c.get("mobile_pn");
    }

    private User userByPhone(String pn) {
        for (User user : data.users) {
            if (user.phone.equals(pn)) {
                return user;
            }
        }
        return null;
    }

    private Json checkUsername(Call c) {
        return ok().bool("usable", c.get("mobile_pn") != null && userByPhone(c.get("mobile_pn")) == null);
    }

    private Json verifySms(Call c) {
        String phone = phone(c);
        String code = c.get("verification_code");
        if (code == null) {
            String sent = String.format(Locale.US, "%06d", random.nextInt(1000000));
            smsCodes.put(phone, sent);
            verifiedPhones.remove(phone);
            LOG.info("SMS to +" + phone + ": your verification code is " + sent);
            return ok();
        }
        boolean valid = code.equals(smsCodes.get(phone));
        if (valid) {
            verifiedPhones.add(phone);
        }
        return result(valid);
    }

    private Json register(Call c) {
        String pn = c.get("mobile_pn");
        String password = c.get("password");
        if (!verifiedPhones.contains(phone(c)) || userByPhone(pn) != null || password == null || password.isEmpty()) {
            return fail();
        }
        verifiedPhones.remove(phone(c));
        User user = newUser(pn, password);
        return ok().with("user", userJson(user, user));
    }

    private User newUser(String phone, String password) {
        User user = new User();
        user.identity = 1 + data.users.stream().mapToLong(u -> u.identity).max().orElse(0);
        user.phone = phone;
        user.password = password;
        user.display_name = "user" + user.identity;
        user.bio = "";
        user.astro = "";
        user.activate = true;
        data.users.add(user);
        return user;
    }

    private Json resetPassword(Call c) {
        User user = userByPhone(c.get("mobile_pn"));
        String password = c.get("password");
        if (user == null || !verifiedPhones.contains(phone(c)) || password == null || password.isEmpty()) {
            return fail();
        }
        verifiedPhones.remove(phone(c));
        user.password = password;
        return ok();
    }

    private Json channels() {
        JsonArray tags = new JsonArray();
        for (Channel channel : data.channels) {
            tags.add(new Json().str("name", channel.name).str("uuid", channel.uuid).o);
        }
        return ok().with("tags", tags);
    }

    private List<Post> newestFirst(List<Post> posts) {
        List<Post> sorted = new ArrayList<>(posts);
        sorted.sort(Comparator.comparingLong((Post p) -> p.post_time).reversed());
        return sorted;
    }

    private List<Post> mostViewed(List<Post> posts) {
        List<Post> sorted = new ArrayList<>(posts);
        sorted.sort(Comparator.comparingInt((Post p) -> p.views).reversed());
        return sorted.subList(0, Math.min(BILLBOARD_SIZE, sorted.size()));
    }

    private List<Post> promoted() {
        List<Post> promoted = new ArrayList<>();
        for (Post post : data.posts) {
            if (post.promote) {
                promoted.add(post);
            }
        }
        return promoted;
    }

    private Json home(Call c) {
        JsonArray banner = new JsonArray();
        for (Post post : data.posts) {
            if (post.banner) {
                banner.add(entityJson(post, c.viewer).o);
            }
        }
        return ok().with("banner", banner).with("promote", promotePage(promoted(), 0, c.viewer))
                .with("billboard", posts(mostViewed(data.posts), c.viewer));
    }

    /** PROMOTE_SIZE promoted posts from offset on, going round to the start. */
    private JsonArray promotePage(List<Post> promoted, int offset, User viewer) {
        JsonArray page = new JsonArray();
        for (int i = 0; i < Math.min(PROMOTE_SIZE, promoted.size()); i++) {
            page.add(entityJson(promoted.get((offset + i) % promoted.size()), viewer).o);
        }
        return page;
    }

    private Json promote(Call c) {
        int offset = c.number("offset", 0);
        return ok().num("offset", offset).num("limit", PROMOTE_SIZE)
                .with("promote", promotePage(promoted(), offset, c.viewer));
    }

    private List<Post> channelPosts(String channel) {
        List<Post> posts = new ArrayList<>();
        for (Post post : data.posts) {
            if (post.channel.equals(channel)) {
                posts.add(post);
            }
        }
        return posts;
    }

    private Json channelHome(Call c) {
        List<Post> posts = channelPosts(c.get("id"));
        List<Post> promoted = new ArrayList<>();
        for (Post post : posts) {
            if (post.promote) {
                promoted.add(post);
            }
        }
        return ok().with("promote", promotePage(promoted, 0, c.viewer))
                .with("billboard", posts(mostViewed(posts), c.viewer))
                .bool("has_more", !posts.isEmpty()).num("limit", DEFAULT_LIMIT);
    }

    private Json channelLatest(Call c) {
        return timePage(newestFirst(channelPosts(c.get("id"))), c, "posts", false);
    }

    private Json timeline(Call c) {
        if (c.viewer == null) {
            return fail().bool("has_more", false).num("limit", DEFAULT_LIMIT).with("activities", new JsonArray());
        }
        List<Post> posts = new ArrayList<>();
        for (Post post : data.posts) {
            if (follows(c.viewer.identity, post.author)) {
                posts.add(post);
            }
        }
        return timePage(newestFirst(posts), c, "activities", true);
    }

    /** The posts older than "timestamp" (all when there is none), "limit" of them at most. */
    private Json timePage(List<Post> newestFirst, Call c, String key, boolean asEntities) {
        int limit = c.number("limit", DEFAULT_LIMIT);
        long before = c.get("timestamp") == null ? Long.MAX_VALUE : c.id("timestamp");
        JsonArray page = new JsonArray();
        int remaining = 0;
        for (Post post : newestFirst) {
            if (post.post_time < before) {
                if (page.size() < limit) {
                    page.add((asEntities ? entityJson(post, c.viewer) : postJson(post, c.viewer)).o);
                } else {
                    remaining++;
                }
            }
        }
        return ok().with(key, page).bool("has_more", remaining > 0).num("limit", limit)
                .num("timestamp", now());
    }

    private static boolean matches(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    private Json suggest(Call c) {
        String q = c.get("q") == null ? "" : c.get("q").trim();
        Set<String> items = new LinkedHashSet<>();
        if (!q.isEmpty()) {
            for (Post post : data.posts) {
                if (matches(post.title, q)) {
                    items.add(post.title);
                }
                for (String tag : post.tags) {
                    if (matches(tag, q)) {
                        items.add(tag);
                    }
                }
            }
            for (User user : data.users) {
                if (matches(user.display_name, q)) {
                    items.add(user.display_name);
                }
            }
        }
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return ok().with("items", array);
    }

    private Json search(Call c) {
        String q = c.get("q") == null ? "" : c.get("q").trim();
        String tag = c.get("tag");
        int type = c.number("type", 1);
        if (type == 3) {
            List<User> users = new ArrayList<>();
            for (User user : data.users) {
                if (!q.isEmpty() && (matches(user.display_name, q) || matches(user.bio, q))) {
                    users.add(user);
                }
            }
            Json page = offsetPage(users.size(), c);
            return page.num("type", 3).with("users", usersJson(slice(users, page), c.viewer));
        }
        List<Post> posts = new ArrayList<>();
        for (Post post : newestFirst(data.posts)) {
            boolean tagged = tag == null || tag.isEmpty() || post.tags.contains(tag);
            boolean found = q.isEmpty() ? tag != null && !tag.isEmpty()
                    : matches(post.title, q) || matches(post.description, q) || post.tags.contains(q.toLowerCase(Locale.ROOT));
            if (tagged && found) {
                posts.add(post);
            }
        }
        Json page = offsetPage(posts.size(), c);
        return page.num("type", 1).with("posts", posts(slice(posts, page), c.viewer));
    }

    /** success, offset, limit and count of one offset page of a list of the given size. */
    private static Json offsetPage(int count, Call c) {
        int offset = Math.max(0, c.number("offset", 0));
        return ok().num("offset", offset).num("limit", c.number("limit", DEFAULT_LIMIT)).num("count", count);
    }

    private static <T> List<T> slice(List<T> list, Json page) {
        int offset = page.o.get("offset").getAsInt();
        int end = Math.min(list.size(), offset + page.o.get("limit").getAsInt());
        return offset >= end ? Collections.<T>emptyList() : list.subList(offset, end);
    }

    private Json postGet(Call c) {
        Post post = post(c.id("id"));
        return post == null ? fail() : ok().with("post", postJson(post, c.viewer));
    }

    private Json related(Call c) {
        Post post = post(c.id("id"));
        List<Post> related = new ArrayList<>();
        if (post != null) {
            for (Post other : newestFirst(data.posts)) {
                if (other != post && !Collections.disjoint(other.tags, post.tags) && related.size() < RELATED_SIZE) {
                    related.add(other);
                }
            }
        }
        return ok().with("posts", posts(related, c.viewer)).num("count", related.size()).num("offset", 0)
                .num("limit", RELATED_SIZE);
    }

    private List<Comment> postComments(long postId) {
        List<Comment> comments = new ArrayList<>();
        for (Comment comment : data.comments) {
            if (comment.post == postId) {
                comments.add(comment);
            }
        }
        comments.sort(Comparator.comparingLong((Comment x) -> x.created).reversed());
        return comments;
    }

    private Json comments(Call c) {
        List<Comment> comments = postComments(c.id("id"));
        int limit = c.number("limit", DEFAULT_LIMIT);
        long before = c.get("timestamp") == null ? Long.MAX_VALUE : c.id("timestamp");
        JsonArray page = new JsonArray();
        int remaining = 0;
        for (Comment comment : comments) {
            if (comment.created < before) {
                if (page.size() < limit) {
                    page.add(commentJson(comment, true).o);
                } else {
                    remaining++;
                }
            }
        }
        return ok().with("comments", page).bool("has_more", remaining > 0).num("limit", limit)
                .num("count", comments.size()).num("offset", 0).num("timestamp", now());
    }

    private Json addComment(Call c) {
        Post post = post(c.id("id"));
        String content = c.get("content");
        if (c.viewer == null || post == null || content == null || content.trim().isEmpty()) {
            return fail();
        }
        Comment comment = new Comment();
        comment.identity = 1 + data.comments.stream().mapToLong(x -> x.identity).max().orElse(999);
        comment.post = post.identity;
        comment.author = c.viewer.identity;
        comment.content = content;
        comment.created = Math.max(now(), newestComment(post.identity) + 1);
        comment.reply = c.get("reply") == null ? null : c.id("reply");
        data.comments.add(comment);
        Json reply = new Json().num("identity", comment.identity).str("content", comment.content)
                .num("created", comment.created).num("author", comment.author).num("parent", post.identity);
        if (comment.reply != null) {
            reply.num("reply", comment.reply);
        }
        return ok().with("comment", reply);
    }

    private long newestComment(long postId) {
        List<Comment> comments = postComments(postId);
        return comments.isEmpty() ? 0 : comments.get(0).created;
    }

    private Json deleteComment(Call c) {
        Comment comment = comment(c.id("id"));
        if (c.viewer == null || comment == null || comment.author != c.viewer.identity) {
            return fail();
        }
        data.comments.remove(comment);
        return ok();
    }

    private Json report(Call c) {
        if (c.viewer == null || comment(c.id("id")) == null) {
            return fail();
        }
        data.reports.add(new Report(c.viewer.identity, c.id("id"), c.get("reason")));
        LOG.info("report of comment " + c.id("id") + " by user " + c.viewer.identity + ", reason " + c.get("reason"));
        return ok();
    }

    private Json reasons() {
        JsonArray comment = new JsonArray();
        for (Reason reason : data.report_reasons) {
            comment.add(new Json().num("id", reason.id).str("text", reason.text).str("type", reason.type).o);
        }
        return ok().with("comment", comment).with("video", new JsonArray()).with("danmaku", new JsonArray());
    }

    private Json like(Call c, boolean like) {
        Post post = post(c.id("id"));
        if (c.viewer == null || post == null) {
            return fail();
        }
        setPair(data.likes, c.viewer.identity, post.identity, like);
        return ok().with("post", postJson(post, c.viewer));
    }

    private Json follow(Call c, boolean follow) {
        User user = user(c.id("id"));
        if (c.viewer == null || user == null || user == c.viewer) {
            return fail();
        }
        setPair(data.follows, c.viewer.identity, user.identity, follow);
        return ok().with("user", userJson(user, c.viewer));
    }

    private static boolean hasPair(List<long[]> pairs, long a, long b) {
        for (long[] pair : pairs) {
            if (pair[0] == a && pair[1] == b) {
                return true;
            }
        }
        return false;
    }

    private static void setPair(List<long[]> pairs, long a, long b, boolean present) {
        pairs.removeIf(pair -> pair[0] == a && pair[1] == b);
        if (present) {
            pairs.add(new long[]{a, b});
        }
    }

    private boolean follows(long follower, long followee) {
        return hasPair(data.follows, follower, followee);
    }

    private Json subscribe(Call c, boolean subscribe) {
        Favorites favorites = favorites(c.id("id"));
        if (c.viewer == null || favorites == null || favorites.owner == c.viewer.identity) {
            return fail();
        }
        favorites.subscribers.remove(c.viewer.identity);
        if (subscribe) {
            favorites.subscribers.add(c.viewer.identity);
        }
        return ok().with("collection", favoritesJson(favorites, c.viewer));
    }

    private Json createFavorites(Call c) {
        String name = c.get("name");
        if (c.viewer == null || name == null || name.trim().isEmpty()) {
            return fail();
        }
        Favorites favorites = new Favorites();
        favorites.identity = 1 + data.favorites.stream().mapToLong(f -> f.identity).max().orElse(49);
        favorites.owner = c.viewer.identity;
        favorites.name = name.trim();
        favorites.description = "";
        favorites.tags = new ArrayList<>();
        favorites.created = now();
        favorites.posts = new ArrayList<>();
        favorites.subscribers = new ArrayList<>();
        data.favorites.add(favorites);
        return ok().with("collection", favoritesJson(favorites, c.viewer));
    }

    private Json collect(Call c) {
        Favorites favorites = favorites(c.id("id"));
        Post post = post(c.id("post_id"));
        if (c.viewer == null || favorites == null || post == null || favorites.owner != c.viewer.identity) {
            return fail();
        }
        if (!favorites.posts.contains(post.identity)) {
            favorites.posts.add(post.identity);
        }
        return ok().with("post", postJson(post, c.viewer));
    }

    private Json favoritesGet(Call c) {
        Favorites favorites = favorites(c.id("id"));
        return favorites == null ? fail() : ok().with("collection", favoritesJson(favorites, c.viewer));
    }

    private Json favoritesPosts(Call c) {
        Favorites favorites = favorites(c.id("id"));
        List<Post> posts = new ArrayList<>();
        if (favorites != null) {
            for (long id : favorites.posts) {
                posts.add(post(id));
            }
        }
        return postPage(posts, c);
    }

    private Json postPage(List<Post> posts, Call c) {
        Json page = offsetPage(posts.size(), c);
        return page.with("posts", posts(slice(posts, page), c.viewer));
    }

    private List<Post> postsBy(long author) {
        List<Post> posts = new ArrayList<>();
        for (Post post : newestFirst(data.posts)) {
            if (post.author == author) {
                posts.add(post);
            }
        }
        return posts;
    }

    private Json userPosts(Call c) {
        return postPage(postsBy(c.id("id")), c);
    }

    private Json userGet(Call c) {
        User user = user(c.id("id"));
        return user == null ? fail() : ok().with("user", userJson(user, c.viewer));
    }

    /** A user's own lists ("mine"), then the lists the user subscribes to ("favourite"). */
    private Json userFavorites(Call c) {
        User owner = c.get("id") == null ? c.viewer : user(c.id("id"));
        String type = "favourite".equals(c.get("type")) ? "favourite" : "mine";
        List<Favorites> lists = new ArrayList<>();
        if (owner != null) {
            for (Favorites favorites : data.favorites) {
                if ("mine".equals(type) ? favorites.owner == owner.identity : favorites.subscribers.contains(owner.identity)) {
                    lists.add(favorites);
                }
            }
        }
        Json page = offsetPage(lists.size(), c);
        JsonArray collections = new JsonArray();
        for (Favorites favorites : slice(lists, page)) {
            collections.add(favoritesJson(favorites, c.viewer).o);
        }
        return page.str("type", type).with("collections", collections);
    }

    private Json userList(Call c, boolean followsOf) {
        long id = c.id("id");
        List<User> users = new ArrayList<>();
        for (User user : data.users) {
            if (followsOf ? follows(id, user.identity) : follows(user.identity, id)) {
                users.add(user);
            }
        }
        Json page = offsetPage(users.size(), c);
        return page.with("users", usersJson(slice(users, page), c.viewer));
    }

    private Json updateDisplayName(Call c) {
        String name = c.get("display_name");
        if (c.viewer == null || name == null || name.trim().isEmpty()) {
            return fail();
        }
        for (User user : data.users) {
            if (user != c.viewer && name.trim().equalsIgnoreCase(user.display_name)) {
                return ok().num("errno", NAME_USED).with("user", userJson(c.viewer, c.viewer));
            }
        }
        c.viewer.display_name = name.trim();
        return ok().with("user", userJson(c.viewer, c.viewer));
    }

    private Json updateProfile(Call c, String field) {
        String value = c.get(field);
        if (c.viewer == null || value == null) {
            return fail();
        }
        switch (field) {
            case "gender":
                int gender = c.number("gender", -1);
                if (gender < 0 || gender > 2) {
                    return fail();
                }
                c.viewer.gender = gender;
                break;
            case "bio":
                c.viewer.bio = value;
                break;
            default:
                c.viewer.astro = value;
        }
        return ok().with("user", userJson(c.viewer, c.viewer));
    }

    private Json feedback(Call c) {
        String content = c.get("content");
        if (content == null || content.trim().isEmpty()) {
            return new Json().num("status", 1).str("error_msg", "Feedback is empty");
        }
        data.feedback.add(content.trim());
        LOG.info("feedback: " + content.trim());
        return new Json().num("status", 0);
    }

    // ---------------------------------------------------------------- lookups and JSON

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private User user(long id) {
        for (User user : data.users) {
            if (user.identity == id) {
                return user;
            }
        }
        return null;
    }

    private Post post(long id) {
        for (Post post : data.posts) {
            if (post.identity == id) {
                return post;
            }
        }
        return null;
    }

    private Comment comment(long id) {
        for (Comment comment : data.comments) {
            if (comment.identity == id) {
                return comment;
            }
        }
        return null;
    }

    private Favorites favorites(long id) {
        for (Favorites favorites : data.favorites) {
            if (favorites.identity == id) {
                return favorites;
            }
        }
        return null;
    }

    /** A JSON object whose setters chain; absent (null) strings are left out. */
    static class Json {
        final JsonObject o = new JsonObject();

        Json str(String key, String value) {
            if (value != null) {
                o.addProperty(key, value);
            }
            return this;
        }

        Json num(String key, Number value) {
            o.addProperty(key, value);
            return this;
        }

        Json bool(String key, boolean value) {
            o.addProperty(key, value);
            return this;
        }

        Json with(String key, JsonElement value) {
            o.add(key, value);
            return this;
        }

        Json with(String key, Json value) {
            o.add(key, value.o);
            return this;
        }
    }

    private static Json ok() {
        return new Json().bool("success", true);
    }

    private static Json fail() {
        return new Json().bool("success", false);
    }

    private static Json result(boolean success) {
        return new Json().bool("success", success);
    }

    private Json image(String kind, long id) {
        String url = base + "/img/" + kind + "/" + id + ".png";
        return new Json().str("small", url).str("medium", url).str("large", url);
    }

    private static Json count() {
        Json count = new Json();
        for (String key : new String[]{"activity", "comment", "collection", "fav", "favlist", "follow", "follower",
                "like", "post", "share", "subscription_driven", "view", "watch", "watch_time"}) {
            count.num(key, 0);
        }
        return count;
    }

    private Json userJson(User user, User viewer) {
        int follows = 0;
        int followers = 0;
        for (long[] pair : data.follows) {
            follows += pair[0] == user.identity ? 1 : 0;
            followers += pair[1] == user.identity ? 1 : 0;
        }
        int lists = 0;
        int subscribed = 0;
        for (Favorites favorites : data.favorites) {
            lists += favorites.owner == user.identity ? 1 : 0;
            subscribed += favorites.subscribers.contains(user.identity) ? 1 : 0;
        }
        int relationship = -1;
        if (viewer != null) {
            boolean following = follows(viewer.identity, user.identity);
            relationship = viewer == user ? 0 : following && follows(user.identity, viewer.identity) ? 3 : following ? 2 : -1;
        }
        return new Json().num("identity", user.identity).str("display_name", user.display_name)
                .num("gender", user.gender).str("bio", user.bio).str("astro", user.astro)
                .bool("activate", user.activate).num("relationship", relationship)
                .with("image", image("user", user.identity))
                .with("count", count().num("post", postsBy(user.identity).size()).num("follow", follows)
                        .num("follower", followers).num("collection", lists).num("fav", subscribed));
    }

    private JsonArray usersJson(List<User> users, User viewer) {
        JsonArray array = new JsonArray();
        for (User user : users) {
            array.add(userJson(user, viewer).o);
        }
        return array;
    }

    private Json postJson(Post post, User viewer) {
        int likes = 0;
        for (long[] pair : data.likes) {
            likes += pair[1] == post.identity ? 1 : 0;
        }
        int collected = 0;
        for (Favorites favorites : data.favorites) {
            collected += favorites.posts.contains(post.identity) ? 1 : 0;
        }
        JsonArray videos = new JsonArray();
        for (Video video : post.videos) {
            JsonArray urls = new JsonArray();
            for (String url : video.urls) {
                urls.add(url.startsWith("/") ? base + url : url);
            }
            videos.add(new Json().str("title", video.title).num("duration", video.duration)
                    .num("post_time", post.post_time).with("urls", urls).o);
        }
        JsonArray tags = new JsonArray();
        post.tags.forEach(tags::add);
        JsonArray author = new JsonArray();
        author.add(userJson(user(post.author), viewer).o);
        return new Json().num("identity", post.identity).str("title", post.title).str("subtitle", post.subtitle)
                .str("description", post.description).str("url", "/v/" + post.identity)
                .num("user_post_increase", post.identity).num("post_time", post.post_time)
                .num("public_time", post.post_time).num("last_modified_time", post.post_time)
                .num("public_state", 1)
                .bool("liked", viewer != null && hasPair(data.likes, viewer.identity, post.identity))
                .with("tag", tags).with("image", image("post", post.identity))
                .with("count", count().num("comment", postComments(post.identity).size()).num("like", likes)
                        .num("fav", collected).num("view", post.views))
                .with("videos", videos).with("user", author);
    }

    private JsonArray posts(List<Post> posts, User viewer) {
        JsonArray array = new JsonArray();
        for (Post post : posts) {
            array.add(postJson(post, viewer).o);
        }
        return array;
    }

    private Json entityJson(Post post, User viewer) {
        return new Json().num("identity", post.identity).num("type", 1).str("title", post.title)
                .str("subtitle", post.subtitle).num("duration_or_count", post.videos.get(0).duration)
                .with("image", image("post", post.identity)).with("post", postJson(post, viewer));
    }

    private Json favoritesJson(Favorites favorites, User viewer) {
        JsonArray tags = new JsonArray();
        favorites.tags.forEach(tags::add);
        JsonArray owner = new JsonArray();
        owner.add(userJson(user(favorites.owner), viewer).o);
        long cover = favorites.posts.isEmpty() ? favorites.identity : favorites.posts.get(0);
        return new Json().num("identity", favorites.identity).str("name", favorites.name)
                .str("description", favorites.description).num("created", favorites.created)
                .num("updated", favorites.created).with("tag", tags).with("user", owner)
                .with("image", image(favorites.posts.isEmpty() ? "favorites" : "post", cover))
                .with("count", count().num("post", favorites.posts.size()).num("fav", favorites.subscribers.size()))
                .bool("favored", viewer != null && favorites.subscribers.contains(viewer.identity));
    }

    private Json commentJson(Comment comment, boolean withReply) {
        Json json = new Json().num("identity", comment.identity).num("created", comment.created)
                .str("content", comment.content).with("user", userJson(user(comment.author), null));
        Comment parent = comment.reply == null ? null : comment(comment.reply);
        if (withReply && parent != null) {
            json.with("reply", commentJson(parent, false));
        }
        return json;
    }
}
