package server;

import static server.StandIn.Fail;
import static server.StandIn.arr;
import static server.StandIn.b;
import static server.StandIn.d;
import static server.StandIn.eq;
import static server.StandIn.l;
import static server.StandIn.money;
import static server.StandIn.now;
import static server.StandIn.o;
import static server.StandIn.page;
import static server.StandIn.s;
import static server.StandIn.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in routes of the REST backend: demands (DemandBean) from publishing and paying to applying,
 * choosing workers, work, acceptance, evaluation, delays, complaints and terminations; collections;
 * the worker's orders and work; counts.
 * <p>
 * A demand ("demands") has status 0 unpaid, 1 recruiting, 3 in progress, 4 finished, 5 closed (as
 * DataUtils.getOrderStatus reads them). Each worker on it is an "items" record (the child demand of
 * itemUsers): status 1 waiting for the business, 3 working, 4 done, 5 returned; enterStatus 1
 * applied, 3 chosen, 2 returned (BusinessWaitVerifyUserAdapter); ys 0 not submitted, 1 submitted,
 * 2 accepted, 3 refused.
 */
class DemandRoutes {

    static void register(StandIn s) {
        String[] fields = {"title", "content", "remark", "price", "beginDate", "endDate", "cityCode", "industryId", "eduId", "gender", "zp"};

        s.on("POST", "api/app/demand/add-0716", q -> {
            JsonObject user = q.user();
            JsonObject d = s.add("demands", set(o("uid", l(user, "id"), "status", 0, "visitCount", 0), q, fields));
            d.addProperty("ordernum", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", l(d, "id")));
            zpItems(s, d, q.body);
            return demandView(s, d, l(user, "id"));
        });
        s.on("PUT", "api/app/demand/{id}", q -> {
            JsonObject d = owned(s, q, q.str("id"));
            set(d, q, fields);
            if (l(d, "status") == 5) {
                d.addProperty("status", 0);
            }
            s.table("items").removeIf(i -> eq(i, "demandId", l(d, "id")) && !s(i, "zpmobile").isEmpty() && l(i, "status") <= 1);
            zpItems(s, d, q.body);
            return demandView(s, d, q.uid());
        });

        s.on("GET", "api/app/demand/{id}", q -> detail(s, q, q.str("id")));
        s.on("GET", "api/app/demand/details", q -> detail(s, q, q.str("demandId")));

        s.on("POST", "api/app/demand/pay", q -> {
            JsonObject d = owned(s, q, q.str("demandId"));
            JsonObject user = q.user();
            WalletRoutes.checkPayPassword(user, q.str("password"));
            double total = d(demandView(s, d, l(user, "id")), "totalPrice");
            if (l(d, "status") != 0) {
                throw new Fail("500", "该需求不是待支付状态");
            }
            if (d(user, "balance") < total) {
                throw new Fail("01", "可用余额不足");
            }
            user.add("balance", money(d(user, "balance") - total));
            WalletRoutes.record(s, l(user, "id"), "支付需求", "xq", total, d);
            d.addProperty("status", 1);
            s.where("items", "demandId", l(d, "id")).forEach(i -> i.addProperty("status", l(i, "workUid") > 0 ? 3 : 1));
            return null;
        });
        s.on("POST", "api/app/demand/cancel", q -> {
            JsonObject d = owned(s, q, q.str("demandId"));
            d.addProperty("status", 5);
            d.addProperty("cancelReason", q.str("reason"));
            return null;
        });
        s.on("GET", "api/app/demand/end", q -> {
            owned(s, q, q.str("id")).addProperty("status", 4);
            return null;
        });
        s.on("PUT", "api/app/demand/modify-end-date", q -> {
            set(owned(s, q, q.str("id")), q, "endDate");
            return null;
        });
        s.on("PUT", "api/app/demand/add-price", q -> {
            JsonObject d = owned(s, q, q.str("id"));
            d.add("price", money(d(d, "price") + q.dbl("price")));
            return null;
        });
        s.on("POST", "api/app/demand/calc-price", q -> {
            JsonObject rates = rates(s, q.uid());
            return money(q.dbl("price") * (1 + d(rates, "fwfPer") + d(rates, "sjPer")));
        });

        // 用户投递，商户选中 / 退回 / 指定
        s.on("POST", "api/app/demand/is-enter", q -> s.first("items", "demandId", q.str("demandId"), "workUid", q.uid()) != null);
        s.on("POST", "api/app/demand/enter", q -> {
            JsonObject d = s.get("demands", q.str("demandId"));
            long uid = q.uid();
            if (l(d, "status") != 1 && l(d, "status") != 2) {
                throw new Fail("500", "该需求已停止招募");
            }
            if (s.first("items", "demandId", l(d, "id"), "workUid", uid) != null) {
                throw new Fail("500", "您已投递过该需求");
            }
            newItem(s, d, uid, "", 1).addProperty("enterStatus", 1);
            return null;
        });
        s.on("GET", "api/app/demand/enter", q -> s.where("items", r -> eq(r, "demandId", q.str("demandId")) && r.has("enterStatus"))
                .stream().map(i -> {
                    JsonObject v = ResumeRoutes.resumeView(s, s.get("users", l(i, "workUid")));
                    v.addProperty("status", l(i, "enterStatus"));
                    return v;
                }).collect(Collectors.toList()));
        s.on("POST", "api/app/demand/select-enter", q -> {
            JsonObject d = owned(s, q, q.str("demandId"));
            JsonObject i = item(s, d, q.str("uid"));
            i.addProperty("status", 3);
            i.addProperty("enterStatus", 3);
            d.addProperty("status", 3);
            return null;
        });
        s.on("POST", "api/app/demand/cancel-enter", q -> {
            JsonObject i = item(s, owned(s, q, q.str("demandId")), q.str("uid"));
            i.addProperty("status", 5);
            i.addProperty("enterStatus", 2);
            return null;
        });
        s.on("POST", "api/app/demand/appoint", q -> {
            owned(s, q, q.str("demandId"));
            s.add("appoints", o("demandId", q.num("demandId"), "uid", q.num("uid")));
            return null;
        });
        s.on("GET", "api/app/user/message/appoint-demand", q -> page(appointed(s, q.uid()), q).stream()
                .map(d -> demandView(s, d, q.uid())).collect(Collectors.toList()));
        s.on("GET", "api/app/user/message/appoint-demand-count", q -> appointed(s, q.uid()).size());

        // 工作：进度、提交、验收、评价、延期
        s.on("POST", "api/app/demand/progress", q -> {
            JsonObject i = myItem(s, q);
            i.addProperty("progress", q.num("progress"));
            s.add("progresses", set(o("demandItemId", l(i, "id"), "time", now(), "title", "工作进度 " + q.num("progress") + "%"),
                    q, "content", "imgurls", "progress"));
            return null;
        });
        s.on("GET", "api/app/demand/progress", q -> s.where("progresses", "demandItemId", q.str("demandItemId")));
        s.on("POST", "api/app/demand/commit", q -> {
            JsonObject i = set(myItem(s, q), q, "workContent", "workImgurls", "workFj");
            i.addProperty("ys", 1);
            return null;
        });
        s.on("POST", "api/app/demand/confirm", q -> {
            JsonObject i = s.get("items", q.str("demandItemId"));
            JsonObject d = owned(s, q, l(i, "demandId"));
            if (!q.bool("status")) {
                i.addProperty("ys", 3);
                return null;
            }
            double price = q.has("price") ? q.dbl("price") : d(i, "price");
            i.addProperty("ys", 2);
            i.addProperty("status", 4);
            i.add("getPrice", money(price));
            i.add("successPrice", money(price));
            i.addProperty("successTime", now());
            WalletRoutes.earn(s, s.get("users", l(i, "workUid")), d, price);
            if (s.where("items", r -> eq(r, "demandId", l(d, "id")) && l(r, "status") == 3).isEmpty()) {
                d.addProperty("status", 4);
                d.addProperty("successTime", now());
            }
            return null;
        });
        s.on("POST", "api/app/demand/eva", q -> {
            JsonObject i = s.get("items", q.str("demandItemId"));
            boolean business = eq(s.find("demands", l(i, "demandId")), "uid", q.uid());
            i.addProperty(business ? "pj" : "workPj", true);
            s.add("evas", set(o("demandItemId", l(i, "id"), "evaUid", q.uid()), q, "content", "imgurls", "qualityEva", "rq", "xl", "type"));
            return null;
        });
        s.on("POST", "api/app/demand/get-eva", q -> s.where("evas", "demandItemId", q.str("demandItemId")));
        s.on("POST", "api/app/demand/delay", q -> {
            JsonObject i = myItem(s, q);
            i.addProperty("delay", true);
            i.addProperty("overdueStatus", 1);
            i.addProperty("delayDays", q.num("delayDays"));
            return o("delayDays", q.num("delayDays"));
        });
        s.on("GET", "api/app/demand/delay", q -> o("delayDays", l(s.get("items", q.str("demandItemId")), "delayDays")));
        s.on("PUT", "api/app/demand/delay", q -> {
            JsonObject i = s.get("items", q.str("demandItemId"));
            owned(s, q, l(i, "demandId"));
            i.addProperty("delay", false);
            i.addProperty("overdueStatus", q.bool("agree") ? 2 : 3);
            return o("delayDays", l(i, "delayDays"));
        });

        // 投诉、整改（终止）
        s.on("POST", "api/app/demand/complaint", q -> {
            JsonObject i = s.get("items", q.str("demandItemId"));
            s.add("complaints", set(o("demandItemId", l(i, "id"), "uid", q.uid(), "receiveUid", otherParty(s, i, q.uid()), "status", 0),
                    q, "reason", "imgurls"));
            return null;
        });
        s.on("GET", "api/app/demand/complaint", q -> s.where("complaints", "demandItemId", q.str("demandItemId")));
        s.on("POST", "api/app/demand/termination", q -> {
            JsonObject i = s.get("items", q.str("demandItemId"));
            // terminationStatus（DemandTerminationAdapter）：1 未申请，2 申请中，3 同意，4 拒绝
            i.addProperty("terminationStatus", 2);
            s.add("terminations", set(o("demandItemId", l(i, "id"), "uid", q.uid(), "receiveUid", otherParty(s, i, q.uid()), "status", 2),
                    q, "reason", "imgurls", "fj", "price", "settlementType"));
            return null;
        });
        s.on("GET", "api/app/demand/termination", q -> {
            List<JsonObject> list = s.where("terminations", "demandItemId", q.str("demandItemId"));
            if (list.isEmpty()) {
                throw new Fail("404", "没有整改申请");
            }
            JsonObject t = list.get(list.size() - 1).deepCopy();
            t.add("resumeInfo", ResumeRoutes.resumeView(s, s.get("users", l(s.get("items", l(t, "demandItemId")), "workUid"))));
            return t;
        });
        s.on("POST", "api/app/demand/termination-process", q -> {
            JsonObject i = s.get("items", q.str("demandItemId"));
            int status = q.bool("process") ? 3 : 4;
            i.addProperty("terminationStatus", status);
            if (status == 3) {
                i.addProperty("status", 5);
            }
            s.where("terminations", r -> eq(r, "demandItemId", l(i, "id")) && eq(r, "receiveUid", q.uid()))
                    .forEach(t -> t.addProperty("status", status));
            return null;
        });
        s.on("GET", "api/app/demand/receive-termination/page", q -> afterSale(s, q, "terminations", "receiveUid", false));
        s.on("GET", "api/app/demand/launch-termination/page", q -> afterSale(s, q, "terminations", "uid", false));
        s.on("GET", "api/app/demand/receive-complain/page", q -> afterSale(s, q, "complaints", "receiveUid", true));
        s.on("GET", "api/app/demand/launch-complain/page", q -> afterSale(s, q, "complaints", "uid", true));

        // 收藏
        s.on("POST", "api/app/demand/demand-collection", q -> ResumeRoutes.toggle(s, "demandCollections", q.uid(), "demandId", q.num("demandId")));
        s.on("GET", "api/app/demand/demand-collection", q -> s.first("demandCollections", "uid", q.uid(), "demandId", q.num("demandId")) != null);
        s.on("GET", "api/app/user/my-collection-demand", q -> s.where("demandCollections", "uid", q.uid()).stream()
                .map(c -> s.find("demands", l(c, "demandId"))).filter(d -> d != null).map(d -> demandView(s, d, q.uid())).collect(Collectors.toList()));
        s.on("POST", "api/app/user/my-collection-demand", q -> {
            long uid = q.uid();
            for (String id : q.str("demandIds").split(",")) {
                s.table("demandCollections").removeIf(c -> eq(c, "uid", uid) && eq(c, "demandId", id.trim()));
            }
            return null;
        });

        // 列表
        s.on("GET", "api/app/index/demand/page", q -> list(s, q, d -> (l(d, "status") == 1 || l(d, "status") == 2)
                && (!q.has("cityCode") || eq(d, "cityCode", q.str("cityCode")))
                && (!q.has("industryId") || eq(d, "industryId", q.str("industryId")))
                && (!q.has("eduId") || eq(d, "eduId", q.str("eduId")))
                && (!q.has("minPrice") || d(d, "price") >= q.dbl("minPrice"))
                && (!q.has("maxPrice") || d(d, "price") <= q.dbl("maxPrice"))
                && (!q.has("keyword") || s(d, "title").contains(q.str("keyword"))), 0));
        s.on("GET", "api/app/demand/sh/page", q -> {
            long uid = q.uid();
            // status 2 (待审核) is the business's "to confirm" tab: 1 and 2, as its count t2 and the worker's list read it
            List<String> statuses = Arrays.asList(q.str("status").split(","));
            return list(s, q, d -> eq(d, "uid", uid) && (!q.has("status") || statuses.contains(s(d, "status"))
                    || statuses.contains("2") && l(d, "status") == 1), uid);
        });
        s.on("GET", "api/app/demand/yh/page", q -> {
            long uid = q.uid();
            return list(s, q, d -> s.where("items", i -> eq(i, "demandId", l(d, "id")) && eq(i, "workUid", uid)
                    && (!q.has("status") || (q.num("status") == 2 ? l(i, "status") == 1 || l(i, "status") == 2 : eq(i, "status", q.str("status"))))
                    && (!q.has("aqm") || !s(i, "aqmuserid").isEmpty())).size() > 0, uid);
        });
        s.on("GET", "api/app/user/demand-count", q -> s.where("demands", "uid", q.uid()).size());
        s.on("GET", "api/app/user/demand-status-count/sh", q -> {
            List<JsonObject> mine = s.where("demands", "uid", q.uid());
            return counts(mine, afterSaleCount(s, q.uid()));
        });
        s.on("GET", "api/app/user/demand-status-count/yh", q -> counts(s.where("items", "workUid", q.uid()), afterSaleCount(s, q.uid())));

        // 我的工作
        s.on("GET", "api/app/user/work", q -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return s.where("items", i -> eq(i, "workUid", q.uid()) && (l(i, "status") == 3 || l(i, "status") == 4)).stream().map(i -> {
                JsonObject d = s.get("demands", l(i, "demandId"));
                boolean overdue = l(i, "status") == 3 && !s(d, "endDate").isEmpty() && s(d, "endDate").compareTo(today) < 0;
                return o("id", l(d, "id"), "demandItemId", l(i, "id"), "title", s(d, "title"), "name", AccountRoutes.businessName(s, l(d, "uid")),
                        "status", l(i, "status"), "overdue", overdue, "overdueStatus", l(i, "overdueStatus"), "process", d(i, "progress"),
                        "timeProcess", timeProgress(d, today), "successPrice", d(i, "getPrice"));
            }).filter(w -> (!q.has("status") || q.num("status") < 0 || eq(w, "status", q.str("status")))
                    && (!q.bool("overdue") || b(w, "overdue"))).collect(Collectors.toList());
        });

        s.on("GET", "api/app/demand/settlement-info", q -> {
            List<JsonObject> items = s.where("items", "demandId", l(owned(s, q, q.str("id")), "id"));
            return o("id", q.num("id"), "jsrs", items.stream().filter(i -> l(i, "ys") == 2).count(),
                    "jsje", money(items.stream().filter(i -> l(i, "ys") == 2).mapToDouble(i -> d(i, "getPrice")).sum()),
                    "kjs", money(items.stream().filter(i -> l(i, "ys") == 1).mapToDouble(i -> d(i, "price")).sum()),
                    "wjs", items.stream().filter(i -> l(i, "status") == 3).count());
        });
    }

    /*------------------- records -------------------*/

    /** The items of the request's assigned mobiles (PublishDemandRequest.items). */
    private static void zpItems(StandIn s, JsonObject d, JsonObject body) {
        if (body == null || !body.has("items") || !body.get("items").isJsonArray()) {
            return;
        }
        for (JsonElement e : body.getAsJsonArray("items")) {
            String mobile = s(e.getAsJsonObject(), "mobile");
            JsonObject worker = s.first("users", "mobile", mobile);
            newItem(s, d, worker == null ? 0 : l(worker, "id"), mobile, 0);
        }
    }

    private static JsonObject newItem(StandIn s, JsonObject d, long workUid, String zpmobile, int status) {
        JsonObject i = s.add("items", o("demandId", l(d, "id"), "workUid", workUid, "zpmobile", zpmobile, "status", status,
                "ys", 0, "progress", 0, "overdueStatus", 0, "terminationStatus", 0, "pj", false, "workPj", false, "delay", false));
        i.add("price", money(d(d, "price")));
        i.addProperty("ordernum", s(d, "ordernum") + "-" + l(i, "id"));
        return i;
    }

    /** The demand of the logged-in business, or code 404. */
    static JsonObject owned(StandIn s, StandIn.Req q, Object id) {
        JsonObject d = s.get("demands", id);
        if (!eq(d, "uid", q.uid())) {
            throw new Fail("404", "需求不存在");
        }
        return d;
    }

    private static JsonObject item(StandIn s, JsonObject d, String uid) {
        JsonObject i = s.first("items", "demandId", l(d, "id"), "workUid", uid);
        if (i == null) {
            throw new Fail("404", "该用户没有投递");
        }
        return i;
    }

    /** The item demandItemId of the logged-in worker. */
    private static JsonObject myItem(StandIn s, StandIn.Req q) {
        JsonObject i = s.get("items", q.str("demandItemId"));
        if (!eq(i, "workUid", q.uid())) {
            throw new Fail("404", "订单不存在");
        }
        return i;
    }

    private static long otherParty(StandIn s, JsonObject item, long me) {
        long business = l(s.get("demands", l(item, "demandId")), "uid");
        return me == business ? l(item, "workUid") : business;
    }

    private static List<JsonObject> appointed(StandIn s, long uid) {
        return s.where("appoints", "uid", uid).stream().map(a -> s.find("demands", l(a, "demandId")))
                .filter(d -> d != null).distinct().collect(Collectors.toList());
    }

    private static Object detail(StandIn s, StandIn.Req q, String id) {
        JsonObject d = s.get("demands", id);
        JsonObject viewer = q.userOrNull();
        long uid = viewer == null ? 0 : l(viewer, "id");
        if (!eq(d, "uid", uid)) {
            d.addProperty("visitCount", l(d, "visitCount") + 1);
        }
        return demandView(s, d, uid);
    }

    private static List<JsonObject> list(StandIn s, StandIn.Req q, Predicate<JsonObject> test, long viewer) {
        List<JsonObject> rows = s.where("demands", test);
        rows.sort(Comparator.comparingLong((JsonObject d) -> l(d, "id")).reversed());
        return page(rows, q).stream().map(d -> demandView(s, d, viewer)).collect(Collectors.toList());
    }

    /** OrderCountBean: t2 waiting, t3 in progress, t4 finished (by status), ts after-sale. */
    private static JsonObject counts(List<JsonObject> rows, long ts) {
        return o("t2", rows.stream().filter(r -> l(r, "status") == 1 || l(r, "status") == 2).count(),
                "t3", rows.stream().filter(r -> l(r, "status") == 3).count(),
                "t4", rows.stream().filter(r -> l(r, "status") == 4).count(), "ts", ts);
    }

    private static long afterSaleCount(StandIn s, long uid) {
        return s.where("terminations", r -> l(r, "status") == 2 && (eq(r, "uid", uid) || eq(r, "receiveUid", uid))).size()
                + s.where("complaints", r -> l(r, "status") == 0 && (eq(r, "uid", uid) || eq(r, "receiveUid", uid))).size();
    }

    /** DemandTerminationListBean (itemUsers: the one item) or, for complaints, DemandBean (itemUsers: [item]). */
    private static List<JsonObject> afterSale(StandIn s, StandIn.Req q, String table, String side, boolean complaint) {
        return page(s.where(table, side, q.uid()), q).stream().map(r -> {
            JsonObject i = s.get("items", l(r, "demandItemId"));
            JsonObject d = s.get("demands", l(i, "demandId"));
            JsonObject v = demandView(s, d, l(d, "uid"));
            JsonObject du = demandUser(s, i, d);
            if (complaint) {
                JsonArray a = new JsonArray();
                a.add(du);
                v.add("itemUsers", a);
            } else {
                v.add("itemUsers", du);
                v.addProperty("demandItemId", l(i, "id"));
                v.addProperty("status", l(r, "status"));
            }
            return v;
        }).collect(Collectors.toList());
    }

    /*------------------- views -------------------*/

    /** Service fee and tax rates: the business's verification record, else the platform's. */
    static JsonObject rates(StandIn s, long businessUid) {
        JsonObject auth = s.first("businessAuths", "uid", businessUid);
        JsonObject platform = s.record("platform");
        return o("fwfPer", auth != null && d(auth, "fwf") > 0 ? d(auth, "fwf") : d(platform, "fwfPer"),
                "sjPer", auth != null && d(auth, "sj") > 0 ? d(auth, "sj") : d(platform, "sjPer"));
    }

    /** DemandBean as the viewer sees it: the owner sees every item, a worker only its own. */
    static JsonObject demandView(StandIn s, JsonObject d, long viewer) {
        JsonObject v = d.deepCopy();
        long owner = l(d, "uid");
        JsonObject ou = s.find("users", owner);
        v.addProperty("name", AccountRoutes.businessName(s, owner));
        v.addProperty("nickname", s(ou, "nickname"));
        v.addProperty("mobile", s(ou, "mobile"));
        if (s(d, "imgurl").isEmpty()) {
            v.addProperty("imgurl", s(ou, "imgurl"));
        }
        v.addProperty("cityName", InfoRoutes.cityName(s, s(d, "cityCode")));
        if (s(d, "address").isEmpty()) {
            v.addProperty("address", InfoRoutes.cityName(s, s(d, "cityCode")));
        }
        v.addProperty("industryName", InfoRoutes.industryName(s, l(d, "industryId")));
        v.addProperty("industyName", InfoRoutes.industryName(s, l(d, "industryId")));
        v.addProperty("eduLimit", InfoRoutes.eduName(s, l(d, "eduId")));
        JsonObject rates = rates(s, owner);
        double price = d(d, "price");
        v.add("price", money(price));
        v.add("avgPrice", money(price));
        v.add("fwfPer", rates.get("fwfPer"));
        v.add("sjPer", rates.get("sjPer"));
        v.add("fwf", money(price * d(rates, "fwfPer")));
        v.add("sj", money(price * d(rates, "sjPer")));
        v.add("gs", money(0));
        v.add("totalPrice", money(price * (1 + d(rates, "fwfPer") + d(rates, "sjPer"))));
        List<JsonObject> items = s.where("items", i -> eq(i, "demandId", l(d, "id")) && (viewer == owner || eq(i, "workUid", viewer)));
        v.add("itemUsers", arr(items.stream().map(i -> demandUser(s, i, d)).collect(Collectors.toList())));
        items.stream().filter(i -> !s(i, "aqmuserid").isEmpty()).findFirst().ifPresent(i -> {
            v.addProperty("aqm", true);
            v.addProperty("aqmuserid", s(i, "aqmuserid"));
        });
        return v;
    }

    /** DemandUserBean: the item as a child DemandBean, its worker and the worker's résumé. */
    static JsonObject demandUser(StandIn s, JsonObject i, JsonObject d) {
        JsonObject item = i.deepCopy();
        item.addProperty("demandItemId", l(i, "id"));
        for (String k : new String[]{"title", "beginDate", "endDate", "cityCode", "content"}) {
            item.addProperty(k, s(d, k));
        }
        JsonObject worker = s.find("users", l(i, "workUid"));
        if (worker != null) {
            item.addProperty("mobile", s(worker, "mobile"));
        }
        JsonObject v = o("workUid", l(i, "workUid"));
        v.add("item", item);
        if (worker != null) {
            v.add("resumeInfo", ResumeRoutes.resumeView(s, worker));
        }
        return v;
    }

    private static double timeProgress(JsonObject d, String today) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long begin = f.parse(s(d, "beginDate")).getTime();
            long end = f.parse(s(d, "endDate")).getTime();
            long now = f.parse(today).getTime();
            return end <= begin ? 100 : Math.max(0, Math.min(100, 100.0 * (now - begin) / (end - begin)));
        } catch (Exception e) {
            return 0;
        }
    }
}
