/*
 * Part of the stand-in for the app's backend server: the teacher and seller side. A user applies
 * to become a teacher (the platform reviews the application outside the app, so it stays
 * "applying"), publishes and edits courses (new ones wait for review: status 1), adds and edits
 * goods, sees the orders of those goods, and a seller of the sell shop orders from it with the
 * balance.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.*;

public class SellerRoutes {

    /** Teacher application states, as the Mine tab reads them: 1 none, 2 applying, 3 refused. */
    static final int NOT_APPLIED = 1, APPLYING = 2;
    /** Course states, as the course list shows them: 1 in review, 2 refused, 3 on sale, 4 off sale. */
    static final int ON_SALE = 3, OFF_SALE = 4;

    private final Store store;

    SellerRoutes(StubServer server) {
        store = server.store();
        server.route("/api/checkAuthenticationState", this::teacherStatus);
        server.route("/api/firstAuthentication", this::firstAuthentication);
        server.route("/api/myCurriculum", this::myCurriculum);
        server.route("/api/getCurriculum", this::getCurriculum);
        server.route("/api/curriculumVideo", this::curriculumVideo);
        server.route("/api/curriculum", this::curriculum);
        server.route("/api/curriculumChangeStatus", this::curriculumChangeStatus);
        server.route("/api/getDoc", this::getDoc);
        server.route("/api/curriculumGoods", this::curriculumGoods);
        server.route("/api/goodsSet", this::goodsSet);
        server.route("/api/getGoodsInfo", this::getGoodsInfo);
        server.route("/api/goodsChangeStatus", this::goodsChangeStatus);
        server.route("/api/saleMallList", this::saleMallList);
        server.route("/api/saleMallDownOrder", this::saleMallDownOrder);
        server.route("/api/saleMallOrderList", this::saleMallOrderList);
        server.route("/api/teacherOrderList", this::teacherOrderList);
    }

    // ---- becoming a teacher ----

    JSONObject teacherStatus(Request req) {
        JSONObject data = new JSONObject();
        int status = req.user().info.getIntValue("teacher_status");
        data.put("status", status == 0 ? NOT_APPLIED : status);
        return ok(data);
    }

    /** The code must be the last one sent to the user's mobile. */
    JSONObject firstAuthentication(Request req) {
        Store.User u = req.user();
        AccountRoutes.checkCode(store, u.mobile, req);
        JSONObject row = new JSONObject(true);
        row.put("uid", u.id);
        row.put("real_name", req.need("real_name", "请输入您的真实姓名"));
        row.put("id_number", req.need("id_number", "请输入您的身份证号码"));
        row.put("id_card_front", local(req, req.need("id_card_front", "请上传您的身份证图片")));
        row.put("id_card_back", local(req, req.need("id_card_back", "请上传您的身份证图片")));
        row.put("status", APPLYING);
        row.put("time", Store.now());
        store.insert("teacher_applications", row);
        u.info.put("teacher_status", APPLYING);
        return ok("提交成功，请等待审核", null);
    }

    // ---- courses of a teacher ----

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static boolean matches(JSONObject row, String key, String search) {
        return search == null || row.getString(key).contains(search);
    }

    JSONObject myCurriculum(Request req) {
        Store.User u = req.user();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject c : newestFirst(store.table("courses"))) {
            if (c.getIntValue("uid") == u.id && matches(c, "title", req.str("search"))) mine.add(c);
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : page(req, mine)) out.add(pick(c, "id", "title", "cover", "introduce", "read_num", "status"));
        return ok(out);
    }

    private JSONObject ownCourse(Request req) {
        JSONObject c = store.find("courses", req.id("id"));
        if (c == null || c.getIntValue("uid") != req.user().id) throw refuse("课程不存在");
        return c;
    }

    /** The course as the editor reads it (CourseDetail): its videos, documents and goods in full. */
    JSONObject getCurriculum(Request req) {
        JSONObject c = ownCourse(req);
        JSONObject data = CatalogRoutes.courseDetail(store, c);
        data.put("teacher", pick(store.find("teachers", c.get("teacher_id")), "id", "real_name", "head_img"));
        data.put("is_available", 1);
        data.put("collection", 0);
        return ok(data);
    }

    /** A lesson video uploaded to the object storage; its id goes into the course's videos. */
    JSONObject curriculumVideo(Request req) {
        JSONObject row = new JSONObject(true);
        row.put("uid", req.user().id);
        row.put("title", req.need("title", "请填写标题"));
        row.put("cover", local(req, req.str("cover", "")));
        row.put("src", local(req, req.need("src", "请上传视频")));
        // video ids are shared with the lessons inside the seeded courses
        int id = 0;
        for (JSONObject c : store.table("courses")) {
            for (Object v : c.getJSONArray("videos")) id = Math.max(id, ((JSONObject) v).getIntValue("id"));
        }
        for (JSONObject v : store.table("course_videos")) id = Math.max(id, v.getIntValue("id"));
        row.put("id", id + 1);
        store.table("course_videos").add(row);
        JSONObject data = new JSONObject();
        data.put("id", String.valueOf(id + 1));
        return ok("上传成功", data);
    }

    /** Ids sent back as "3,7" (goods as "3.0,7.0"). */
    private static List<Integer> ids(Request req, String key) {
        List<Integer> out = new ArrayList<>();
        for (String s : req.str(key, "").split(",")) {
            Integer id = Request.toId(s);
            if (id != null) out.add(id);
        }
        return out;
    }

    /** The teacher the user publishes as; made from the user's application and profile. */
    private JSONObject teacherOf(Store.User u) {
        for (JSONObject t : store.table("teachers")) if (t.getIntValue("uid") == u.id) return t;
        JSONObject t = new JSONObject(true);
        t.put("uid", u.id);
        t.put("real_name", u.info.getString("user_name"));
        for (JSONObject a : store.table("teacher_applications")) {
            if (a.getIntValue("uid") == u.id) t.put("real_name", a.getString("real_name"));
        }
        for (String key : new String[]{"head_img", "school", "academic", "info", "introduce"}) t.put(key, u.info.getString(key) == null ? "" : u.info.getString(key));
        t.put("read_num", 0);
        return store.insert("teachers", t);
    }

    /**
     * Publishes a course (id "") or saves the user's course with that id; with no course sent,
     * the home page's course categories (HomeRoutes).
     */
    JSONObject curriculum(Request req) {
        if (!req.params.containsKey("title")) return HomeRoutes.homeCategories(store, req);
        Store.User u = req.user();
        String title = req.need("title", "请填写标题"), cover = local(req, req.need("cover", "请上传封面图"));
        JSONObject c;
        if (req.str("id") == null) {
            c = new JSONObject(true);
            c.put("uid", u.id);
            c.put("teacher_id", teacherOf(u).getIntValue("id"));
            c.put("give_pay", new JSONArray());
            c.put("read_num", 0);
            c.put("status", 1);
        } else {
            c = ownCourse(req);
        }
        c.put("cid", req.id("cid"));
        c.put("title", title);
        c.put("cover", cover);
        c.put("introduce", req.str("introduce", ""));
        c.put("content", req.str("content", ""));
        c.put("pay", Store.yuan(req.num("pay", 0)));
        c.put("free_time", String.valueOf((int) req.num("free_time", 0)));
        JSONArray videos = new JSONArray();
        for (int id : ids(req, "videos")) {
            for (JSONObject v : store.table("course_videos")) if (v.getIntValue("id") == id) videos.add(pick(v, "id", "title", "cover", "src"));
        }
        c.put("videos", videos);
        JSONArray doc = new JSONArray();
        for (int id : ids(req, "doc")) {
            JSONObject d = store.find("docs", id);
            if (d != null) doc.add(pick(d, "id", "name", "src"));
        }
        c.put("doc", doc);
        JSONArray goods = new JSONArray();
        for (int id : ids(req, "goods")) if (store.find("goods", id) != null) goods.add(id);
        c.put("goods", goods);
        if (!c.containsKey("id")) store.insert("courses", c);
        for (Object id : goods) store.find("goods", id).put("cid", c.getIntValue("id"));
        return ok("提交成功", null);
    }

    /** Takes a course on sale off sale, and back; a course in review can't be either. */
    JSONObject curriculumChangeStatus(Request req) {
        JSONObject c = ownCourse(req);
        int status = c.getIntValue("status");
        if (status != ON_SALE && status != OFF_SALE) throw refuse(status == 2 ? "课程未通过审核" : "课程审核中");
        c.put("status", status == ON_SALE ? OFF_SALE : ON_SALE);
        return ok(status == ON_SALE ? "课程已下架" : "课程已上架", null);
    }

    /** The document library a course may attach: name "" all, "1" handouts, "2" exercises. */
    JSONObject getDoc(Request req) {
        req.user();
        Integer type = req.id("name");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject d : store.table("docs")) {
            if ((type == null || d.getIntValue("type") == type) && matches(d, "name", req.str("search"))) found.add(d);
        }
        JSONArray out = new JSONArray();
        for (JSONObject d : page(req, found)) out.add(pick(d, "id", "name", "time"));
        return ok(out);
    }

    // ---- goods of a seller ----

    private JSONObject ownGoods(Request req) {
        JSONObject g = store.find("goods", req.id("id"));
        if (g == null || g.getIntValue("uid") != req.user().id) throw refuse("商品不存在");
        return g;
    }

    /** Adds goods (id "") or saves the user's goods; the reply {id, cover} goes to the course form. */
    JSONObject curriculumGoods(Request req) {
        Store.User u = req.user();
        String title = req.need("title", "请填写商品名称"), cover = local(req, req.need("cover", "请上传封面图"));
        String[] photoList = req.need("photos", "请上传商品详情图").split(",");
        JSONObject g;
        if (req.str("id") == null) {
            g = new JSONObject(true);
            g.put("uid", u.id);
            g.put("type", 0);
            g.put("cid", 0);
            g.put("integral_price", "0");
            g.put("stock", 100); // the form asks for no stock
            g.put("status", 1);
            g.put("prove_info", "");
            g.put("various", new JSONArray());
        } else {
            g = ownGoods(req);
        }
        g.put("title", title);
        g.put("cover", cover);
        JSONArray photos = new JSONArray();
        for (String p : photoList) photos.add(local(req, p));
        g.put("photos", photos);
        if (req.str("introduce") != null) g.put("description", req.str("introduce"));
        g.put("content", req.str("content", ""));
        g.put("price", Store.yuan(req.num("price", 0)));
        g.put("mprice", Store.yuan(req.num("mprice", 0)));
        if (!g.containsKey("id")) store.insert("goods", g);
        return ok("保存成功", pick(g, "id", "cover"));
    }

    JSONObject goodsSet(Request req) {
        Store.User u = req.user();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject g : newestFirst(store.table("goods"))) {
            if (g.getIntValue("uid") == u.id && matches(g, "title", req.str("search"))) mine.add(g);
        }
        JSONArray out = new JSONArray();
        for (JSONObject g : page(req, mine)) out.add(pick(g, "id", "title", "cover", "price", "status"));
        return ok(out);
    }

    JSONObject getGoodsInfo(Request req) {
        return ok(pick(ownGoods(req), "title", "cover", "photos", "price", "mprice", "content", "status"));
    }

    /** Goods on sale (1) go off sale (0), and back. */
    JSONObject goodsChangeStatus(Request req) {
        JSONObject g = ownGoods(req);
        boolean onSale = g.getIntValue("status") == 1;
        g.put("status", onSale ? 0 : 1);
        return ok(onSale ? "商品已下架" : "商品已上架", null);
    }

    // ---- orders of a seller's goods (ShopRoutes keeps the orders and their actions) ----

    /** status "" lists all the orders of the user's goods, newest first. */
    JSONObject teacherOrderList(Request req) {
        Store.User u = req.user();
        Integer status = req.id("status");
        List<JSONObject> sold = new ArrayList<>();
        for (JSONObject o : newestFirst(store.table("orders"))) {
            if (o.getIntValue("seller_id") == u.id && (status == null || o.getIntValue("status") == status)) sold.add(o);
        }
        JSONArray out = new JSONArray();
        for (JSONObject o : page(req, sold)) out.add(ShopRoutes.listRow(o));
        return ok(out);
    }

    // ---- the sell shop ----

    JSONObject saleMallList(Request req) {
        req.user();
        JSONArray out = new JSONArray();
        for (JSONObject s : store.table("sale_mall")) out.add(pick(s, "id", "title", "description", "cover", "price"));
        return ok(out);
    }

    /** Orders an item of the sell shop, paid from the balance; the platform then handles it (status 1). */
    JSONObject saleMallDownOrder(Request req) {
        Store.User u = req.user();
        JSONObject s = store.find("sale_mall", req.id("id"));
        if (s == null) throw refuse("商品不存在");
        store.payCredit(u, s.getDoubleValue("price"), "商城下单：" + s.getString("title"), "购买产品");
        JSONObject row = new JSONObject(true);
        row.put("uid", u.id);
        row.put("title", s.getString("title"));
        row.put("price", s.getString("price"));
        row.put("status", 1);
        row.put("time", Store.now());
        store.insert("sale_mall_orders", row);
        return ok("下单成功", null);
    }

    JSONObject saleMallOrderList(Request req) {
        Store.User u = req.user();
        JSONArray out = new JSONArray();
        for (JSONObject o : page(req, store.mine("sale_mall_orders", u))) out.add(pick(o, "title", "price", "status", "time"));
        return ok(out);
    }

    /** A URL of this server's files as the rows keep it: /files/... */
    private static String local(Request req, String url) {
        return url.startsWith(req.base() + "/files/") ? url.substring(req.base().length()) : url;
    }
}
