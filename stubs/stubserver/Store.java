/*
 * Part of the stand-in for the app's backend server: its whole state, in memory. Users, tokens
 * and SMS codes live here; everything else is a table of JSON rows, seeded from data.json on the
 * class path, that the area routes read and write. Tests may set a user's credit or points and
 * read the SMS code sent to a mobile through it.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class User {
        public final int id;
        public String mobile, password;
        /** Balance (余额) in yuan; a new user holds none. */
        public double credit;
        /** Points (积分); a new user holds none. */
        public int points;
        /** Profile and area fields as myUserInfo hands them out (user_name, city, sex, ...). */
        public final JSONObject info = new JSONObject(true);

        User(int id, String mobile, String password, String name) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
            info.put("user_name", name);
            info.put("level", 1);
            info.put("is_sale", 0);
            info.put("create_time", now());
        }
    }

    /** A file the server holds and serves under its path. */
    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static Store load() {
        Store s = new Store();
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IllegalStateException("stubserver/data.json is not on the class path");
            JSONObject data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String key : data.keySet()) {
                Object v = data.get(key);
                if (v instanceof JSONArray) {
                    List<JSONObject> rows = new ArrayList<>();
                    for (Object o : (JSONArray) v) rows.add((JSONObject) o);
                    s.tables.put(key, rows);
                } else if ("files".equals(key)) { // seeded text files: path -> content
                    JSONObject f = (JSONObject) v;
                    for (String path : f.keySet()) {
                        s.files.put(path, new StoredFile(path.endsWith(".html") ? "text/html; charset=utf-8"
                                : "text/plain; charset=utf-8", f.getString(path).getBytes(StandardCharsets.UTF_8)));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    // ---- users ----

    /** Registers a user; refuses when the mobile is taken ("" for a WeChat sign-in without one yet). */
    public synchronized User register(String mobile, String password, String name) {
        if (!mobile.isEmpty() && userByMobile(mobile) != null) throw StubServer.refuse("该手机号已注册");
        User u = new User(users.size() + 1, mobile, password, name);
        users.put(u.id, u);
        return u;
    }

    /** Logs in by mobile (or the account name given at registration) and password; a new token, or null. */
    public synchronized String login(String account, String password) {
        for (User u : users.values()) {
            boolean named = account.equals(u.mobile) || account.equals(u.info.getString("account"));
            if (named && u.password != null && u.password.equals(password)) return newToken(u);
        }
        return null;
    }

    /** A new token for the user; earlier tokens stay valid. */
    public synchronized String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public synchronized User userByToken(String token) {
        return tokens.get(token);
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    // ---- SMS codes ----

    /** Makes, remembers and logs a new code of the given number of digits for the mobile. */
    public synchronized String sendCode(String mobile, int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) code.append(random.nextInt(10));
        codes.put(mobile, code.toString());
        StubServer.log("短信验证码 " + mobile + ": " + code);
        return code.toString();
    }

    /** The last code sent to the mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The mobile whose last code is this one, or null. */
    synchronized String mobileWithCode(String code) {
        for (Map.Entry<String, String> e : codes.entrySet()) if (e.getValue().equals(code)) return e.getKey();
        return null;
    }

    // ---- payments: only from what the user holds; each one is written to the user's log with its
    // kind in the statement screens' words (欢乐收米, 购买产品, 提现; "" for none of them) ----

    /** Takes amount yuan from the user's balance, or refuses with 余额不足. */
    public synchronized void payCredit(User u, double amount, String info, String kind) {
        if (amount < 0 || money(u.credit).compareTo(money(amount)) < 0) throw StubServer.refuse("余额不足");
        u.credit = money(u.credit).subtract(money(amount)).doubleValue();
        log("credit_logs", u, 2, money(amount).toPlainString(), info, kind);
    }

    /** Adds amount yuan to the user's balance (a refund, an income). */
    public synchronized void addCredit(User u, double amount, String info, String kind) {
        u.credit = money(u.credit).add(money(amount)).doubleValue();
        log("credit_logs", u, 1, money(amount).toPlainString(), info, kind);
    }

    /** Takes points from the user, or refuses with 积分不足. */
    public synchronized void payPoints(User u, int points, String info, String kind) {
        if (points < 0 || u.points < points) throw StubServer.refuse("积分不足");
        u.points -= points;
        log("integral_logs", u, 2, String.valueOf(points), info, kind);
    }

    public synchronized void addPoints(User u, int points, String info, String kind) {
        u.points += points;
        log("integral_logs", u, 1, String.valueOf(points), info, kind);
    }

    private void log(String table, User u, int type, String amount, String info, String kind) {
        JSONObject row = new JSONObject(true);
        row.put("uid", u.id);
        row.put("type", type); // 1 income, 2 expense
        row.put("amount", amount);
        row.put("info", info);
        row.put("kind", kind);
        row.put("time", now());
        insert(table, row);
    }

    // ---- what a user has bought ("course", "package"), table purchases ----

    public synchronized void grant(User u, String kind, int id) {
        if (owns(u, kind, id)) return;
        JSONObject row = new JSONObject(true);
        row.put("uid", u.id);
        row.put("kind", kind);
        row.put("item_id", id);
        row.put("time", now());
        insert("purchases", row);
    }

    public synchronized boolean owns(User u, String kind, int id) {
        for (JSONObject r : table("purchases")) {
            if (r.getIntValue("uid") == u.id && kind.equals(r.getString("kind")) && r.getIntValue("item_id") == id) return true;
        }
        return false;
    }

    /** A course is available when it is free (pay 0) or bought, alone or in a package; u may be null. */
    public synchronized boolean courseAvailable(User u, JSONObject course) {
        if (money(course.getDoubleValue("pay")).signum() == 0) return true;
        if (u == null) return false;
        int id = course.getIntValue("id");
        if (owns(u, "course", id)) return true;
        for (JSONObject p : table("packages")) {
            if (p.getJSONArray("courses").contains(id) && owns(u, "package", p.getIntValue("id"))) return true;
        }
        return false;
    }

    // ---- invitations and notices (ProfileRoutes reads them; other areas' routes write them) ----

    /** The user's own invitation code, as invitedQrCode shows it. */
    public static String inviteCode(User u) {
        return String.valueOf(100000 + u.id);
    }

    /**
     * Records that u joined with this invitation code (info "inviter") and tells the inviter; none
     * for "" or null, or when u has an inviter already. Refuses an unknown code.
     */
    public synchronized void invite(User u, String code) {
        if (code == null || code.isEmpty() || u.info.containsKey("inviter")) return;
        for (User inviter : users.values()) {
            if (inviter != u && inviteCode(inviter).equals(code.trim())) {
                u.info.put("inviter", inviter.id);
                notice(inviter.id, 1, 0, "新成员加入", u.info.getString("user_name") + " 通过你的邀请码加入了团队");
                return;
            }
        }
        throw StubServer.refuse("邀请码不存在");
    }

    /**
     * Leaves a notice for user uid in table notices: type 1 a system notice, type 2 an order or
     * other notice, shown with its sender (from: a user id, 0 for the platform).
     */
    public synchronized JSONObject notice(int uid, int type, int from, String title, String content) {
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("type", type);
        row.put("from", from);
        row.put("title", title);
        row.put("content", content);
        row.put("time", now());
        return insert("notices", row);
    }

    // ---- tables ----

    /** The live rows of a table (seeded from data.json's array of that name; empty if none). */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The row whose "id" is this id (read leniently), or null. */
    /** The user's rows of a table, newest first. */
    public synchronized List<JSONObject> mine(String table, User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table(table)) if (r.getIntValue("uid") == u.id) out.add(0, r);
        return out;
    }

    /** How many users follow the teacher. */
    public synchronized int fans(int tid) {
        int n = 0;
        for (JSONObject r : table("follows")) if (r.getIntValue("tid") == tid) n++;
        return n;
    }

    public synchronized JSONObject find(String table, Object id) {
        Integer want = Request.toId(id);
        if (want == null) return null;
        for (JSONObject row : table(table)) if (want.equals(Request.toId(row.get("id")))) return row;
        return null;
    }

    /** Adds the row with the next free id, which it also returns in the row. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        int max = 0;
        for (JSONObject r : table(table)) {
            Integer id = Request.toId(r.get("id"));
            if (id != null) max = Math.max(max, id);
        }
        row.put("id", max + 1);
        table(table).add(row);
        return row;
    }

    // ---- files ----

    /** Keeps the bytes and returns the path they are served under: /files/{dir}/{n}-{name}. */
    public synchronized String putFile(String dir, String filename, String contentType, byte[] bytes) {
        String name = filename == null ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/" + dir + "/" + (files.size() + 1) + "-" + name;
        files.put(path, new StoredFile(contentType == null ? "application/octet-stream" : contentType, bytes));
        return path;
    }

    /** Keeps the bytes under the given path (object storage PUT). */
    public synchronized void putFile(String path, String contentType, byte[] bytes) {
        files.put(path, new StoredFile(contentType == null ? "application/octet-stream" : contentType, bytes));
    }

    public synchronized StoredFile file(String path) {
        return files.get(path);
    }

    // ---- formats ----

    public static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    /** Money as the app shows it: "12.50". */
    public static String yuan(double v) {
        return money(v).toPlainString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
