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

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in routes of the REST backend: the worker's wallet and its accounts per business, the
 * business's wallet, pay password, bank cards, withdrawals, recharges and vouchers, invoices and
 * invoice titles.
 * <p>
 * A recharge through Alipay or WeChat is only recorded: the money comes when the payment party
 * reports it, and that party is not here. The businesses' balances come from the seed.
 */
class WalletRoutes {

    static void register(StandIn s) {
        s.on("GET", "api/app/user/wallet", q -> {
            JsonObject user = q.user();
            List<JsonObject> accounts = s.where("accounts", "uid", l(user, "id"));
            double earned = accounts.stream().mapToDouble(a -> d(a, "price")).sum();
            double withdrawn = accounts.stream().mapToDouble(a -> d(a, "tx")).sum();
            double pending = s.where("withdraws", r -> eq(r, "uid", l(user, "id")) && l(r, "status") == 0).stream().mapToDouble(r -> d(r, "price")).sum();
            return o("balance", money(d(user, "balance")), "price", money(d(user, "balance")), "total", money(earned),
                    "withdrawal", money(withdrawn), "freeze", money(pending));
        });
        // 用户在各商户的账户：price 收入，tx 已提现
        s.on("GET", "api/user-business-account", q -> s.where("accounts", "uid", q.has("uid") ? q.str("uid") : String.valueOf(q.uid())));
        s.on("GET", "api/user-business-account/{id}", q -> s.get("accounts", q.str("id")));
        s.on("GET", "api/user-business-account/detail", q -> s.where("items", i -> eq(i, "workUid", q.str("uid")) && l(i, "ys") == 2
                && eq(s.find("demands", l(i, "demandId")), "uid", q.str("bussinessUid"))).stream().map(i -> {
                    JsonObject d = s.get("demands", l(i, "demandId"));
                    JsonObject v = DemandRoutes.demandView(s, d, l(d, "uid"));
                    v.remove("itemUsers");
                    i.entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
                    v.addProperty("businessId", l(d, "uid"));
                    v.addProperty("realName", s(s.find("users", l(i, "workUid")), "name"));
                    v.addProperty("settlement", true);
                    return v;
                }).collect(Collectors.toList()));

        s.on("GET", "api/app/user/sh-wallet", q -> {
            JsonObject user = q.user();
            List<JsonObject> records = s.where("walletRecords", "uid", l(user, "id"));
            return o("balance", money(d(user, "balance")), "total", money(d(user, "rechargeTotal")),
                    "zc", money(records.stream().filter(r -> eq(r, "type", "xq")).mapToDouble(r -> d(r, "price")).sum()),
                    "tk", money(records.stream().filter(r -> eq(r, "type", "tk")).mapToDouble(r -> d(r, "price")).sum()), "records", records);
        });
        s.on("PUT", "api/app/user/voucher", q -> {
            s.add("vouchers", set(o("uid", q.uid(), "status", 0), q, "imgurl", "price"));
            return null;
        });
        // 充值：只记下订单，钱由支付方回调（不在这里）
        s.on("PUT", "api/app/user/recharge", q -> {
            JsonObject r = s.add("recharges", set(o("uid", q.uid(), "status", 0), q, "payType", "price", "mode"));
            String no = "CZ" + l(r, "id") + "-" + s.randomKey();
            if ("weixin".equals(q.str("payType"))) {
                // The prepayid here is the local order number and the sign is a fixed string,
                // whereas WeChat Pay's app payment expects a prepayid issued by WeChat's own order
                // API and a sign computed over these parameters, so the WeChat SDK cannot complete
                // a payment with this object.
                return StandIn.GSON.toJson(o("appid", "WECHAT_APP_ID", "partnerid", "stand-in", "prepayid", no, "package", "Sign=WXPay",
                        "noncestr", s.randomKey(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in"));
            }
            // The order string carries a fixed sign and only app_id, out_trade_no and
            // total_amount, whereas an Alipay app payment expects a string signed over all its
            // parameters, including the order details, so the Alipay SDK cannot complete a payment
            // with it.
            return "app_id=stand-in&out_trade_no=" + no + "&total_amount=" + q.str("price") + "&sign=stand-in";
        });

        s.on("POST", "api/app/user/validate-pay-password", q -> eq(q.user(), "payPassword", q.str("password")) && q.has("password"));
        s.on("PUT", "api/app/user/pay-password", q -> {
            JsonObject user = q.user();
            s.checkSms(s(user, "mobile"), q.str("smsCode"));
            user.addProperty("payPassword", q.str("payPassword"));
            return null;
        });

        String[] bank = {"cardNum", "bank", "name", "idNum", "mobile", "type", "zhihang"};
        s.on("POST", "api/app/user/bank", q -> {
            long uid = q.uid();
            s.checkSms(q.str("mobile"), q.str("smsCode"));
            return s.add("banks", set(o("uid", uid), q, bank));
        });
        s.on("GET", "api/app/user/bank", q -> s.where("banks", "uid", q.uid()));
        s.on("PUT", "api/app/user/bank/{id}", q -> set(ResumeRoutes.own(s, q, "banks"), q, bank));
        s.on("DELETE", "api/app/user/bank/{id}", q -> {
            JsonObject b = ResumeRoutes.own(s, q, "banks");
            s.remove("banks", b.get("id"));
            return b;
        });
        // 卡号前缀查银行；银行加关键字查支行
        s.on("GET", "api/app/user/bank/bin", q -> s.where("bankBins", r -> q.str("cardNum").startsWith(s(r, "bin"))).stream()
                .map(r -> o("bankName", s(r, "bankName"))).collect(Collectors.toList()));
        s.on("POST", "api/app/user/jm-query", q -> {
            JsonObject data = new JsonObject();
            data.add("record", StandIn.GSON.toJsonTree(s.where("bankBranches", r -> s(r, "bank").equals(q.str("bank"))
                    && s(r, "lname").contains(q.str("key"))).stream().map(r -> o("lname", s(r, "lname"))).collect(Collectors.toList())));
            JsonObject v = new JsonObject();
            v.add("data", data);
            return v;
        });

        s.on("POST", "api/app/user/withdraw", q -> {
            JsonObject user = q.user();
            checkPayPassword(user, q.str("password"));
            JsonObject account = s.first("accounts", "uid", l(user, "id"), "businessUid", q.str("businessUid"));
            double price = q.dbl("price");
            if (account == null || d(account, "price") - d(account, "tx") < price || d(user, "balance") < price) {
                throw new Fail("01", "可提现金额不足");
            }
            account.add("tx", money(d(account, "tx") + price));
            user.add("balance", money(d(user, "balance") - price));
            s.add("withdraws", set(o("uid", l(user, "id"), "status", 0, "price", money(price)), q, "businessUid", "bankId"));
            return null;
        });
        s.on("GET", "api/app/user/withdraw", q -> s.where("withdraws", "uid", q.uid()));

        // 发票：status 1 申请中，2 已开票
        s.on("POST", "api/admin/db-fp", q -> {
            s.add("invoices", set(o("uid", q.uid(), "status", 1), q, "title", "type", "sh", "khyh", "yhzh", "zcdz", "zcdh", "email", "content", "price"));
            return null;
        });
        s.on("GET", "api/admin/db-fp/page", q -> page(invoices(s, q), q));
        s.on("GET", "api/admin/db-fp", q -> invoices(s, q));
        s.on("GET", "api/admin/system-config/myfps", q -> (int) d(s.record("platform"), "invoicePerMonth"));
        s.on("GET", "api/admin/db-fp/statistics", q -> {
            JsonObject user = q.user();
            List<JsonObject> invoices = s.where("invoices", "uid", l(user, "id"));
            double cz = d(user, "rechargeTotal");
            double ykp = invoices.stream().filter(r -> l(r, "status") == 2).mapToDouble(r -> d(r, "price")).sum();
            double kpz = invoices.stream().filter(r -> l(r, "status") == 1).mapToDouble(r -> d(r, "price")).sum();
            return new Object[]{o("id", l(user, "id"), "name", AccountRoutes.businessName(s, l(user, "id")), "nickname", s(user, "nickname"),
                    "cz", money(cz), "ykp", money(ykp), "kpz", money(kpz), "dkp", money(Math.max(0, cz - ykp - kpz)), "sj", 0, "ytx", 0)};
        });

        String[] title = {"title", "type", "sh", "khyh", "yhzh", "zcdz", "zcdh", "email"};
        s.on("POST", "api/app/user/invoice", q -> s.add("invoiceTitles", set(o("uid", q.uid(), "nickname", s(q.user(), "nickname")), q, title)));
        s.on("GET", "api/app/user/invoice", q -> s.where("invoiceTitles", "uid", q.uid()));
        s.on("PUT", "api/app/user/invoice/{id}", q -> set(ResumeRoutes.own(s, q, "invoiceTitles"), q, title));
        s.on("DELETE", "api/app/user/invoice/{id}", q -> {
            JsonObject t = ResumeRoutes.own(s, q, "invoiceTitles");
            s.remove("invoiceTitles", t.get("id"));
            return t;
        });
    }

    /** The user's invoices; orderStr "id-desc" lists the newest first. */
    private static List<JsonObject> invoices(StandIn s, StandIn.Req q) {
        List<JsonObject> list = s.where("invoices", "uid", q.uid());
        if ("id-desc".equals(q.str("orderStr"))) {
            list.sort(Comparator.comparingLong((JsonObject r) -> l(r, "id")).reversed());
        }
        return list;
    }

    static void checkPayPassword(JsonObject user, String password) {
        if (s(user, "payPassword").isEmpty()) {
            throw new Fail("500", "请先设置支付密码");
        }
        if (!eq(user, "payPassword", password)) {
            throw new Fail("500", "支付密码错误");
        }
    }

    /** A line of the business's wallet (BusinessRecordBean); type "xq" is a demand payment. */
    static void record(StandIn s, long uid, String title, String type, double price, JsonObject demand) {
        s.add("walletRecords", o("uid", uid, "title", title, "type", type, "price", money(price),
                "demandId", l(demand, "id"), "demandTitle", s(demand, "title")));
    }

    /** An accepted work: the worker's balance and its account at the business. */
    static void earn(StandIn s, JsonObject worker, JsonObject demand, double price) {
        long business = l(demand, "uid");
        JsonObject account = s.first("accounts", "uid", l(worker, "id"), "businessUid", business);
        if (account == null) {
            account = s.add("accounts", o("uid", l(worker, "id"), "businessUid", business,
                    "businessName", AccountRoutes.businessName(s, business), "price", 0, "tx", 0));
        }
        account.add("price", money(d(account, "price") + price));
        worker.add("balance", money(d(worker, "balance") + price));
    }
}
