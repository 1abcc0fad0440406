/*
 * Part of the stand-in for the app's backend server: the wallet. Each user's balance and points
 * and their logs (credit_logs, integral_logs) live in the Store, which the shopping, course and
 * lottery routes move too; here the user sets payout codes and accounts and a pay password,
 * withdraws from the balance (never more than it holds), and reads the logs. A recharge through
 * WeChat Pay or Alipay gets its order data back and stays unpaid: those services can't be reached.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

public class WalletRoutes {

    private final Store store;

    WalletRoutes(StubServer server) {
        store = server.store();
        server.route("/api/withdrawCode", this::withdrawCode);
        server.route("/api/accountInfo", this::accountInfo);
        server.route("/api/payPassword", this::payPassword);
        server.route("/api/walletRecharge", this::walletRecharge);
        server.route("/api/walletWithdraw", this::walletWithdraw);
        server.route("/api/walletWithdrawList", this::walletWithdrawList);
        server.route("/api/financeLog", this::financeLog);
        server.route("/api/getCreditList", this::getCreditList);
    }

    /** The payout method the request names: wechat or alipay. */
    private static String payoutType(Request req) {
        String type = req.str("type", "");
        if (!type.equals("wechat") && !type.equals("alipay")) throw refuse("请选择收款方式");
        return type;
    }

    /** The WeChat or Alipay payout QR code (a picture's URL); myUserInfo hands it out. */
    JSONObject withdrawCode(Request req) {
        Store.User u = req.user();
        String code = req.need("code", "请上传收款码");
        String type = payoutType(req);
        u.info.put(type + "_code", code);
        return ok("保存成功", null);
    }

    /** Binds an Alipay account; the code is the last one sent to the user's mobile. */
    JSONObject accountInfo(Request req) {
        Store.User u = req.user();
        String name = req.need("real_name", "请输入真实姓名");
        String account = req.need("alipay_account", "请输入支付宝账号");
        AccountRoutes.checkCode(store, u.mobile, req);
        u.info.put("alipay_account", account);
        u.info.put("alipay_name", name);
        return ok("绑定成功", null);
    }

    JSONObject payPassword(Request req) {
        Store.User u = req.user();
        String pwd = req.need("pay_password", "请输入支付密码");
        if (!pwd.matches("\\d{6}")) throw refuse("支付密码为6位数字");
        store.table("pay_passwords").removeIf(r -> r.getIntValue("uid") == u.id);
        JSONObject row = new JSONObject(true);
        row.put("uid", u.id);
        row.put("pay_password", pwd);
        store.insert("pay_passwords", row);
        return ok("设置成功", null);
    }

    private static double amount(Request req, String msg) {
        double price = req.num("price", 0);
        if (!(price > 0)) throw refuse(msg);
        return price;
    }

    /** Type 1 WeChat Pay, 2 Alipay: the order is kept unpaid and its payment data returned. */
    JSONObject walletRecharge(Request req) {
        Store.User u = req.user();
        double price = amount(req, "充值金额不可为0");
        String type = req.str("type", "");
        if (!type.equals("1") && !type.equals("2")) throw refuse("请选择充值方式");
        JSONObject order = new JSONObject(true);
        order.put("uid", u.id);
        order.put("price", Store.yuan(price));
        order.put("type", Integer.parseInt(type));
        order.put("status", 0); // unpaid: no payment service answers here
        order.put("create_time", Store.now());
        String sn = "R" + store.insert("recharges", order).getIntValue("id");
        order.put("sn", sn);
        JSONObject data = new JSONObject(true);
        if (type.equals("1")) {
            data.put("partnerid", "");
            data.put("prepayid", sn);
            data.put("noncestr", sn);
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("package", "Sign=WXPay");
            data.put("sign", "");
        } else {
            data.put("signStr", "out_trade_no=" + sn + "&total_amount=" + Store.yuan(price) + "&subject=余额充值");
        }
        return ok(data);
    }

    /** Pays out of the balance only what it holds (payCredit refuses 余额不足) and records it. */
    JSONObject walletWithdraw(Request req) {
        Store.User u = req.user();
        double price = amount(req, "提现金额不可为0");
        String type = payoutType(req);
        store.payCredit(u, price, "提现", "提现");
        JSONObject row = new JSONObject(true);
        row.put("uid", u.id);
        row.put("price", Store.yuan(price));
        row.put("type", type);
        row.put("create_time", Store.now());
        store.insert("withdrawals", row);
        return ok("提现申请已提交", null);
    }

    JSONObject walletWithdrawList(Request req) {
        JSONArray list = new JSONArray();
        for (JSONObject r : page(req, store.mine("withdrawals", req.user()))) list.add(pick(r, "id", "price", "type", "create_time"));
        JSONObject data = new JSONObject();
        data.put("list", list);
        return ok(data);
    }

    /** Totals of a list of log rows: [income, expense]. */
    private static BigDecimal[] totals(List<JSONObject> rows) {
        BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (JSONObject r : rows) {
            int i = r.getIntValue("type") == 1 ? 0 : 1;
            sum[i] = sum[i].add(new BigDecimal(r.getString("amount")));
        }
        return sum;
    }

    private static JSONArray rows(List<JSONObject> rows) {
        JSONArray list = new JSONArray();
        for (JSONObject r : rows) list.add(pick(r, "id", "type", "amount", "info", "time"));
        return list;
    }

    /**
     * One month of a log, newest first, with that month's income and expense: credit_type 1 the
     * points (乐米), 2 the balance (乐币); type, when given, keeps the entries of that kind.
     */
    JSONObject financeLog(Request req) {
        Store.User u = req.user();
        String table = req.str("credit_type", "").equals("2") ? "credit_logs" : "integral_logs";
        String month = String.format("%04d-%02d", (int) req.num("year", 0), (int) req.num("month", 0));
        String type = req.str("type", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : store.mine(table, u)) {
            if (r.getString("time").startsWith(month) && (type.isEmpty() || type.equals(r.getString("kind")))) rows.add(r);
        }
        BigDecimal[] sum = totals(rows);
        JSONObject data = new JSONObject(true);
        data.put("income", sum[0].toPlainString());
        data.put("expenditure", sum[1].toPlainString());
        data.put("list", rows(page(req, rows)));
        return ok(data);
    }

    /** The points log: type 1 the income entries, 2 the expense entries, with both totals. */
    JSONObject getCreditList(Request req) {
        List<JSONObject> all = store.mine("integral_logs", req.user());
        int type = (int) req.num("type", 1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : all) if (r.getIntValue("type") == type) rows.add(r);
        BigDecimal[] sum = totals(all);
        JSONObject data = new JSONObject(true);
        data.put("income", sum[0].toPlainString());
        data.put("expenditure", sum[1]);
        data.put("list", rows(page(req, rows)));
        return ok(data);
    }
}
