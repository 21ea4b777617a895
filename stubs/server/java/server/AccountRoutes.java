package server;

import static server.StandIn.Fail;
import static server.StandIn.Raw;
import static server.StandIn.eq;
import static server.StandIn.l;
import static server.StandIn.now;
import static server.StandIn.o;
import static server.StandIn.s;
import static server.StandIn.set;

import com.google.gson.JsonObject;

/**
 * Stand-in routes of the REST backend: SMS codes, registration, login (oauth/token), passwords and
 * mobile, the user (UserInfoBean), personal and company verification (AuthUserBean,
 * AuthBusinessBean).
 */
class AccountRoutes {

    static void register(StandIn s) {
        s.on("POST", "api/app/sms", q -> {
            s.sendSms(q.str("mobile"), q.str("type"));
            return null;
        });

        s.on("POST", "api/app/register", q -> {
            if (s.first("users", "mobile", q.str("mobile")) != null) {
                throw new Fail("500", "该手机号已注册");
            }
            s.checkSms(q.str("mobile"), q.str("smsCode"));
            return userView(s, newUser(s, q, "sh".equals(q.str("role")) ? "sh" : "yh"));
        });

        // LoginBean without the envelope; a wrong mobile or password: HTTP 400 with code/msg (and OAuth's error)
        s.on("POST", "oauth/token", q -> {
            if ("wechat".equals(q.str("grant_type"))) {
                return Raw.json(200, wechatLogin(s, q));
            }
            String mobile = q.has("username") ? q.str("username") : q.str("mobile");
            JsonObject user = s.first("users", "mobile", mobile);
            boolean ok = user != null && (q.has("password") ? eq(user, "password", q.str("password"))
                    : q.has("smsCode") && q.str("smsCode").equals(s.smsCode(mobile)));
            if (!ok) {
                String msg = user == null ? "该手机号未注册" : "手机号或密码错误";
                return Raw.json(400, o("code", "500", "msg", msg, "error", "invalid_grant", "error_description", msg));
            }
            return Raw.json(200, login(s, user));
        });

        s.on("POST", "api/app/bind/mobile", q -> {
            s.checkSms(q.str("mobile"), q.str("smsCode"));
            JsonObject user = s.first("users", "mobile", q.str("mobile"));
            if (user == null) {
                user = newUser(s, q, "yh");
                set(user, q, "nickname", "imgurl");
            }
            user.addProperty("appOpenid", q.str("openid"));
            user.addProperty("unionid", q.str("unionid"));
            return login(s, user);
        });

        s.on("POST", "api/app/user/reset-password-mobile", q -> {
            JsonObject user = s.first("users", "mobile", q.str("mobile"));
            if (user == null) {
                throw new Fail("500", "该手机号未注册");
            }
            s.checkSms(q.str("mobile"), q.str("smsCode"));
            user.addProperty("password", q.str("password"));
            return null;
        });

        s.on("PUT", "api/app/user/reset-mobile", q -> {
            JsonObject user = q.user();
            if (!eq(user, "mobile", q.str("oldMobile"))) {
                throw new Fail("500", "原手机号不正确");
            }
            if (s.first("users", "mobile", q.str("mobile")) != null) {
                throw new Fail("500", "该手机号已注册");
            }
            s.checkSms(q.str("oldMobile"), q.str("oldSmsCode"));
            s.checkSms(q.str("mobile"), q.str("smsCode"));
            user.addProperty("mobile", q.str("mobile"));
            return null;
        });

        s.on("PUT", "api/app/user", q -> userView(s, set(q.user(), q, "nickname", "gender", "cityCode", "address", "imgurl")));

        s.on("GET", "api/app/user/info", q -> userView(s, q.has("uid") ? s.get("users", q.str("uid")) : q.user()));

        // 个人认证：realAuth 1 审核中（审核的是平台，这里不做）；没有提交过的答 404（app 的 notExist）
        s.on("GET", "api/app/user/real", q -> {
            JsonObject auth = s.first("realAuths", "uid", q.uid());
            if (auth == null) {
                throw new Fail("404", "未实名认证");
            }
            return auth;
        });
        s.on("POST", "api/app/user/real", q -> {
            JsonObject user = q.user();
            JsonObject auth = realAuth(s, user);
            q.p.forEach(auth::addProperty);
            auth.addProperty("realAuth", 1);
            user.addProperty("realAuth", 1);
            return auth;
        });

        // 企业认证：status 0 未提交，1 审核中，2 已通过
        s.on("GET", "api/app/user/business", q -> businessAuth(s, q.user()));
        s.on("PUT", "api/app/user/business", q -> {
            JsonObject auth = businessAuth(s, q.user());
            q.p.forEach(auth::addProperty);
            auth.addProperty("status", 1);
            return auth;
        });
        s.on("GET", "api/admin/company-attr", q -> s.table("companyAttrs"));

        // 个体户：注册页是外部的H5，这里只给地址
        s.on("GET", "api/app/user/geth5url", q -> s.base() + "h5/gth?uid=" + q.str("uid"));
    }

    private static JsonObject newUser(StandIn s, StandIn.Req q, String role) {
        JsonObject user = s.add("users", o("mobile", q.str("mobile"), "password", q.str("password"), "role", role,
                "nickname", "用户" + q.str("mobile").substring(Math.max(0, q.str("mobile").length() - 4)),
                "registerTime", now(), "realAuth", 0, "balance", 0, "credit", 0, "status", 1, "gender", 0));
        user.addProperty("imId", "u" + l(user, "id"));
        if (q.has("inviterId")) {
            user.addProperty("inviterId", q.num("inviterId"));
        }
        return user;
    }

    /**
     * WeChat login (openid, unionid): the user bound to the unionid logs in; without one, a user with
     * no mobile and a token the stand-in does not know, and api/app/bind/mobile makes the account.
     */
    private static JsonObject wechatLogin(StandIn s, StandIn.Req q) {
        JsonObject user = q.has("unionid") ? s.first("users", "unionid", q.str("unionid")) : null;
        if (user != null) {
            return login(s, user);
        }
        return o("access_token", s.randomKey(), "token_type", "bearer",
                "user", o("role", "yh", "appOpenid", q.str("openid"), "unionid", q.str("unionid")));
    }

    private static JsonObject login(StandIn s, JsonObject user) {
        return o("access_token", s.newToken(l(user, "id")), "token_type", "bearer", "user", userView(s, user));
    }

    /** UserInfoBean: the user without its passwords (payPassword only says whether one is set). */
    static JsonObject userView(StandIn s, JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        v.addProperty("payPassword", s(user, "payPassword").isEmpty() ? "" : "******");
        v.addProperty("cityName", InfoRoutes.cityName(s, s(user, "cityCode")));
        return v;
    }

    /** The user's company name, else its nickname. */
    static String businessName(StandIn s, long uid) {
        JsonObject auth = s.first("businessAuths", "uid", uid);
        return auth != null && !s(auth, "name").isEmpty() ? s(auth, "name") : s(s.find("users", uid), "nickname");
    }

    static JsonObject realAuth(StandIn s, JsonObject user) {
        JsonObject auth = s.first("realAuths", "uid", l(user, "id"));
        if (auth == null) {
            auth = s.add("realAuths", o("uid", l(user, "id"), "name", "", "cardNum", "", "mark", "", "realAuth", 0));
        }
        return auth;
    }

    static JsonObject businessAuth(StandIn s, JsonObject user) {
        JsonObject auth = s.first("businessAuths", "uid", l(user, "id"));
        if (auth == null) {
            auth = s.add("businessAuths", o("uid", l(user, "id"), "name", "", "status", 0));
        }
        return auth;
    }
}
