/*
 * Part of the stand-in for the app's backend server: the home page (banners, hot courses, the
 * course categories in the order each user sorted them, goods categories) and the platform's
 * customer-service number.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

public class HomeRoutes {

    private final Store store;

    HomeRoutes(StubServer server) {
        store = server.store();
        server.route("/api/getHomeData", this::banners);
        server.route("/api/homeList", this::hotCourses);
        server.route("/api/homeCheck", this::saveSort);
        server.route("/api/getGoodsCategory", this::goodsCategories);
        server.route("/api/getPlatformSet", this::platform);
    }

    JSONObject banners(Request req) {
        JSONArray out = new JSONArray();
        for (JSONObject b : store.table("banners")) out.add(pick(b, "id", "title", "img", "article_id"));
        return ok(out);
    }

    /** Courses on sale, most read first. */
    JSONObject hotCourses(Request req) {
        List<JSONObject> courses = new ArrayList<>();
        for (JSONObject c : store.table("courses")) if (CatalogRoutes.onSale(c)) courses.add(c);
        courses.sort((a, b) -> b.getIntValue("read_num") - a.getIntValue("read_num"));
        JSONArray out = new JSONArray();
        for (JSONObject c : page(req, courses)) out.add(pick(c, "id", "title", "cover", "read_num"));
        return ok(out);
    }

    /**
     * The top course categories, in the user's saved order ("home_sort": ids), else as stored.
     * /api/curriculum answers with these when it carries no course (SellerRoutes).
     */
    static JSONObject homeCategories(Store store, Request req) {
        List<JSONObject> tops = new ArrayList<>();
        for (JSONObject c : store.table("categories")) if (c.getIntValue("pid") == 0) tops.add(c);
        Store.User u = req.userOrNull();
        List<String> order = u == null ? new ArrayList<>() : List.of(u.info.getString("home_sort") == null
                ? new String[0] : u.info.getString("home_sort").split(","));
        tops.sort((a, b) -> rank(order, a) - rank(order, b));
        JSONArray out = new JSONArray();
        for (JSONObject c : tops) out.add(pick(c, "id", "name"));
        return ok(out);
    }

    private static int rank(List<String> order, JSONObject category) {
        int i = order.indexOf(category.getString("id"));
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    JSONObject saveSort(Request req) {
        Store.User u = req.user();
        u.info.put("home_sort", req.need("ids", "排序不能为空"));
        return ok("保存成功", null);
    }

    /** pid empty: the first level; else the second level under pid. */
    JSONObject goodsCategories(Request req) {
        Integer pid = req.id("pid");
        JSONArray out = new JSONArray();
        for (JSONObject c : store.table("goods_categories")) {
            if (c.getIntValue("pid") == (pid == null ? 0 : pid)) out.add(pick(c, "id", "name", "img"));
        }
        return ok(out);
    }

    JSONObject platform(Request req) {
        return ok(pick(store.table("platform").get(0), "service_number"));
    }
}
