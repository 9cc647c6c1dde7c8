/*
 * Community server stand-in. The community server the MIDlet talks to cannot be had; this plain
 * replacement keeps users, friends, friend requests, messages, achievements, arenas and scores in
 * memory, loaded from a seed file, and computes every answer from that state.
 *
 *   java stubs/CommunityServer.java [port] [seed file]     (defaults 8090 and stubs/community-seed.txt)
 *
 * Protocol, the one place it is written down. Every call is an HTTP POST to /<action>. The body is
 * UTF-8 text, one "name=value" line a parameter; every call but login carries "session", the token
 * that login answered. The answer is UTF-8 text: a status line
 *     OK|ERR <tab> pages <tab> page <tab> message
 * then one line a row, fields separated by tabs. pages and page place a paged list (size rows a
 * page; a page outside 1..pages is clamped); other answers have 1 and 1. A user row is
 *     id  name  detail  detailSuffix  rank  score  count  description
 * count being the user's finished achievements (detail and detailSuffix, shown beside a friend's
 * name, are the same count and "个成就"), rank and score the user's place and score in the list
 * asked for, description the title of the user's latest finished achievement.
 *
 *   login     user, password   one row, the session token; ERR 用户名不能为空 or 用户名或密码错误
 *   friends   page, size       user rows: the caller's friends, by name
 *   requests  page, size       user rows: users asking to be the caller's friend
 *   accept    id               the request from id becomes a friendship on both sides
 *   ignore    id               the request from id is dropped
 *   delete    id               the friendship with id ends on both sides
 *   add       name             puts the caller's request to name
 *   message   id, text         leaves "caller: text" in id's messages
 *   achievements               rows: title  description  date (ms)  finished (1 or 0)  value (0-100)
 *   ranking   id, page, size   user rows ranked by finished achievements (id -1: every user)
 *   arenas                     rows: id  name
 *   arena     id, page, size   user rows ranked by score in arena id
 *   submit    score            the caller's score in this game's arena, the seed's first; the best stays
 *
 * Seed file: a record a line, fields separated by tabs; # starts a comment.
 *   user <name> <password>    friend <a> <b>    request <from> <to>    arena <id> <name>
 *   achievement <user> <title> <description> <yyyy-MM-dd, or - while unfinished> <value>
 *   score <arena id> <user> <score>
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class CommunityServer {

    public static final class User {
        public final String name;
        final String password;
        public final Set<String> friends = new TreeSet<>();
        /** who asks to be this user's friend */
        public final Set<String> requests = new LinkedHashSet<>();
        public final List<String> messages = new ArrayList<>();
        /** title, description, date (ms, or -1), value */
        final List<String[]> achievements = new ArrayList<>();

        User(String name, String password) {
            this.name = name;
            this.password = password;
        }

        int finished() {
            return (int) achievements.stream().filter(a -> a[3].equals("100")).count();
        }

        String latest() {
            return achievements.stream().filter(a -> a[3].equals("100"))
                    .max(Comparator.comparingLong(a -> Long.parseLong(a[2]))).map(a -> a[0]).orElse("暂无成就");
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> arenas = new LinkedHashMap<>();
    /** arena id to user to best score */
    public final Map<String, Map<String, Integer>> scores = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private HttpServer http;

    public CommunityServer(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            switch (f[0]) {
                case "user" -> users.put(f[1], new User(f[1], f[2]));
                case "friend" -> {
                    users.get(f[1]).friends.add(f[2]);
                    users.get(f[2]).friends.add(f[1]);
                }
                case "request" -> users.get(f[2]).requests.add(f[1]);
                case "achievement" -> users.get(f[1]).achievements.add(new String[] {f[2], f[3],
                        f[4].equals("-") ? "-1" : "" + LocalDate.parse(f[4]).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli(), f[5]});
                case "arena" -> {
                    arenas.put(f[1], f[2]);
                    scores.put(f[1], new HashMap<>());
                }
                case "score" -> scores.get(f[1]).put(f[2], Integer.parseInt(f[3]));
                default -> throw new IOException("unknown seed record: " + line);
            }
        }
    }

    /** Serves on 127.0.0.1 at port (0 for any free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            for (String line : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    params.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
            byte[] body = handle(exchange.getRequestURI().getPath().substring(1), params).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = new CommunityServer(Paths.get(args.length > 1 ? args[1] : "stubs/community-seed.txt"))
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("community server stand-in on http://127.0.0.1:" + port + "/");
    }

    synchronized String handle(String action, Map<String, String> p) {
        if (action.equals("login")) {
            String name = p.getOrDefault("user", "");
            User user = users.get(name);
            if (name.isEmpty()) {
                return status(false, "用户名不能为空");
            }
            if (user == null || !user.password.equals(p.get("password"))) {
                return status(false, "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, name);
            return status(true, "登录成功") + token + "\n";
        }
        User me = users.get(sessions.get(p.get("session")));
        if (me == null) {
            return status(false, "请先登录");
        }
        User other = users.get(p.getOrDefault("id", ""));
        switch (action) {
            case "friends":
                return page(me.friends.stream().map(users::get).toList(), null, p);
            case "requests":
                return page(me.requests.stream().map(users::get).toList(), null, p);
            case "accept":
                if (other == null || !me.requests.remove(other.name)) {
                    return status(false, "没有这个好友请求");
                }
                me.friends.add(other.name);
                other.friends.add(me.name);
                return status(true, "已添加好友");
            case "ignore":
                return status(me.requests.remove(p.get("id")), "已忽略");
            case "delete":
                if (other == null || !me.friends.remove(other.name)) {
                    return status(false, "没有这个好友");
                }
                other.friends.remove(me.name);
                return status(true, "已删除");
            case "add": {
                User to = users.get(p.getOrDefault("name", ""));
                if (to == null) {
                    return status(false, "用户不存在");
                }
                if (to == me || me.friends.contains(to.name)) {
                    return status(false, "已经是好友");
                }
                to.requests.add(me.name);
                return status(true, "好友请求已发送");
            }
            case "message":
                if (other == null) {
                    return status(false, "用户不存在");
                }
                if (p.getOrDefault("text", "").isBlank()) {
                    return status(false, "信息不能为空");
                }
                other.messages.add(me.name + ": " + p.get("text"));
                return status(true, "信息已发送");
            case "achievements": {
                StringBuilder out = new StringBuilder(status(true, ""));
                for (String[] a : me.achievements) {
                    out.append(String.join("\t", a[0], a[1], a[2], a[3].equals("100") ? "1" : "0", a[3])).append('\n');
                }
                return out.toString();
            }
            case "ranking":
                return page(users.values().stream().sorted(Comparator.comparingInt(User::finished).reversed()).toList(), null, p);
            case "arenas": {
                StringBuilder out = new StringBuilder(status(true, ""));
                arenas.forEach((id, name) -> out.append(id).append('\t').append(name).append('\n'));
                return out.toString();
            }
            case "arena": {
                Map<String, Integer> board = scores.get(p.get("id"));
                if (board == null) {
                    return status(false, "没有这个擂台");
                }
                return page(board.keySet().stream().sorted(Comparator.comparing((String u) -> -board.get(u)))
                        .map(users::get).toList(), board, p);
            }
            case "submit": {
                Map<String, Integer> board = scores.get(arenas.keySet().iterator().next());
                board.merge(me.name, Integer.parseInt(p.get("score")), Math::max);
                long ahead = board.values().stream().filter(s -> s > board.get(me.name)).count();
                return status(true, "成绩已提交，当前排名第" + (ahead + 1));
            }
            default:
                return status(false, "未知请求");
        }
    }

    private static String status(boolean ok, String message) {
        return (ok ? "OK" : "ERR") + "\t1\t1\t" + message + "\n";
    }

    /** One page of users as user rows, ranked by their place in the whole list; board gives their scores. */
    private String page(List<User> list, Map<String, Integer> board, Map<String, String> p) {
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", "10")));
        int pages = Math.max(1, (list.size() + size - 1) / size);
        int page = Math.min(Math.max(1, Integer.parseInt(p.getOrDefault("page", "1"))), pages);
        StringBuilder out = new StringBuilder("OK\t" + pages + "\t" + page + "\t\n");
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            User u = list.get(i);
            out.append(String.join("\t", u.name, u.name, "" + u.finished(), "个成就", "" + (i + 1),
                    "" + (board == null ? 0 : board.get(u.name)), "" + u.finished(), u.latest())).append('\n');
        }
        return out.toString();
    }
}
