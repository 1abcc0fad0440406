/*
 * Part of the stand-in for the app's backend server: the points lottery that LeSouMiActivity and
 * LingQuRecordActivity play (getNowGame, gameWager, gameLog, gameHistory). Its rules, as the
 * screens show them:
 * - One round at a time, numbered sn 1, 2, 3, ...; a round lasts 300 s (the records read "/300s").
 * - A wager picks numbers among 0-9 (num "1,3,7": at least one, each once) and a multiple from 1
 *   to 1000. It stakes (count of numbers x multiple) of the user's points, taken at once.
 * - When its time is up a round draws three digits 0-9 (price_number, e.g. "358"; they may
 *   repeat). Each drawn digit that is among a wager's numbers pays 3 x multiple points. A wager
 *   that is paid is 已丰收 (status 2), one that is not is 未丰收 (status 3); until the draw it
 *   waits (status 1).
 * - Every lottery request first closes the round whose time is up (draw, then pay) and opens the
 *   next, which ends 300 s later. gameLog's status 0 lists all the user's wagers, 2 and 3 those
 *   with that status; gameHistory lists the closed rounds with their draws; newest first.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

public class GameRoutes {

    static final int ROUND_SECONDS = 300;

    private static final SecureRandom random = new SecureRandom();

    private final Store store;

    GameRoutes(StubServer server) {
        store = server.store();
        server.route("/api/getNowGame", this::getNowGame);
        server.route("/api/gameWager", this::gameWager);
        server.route("/api/gameLog", this::gameLog);
        server.route("/api/gameHistory", this::gameHistory);
    }

    /** The user's points (credit3) and the open round: {sn, end_time in seconds}. */
    JSONObject getNowGame(Request req) {
        Store.User u = req.user();
        JSONObject data = new JSONObject(true);
        data.put("credit3", String.valueOf(u.points));
        data.put("game", pick(current(store), "sn", "end_time"));
        return ok(data);
    }

    JSONObject gameWager(Request req) {
        Store.User u = req.user();
        Set<Integer> numbers = new LinkedHashSet<>();
        for (String n : req.str("num", "").split(",")) {
            Integer v = Request.toId(n.trim());
            if (v == null || v < 0 || v > 9 || !numbers.add(v)) throw refuse("请选择小米");
        }
        Integer multiple = Request.toId(req.str("multiple"));
        if (multiple == null || multiple < 1 || multiple > 1000) throw refuse("请选择或者输入正确的倍数");
        JSONObject round = current(store);
        int pay = numbers.size() * multiple;
        store.payPoints(u, pay, "乐透第" + round.get("sn") + "期", "欢乐收米");
        JSONObject w = new JSONObject(true);
        w.put("uid", u.id);
        w.put("sn", round.get("sn"));
        w.put("numbers", numbers.stream().map(String::valueOf).collect(Collectors.joining(",")));
        w.put("multiple", multiple);
        w.put("pay", String.valueOf(pay));
        w.put("price_number", "");
        w.put("status", 1);
        w.put("time", Store.now());
        store.insert("game_wagers", w);
        return ok("领取成功", null);
    }

    /** The user's wagers, status 0 for all. */
    JSONObject gameLog(Request req) {
        Store.User u = req.user();
        current(store);
        int status = (int) req.num("status", 0);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject w : store.table("game_wagers")) {
            if (w.getIntValue("uid") == u.id && (status == 0 || w.getIntValue("status") == status)) {
                mine.add(pick(w, "sn", "numbers", "multiple", "pay", "price_number", "status", "time"));
            }
        }
        Collections.reverse(mine);
        return ok(page(req, mine));
    }

    /** The closed rounds and their draws. */
    JSONObject gameHistory(Request req) {
        current(store);
        List<JSONObject> closed = new ArrayList<>();
        for (JSONObject r : store.table("game_rounds")) {
            if (r.getString("price_number") != null) closed.add(pick(r, "sn", "price_number"));
        }
        Collections.reverse(closed);
        return ok(page(req, closed));
    }

    /** Closes the open round now: for tests, which would otherwise wait out its 300 s. */
    public static void closeRound(Store store) {
        synchronized (store) {
            current(store).put("end_time", 0L);
            current(store);
        }
    }

    /** The open round; the one whose time is up is drawn and paid first, and the next opened. */
    private static JSONObject current(Store store) {
        List<JSONObject> rounds = store.table("game_rounds");
        JSONObject last = rounds.isEmpty() ? null : rounds.get(rounds.size() - 1);
        long now = System.currentTimeMillis() / 1000;
        if (last != null && last.getLongValue("end_time") > now) return last;
        if (last != null) draw(store, last);
        JSONObject next = new JSONObject(true);
        next.put("sn", last == null ? 1 : last.getIntValue("sn") + 1);
        next.put("end_time", now + ROUND_SECONDS);
        return store.insert("game_rounds", next);
    }

    private static void draw(Store store, JSONObject round) {
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < 3; i++) drawn.append(random.nextInt(10));
        round.put("price_number", drawn.toString());
        for (JSONObject w : store.table("game_wagers")) {
            if (w.getIntValue("sn") != round.getIntValue("sn")) continue;
            List<String> picked = List.of(w.getString("numbers").split(","));
            int hits = 0;
            for (char c : drawn.toString().toCharArray()) if (picked.contains(String.valueOf(c))) hits++;
            int win = hits * 3 * w.getIntValue("multiple");
            w.put("price_number", drawn.toString());
            w.put("status", win > 0 ? 2 : 3);
            if (win > 0) store.addPoints(store.user(w.getIntValue("uid")), win, "乐透第" + round.get("sn") + "期丰收", "欢乐收米");
        }
    }
}
