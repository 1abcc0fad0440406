/*
 * Part of the stand-in for the app's backend server: accounts. SMS codes are made, remembered
 * and written to the server's log (no SMS can be sent here); each login hands out a token that
 * later calls send in the token header.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.StubServer.*;

public class AccountRoutes {

    /** Digits of an SMS code: the code screens' PayPsdInputView takes six. */
    static final int CODE_DIGITS = 6;
    /** The profile fields setUserInfo may change. */
    private static final String[] PROFILE = {"user_name", "sex", "head_img", "birthday", "school", "academic", "info", "introduce", "province", "city"};

    private final Store store;

    AccountRoutes(StubServer server) {
        store = server.store();
        server.route("/api/sendcode", this::sendcode);
        server.route("/api/MobileReg", this::mobileReg);
        server.route("/api/checkUser", this::checkUser);
        server.route("/api/login", this::login);
        server.route("/api/mobileLogin", this::mobileLogin);
        server.route("/api/forgetPass", this::forgetPass);
        server.route("/api/myUserInfo", this::myUserInfo);
        server.route("/api/setUserInfo", this::setUserInfo);
        server.route("/api/submissionContent", this::submissionContent);
        server.route("/api/bindMobileNumber", this::bindMobileNumber);
        server.route("/api/weChatAuthLogin", this::weChatAuthLogin);
        server.route("/api/weChatAuthAccount", this::weChatAuthAccount);
        server.route("/api/weChatUserMobile", this::weChatUserMobile);
    }

    private String mobile(Request req) {
        String mobile = req.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw refuse("请输入正确的手机号");
        return mobile;
    }

    /** The code must be the last one sent to the mobile. */
    static void checkCode(Store store, String mobile, Request req) {
        String code = req.need("code", "请输入验证码");
        if (!code.equals(store.lastCode(mobile))) throw refuse("验证码错误");
    }

    private JSONObject tokenReply(String msg, String token) {
        JSONObject data = new JSONObject();
        data.put("token", token);
        return ok(msg, data);
    }

    JSONObject sendcode(Request req) {
        store.sendCode(mobile(req), CODE_DIGITS);
        return ok("验证码已发送", null);
    }

    JSONObject mobileReg(Request req) {
        String mobile = mobile(req);
        String password = req.need("password", "请输入密码");
        Store.User u = store.register(mobile, password, req.str("name", mobile));
        u.info.put("account", req.str("account", mobile));
        u.info.put("province", req.str("city", "")); // the picked region, where the profile reads it
        return ok("注册成功", null);
    }

    /** Checks a code; the register and forget screens send mobile + code, others the code alone. */
    JSONObject checkUser(Request req) {
        String code = req.need("code", "请输入验证码");
        String mobile = req.str("mobile");
        if (mobile == null) mobile = store.mobileWithCode(code);
        if (mobile == null || !code.equals(store.lastCode(mobile))) throw refuse("验证码错误");
        return ok("验证成功", null);
    }

    JSONObject login(Request req) {
        String account = req.need("account", "请输入帐号或密码");
        String password = req.need("password", "请输入帐号或密码");
        String token = store.login(account, password);
        if (token == null) throw refuse("帐号或密码错误");
        return tokenReply("登录成功", token);
    }

    /** Quick login: a mobile not yet registered gets an account without a password. */
    JSONObject mobileLogin(Request req) {
        String mobile = mobile(req);
        checkCode(store, mobile, req);
        Store.User u = store.userByMobile(mobile);
        if (u == null) u = store.register(mobile, null, mobile);
        return tokenReply("登录成功", store.newToken(u));
    }

    /** forgetPwd sends mobile + code + password; ModifyPassWordActivity the password with the token. */
    JSONObject forgetPass(Request req) {
        String password = req.need("password", "请输入密码");
        Store.User u;
        if (req.str("mobile") != null) {
            String mobile = mobile(req);
            checkCode(store, mobile, req);
            u = store.userByMobile(mobile);
        } else {
            u = req.user();
        }
        if (u == null) throw refuse("该手机号未注册");
        u.password = password;
        return ok("密码修改成功", null);
    }

    /** The new mobile, with the code sent to it, replaces the user's; the old one no longer logs in. */
    JSONObject bindMobileNumber(Request req) {
        Store.User u = req.user();
        u.mobile = newMobile(u, req);
        return ok("绑定成功", null);
    }

    private String newMobile(Store.User u, Request req) {
        String mobile = mobile(req);
        checkCode(store, mobile, req);
        Store.User other = store.userByMobile(mobile);
        if (other != null && other != u) throw refuse("该手机号已注册");
        return mobile;
    }

    /**
     * WeChat's answer can't be exchanged for the WeChat account here: its code stands for that
     * account. The account signed in with it, or a new one without a mobile.
     */
    JSONObject weChatAuthLogin(Request req) {
        String openid = req.need("code", "微信授权失败");
        Store.User u = userByOpenid(openid);
        if (u == null) {
            u = store.register("", null, "微信用户");
            u.info.put("openid", openid);
        }
        JSONObject data = new JSONObject();
        data.put("token", store.newToken(u));
        data.put("mobile", u.mobile);
        return ok("登录成功", data);
    }

    /** Binds WeChat (its code, as above) to the logged-in account. */
    JSONObject weChatAuthAccount(Request req) {
        Store.User u = req.user();
        String openid = req.need("code", "微信授权失败");
        Store.User other = userByOpenid(openid);
        if (other != null && other != u) throw refuse("该微信已绑定其他帐号");
        u.info.put("openid", openid);
        return ok("绑定成功", null);
    }

    /**
     * A WeChat sign-in without a mobile binds one (with the code sent to it) and gets a token; an
     * invitation code given joins the user to its owner's team.
     */
    JSONObject weChatUserMobile(Request req) {
        Store.User u = req.user();
        String mobile = newMobile(u, req);
        store.invite(u, req.str("invitation"));
        u.mobile = mobile;
        return tokenReply("绑定成功", store.newToken(u));
    }

    private Store.User userByOpenid(String openid) {
        for (Store.User u : store.users()) if (openid.equals(u.info.getString("openid"))) return u;
        return null;
    }

    JSONObject myUserInfo(Request req) {
        Store.User u = req.user();
        JSONObject data = new JSONObject(true);
        data.put("id", u.id);
        data.put("mobile", u.mobile);
        data.putAll(u.info);
        data.put("credit", Store.yuan(u.credit));
        data.put("integral", String.valueOf(u.points));
        if (!data.containsKey("sex")) data.put("sex", 0);
        // a teacher's fans: the follows of the teacher row that belongs to this user
        int fans = 0;
        for (JSONObject t : store.table("teachers")) if (t.getIntValue("uid") == u.id) fans += store.fans(t.getIntValue("id"));
        JSONObject teacher = new JSONObject();
        teacher.put("fans", fans);
        data.put("teacher_info", teacher);
        return ok(data);
    }

    JSONObject setUserInfo(Request req) {
        Store.User u = req.user();
        for (String key : PROFILE) {
            String v = req.str(key);
            if (v == null) continue;
            u.info.put(key, "sex".equals(key) ? (Object) (int) req.num(key, 0) : v);
        }
        return ok("保存成功", null);
    }

    JSONObject submissionContent(Request req) {
        Store.User u = req.user();
        JSONObject row = new JSONObject(true);
        row.put("uid", u.id);
        row.put("content", req.need("content", "请输入反馈内容"));
        row.put("time", Store.now());
        store.insert("feedback", row);
        return ok("提交成功", null);
    }
}
