/*
 * Part of the stand-in for the app's backend server: the catalogue. Course categories and
 * courses (with is_available from the user's purchases), collections, teachers and follows,
 * search with hot terms and the user's history, the cached-video list, purchase records, course
 * packages, the points mall's goods and the user's points with their log.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.StubServer.*;

public class CatalogRoutes {

    private final Store store;

    CatalogRoutes(StubServer server) {
        store = server.store();
        server.route("/api/category", this::category);
        server.route("/api/curriculumList", this::curriculumList);
        server.route("/api/curriculumInfo", this::curriculumInfo);
        server.route("/api/collection", this::collection);
        server.route("/api/myCollection", this::myCollection);
        server.route("/api/teacherInfo", this::teacherInfo);
        server.route("/api/follow", this::follow);
        server.route("/api/myFollow", this::myFollow);
        server.route("/api/hotSearch", req -> ok(rows(store.table("hot_search"), h -> true, h -> pick(h, "name"))));
        server.route("/api/search", this::search);
        server.route("/api/searchHistory", this::searchHistory);
        server.route("/api/videoCache", this::videoCache);
        server.route("/api/myRecord", this::myRecord);
        server.route("/api/meaList", this::packageList);
        server.route("/api/meaInfo", this::packageInfo);
        server.route("/api/getCourse", this::packageCourses);
        server.route("/api/getCategoryGoods", this::integralMall);
        server.route("/api/getGoodsByCateId", req -> ok(integralGoods(g -> same(g.get("integral_cate_id"), req.id("cate_id")))));
        server.route("/api/searchGoods", req -> ok(integralGoods(g -> contains(g.getString("title"), req.str("keyword", "")))));
        server.route("/api/integralInfo", this::integralInfo);
    }

    // ---- helpers ----

    private interface Shape {
        JSONObject of(JSONObject row);
    }

    private static JSONArray rows(List<JSONObject> all, Predicate<JSONObject> keep, Shape shape) {
        JSONArray out = new JSONArray();
        for (JSONObject r : all) if (keep.test(r)) out.add(shape.of(r));
        return out;
    }

    private static boolean same(Object a, Integer b) {
        Integer x = Request.toId(a);
        return x != null && x.equals(b);
    }

    private static boolean contains(String text, String word) {
        return text != null && text.contains(word);
    }

    /** Only courses on sale (status 3) are in the catalogue. */
    static boolean onSale(JSONObject course) {
        return course.getIntValue("status") == SellerRoutes.ON_SALE;
    }

    private JSONObject mineRow(String table, Store.User u, String key, int id) {
        if (u == null) return null;
        for (JSONObject r : store.mine(table, u)) if (r.getIntValue(key) == id) return r;
        return null;
    }

    /** Adds the user's row, or removes it if there is one; true when it was added. */
    private boolean toggle(String table, Store.User u, String key, int id) {
        JSONObject row = mineRow(table, u, key, id);
        if (row != null) {
            store.table(table).remove(row);
            return false;
        }
        row = new JSONObject(true);
        row.put("uid", u.id);
        row.put(key, id);
        row.put("time", Store.now());
        store.insert(table, row);
        return true;
    }

    private JSONObject course(Integer id) {
        JSONObject c = store.find("courses", id);
        if (c == null) throw refuse("课程不存在");
        return c;
    }

    private JSONObject teacher(Integer id) {
        JSONObject t = store.find("teachers", id);
        if (t == null) throw refuse("讲师不存在");
        return t;
    }

    /** A course as the lists show it, with the user's collect flag and the teacher's name and photo. */
    private JSONObject courseRow(JSONObject c, Store.User u) {
        JSONObject o = pick(c, "id", "title", "cover", "introduce", "read_num", "pay", "status");
        o.put("collection", mineRow("collections", u, "cid", c.getIntValue("id")) == null ? 0 : 1);
        o.put("teacher_info", pick(teacher(c.getInteger("teacher_id")), "real_name", "head_img"));
        return o;
    }

    // ---- categories and courses ----

    /** all=1: every category; otherwise the children of cid (top level when empty), with next=1 each with its own children. */
    JSONObject category(Request req) {
        if (req.str("all") != null) return ok(rows(store.table("categories"), c -> true, c -> c));
        Integer cid = req.id("cid");
        int parent = cid == null ? 0 : cid;
        boolean next = "1".equals(req.str("next"));
        return ok(rows(store.table("categories"), c -> c.getIntValue("pid") == parent, c -> {
            JSONObject o = pick(c, "id", "pid", "name", "img");
            if (next) o.put("next", rows(store.table("categories"), n -> n.getIntValue("pid") == c.getIntValue("id"), n -> pick(n, "id", "name")));
            return o;
        }));
    }

    private boolean under(int cid, int ancestor) {
        for (JSONObject c = store.find("categories", cid); c != null; c = store.find("categories", c.get("pid"))) {
            if (ancestor == c.getIntValue("id")) return true;
        }
        return false;
    }

    /** Courses of the category (or below it) whose title holds the search text. */
    JSONObject curriculumList(Request req) {
        Store.User u = req.userOrNull();
        Integer cid = req.id("cid");
        String search = req.str("search", "");
        return ok(rows(store.table("courses"), c -> onSale(c) && (cid == null || under(c.getIntValue("cid"), cid)) && contains(c.getString("title"), search),
                c -> courseRow(c, u)));
    }

    JSONObject curriculumInfo(Request req) {
        Store.User u = req.userOrNull();
        JSONObject c = course(req.id("id"));
        JSONObject o = courseDetail(store, c);
        o.put("collection", mineRow("collections", u, "cid", c.getIntValue("id")) == null ? 0 : 1);
        o.put("is_available", store.courseAvailable(u, c) ? 1 : 0);
        o.put("teacher", pick(teacher(c.getInteger("teacher_id")), "id", "real_name", "head_img"));
        return ok(o);
    }

    /** The course as its page reads it, with its category's name and its goods (the seller's editor reads it too). */
    static JSONObject courseDetail(Store store, JSONObject c) {
        JSONObject o = pick(c, "id", "cid", "title", "cover", "introduce", "content", "pay", "free_time", "give_pay", "videos", "doc");
        JSONObject category = store.find("categories", c.get("cid"));
        o.put("cid_name", category == null ? "" : category.getString("name"));
        JSONArray goods = new JSONArray();
        for (Object id : c.getJSONArray("goods")) {
            JSONObject g = store.find("goods", id);
            if (g != null) goods.add(pick(g, "id", "title", "cover", "price", "integral_price", "type"));
        }
        o.put("goods", goods);
        return o;
    }

    // ---- collections ----

    JSONObject collection(Request req) {
        Store.User u = req.user();
        JSONObject c = course(req.id("cid"));
        return ok(toggle("collections", u, "cid", c.getIntValue("id")) ? "收藏成功" : "已取消收藏", null);
    }

    JSONObject myCollection(Request req) {
        Store.User u = req.user();
        JSONArray out = new JSONArray();
        for (JSONObject r : page(req, store.mine("collections", u))) out.add(courseRow(course(r.getInteger("cid")), u));
        return ok(out);
    }

    // ---- teachers and follows ----

    JSONObject teacherInfo(Request req) {
        JSONObject t = teacher(req.id("tid"));
        JSONObject o = pick(t, "id", "real_name", "head_img", "school", "academic", "introduce", "read_num");
        o.put("follow", store.fans(t.getIntValue("id")));
        o.put("curriculum", rows(store.table("courses"), c -> onSale(c) && c.getIntValue("teacher_id") == t.getIntValue("id"),
                c -> pick(c, "id", "title", "cover", "introduce", "read_num", "pay")));
        return ok(o);
    }

    JSONObject follow(Request req) {
        Store.User u = req.user();
        JSONObject t = teacher(req.id("tid"));
        return ok(toggle("follows", u, "tid", t.getIntValue("id")) ? "关注成功" : "已取消关注", null);
    }

    JSONObject myFollow(Request req) {
        Store.User u = req.user();
        JSONArray out = new JSONArray();
        for (JSONObject r : page(req, store.mine("follows", u))) {
            JSONObject o = pick(teacher(r.getInteger("tid")), "real_name", "info", "head_img");
            o.put("tid", r.getIntValue("tid"));
            out.add(o);
        }
        return ok(out);
    }

    // ---- search ----

    /** Courses whose title or introduction holds the text, and the teachers named by it or teaching those courses. */
    JSONObject search(Request req) {
        Store.User u = req.userOrNull();
        String word = req.str("search", "");
        if (u != null && !word.isEmpty()) {
            JSONObject seen = null;
            for (JSONObject r : store.mine("search_history", u)) if (word.equals(r.getString("name"))) seen = r;
            if (seen != null) store.table("search_history").remove(seen);
            JSONObject row = new JSONObject(true);
            row.put("uid", u.id);
            row.put("name", word);
            store.insert("search_history", row);
        }
        List<Integer> teaching = new ArrayList<>();
        JSONArray courses = rows(store.table("courses"),
                c -> onSale(c) && (contains(c.getString("title"), word) || contains(c.getString("introduce"), word)), c -> {
            teaching.add(c.getInteger("teacher_id"));
            return courseRow(c, u);
        });
        JSONObject data = new JSONObject(true);
        data.put("curriculum", courses);
        data.put("teacher_list", rows(store.table("teachers"), t -> teaching.contains(t.getInteger("id"))
                || contains(t.getString("real_name"), word) || contains(t.getString("info"), word), t -> {
            JSONObject o = pick(t, "id", "real_name", "head_img", "info");
            o.put("fans", store.fans(t.getIntValue("id")));
            o.put("is_follow", mineRow("follows", u, "tid", t.getIntValue("id")) == null ? 0 : 1);
            return o;
        }));
        return ok(data);
    }

    JSONObject searchHistory(Request req) {
        return ok(rows(store.mine("search_history", req.user()), r -> true, r -> pick(r, "name")));
    }

    // ---- cached videos and records ----

    /** ids "1,2,3": those courses with their videos, of the ones the user may watch (free or bought). */
    JSONObject videoCache(Request req) {
        Store.User u = req.userOrNull();
        JSONArray out = new JSONArray();
        for (String id : req.str("ids", "").split(",")) {
            JSONObject c = store.find("courses", id);
            if (c == null || !store.courseAvailable(u, c)) continue;
            JSONObject o = pick(c, "id", "title", "cover");
            o.put("video", rows(c.getJSONArray("videos").toJavaList(JSONObject.class), v -> true, v -> pick(v, "id", "title", "src")));
            out.add(o);
        }
        return ok(out);
    }

    /** The courses the user bought, newest first. */
    JSONObject myRecord(Request req) {
        Store.User u = req.user();
        List<JSONObject> bought = new ArrayList<>();
        for (JSONObject r : store.mine("purchases", u)) if ("course".equals(r.getString("kind"))) bought.add(r);
        JSONArray out = new JSONArray();
        for (JSONObject r : page(req, bought)) {
            JSONObject o = pick(course(r.getInteger("item_id")), "id", "title", "cover", "introduce", "pay");
            o.put("time", r.getString("time"));
            out.add(o);
        }
        return ok(out);
    }

    // ---- course packages ----

    private List<JSONObject> packageCourses(JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : p.getJSONArray("courses")) out.add(course(Request.toId(id)));
        return out;
    }

    private JSONObject packageRow(JSONObject p, String... keys) {
        JSONObject o = pick(p, keys);
        int videos = 0;
        for (JSONObject c : packageCourses(p)) videos += c.getJSONArray("videos").size();
        o.put("course_count", p.getJSONArray("courses").size());
        o.put("video_count", videos);
        return o;
    }

    /** cate_id 1 bargains, 2 featured, none all; keyword searches the titles. */
    JSONObject packageList(Request req) {
        Integer cate = req.id("cate_id");
        String word = req.str("keyword", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : store.table("packages")) {
            if ((cate == null || same(p.get("cate_id"), cate)) && contains(p.getString("title"), word)) found.add(p);
        }
        return ok(rows(page(req, found), p -> true, p -> {
            JSONObject o = packageRow(p, "title", "cover", "price", "content");
            o.put("id", p.getString("id"));
            return o;
        }));
    }

    private JSONObject pack(Request req) {
        JSONObject p = store.find("packages", req.id("id"));
        if (p == null) throw refuse("套餐不存在");
        return p;
    }

    JSONObject packageInfo(Request req) {
        Store.User u = req.userOrNull();
        JSONObject p = pack(req);
        JSONObject o = packageRow(p, "id", "title", "cover", "price", "content", "trim_content");
        o.put("is_available", u != null && store.owns(u, "package", p.getIntValue("id")) ? 1 : 0);
        return ok(o);
    }

    JSONObject packageCourses(Request req) {
        double total = 0;
        JSONArray list = new JSONArray();
        for (JSONObject c : packageCourses(pack(req))) {
            total += c.getDoubleValue("pay");
            JSONObject o = pick(c, "id", "title", "cover", "pay");
            o.put("video_count", c.getJSONArray("videos").size());
            o.putAll(pick(teacher(c.getInteger("teacher_id")), "real_name", "head_img"));
            list.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("alone_total_price", Store.money(total));
        data.put("course_list", list);
        return ok(data);
    }

    // ---- points mall ----

    /** Points goods as the mall shows them; ids as strings, with the linked course's title. */
    private JSONArray integralGoods(Predicate<JSONObject> keep) {
        return rows(store.table("goods"), g -> g.getIntValue("type") == 1 && keep.test(g), g -> {
            JSONObject o = pick(g, "title", "cover", "price", "integral_price");
            JSONObject c = store.find("courses", g.get("cid"));
            o.put("id", g.getString("id"));
            o.put("cid", c == null ? "" : c.getString("id"));
            o.put("c_title", c == null ? "" : c.getString("title"));
            return o;
        });
    }

    JSONObject integralMall(Request req) {
        return ok(rows(store.table("integral_categories"), k -> true, k -> {
            JSONObject o = new JSONObject(true);
            o.put("id", k.getString("id"));
            o.put("name", k.getString("name"));
            o.put("goods", integralGoods(g -> same(g.get("integral_cate_id"), k.getInteger("id"))));
            return o;
        }));
    }

    /** The user's points log, newest first. */
    JSONObject integralInfo(Request req) {
        return ok(rows(store.mine("integral_logs", req.user()), r -> true, r -> pick(r, "type", "amount", "info", "time")));
    }
}
