package server;

import static server.StandIn.b;
import static server.StandIn.eq;
import static server.StandIn.l;
import static server.StandIn.o;
import static server.StandIn.page;
import static server.StandIn.s;
import static server.StandIn.set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in routes of the REST backend: platform settings and texts (PlatformBean, ProtocolBean,
 * AboutBean, QuestionBean, VersionBean), addresses, industries, education levels, system settings,
 * home banner and notices, messages, points and invitees, feedback.
 */
class InfoRoutes {

    static void register(StandIn s) {
        s.on("GET", "api/app/plantform-info", q -> s.record("platform"));
        s.on("GET", "api/app/user/policy", q -> s.where("policies", "type", q.str("type")));
        s.on("GET", "api/app/user/gywm", q -> s.record("about"));
        s.on("GET", "api/app/user/commonn-problem", q -> s.table("questions"));
        s.on("GET", "api/interface0113", q -> s.table("publishNames"));
        s.on("GET", "api/app/user/android-version", q -> s.record("version"));
        s.on("GET", "api/admin/system-config/page", q -> s.where("systemConfig", "code", q.str("code")));
        s.on("GET", "api/app/demand/cancel/reason", q -> s.table("cancelReasons"));
        s.on("GET", "api/app/user/skzh", q -> s.record("skzh"));
        s.on("POST", "api/app/user/feed-back", q -> {
            s.add("feedBacks", set(StandIn.o("uid", q.uid()), q, "content", "tel", "imgurls"));
            return null;
        });

        // 地址：level province / city / district，下级按 parentCode
        s.on("GET", "api/common/country-address", q -> s.where("addresses", r -> eq(r, "level", q.str("level"))
                && (!q.has("parentCode") || eq(r, "parentCode", q.str("parentCode")))));
        s.on("GET", "api/app/index/hot-city", q -> s.table("hotCities"));

        s.on("GET", "api/admin/industry/all-industry", q -> s.table("industries"));
        s.on("GET", "api/app/index/industry", q -> s.table("industries"));
        s.on("GET", "api/app/user/edu", q -> s.table("edus"));

        s.on("GET", "api/app/index/banner", q -> s.table("banners"));
        s.on("GET", "api/app/index/notice", q -> s.table("notices"));

        // 消息：type sys 系统消息，order 订单消息
        // orderStr "id-desc" lists the newest system messages first
        s.on("GET", "api/app/user/message/sys", q -> {
            List<JsonObject> list = messages(s, q.uid(), "sys");
            if ("id-desc".equals(q.str("orderStr"))) {
                list.sort(Comparator.comparingLong((JsonObject r) -> l(r, "id")).reversed());
            }
            return page(list, q);
        });
        s.on("GET", "api/app/user/message/order", q -> page(messages(s, q.uid(), "order"), q));
        s.on("GET", "api/app/user/message/statistic", q -> o(
                "sys", messages(s, q.uid(), "sys").stream().filter(m -> b(m, "unread")).count(),
                "demand", messages(s, q.uid(), "order").stream().filter(m -> b(m, "unread")).count()));
        s.on("POST", "api/app/user/message/read", q -> {
            s.get("messages", q.str("messageId")).addProperty("unread", false);
            return null;
        });

        // 积分、推广
        s.on("GET", "api/app/user/jf", q -> o("fxjf", StandIn.d(q.user(), "fxjf"), "khs", s.where("users", "inviterId", q.uid()).size()));
        s.on("GET", "api/app/user/jf-detail", q -> s.where("jfDetails", "uid", q.uid()));
        // type 1 一级客户（我邀请的），2 二级（我邀请的人再邀请的）；不带 type 时两级都列
        s.on("GET", "api/app/user/inviter", q -> {
            List<JsonObject> direct = s.where("users", "inviterId", q.uid());
            List<JsonObject> rows = new ArrayList<>();
            if (!q.has("type") || q.num("type") == 1) {
                direct.forEach(u -> rows.add(inviter(u, "1")));
            }
            if (!q.has("type") || q.num("type") == 2) {
                direct.forEach(d -> s.where("users", "inviterId", l(d, "id")).forEach(u -> rows.add(inviter(u, "2"))));
            }
            return rows;
        });
        s.on("GET", "api/app/user/customer", q -> s.where("customers", "uid", q.uid()));
    }

    private static List<JsonObject> messages(StandIn s, long uid, String type) {
        return s.where("messages", r -> eq(r, "type", type) && (eq(r, "uid", uid) || eq(r, "uid", 0))).stream().map(m -> {
            JsonObject v = m.deepCopy();
            v.addProperty("messageId", l(m, "id"));
            return v;
        }).collect(Collectors.toList());
    }

    private static JsonObject inviter(JsonObject u, String type) {
        return o("imgurl", s(u, "imgurl"), "mobile", s(u, "mobile"), "nickname", s(u, "nickname"),
                "registerTime", s(u, "registerTime"), "jf", StandIn.d(u, "jf"), "type", type);
    }

    /** The name of an address code ("" if unknown). */
    static String cityName(StandIn s, String code) {
        JsonObject a = code.isEmpty() ? null : s.first("addresses", "code", code);
        return a == null ? "" : s(a, "name");
    }

    /** An industry or sub-industry by id, from the tree. */
    static JsonObject industry(StandIn s, Object id) {
        for (JsonObject top : s.table("industries")) {
            if (eq(top, "id", id)) {
                return top;
            }
            if (top.has("children")) {
                for (JsonElement c : top.getAsJsonArray("children")) {
                    if (eq(c.getAsJsonObject(), "id", id)) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    static String industryName(StandIn s, Object id) {
        return s(industry(s, id), "name");
    }

    static String eduName(StandIn s, Object id) {
        JsonObject e = s.find("edus", id);
        return e == null ? "不限" : s(e, "name");
    }
}
