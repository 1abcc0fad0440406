/*
 * Part of the stand-in for the app's backend server: the profile area. Notices per user (table
 * notices, written through Store.notice), the user's invitation code, and the team: the users who
 * joined with the user's code (Store.invite), and theirs in turn. A team's achievement is what its
 * members paid from their balance (credit_logs, type 2).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

public class ProfileRoutes {

    private final Store store;

    ProfileRoutes(StubServer server) {
        store = server.store();
        server.route("/api/getNotice", this::getNotice);
        server.route("/api/invitedQrCode", this::invitedQrCode);
        server.route("/api/getMyTeam", this::getMyTeam);
        server.route("/api/userTeamInfo", this::userTeamInfo);
    }

    /** The user's notices of one type, newest first; type 2 ones carry their sender as teacher. */
    JSONObject getNotice(Request req) {
        Store.User u = req.user();
        int type = (int) req.num("type", 1);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject n : store.table("notices")) {
            if (n.getIntValue("uid") == u.id && n.getIntValue("type") == type) mine.add(0, n);
        }
        JSONArray out = new JSONArray();
        for (JSONObject n : page(req, mine)) {
            JSONObject o = pick(n, "id", "title", "content", "time");
            if (type == 2) {
                Store.User from = store.user(n.getIntValue("from"));
                JSONObject teacher = new JSONObject();
                teacher.put("real_name", from == null ? "平台" : from.info.getString(from.info.containsKey("real_name") ? "real_name" : "user_name"));
                teacher.put("head_img", from == null ? "" : from.info.getString("head_img"));
                o.put("teacher", teacher);
            }
            out.add(o);
        }
        return ok(out);
    }

    /** The user's invitation code and a PNG of its QR code (drawn once, then kept under /files/qr/). */
    JSONObject invitedQrCode(Request req) throws IOException, WriterException {
        Store.User u = req.user();
        String code = Store.inviteCode(u), img = "/files/qr/" + code + ".png";
        if (store.file(img) == null) {
            BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
            store.putFile(img, "image/png", FileRoutes.png(240, (x, y) -> qr.get(x, y) ? 0x000000 : 0xFFFFFF));
        }
        JSONObject data = new JSONObject(true);
        data.put("code", code);
        data.put("img", img);
        return ok(data);
    }

    private List<Store.User> direct(Store.User u) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User m : store.users()) if (m.info.getIntValue("inviter") == u.id) out.add(m);
        return out;
    }

    /** Everyone below u: the users u invited, those they invited, and so on. */
    private List<Store.User> team(Store.User u) {
        List<Store.User> out = direct(u);
        for (int i = 0; i < out.size(); i++) out.addAll(direct(out.get(i)));
        return out;
    }

    /** What these users paid from their balance, in all or in the month (yyyy-MM) given. */
    private double achievement(List<Store.User> users, String month) {
        double sum = 0;
        for (JSONObject log : store.table("credit_logs")) {
            if (log.getIntValue("type") != 2 || (month != null && !log.getString("time").startsWith(month))) continue;
            for (Store.User m : users) if (m.id == log.getIntValue("uid")) sum += log.getDoubleValue("amount");
        }
        return Store.money(sum).doubleValue();
    }

    /** The direct members (those whose name, mobile or id holds search), with the team's counts. */
    JSONObject getMyTeam(Request req) {
        Store.User u = req.user();
        String search = req.str("search", "");
        List<Store.User> members = direct(u);
        List<JSONObject> direct = new ArrayList<>();
        for (Store.User m : members) {
            if (!m.info.getString("user_name").contains(search) && !m.mobile.contains(search) && !String.valueOf(m.id).equals(search)) continue;
            JSONObject o = pick(m.info, "user_name", "head_img", "create_time");
            o.put("id", m.id);
            direct.add(o);
        }
        List<Store.User> team = team(u);
        JSONObject data = new JSONObject(true);
        data.put("direct", page(req, direct));
        data.put("direct_count", members.size());
        data.put("team_count", team.size());
        data.put("all_achievement", achievement(team, null));
        return ok(data);
    }

    /** One member of the user's team: the member's own team and what the member and it paid. */
    JSONObject userTeamInfo(Request req) {
        Store.User u = req.user();
        Integer id = req.id("id");
        Store.User m = id == null ? null : store.user(id);
        if (m == null || !team(u).contains(m)) throw refuse("该用户不是你的团队成员");
        List<Store.User> team = team(m);
        JSONObject data = pick(m.info, "user_name", "head_img", "create_time");
        data.put("id", m.id);
        data.put("team_count", team.size());
        for (int level : new int[]{1, 3, 5}) {
            data.put("level" + level, team.stream().filter(t -> t.info.getIntValue("level") == level).count());
        }
        team.add(m);
        data.put("all", Store.yuan(achievement(team, null)));
        data.put("month", Store.yuan(achievement(team, Store.now().substring(0, 7))));
        return ok(data);
    }
}
