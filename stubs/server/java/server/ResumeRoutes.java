package server;

import static server.StandIn.arr;
import static server.StandIn.eq;
import static server.StandIn.l;
import static server.StandIn.o;
import static server.StandIn.page;
import static server.StandIn.s;
import static server.StandIn.set;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Stand-in routes of the REST backend: the worker's résumé (UserJianLiBean) and its parts
 * (industries, work and education experience, certificates), the home list of workers, the
 * business's collected and former workers.
 */
class ResumeRoutes {

    static void register(StandIn s) {
        s.on("GET", "api/app/user/resume-info", q -> resumeView(s, q.has("uid") ? s.get("users", q.str("uid")) : q.user()));
        // 基础资料：name 是页面上的昵称
        s.on("PUT", "api/app/user/resume", q -> {
            JsonObject user = set(q.user(), q, "mobile", "imgurl", "gender", "birthday", "cityCode", "address", "workYear", "selfAssessment");
            if (q.has("name")) {
                user.addProperty("nickname", q.str("name"));
            }
            return new JsonObject();
        });

        s.on("POST", "api/app/user/user-industy", q -> industryView(s, s.add("userIndustries", o("uid", q.uid(), "industryId", q.num("industryId")))));
        s.on("PUT", "api/app/user/user-industy/{id}", q -> industryView(s, set(own(s, q, "userIndustries"), q, "industryId")));
        s.on("DELETE", "api/app/user/user-industy/{id}", delete(s, "userIndustries"));

        String[] work = {"name", "position", "industry", "inDate", "outDate", "salary", "content"};
        s.on("POST", "api/app/user/work", q -> s.add("works", set(o("uid", q.uid()), q, work)));
        s.on("PUT", "api/admin/user-work/{id}", q -> set(own(s, q, "works"), q, work));
        s.on("DELETE", "api/admin/user-work/{id}", delete(s, "works"));

        String[] edu = {"school", "major", "eduId", "inDate", "outDate"};
        s.on("POST", "api/app/user/edu", q -> eduView(s, s.add("eduExperiences", set(o("uid", q.uid()), q, edu))));
        s.on("PUT", "api/app/user/edu/{id}", q -> eduView(s, set(own(s, q, "eduExperiences"), q, edu)));
        s.on("DELETE", "api/app/user/edu/{id}", delete(s, "eduExperiences"));

        s.on("POST", "api/app/user/certificate", q -> s.add("certificates", set(o("uid", q.uid()), q, "name", "imgurls")));
        s.on("PUT", "api/app/user/certificate/{id}", q -> set(own(s, q, "certificates"), q, "name", "imgurls"));
        s.on("DELETE", "api/app/user/certificate/{id}", delete(s, "certificates"));

        // 首页的用户列表（商户找人）：搜索的关键字（昵称或姓名）、行业、学历、城市、工作年限
        s.on("GET", "api/app/index/yh/page", q -> page(s.where("users", u -> eq(u, "role", "yh")
                && (!q.has("keyword") || s(u, "nickname").contains(q.str("keyword")) || s(u, "name").contains(q.str("keyword")))
                && (!q.has("eduId") || eq(u, "eduId", q.str("eduId")))
                && (!q.has("cityCode") || eq(u, "cityCode", q.str("cityCode")))
                && (!q.has("industryId") || s.first("userIndustries", "uid", l(u, "id"), "industryId", q.str("industryId")) != null)
                && (!q.has("minExp") || StandIn.d(u, "workYear") >= q.dbl("minExp"))
                && (!q.has("maxExp") || StandIn.d(u, "workYear") <= q.dbl("maxExp"))), q)
                .stream().map(u -> resumeView(s, u)).collect(Collectors.toList()));

        // 商户收藏的简历
        s.on("POST", "api/app/demand/user-collection", q -> toggle(s, "userCollections", q.uid(), "collectionUid", q.num("collectionUid")));
        s.on("GET", "api/app/demand/user-collection", q -> s.first("userCollections", "uid", q.uid(), "collectionUid", q.num("collectionUid")) != null);
        s.on("GET", "api/app/user/my-collection-user", q -> s.where("userCollections", "uid", q.uid()).stream()
                .map(c -> s.find("users", l(c, "collectionUid"))).filter(u -> u != null).map(u -> resumeView(s, u)).collect(Collectors.toList()));
        s.on("POST", "api/app/user/my-collection-user", q -> {
            long uid = q.uid();
            for (String id : q.str("userIds").split(",")) {
                s.table("userCollections").removeIf(c -> eq(c, "uid", uid) && eq(c, "collectionUid", id.trim()));
            }
            return null;
        });

        // 我的员工：在我的需求里接过单的用户
        s.on("GET", "api/app/user/employee", q -> {
            long uid = q.uid();
            return s.where("items", i -> l(i, "workUid") > 0 && StandIn.d(i, "status") >= 3 && StandIn.d(i, "status") <= 4
                            && eq(s.find("demands", l(i, "demandId")), "uid", uid))
                    .stream().map(i -> l(i, "workUid")).distinct().map(id -> resumeView(s, s.find("users", id))).collect(Collectors.toList());
        });
    }

    /** The record {id} of the logged-in user, or code 404. */
    static JsonObject own(StandIn s, StandIn.Req q, String table) {
        JsonObject r = s.get(table, q.str("id"));
        if (!eq(r, "uid", q.uid())) {
            throw new StandIn.Fail("404", "记录不存在");
        }
        return r;
    }

    /** DELETE .../{id} of the logged-in user's record. */
    static StandIn.Handler delete(StandIn s, String table) {
        return q -> {
            s.remove(table, own(s, q, table).get("id"));
            return null;
        };
    }

    /** Adds or removes the collection; answers 1 when collected, 0 when removed. */
    static int toggle(StandIn s, String table, long uid, String key, Object value) {
        JsonObject c = s.first(table, "uid", uid, key, value);
        if (c != null) {
            s.remove(table, c.get("id"));
            return 0;
        }
        s.add(table, o("uid", uid, key, value));
        return 1;
    }

    static JsonObject industryView(StandIn s, JsonObject ui) {
        return o("id", l(ui, "id"), "name", InfoRoutes.industryName(s, l(ui, "industryId")));
    }

    static JsonObject eduView(StandIn s, JsonObject e) {
        JsonObject v = e.deepCopy();
        v.addProperty("name", InfoRoutes.eduName(s, l(e, "eduId")));
        return v;
    }

    /** UserJianLiBean of a user: its basic data and the résumé parts. */
    static JsonObject resumeView(StandIn s, JsonObject u) {
        long uid = l(u, "id");
        List<JsonObject> industries = list(s, "userIndustries", uid, ui -> industryView(s, ui));
        JsonObject v = o("id", uid, "nickname", s(u, "nickname"), "name", s(u, "name"), "imgurl", s(u, "imgurl"),
                "gender", l(u, "gender"), "mobile", s(u, "mobile"), "birthday", s(u, "birthday"), "age", age(s(u, "birthday")),
                "cityName", InfoRoutes.cityName(s, s(u, "cityCode")), "address", s(u, "address"),
                "edu", u.has("eduId") ? InfoRoutes.eduName(s, l(u, "eduId")) : "", "workYear", s(u, "workYear"),
                "selfAssessment", s(u, "selfAssessment"), "industryName", industries.isEmpty() ? "" : s(industries.get(0), "name"));
        v.add("industries", arr(industries));
        v.add("works", arr(list(s, "works", uid, w -> w)));
        v.add("edus", arr(list(s, "eduExperiences", uid, e -> eduView(s, e))));
        v.add("certificates", arr(list(s, "certificates", uid, c -> c)));
        return v;
    }

    private static List<JsonObject> list(StandIn s, String table, long uid, Function<JsonObject, JsonObject> view) {
        return s.where(table, "uid", uid).stream().map(view).collect(Collectors.toList());
    }

    private static int age(String birthday) {
        if (birthday.length() < 4) {
            return 0;
        }
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
    }
}
