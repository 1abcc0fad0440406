/*
 * Part of the stand-in for the app's backend server: the goods mall. Goods (seeded in data.json),
 * each user's cart, delivery addresses and mall orders with their refunds. An order moves
 * 1 unpaid -> 2 paid (waiting to ship) -> 3 shipped -> 4 received; 6 closed (cancelled, or closed
 * and refunded by the seller); 7 refund (refund_status 1 applied, 2 agreed; a refused refund goes
 * back to the order's earlier status with refund_status 3). Paying is PayRoutes'.
 * Table orders: {id, uid (buyer), seller_id (the goods' owner: goods.uid, 0 for the platform),
 * goods_type (1 points goods), goods [{goods_id, vid, title, cover, price, mprice, integral_price,
 * num, is_various, various}], title, cover, num, goods_price, freight, price, integral, status,
 * refund_status, name, mobile, address, create_time, pay_time, pay_type, send_time, deal_time,
 * express_company, express, refund_reason, refund_explain, refuse_reason}.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

public class ShopRoutes {

    static final int UNPAID = 1, PAID = 2, SHIPPED = 3, RECEIVED = 4, CLOSED = 6, REFUND = 7;

    private final Store store;

    ShopRoutes(StubServer server) {
        store = server.store();
        server.route("/api/getGoodsList", this::getGoodsList);
        server.route("/api/goodsInfo", this::goodsInfo);
        server.route("/api/integralGoodsInfo", this::integralGoodsInfo);
        server.route("/api/shoppingCart", this::shoppingCart);
        server.route("/api/getShoppingCart", this::getShoppingCart);
        server.route("/api/shoppingCartNumChange", this::shoppingCartNumChange);
        server.route("/api/shoppingCartDel", this::shoppingCartDel);
        server.route("/api/orderCreate", this::orderCreate);
        server.route("/api/orderAddress", this::orderAddress);
        server.route("/api/mallOrderInfo", this::mallOrderInfo);
        server.route("/api/getOrderList", this::getOrderList);
        server.route("/api/orderCancel", this::orderCancel);
        server.route("/api/orderDelete", this::orderCancel);
        server.route("/api/sendNotice", this::sendNotice);
        server.route("/api/orderConfirm", this::orderConfirm);
        server.route("/api/applyRefund", this::applyRefund);
        server.route("/api/orderSend", this::orderSend);
        server.route("/api/closeAndRefund", this::closeAndRefund);
        server.route("/api/dealRefund", this::dealRefund);
        server.route("/api/userAddressList", this::userAddressList);
        server.route("/api/userAddressAdd", this::userAddressSave);
        server.route("/api/userAddressEdit", this::userAddressSave);
        server.route("/api/delAddress", this::delAddress);
        server.route("/api/changeAddress", this::changeAddress);
    }

    // ---- goods ----

    private JSONObject goods(Object id) {
        JSONObject g = store.find("goods", id);
        if (g == null || g.getIntValue("status") != 1) throw refuse("商品不存在或已下架");
        return g;
    }

    /** Pieces of the goods in paid orders. */
    private int sales(JSONObject g) {
        int n = 0;
        for (JSONObject o : store.table("orders")) {
            if (o.getIntValue("status") == UNPAID || o.getIntValue("status") == CLOSED) continue;
            for (Object item : o.getJSONArray("goods")) {
                if (((JSONObject) item).getIntValue("goods_id") == g.getIntValue("id")) n += ((JSONObject) item).getIntValue("num");
            }
        }
        return n;
    }

    /** The goods of a category (or its subcategories), on sale, searched and sorted; recommend=1 lists all. */
    JSONObject getGoodsList(Request req) {
        Integer cid = req.id("cid");
        String search = req.str("search");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject g : store.table("goods")) {
            if (g.getIntValue("status") != 1) continue;
            if (!"1".equals(req.str("recommend")) && cid != null) {
                JSONObject c = store.find("goods_categories", g.get("category_id"));
                if (g.getIntValue("category_id") != cid && (c == null || c.getIntValue("pid") != cid)) continue;
            }
            if (search != null && !g.getString("title").contains(search)) continue;
            all.add(g);
        }
        String num = req.str("num"), price = req.str("price");
        if (num != null) all.sort(Comparator.comparingInt(this::sales));
        if (price != null) all.sort(Comparator.comparing(g -> new BigDecimal(g.getString("price"))));
        if ("1".equals(num) || "1".equals(price)) java.util.Collections.reverse(all); // 1 high to low, 2 low to high
        JSONArray out = new JSONArray();
        for (JSONObject g : page(req, all)) out.add(pick(g, "id", "title", "description", "cover", "price", "mprice"));
        return ok(out);
    }

    private JSONObject info(JSONObject g) {
        JSONObject o = pick(g, "id", "title", "description", "cover", "photos", "price", "mprice", "integral_price", "stock", "status", "content", "prove_info", "various");
        o.put("sales", sales(g));
        return o;
    }

    JSONObject goodsInfo(Request req) {
        return ok(info(goods(req.id("id"))));
    }

    JSONObject integralGoodsInfo(Request req) {
        JSONObject g = goods(req.id("id"));
        if (g.getIntValue("type") != 1) throw refuse("不是积分商品");
        return ok(info(g));
    }

    // ---- cart (table carts: {id, uid, goods_id, vid, num}) ----

    private JSONObject various(JSONObject g, Integer vid) {
        if (vid == null) return null;
        for (Object v : g.getJSONArray("various")) if (vid.equals(((JSONObject) v).getInteger("id"))) return (JSONObject) v;
        throw refuse("商品规格不存在");
    }

    private int stock(JSONObject g, JSONObject various) {
        return various == null ? g.getIntValue("stock") : Math.min(g.getIntValue("stock"), various.getIntValue("stock"));
    }

    JSONObject shoppingCart(Request req) {
        Store.User u = req.user();
        JSONObject g = goods(req.id("id"));
        Integer vid = req.id("vid");
        int num = Math.max(1, (int) req.num("num", 1));
        JSONObject row = null;
        for (JSONObject c : store.table("carts")) {
            if (c.getIntValue("uid") == u.id && c.getIntValue("goods_id") == g.getIntValue("id") && java.util.Objects.equals(vid, c.getInteger("vid"))) row = c;
        }
        int total = num + (row == null ? 0 : row.getIntValue("num"));
        if (total > stock(g, various(g, vid))) throw refuse("库存不足");
        if (row == null) {
            row = new JSONObject(true);
            row.put("uid", u.id);
            row.put("goods_id", g.getIntValue("id"));
            row.put("vid", vid);
            store.insert("carts", row);
        }
        row.put("num", total);
        return ok("已加入购物车", null);
    }

    JSONObject getShoppingCart(Request req) {
        Store.User u = req.user();
        JSONArray out = new JSONArray();
        for (JSONObject c : store.table("carts")) {
            JSONObject g = store.find("goods", c.get("goods_id"));
            if (c.getIntValue("uid") != u.id || g == null) continue;
            JSONObject o = pick(g, "id", "title", "cover", "price", "mprice", "stock");
            o.put("shopping_id", String.valueOf(c.get("id")));
            o.put("num", String.valueOf(c.get("num")));
            JSONObject v = c.getInteger("vid") == null ? null : various(g, c.getInteger("vid"));
            o.put("is_various", v == null ? 0 : 1);
            o.put("various", v);
            out.add(o);
        }
        return ok(out);
    }

    JSONObject shoppingCartNumChange(Request req) {
        Store.User u = req.user();
        JSONObject c = store.find("carts", req.id("id"));
        if (c == null || c.getIntValue("uid") != u.id) throw refuse("购物车中没有该商品");
        int num = (int) req.num("num", 0);
        JSONObject g = goods(c.get("goods_id"));
        if (num < 1) throw refuse("已到最低购买数量");
        if (num > stock(g, various(g, c.getInteger("vid")))) throw refuse("已到最大库存");
        c.put("num", num);
        return ok(null);
    }

    /** goods_info: the goods ids of the rows to drop, comma separated. */
    JSONObject shoppingCartDel(Request req) {
        Store.User u = req.user();
        List<String> ids = Arrays.asList(req.need("goods_info", "请选择商品").split(","));
        store.table("carts").removeIf(c -> c.getIntValue("uid") == u.id && ids.contains(String.valueOf(c.get("goods_id"))));
        return ok("删除成功", null);
    }

    // ---- orders ----

    /** goods_info: [{id, vid?, num}]; the goods of one order share their seller and kind. */
    JSONObject orderCreate(Request req) {
        Store.User u = req.user();
        JSONArray items = JSON.parseArray(req.need("goods_info", "请选择商品"));
        if (items.isEmpty()) throw refuse("请选择商品");
        JSONObject order = new JSONObject(true);
        JSONArray lines = new JSONArray();
        BigDecimal goodsPrice = BigDecimal.ZERO, freight = BigDecimal.ZERO;
        int count = 0, points = 0;
        for (Object it : items) {
            JSONObject item = (JSONObject) it;
            JSONObject g = goods(item.get("id"));
            JSONObject v = various(g, Request.toId(item.get("vid")));
            int num = item.getIntValue("num");
            if (num < 1 || num > stock(g, v)) throw refuse(g.getString("title") + " 库存不足");
            if (lines.isEmpty()) {
                order.put("seller_id", g.getIntValue("uid"));
                order.put("goods_type", g.getIntValue("type"));
            } else if (order.getIntValue("seller_id") != g.getIntValue("uid") || order.getIntValue("goods_type") != g.getIntValue("type")) {
                throw refuse("不同店铺的商品或积分商品请分开结算");
            }
            JSONObject line = pick(g, "title", "cover", "price", "mprice", "integral_price");
            line.put("goods_id", g.getIntValue("id"));
            line.put("vid", v == null ? null : v.get("id"));
            line.put("num", num);
            line.put("is_various", v == null ? 0 : 1);
            line.put("various", v);
            if (v != null) line.put("price", v.getString("price"));
            lines.add(line);
            goodsPrice = goodsPrice.add(new BigDecimal(line.getString("price")).multiply(BigDecimal.valueOf(num)));
            freight = freight.add(new BigDecimal(line.getString("mprice"))); // the shipping fee, once per goods line
            Integer integral = Request.toId(g.get("integral_price"));
            points += (integral == null ? 0 : integral) * num;
            count += num;
        }
        JSONObject first = lines.getJSONObject(0);
        order.put("uid", u.id);
        order.put("goods", lines);
        order.put("title", first.getString("title") + (lines.size() > 1 ? " 等" + lines.size() + "种商品" : ""));
        order.put("cover", first.getString("cover"));
        order.put("num", count);
        order.put("goods_price", Store.yuan(goodsPrice.doubleValue()));
        order.put("freight", Store.yuan(freight.doubleValue()));
        order.put("price", Store.yuan(goodsPrice.add(freight).doubleValue()));
        order.put("integral", points);
        order.put("status", UNPAID);
        order.put("refund_status", 0);
        for (String k : new String[]{"name", "mobile", "address", "pay_time", "send_time", "deal_time", "express_company", "express", "refund_reason", "refund_explain", "refuse_reason"}) order.put(k, "");
        order.put("create_time", Store.now());
        store.insert("orders", order);
        JSONObject data = new JSONObject();
        data.put("id", String.valueOf(order.get("id")));
        return ok("下单成功", data);
    }

    /** The order, if the caller bought it (seller false) or sells it (seller true). */
    static JSONObject order(Store store, Request req, boolean seller) {
        Store.User u = req.user();
        JSONObject o = store.find("orders", req.id("id"));
        if (o == null || o.getIntValue(seller ? "seller_id" : "uid") != u.id) throw refuse("订单不存在");
        return o;
    }

    static void expect(JSONObject o, int status) {
        if (o.getIntValue("status") != status) throw refuse("订单状态已改变");
    }

    JSONObject orderAddress(Request req) {
        JSONObject o = order(store, req, false);
        expect(o, UNPAID);
        JSONObject a = store.find("addresses", req.id("aid"));
        if (a == null || a.getIntValue("uid") != o.getIntValue("uid")) throw refuse("收货地址不存在");
        o.put("name", a.getString("name"));
        o.put("mobile", a.getString("mobile"));
        o.put("address", a.getString("province") + a.getString("city") + a.getString("area") + a.getString("address"));
        return ok("修改成功", null);
    }

    /** The row of an order list (buyer's getOrderList; the seller side reads the same rows). */
    public static JSONObject listRow(JSONObject o) {
        JSONObject row = pick(o, "title", "cover", "num", "price", "goods_price", "freight", "status", "refund_status", "express");
        row.put("id", String.valueOf(o.get("id")));
        return row;
    }

    JSONObject mallOrderInfo(Request req) {
        Store.User u = req.user();
        JSONObject o = store.find("orders", req.id("id"));
        if (o == null || (o.getIntValue("uid") != u.id && o.getIntValue("seller_id") != u.id)) throw refuse("订单不存在");
        JSONObject info = (JSONObject) o.clone();
        info.put("id", String.valueOf(o.get("id")));
        info.put("goods_list", o.get("goods"));
        info.remove("goods");
        Store.User buyer = store.user(o.getIntValue("uid"));
        JSONObject data = new JSONObject(true);
        data.put("order_info", info);
        data.put("buy_user", pick(buyer.info, "user_name"));
        data.getJSONObject("buy_user").put("mobile", buyer.mobile);
        return ok(data);
    }

    /** status "" lists all the buyer's orders, newest first. */
    JSONObject getOrderList(Request req) {
        Store.User u = req.user();
        Integer status = req.id("status");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : store.table("orders")) {
            if (o.getIntValue("uid") == u.id && (status == null || o.getIntValue("status") == status)) mine.add(0, o);
        }
        JSONArray out = new JSONArray();
        for (JSONObject o : page(req, mine)) out.add(listRow(o));
        return ok(out);
    }

    /** orderCancel and orderDelete: the buyer (or the seller) closes an unpaid order. */
    JSONObject orderCancel(Request req) {
        JSONObject o = store.find("orders", req.id("id"));
        Store.User u = req.user();
        if (o == null || (o.getIntValue("uid") != u.id && o.getIntValue("seller_id") != u.id)) throw refuse("订单不存在");
        if (o.getIntValue("status") != UNPAID) throw refuse("订单已支付，不能取消");
        o.put("status", CLOSED);
        return ok("订单已取消", null);
    }

    /** Reminds the seller to ship: a notice for the seller (type 2, from the buyer). */
    JSONObject sendNotice(Request req) {
        JSONObject o = order(store, req, false);
        expect(o, PAID);
        store.notice(o.getIntValue("seller_id"), 2, o.getIntValue("uid"), "提醒发货", "买家提醒您尽快发货：" + o.getString("title"));
        return ok("已提醒卖家发货", null);
    }

    JSONObject orderConfirm(Request req) {
        JSONObject o = order(store, req, false);
        expect(o, SHIPPED);
        o.put("status", RECEIVED);
        o.put("deal_time", Store.now());
        return ok("已确认收货", null);
    }

    JSONObject applyRefund(Request req) {
        JSONObject o = order(store, req, false);
        int status = o.getIntValue("status");
        if (status != PAID && status != SHIPPED || o.getIntValue("refund_status") == 3) throw refuse("该订单不能申请退款");
        o.put("refund_reason", req.need("refund_reason", "请选择退款原因"));
        o.put("refund_explain", req.str("refund_explain", ""));
        o.put("refund_from", status);
        o.put("status", REFUND);
        o.put("refund_status", 1);
        return ok("申请成功", null);
    }

    JSONObject orderSend(Request req) {
        JSONObject o = order(store, req, true);
        expect(o, PAID);
        o.put("express_company", req.need("express_company", "请输入物流公司名称"));
        o.put("express", req.need("express", "请输入物流单号"));
        o.put("status", SHIPPED);
        o.put("send_time", Store.now());
        return ok("发货成功", null);
    }

    /** Gives the buyer back what they paid for the goods (balance, or points for a points payment). */
    private void payBack(JSONObject o, String info) {
        Store.User buyer = store.user(o.getIntValue("uid"));
        if (o.getIntValue("pay_type") == 4) {
            store.addPoints(buyer, o.getIntValue("integral"), info, "");
        } else {
            store.addCredit(buyer, o.getDoubleValue("goods_price"), info, "");
        }
    }

    JSONObject closeAndRefund(Request req) {
        JSONObject o = order(store, req, true);
        expect(o, PAID);
        payBack(o, "订单关闭退款");
        o.put("status", CLOSED);
        return ok("订单已关闭", null);
    }

    /** refund_status 2 agrees (the buyer is paid back), 3 refuses with refuse_reason. */
    JSONObject dealRefund(Request req) {
        JSONObject o = order(store, req, true);
        if (o.getIntValue("status") != REFUND || o.getIntValue("refund_status") != 1) throw refuse("订单状态已改变");
        if ("2".equals(req.str("refund_status"))) {
            payBack(o, "订单退款");
            o.put("refund_status", 2);
            return ok("已同意退款", null);
        }
        o.put("refuse_reason", req.need("refuse_reason", "请输入拒绝原因"));
        o.put("status", o.getIntValue("refund_from"));
        o.put("refund_status", 3);
        return ok("已拒绝退款", null);
    }

    // ---- addresses (table addresses: {id, uid, name, mobile, province, city, area, address, default}) ----

    private JSONObject address(Request req) {
        JSONObject a = store.find("addresses", req.id("id"));
        if (a == null || a.getIntValue("uid") != req.user().id) throw refuse("收货地址不存在");
        return a;
    }

    private void makeDefault(JSONObject a) {
        for (JSONObject other : store.table("addresses")) {
            if (other.getIntValue("uid") == a.getIntValue("uid")) other.put("default", other == a ? 1 : 0);
        }
    }

    JSONObject userAddressList(Request req) {
        Store.User u = req.user();
        JSONArray out = new JSONArray();
        for (JSONObject a : store.table("addresses")) if (a.getIntValue("uid") == u.id) out.add(a);
        return ok(out);
    }

    /** userAddressAdd (id "" adds, an id edits) and userAddressEdit; default 1 makes it the default. */
    JSONObject userAddressSave(Request req) {
        Store.User u = req.user();
        JSONObject a = req.id("id") == null ? new JSONObject(true) : address(req);
        for (String k : new String[]{"name", "mobile", "province", "city", "area", "address"}) a.put(k, req.need(k, "请填写完整的地址信息"));
        if (!a.getString("mobile").matches("1\\d{10}")) throw refuse("请输入正确的手机号");
        a.put("uid", u.id);
        a.put("default", 0);
        if (!a.containsKey("id")) store.insert("addresses", a);
        if (req.id("default") != null && req.id("default") == 1) makeDefault(a);
        return ok("保存成功", null);
    }

    JSONObject delAddress(Request req) {
        store.table("addresses").remove(address(req));
        return ok("删除成功", null);
    }

    /** type 1 makes the address the default, type 2 deletes it. */
    JSONObject changeAddress(Request req) {
        JSONObject a = address(req);
        if ("2".equals(req.str("type"))) return delAddress(req);
        makeDefault(a);
        return ok("设置成功", null);
    }
}
