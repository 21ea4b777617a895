package server;

import static server.StandIn.Fail;
import static server.StandIn.d;
import static server.StandIn.eq;
import static server.StandIn.l;
import static server.StandIn.money;
import static server.StandIn.o;
import static server.StandIn.page;
import static server.StandIn.s;
import static server.StandIn.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in routes of the helmet (aqm) part: the REST backend's HttpAqmServices (helmets, devices and
 * their binding to a worker, sites, orders, returns, repairs) and the helmet platform's form posts
 * (POST api/index.php, keyed by ctl and act, answered in BaseRunDeEntity's {data, token}).
 * <p>
 * A site ("helmetSites") is a platform account (admin_id, user_name, pwd) of a business; its
 * workers ("helmetWorkers", user_id on the platform) wear the devices ("devices"). Their clock-ins
 * ("workRecords"), alarms ("sosRecords"), photos ("helmetImages") and tracks ("helmetTracks") come
 * from the seed.
 */
class AqmRoutes {

    static void register(StandIn s) {
        s.on("GET", "api/helment", q -> s.record("helmetPrep"));
        s.on("GET", "api/helment-cycle", q -> s.table("helmetCycles"));

        // 设备：businessId 的设备，bind 过滤，deviceId 搜索
        s.on("GET", "api/helment-user/page", q -> page(s.where("devices", r -> eq(r, "businessId", q.uid())
                && (!q.has("bind") || eq(r, "bind", q.str("bind")))
                && (!q.has("deviceId") || s(r, "deviceId").contains(q.str("deviceId")))), q));
        s.on("PUT", "api/helment-user/bind/{id}", q -> {
            JsonObject device = s.get("devices", q.str("id"));
            if (!eq(device, "businessId", q.uid())) {
                throw new Fail("404", "设备不存在");
            }
            JsonObject item = s.get("items", q.str("demandItemId"));
            JsonObject worker = s.get("users", l(item, "workUid"));
            JsonObject site = s.get("helmetSites", l(device, "siteId"));
            // 一个子需求只戴一顶：之前绑在它上面的设备解绑
            s.where("devices", "demandItemId", l(item, "id")).forEach(other -> {
                other.addProperty("bind", false);
                other.remove("uid");
                other.remove("nickname");
                other.remove("mobile");
                other.remove("demandItemId");
            });
            device.addProperty("bind", true);
            device.addProperty("uid", l(worker, "id"));
            device.addProperty("nickname", s(worker, "nickname"));
            device.addProperty("mobile", s(worker, "mobile"));
            device.addProperty("demandItemId", l(item, "id"));
            device.addProperty("demandId", l(item, "demandId"));
            device.addProperty("bindTime", StandIn.now());
            // 用户端（MyAqmActivity）从子需求的 aqmuserid 读出登录平台用的 UserAqmInfoEntity
            JsonObject aqm = siteLogin(site);
            aqm.addProperty("aqmuserid", s(device, "aqmUserId"));
            item.addProperty("aqmuserid", aqm.toString());
            return null;
        });
        s.on("GET", "api/helment-user/select-user", q -> page(s.where("items", i -> l(i, "status") == 3
                && eq(s.find("demands", l(i, "demandId")), "uid", q.str("businessId"))), q).stream().map(i -> {
                    JsonObject d = s.get("demands", l(i, "demandId"));
                    JsonObject v = o("id", l(i, "id"), "demandId", l(d, "id"), "title", s(d, "title"));
                    v.add("itemUser", DemandRoutes.demandUser(s, i, d));
                    return v;
                }).collect(Collectors.toList()));

        // 工地（type 4）：aqmadmin 是平台登录信息 UserAqmInfoEntity 的 JSON
        s.on("GET", "api/helmet-group", q -> s.where("helmetSites", "businessId", q.has("businessId") ? q.str("businessId") : String.valueOf(q.uid()))
                .stream().map(site -> o("name", s(site, "name"), "imgurl", s(site, "imgurl"), "rundeId", s(site, "admin_id"),
                        "aqmadmin", siteLogin(site).toString(), "count", s.where("helmetWorkers", "admin_id", s(site, "admin_id")).size()))
                .collect(Collectors.toList()));
        s.on("GET", "api/helment-runde/admin-id", q -> {
            JsonObject site = s.first("helmetSites", "businessId", q.uid());
            return site == null ? "" : s(site, "admin_id");
        });
        s.on("GET", "api/helment-runde/token-adminid", q -> o("adminId", q.str("adminid"), "token", rundeToken(s, q.str("adminid"))));

        // 购买、订单：status 0 待付款，1 待发货，2 已发货，3 已完成，6 退还申请中，9 退还已寄回
        s.on("POST", "api/helment-order", q -> {
            JsonObject prep = s.record("helmetPrep");
            JsonObject order = s.add("helmetOrders", set(o("uid", q.uid(), "status", 0, "helmentName", s(prep, "title"),
                    "banner", s(prep, "banner"), "price", money(d(prep, "price") * q.num("quantity"))),
                    q, "color", "days", "quantity", "receiveName", "receiveMobile", "receiveAddress"));
            order.addProperty("ordernum", "H" + System.currentTimeMillis() / 1000 + l(order, "id"));
            return null;
        });
        s.on("GET", "api/helment-order/page", q -> {
            List<String> statuses = List.of(q.str("statuses").split(","));
            return page(s.where("helmetOrders", r -> eq(r, "uid", q.uid()) && (!q.has("statuses") || statuses.contains(s(r, "status")))), q);
        });
        s.on("GET", "api/helment-order/return-address", q -> s.record("returnAddress"));
        s.on("GET", "api/helment-order/{id}", q -> ResumeRoutes.own(s, q, "helmetOrders"));
        s.on("POST", "api/helment-order/pay-balance", q -> {
            JsonObject user = q.user();
            JsonObject order = s.get("helmetOrders", q.str("oid"));
            WalletRoutes.checkPayPassword(user, q.str("password"));
            if (d(user, "balance") < d(order, "price")) {
                throw new Fail("01", "可用余额不足");
            }
            user.add("balance", money(d(user, "balance") - d(order, "price")));
            order.addProperty("status", 1);
            return null;
        });
        s.on("POST", "api/helment-order/receive", q -> status(s, q, "helmetOrders", 3));
        s.on("POST", "api/helment-order/return", q -> {
            JsonObject order = set(ResumeRoutes.own(s, q, "helmetOrders"), q, "reason", "imgurls");
            order.addProperty("returnapptime", StandIn.now());
            // 退还详情读订单上的回寄地址（hjdz、hjlxr、hjdh），同维修记录
            s.record("returnAddress").entrySet().forEach(e -> order.add(e.getKey(), e.getValue()));
            return status(s, q, "helmetOrders", 6);
        });
        s.on("POST", "api/helment-order/return-send", q -> {
            set(ResumeRoutes.own(s, q, "helmetOrders"), q, "kdgs", "kddh");
            return status(s, q, "helmetOrders", 9);
        });

        // 维修：status 1 待确认，3 已经寄出
        s.on("GET", "api/helment-repair/repire-address", q -> s.record("returnAddress"));
        s.on("GET", "api/helment-repair", q -> s.where("repairs", "uid", q.has("uid") ? q.str("uid") : String.valueOf(q.uid())));
        s.on("POST", "api/helment-repair", q -> {
            JsonObject r = set(o("uid", q.uid(), "status", 1), q, "deviceId", "reason", "imgurls");
            s.record("returnAddress").entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            s.add("repairs", r);
            return null;
        });
        s.on("GET", "api/helment-repair/{id}", q -> ResumeRoutes.own(s, q, "repairs"));
        s.on("PUT", "api/helment-repair/{id}", q -> {
            set(ResumeRoutes.own(s, q, "repairs"), q, "kdgs", "kddh").addProperty("status", 3);
            return null;
        });

        // 安全帽平台
        Map<String, StandIn.Handler> acts = rundeActs(s);
        s.on("POST", "api/index.php", q -> {
            StandIn.Handler act = acts.get(q.str("ctl") + "/" + q.str("act"));
            if (act == null) {
                StandIn.log("helmet platform: no act %s/%s", q.str("ctl"), q.str("act"));
                return StandIn.Raw.json(200, o("code", 1, "msg", "unknown act"));
            }
            Object reply = act.handle(q);
            return StandIn.Raw.json(200, reply instanceof JsonObject && ((JsonObject) reply).has("code") ? reply : o("code", 0, "data", reply));
        });
    }

    private static Map<String, StandIn.Handler> rundeActs(StandIn s) {
        Map<String, StandIn.Handler> acts = new LinkedHashMap<>();
        acts.put("tool/get_pkey", q -> {
            JsonObject site = s.first("helmetSites", "user_name", q.str("user_name"), "pwd", q.str("pwd"));
            if (site == null) {
                return o("code", 1, "msg", "用户名或密码错误");
            }
            String pkey = s.randomKey();
            s.add("rundePkeys", o("pkey", pkey, "admin_id", s(site, "admin_id")));
            return pkey;
        });
        acts.put("tool/get_token", q -> {
            JsonObject pkey = s.first("rundePkeys", "pkey", q.str("pkey"));
            JsonObject site = pkey == null ? null : s.first("helmetSites", "admin_id", s(pkey, "admin_id"), "user_name", q.str("user_name"));
            if (site == null) {
                return o("code", 1, "msg", "登录失败");
            }
            return o("code", 0, "token", rundeToken(s, s(site, "admin_id")), "data", o("admin_id", s(site, "admin_id")));
        });
        // 考勤记录：日期 -> 当天的记录（AqmSignAdapter 读 lost，没有时为 0）
        acts.put("work/get_work_record", q -> {
            JsonObject days = new JsonObject();
            records(s, q).forEach(r -> {
                JsonObject v = r.deepCopy();
                v.addProperty("lost", l(r, "lost"));
                days.add(s(r, "date"), v);
            });
            return o("page_total", 1, "data", days);
        });
        // 考勤统计：每人一行（p_id 为分组时只统计该组）
        acts.put("work/get_work_count", q -> {
            List<JsonObject> rows = s.where("helmetWorkers", w -> (q.has("user_id") ? eq(w, "user_id", q.str("user_id"))
                    : eq(w, "admin_id", q.str("admin_id"))) && (!q.has("p_id") || eq(w, "g_id", q.str("p_id")))).stream().map(w -> {
                        List<JsonObject> rs = records(s, q).stream().filter(r -> eq(r, "user_id", s(w, "user_id"))).collect(Collectors.toList());
                        return o("user_name", s(w, "user_name"), "normal", count(rs, "sign_in", 0), "chidao", count(rs, "sign_in", 1),
                                "zaotui", count(rs, "sign_out", 1), "forget", String.valueOf(rs.stream().filter(r -> r.has("forget")).count()),
                                "lost", String.valueOf(rs.stream().filter(r -> l(r, "lost") > 0).count()));
                    }).collect(Collectors.toList());
            return o("data", page(rows, q.with("pageNum", q.has("p") ? q.str("p") : "1")));
        });
        // UserSosRecordAdapter reads c_time in seconds
        acts.put("task/get_sos_list", q -> s.where("sosRecords", r -> q.has("user_id") ? eq(r, "user_id", q.str("user_id"))
                : eq(r, "admin_id", q.str("admin_id"))).stream().map(r -> {
                    JsonObject v = r.deepCopy();
                    v.addProperty("c_time", String.valueOf(seconds(s(r, "c_time"))));
                    return v;
                }).collect(Collectors.toList()));
        acts.put("bruce/get_group_list_v2", q -> s.where("helmetGroups", "admin_id", adminId(s, q)).stream().map(g -> {
            List<JsonObject> members = s.where("helmetWorkers", "g_id", s(g, "g_id"));
            JsonObject v = g.deepCopy();
            v.addProperty("num", members.size());
            v.addProperty("online", members.stream().filter(m -> StandIn.b(m, "online")).count());
            return v;
        }).collect(Collectors.toList()));
        acts.put("bruce/get_group_member_list", q -> s.where("helmetWorkers", "g_id", q.str("g_id")).stream().map(w -> {
            JsonObject v = w.deepCopy();
            v.remove("location_info");
            return v;
        }).collect(Collectors.toList()));
        // AqmPicManagerAdapter loads image_url as it comes: a full address
        acts.put("report/get_user_image", q -> page(s.where("helmetImages", "user_id", q.str("user_id")), q.with("pageNum", q.str("page")))
                .stream().map(r -> {
                    JsonObject v = r.deepCopy();
                    if (!s(r, "image_url").startsWith("http")) {
                        v.addProperty("image_url", s.base() + s(r, "image_url"));
                    }
                    return v;
                }).collect(Collectors.toList()));
        // 轨迹：一人一天的点（x_point 纬度，y_point 经度），按时间
        acts.put("location/get_track", q -> s.where("helmetTracks", r -> eq(r, "user_id", q.str("user_id"))
                && eq(r, "date", q.str("date"))).stream().sorted((a, b) -> s(a, "time").compareTo(s(b, "time")))
                .map(r -> o("x_point", s(r, "x_point"), "y_point", s(r, "y_point"), "time", s(r, "date") + " " + s(r, "time")))
                .collect(Collectors.toList()));
        acts.put("aibroadcast/send_broadcast_to_cat", q -> o("message", q.str("content")));
        return acts;
    }

    /** UserAqmInfoEntity of a site (the platform login); aqmuserid is set per worker. */
    static JsonObject siteLogin(JsonObject site) {
        return o("admin_id", s(site, "admin_id"), "user_name", s(site, "user_name"), "pwd", s(site, "pwd"),
                "gdid", l(site, "gdid"), "sgfzid", s(site, "sgfzid"), "aqmuserid", "");
    }

    static String rundeToken(StandIn s, String adminId) {
        String token = s.randomKey();
        s.add("rundeTokens", o("token", token, "admin_id", adminId));
        return token;
    }

    /** The site of the request: admin_id, else its token. */
    static String adminId(StandIn s, StandIn.Req q) {
        if (q.has("admin_id")) {
            return q.str("admin_id");
        }
        JsonObject t = s.first("rundeTokens", "token", q.str("token"));
        return t == null ? "" : s(t, "admin_id");
    }

    /** The clock-in records of user_id between start and end (yyyy-MM-dd). */
    private static List<JsonObject> records(StandIn s, StandIn.Req q) {
        return s.where("workRecords", r -> (!q.has("user_id") || eq(r, "user_id", q.str("user_id")))
                && (q.has("user_id") || eq(r, "admin_id", q.str("admin_id")))
                && (!q.has("start") || s(r, "date").compareTo(q.str("start")) >= 0)
                && (!q.has("end") || s(r, "date").compareTo(q.str("end")) <= 0));
    }

    /** "yyyy-MM-dd HH:mm:ss" in seconds; a number stays as it is. */
    private static long seconds(String time) {
        try {
            return time.matches("\\d+") ? Long.parseLong(time) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String count(List<JsonObject> records, String list, int red) {
        return String.valueOf(records.stream().filter(r -> {
            JsonArray a = r.has(list) ? r.getAsJsonArray(list) : new JsonArray();
            for (JsonElement e : a) {
                if (l(e.getAsJsonObject(), "red") == red) {
                    return true;
                }
            }
            return false;
        }).count());
    }

    private static Object status(StandIn s, StandIn.Req q, String table, int status) {
        ResumeRoutes.own(s, q, table).addProperty("status", status);
        return null;
    }
}
