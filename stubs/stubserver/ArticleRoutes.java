/*
 * Part of the stand-in for the app's backend server: articles (the registration agreement, the
 * seller guide, the banners' pages), read by id from the store.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.StubServer.*;

public class ArticleRoutes {

    private final Store store;

    ArticleRoutes(StubServer server) {
        store = server.store();
        server.route("/api/getArticle", this::getArticle);
    }

    /** article and getArticle post here with id; the reply is {id, title, content}. */
    JSONObject getArticle(Request req) {
        JSONObject a = store.find("articles", req.id("id"));
        if (a == null) throw refuse("文章不存在");
        return ok(a);
    }
}
