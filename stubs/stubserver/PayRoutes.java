/*
 * Part of the stand-in for the app's backend server: paying for a mall order, a course, a course
 * package or a tip to a course's teacher. type 3 pays from the user's balance and type 4 with
 * points (points goods only), both only from what the user holds. Type 1 (WeChat Pay) and 2
 * (Alipay) hand back the order data those services would take and leave everything unpaid: the
 * services can't be reached from here, so no payment through them ever arrives.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.UUID;

import static stubserver.StubServer.*;

public class PayRoutes {

    private final Store store;

    PayRoutes(StubServer server) {
        store = server.store();
        server.route("/api/orderPay", this::orderPay);
        server.route("/api/curriculumPay", this::curriculumPay);
        server.route("/api/mealPay", this::mealPay);
        server.route("/api/rewardPay", this::rewardPay);
        server.route("/api/myIntegral", this::myIntegral);
    }

    /** The WeChat Pay or Alipay order data for type 1 or 2; null for type 3 and 4 (paid here). */
    private static JSONObject outside(Request req, String what) {
        String type = req.str("type", "");
        String no = UUID.randomUUID().toString().replace("-", "");
        JSONObject data = new JSONObject(true);
        if (type.equals("1")) {
            data.put("partnerid", "0000000000");
            data.put("prepayid", "wx" + no);
            data.put("noncestr", no.substring(0, 16));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("package", "Sign=WXPay");
            data.put("sign", no.substring(16).toUpperCase());
        } else if (type.equals("2")) {
            data.put("signStr", "app_id=0000000000000000&method=alipay.trade.app.pay&out_trade_no=" + no + "&subject=" + what);
        } else if (type.equals("3") || type.equals("4")) {
            return null;
        } else {
            throw refuse("请选择支付方式");
        }
        log(what + " 等待第三方支付 " + no);
        return ok(data);
    }

    /** A mall order; a points-goods order may also be paid with its points. */
    JSONObject orderPay(Request req) {
        Store.User u = req.user();
        JSONObject o = ShopRoutes.order(store, req, false);
        ShopRoutes.expect(o, ShopRoutes.UNPAID);
        if (o.getString("address").isEmpty()) throw refuse("请选择收货地址");
        for (Object it : o.getJSONArray("goods")) {
            JSONObject line = (JSONObject) it;
            JSONObject g = store.find("goods", line.get("goods_id"));
            if (g == null || g.getIntValue("stock") < line.getIntValue("num")) throw refuse(line.getString("title") + " 库存不足");
        }
        JSONObject outside = outside(req, "商城订单");
        if (outside != null) return outside;
        if ("4".equals(req.str("type"))) {
            if (o.getIntValue("goods_type") != 1) throw refuse("该订单不能使用积分支付");
            store.payPoints(u, o.getIntValue("integral"), "积分兑换商品", "购买产品");
        } else {
            store.payCredit(u, o.getDoubleValue("price"), "购买商品", "购买产品");
        }
        for (Object it : o.getJSONArray("goods")) {
            JSONObject line = (JSONObject) it;
            JSONObject g = store.find("goods", line.get("goods_id"));
            g.put("stock", g.getIntValue("stock") - line.getIntValue("num"));
            if (line.get("various") != null) {
                for (Object v : g.getJSONArray("various")) {
                    JSONObject various = (JSONObject) v;
                    if (various.get("id").equals(line.get("vid"))) various.put("stock", various.getIntValue("stock") - line.getIntValue("num"));
                }
            }
        }
        o.put("status", ShopRoutes.PAID);
        o.put("pay_type", req.id("type"));
        o.put("pay_time", Store.now());
        return ok("支付成功", null);
    }

    private static void balanceOnly(Request req) {
        if ("4".equals(req.str("type"))) throw refuse("不支持积分支付");
    }

    JSONObject curriculumPay(Request req) {
        Store.User u = req.user();
        JSONObject c = store.find("courses", req.id("id"));
        if (c == null) throw refuse("课程不存在");
        if (store.courseAvailable(u, c)) throw refuse("您已购买该课程");
        balanceOnly(req);
        JSONObject outside = outside(req, "购买课程");
        if (outside != null) return outside;
        store.payCredit(u, c.getDoubleValue("pay"), "购买课程：" + c.getString("title"), "购买产品");
        store.grant(u, "course", c.getIntValue("id"));
        return ok("支付成功", null);
    }

    /** coursePackageBuy posts here. */
    JSONObject mealPay(Request req) {
        Store.User u = req.user();
        JSONObject p = store.find("packages", req.id("id"));
        if (p == null) throw refuse("课程包不存在");
        if (store.owns(u, "package", p.getIntValue("id"))) throw refuse("您已购买该课程包");
        balanceOnly(req);
        JSONObject outside = outside(req, "购买课程包");
        if (outside != null) return outside;
        store.payCredit(u, p.getDoubleValue("price"), "购买课程包：" + p.getString("title"), "购买产品");
        store.grant(u, "package", p.getIntValue("id"));
        return ok("支付成功", null);
    }

    /** A tip of one of the course's give_pay amounts; kept in table rewards. */
    JSONObject rewardPay(Request req) {
        Store.User u = req.user();
        JSONObject c = store.find("courses", req.id("id"));
        if (c == null) throw refuse("课程不存在");
        BigDecimal price = new BigDecimal(req.num("price", -1));
        if (c.getJSONArray("give_pay").stream().noneMatch(p -> new BigDecimal(p.toString()).compareTo(price) == 0)) throw refuse("打赏金额错误");
        balanceOnly(req);
        JSONObject outside = outside(req, "打赏");
        if (outside != null) return outside;
        store.payCredit(u, price.doubleValue(), "打赏课程：" + c.getString("title"), "购买产品");
        JSONObject row = new JSONObject(true);
        row.put("uid", u.id);
        row.put("course_id", c.getIntValue("id"));
        row.put("teacher_id", c.getIntValue("teacher_id"));
        row.put("price", Store.yuan(price.doubleValue()));
        row.put("time", Store.now());
        store.insert("rewards", row);
        return ok("打赏成功", null);
    }

    /** The points the user holds (PayOrderActivity and the points mall show them). */
    JSONObject myIntegral(Request req) {
        JSONObject data = new JSONObject();
        data.put("integral", String.valueOf(req.user().points));
        return ok(data);
    }
}
