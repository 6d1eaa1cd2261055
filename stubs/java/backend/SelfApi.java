/*
 * Backend stand-in (see Backend): the driver's own pages: reports, appeal, feedback, FAQ, recordings, self-check,
 * wallet, withdrawal, WeChat binding, order history, team, recruiting, agreement/convention/version texts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static backend.AccountApi.putSet;
import static backend.Backend.empty;
import static backend.Backend.now;
import static backend.Backend.reply;
import static backend.Backend.str;

class SelfApi {

    static void register(Backend b) {
        // DriverZm: a car owner recommended by the driver
        b.on("Driver", "driver_zm", p -> {
            if (empty(p.get("name")) || empty(p.get("phone")) || empty(p.get("address"))) {
                return reply(0, "请填写完整信息");
            }
            if (b.find("recruits", "phone", p.get("phone")) != null) {
                return reply(0, "该手机号已提交过");
            }
            JsonObject r = new JsonObject();
            for (String key : new String[]{"user_id", "name", "phone", "address"}) {
                r.addProperty(key, p.get(key));
            }
            b.list("recruits").add(r);
            return reply(1, "提交成功，我们会尽快联系车主");
        });
        // GetBaobeiBq: the report tags
        b.on("Driver", "driver_report_bq", p -> reply(1, "获取成功", b.list("report_tags")));
        // Baobei: a report on a passenger, under one tag
        b.on("Driver", "driver_report", p -> {
            if (b.find("report_tags", "id", p.get("report_id")) == null) {
                return reply(0, "请选择报备标签");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", b.nextId("reports"));
            r.addProperty("driver_id", p.get("user_id"));
            r.addProperty("report_id", p.get("report_id"));
            r.addProperty("content", p.containsKey("content") ? p.get("content") : "");
            r.addProperty("time", now());
            b.list("reports").add(r);
            return reply(1, "报备成功");
        });
        // BaobeiList: the driver's reports, newest first, each titled by its tag
        b.on("Driver", "driver_report_list", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.list("reports")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "driver_id").equals(p.get("user_id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", str(r, "id"));
                    item.addProperty("report_id", str(b.find("report_tags", "id", str(r, "report_id")), "title"));
                    item.addProperty("time", str(r, "time"));
                    item.addProperty("content", str(r, "content"));
                    list.add(item);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newestFirst.add(list.get(i));
            }
            return reply(1, "获取成功", newestFirst);
        });
        // GetBaobeiXq: one of the reports, with its tag's id (MyBaobeiCg ticks that tag)
        b.on("Driver", "driver_report_details", p -> {
            JsonObject r = b.find("reports", "id", p.get("id"));
            if (r == null) {
                return reply(0, "报备不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("report_id", str(r, "report_id"));
            data.addProperty("content", str(r, "content"));
            return reply(1, "获取成功", data);
        });
        // PostShengSu: an appeal against a passenger's block
        b.on("Driver", "driver_appeal", p -> {
            if (empty(p.get("content"))) {
                return reply(0, "请输入申诉内容");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", b.nextId("appeals"));
            a.addProperty("driver_id", p.get("user_id"));
            a.addProperty("content", p.get("content"));
            a.addProperty("create_time", now());
            b.list("appeals").add(a);
            return reply(1, "申诉已提交，请等待处理");
        });
        // GetShenSuBq: the feedback tags, none selected yet (flag 2)
        b.on("Member", "label_list", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.list("feedback_tags")) {
                JsonObject tag = e.getAsJsonObject().deepCopy();
                tag.addProperty("flag", 2);
                list.add(tag);
            }
            return reply(1, "获取成功", list);
        });
        // PostTiFk: feedback on a business (1 special car, 2 intercity) under the chosen tags' titles
        b.on("Member", "add_feedback", p -> {
            if (empty(p.get("content")) || empty(p.get("label"))) {
                return reply(0, "请填写反馈内容并选择问题标签");
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", b.nextId("feedback"));
            for (String key : new String[]{"user_id", "business", "content", "label"}) {
                f.addProperty(key, p.containsKey(key) ? p.get(key) : "");
            }
            f.addProperty("create_time", now());
            b.list("feedback").add(f);
            return reply(1, "提交成功，感谢您的反馈");
        });
        // GetCjwtList and GetWtXq: the FAQ's questions, then one question with its answer
        b.on("Member", "question_list", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.list("faq")) {
                JsonObject q = new JsonObject();
                q.addProperty("id", str(e.getAsJsonObject(), "id"));
                q.addProperty("title", str(e.getAsJsonObject(), "title"));
                list.add(q);
            }
            return reply(1, "获取成功", list);
        });
        b.on("Member", "question_detail", p -> {
            JsonObject q = b.find("faq", "id", p.get("id"));
            if (q == null) {
                return reply(0, "问题不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", str(q, "title"));
            data.addProperty("answer", str(q, "answer"));
            return reply(1, "获取成功", data);
        });
        // PostLuyin: a recording already uploaded (PostUpLuyin) filed for the driver
        b.on("Common", "sound_recording", p -> {
            if (empty(p.get("url"))) {
                return reply(0, "请先上传录音");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", b.nextId("recordings"));
            r.addProperty("driver_id", p.get("user_id"));
            r.addProperty("url", p.get("url"));
            r.addProperty("create_time", now());
            b.list("recordings").add(r);
            return reply(1, "录音提交成功");
        });
        // GetTdjc: the self-check's account state: 1 when the driver may take orders
        b.on("Driver", "driver_order", p -> {
            JsonObject d = b.find("drivers", "id", p.get("driver_id"));
            if (d == null) {
                return reply(0, "账号不存在");
            }
            if (str(d, "is_del").equals("1")) {
                return reply(0, "账号已停用");
            }
            return str(d, "rz_status").equals("2") ? reply(1, "账号状态正常") : reply(0, "账号未完成认证");
        });
        // GetCcgy (type from the URL), GetBanben: the ride convention, the driver app's current version
        b.on("Member", "pact", p -> {
            JsonObject pact = b.find("pacts", "type", p.get("type"));
            if (pact == null) {
                return reply(0, "暂无内容");
            }
            JsonObject data = new JsonObject();
            data.addProperty("content", str(pact, "content"));
            return reply(1, "获取成功", data);
        });
        b.on("Driver", "config", p -> {
            JsonObject data = new JsonObject();
            data.addProperty("version", b.data().getAsJsonObject("version").get("name").getAsString());
            return reply(1, "获取成功", data);
        });
        // GetWalletXq: the driver's wallet lines, newest first
        b.on("Driver", "driver_account", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.list("wallet")) {
                JsonObject w = e.getAsJsonObject();
                if (str(w, "driver_id").equals(p.get("user_id"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"title", "create_time", "content", "bj", "type", "flag", "account"}) {
                        item.addProperty(key, str(w, key));
                    }
                    list.add(item);
                }
            }
            return reply(1, "获取成功", newestFirst(list, "create_time"));
        });
        // GetWxtxCheck: 2 when the driver has a WeChat account bound to be paid to
        b.on("Driver", "driver_txs", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null) {
                return reply(0, "请先登录");
            }
            return empty(str(d, "openid")) ? reply(1, "请先绑定微信") : reply(2, "已绑定微信");
        });
        // PhoneBdWx: binds the WeChat account (openid) to the driver, unless another driver has it
        b.on("Driver", "driveroid", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null || empty(p.get("openid"))) {
                return reply(0, "微信授权失败");
            }
            JsonObject holder = b.find("drivers", "openid", p.get("openid"));
            if (holder != null && holder != d) {
                return reply(0, "该微信已绑定其他账号");
            }
            d.addProperty("openid", p.get("openid"));
            return reply(1, "绑定成功");
        });
        // TiXian: the amount leaves the balance (drivers[].account) and a withdrawal line (pending: flag 1) is added
        b.on("Driver", "driver_tx", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null) {
                return reply(0, "请先登录");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(p.get("money")).setScale(2, RoundingMode.HALF_UP);
            } catch (RuntimeException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.signum() <= 0) {
                return reply(0, "请输入正确的提现金额");
            }
            BigDecimal balance = new BigDecimal(empty(str(d, "account")) ? "0" : str(d, "account"));
            if (amount.compareTo(balance) > 0) {
                return reply(0, "可提现余额不足");
            }
            String to;
            if ("1".equals(p.get("type"))) {
                if (empty(str(d, "openid"))) {
                    return reply(0, "请先绑定微信");
                }
                to = "提现至微信";
            } else if ("2".equals(p.get("type"))) {
                if (empty(p.get("zfb_num")) || empty(p.get("zfb_name"))) {
                    return reply(0, "请填写支付宝账号和姓名");
                }
                to = "提现至支付宝 " + p.get("zfb_num");
            } else {
                return reply(0, "请选择提现方式");
            }
            d.addProperty("account", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
            JsonObject w = new JsonObject();
            w.addProperty("id", b.nextId("wallet"));
            w.addProperty("driver_id", str(d, "id"));
            w.addProperty("title", "提现");
            w.addProperty("content", to);
            w.addProperty("bj", "-");
            w.addProperty("type", "2");
            w.addProperty("flag", "1");
            w.addProperty("account", amount.toPlainString());
            w.addProperty("create_time", now());
            b.list("wallet").add(w);
            return reply(1, "提现申请已提交");
        });
        // GetOrderList: the driver's special-car orders (type 2) and intercity orders (type 1, the driver of their
        // line), newest first
        b.on("Driver", "driver_order_list", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.list("car_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "driver_id").equals(p.get("user_id"))) {
                    list.add(orderItem(o, "2", first(o, "order_price", "price"), first(o, "complete_time", "make_time")));
                }
            }
            for (JsonElement e : b.list("city_orders")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject line = b.find("lines", "line_id", str(o, "line_id"));
                if (str(line == null ? o : line, "driver_id").equals(p.get("user_id"))) {
                    list.add(orderItem(o, "1", first(o, "price", "order_price"), first(o, "complete_time", "create_time")));
                }
            }
            list.sort((x, y) -> str(y.getAsJsonObject("details"), "complete_time")
                    .compareTo(str(x.getAsJsonObject("details"), "complete_time")));
            JsonArray out = new JsonArray();
            list.forEach(out::add);
            return reply(1, "获取成功", out);
        });
        // GetZmxx: the passengers (type 1) or drivers (type 2) the driver brought in, with the reward for each, and how many
        b.on("Member", "teams_driver", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.list("team")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "driver_id").equals(p.get("user_id")) && str(t, "type").equals(p.get("type"))) {
                    JsonObject who = b.find(str(t, "type").equals("1") ? "passengers" : "drivers", "id", str(t, "member_id"));
                    JsonObject item = new JsonObject();
                    item.addProperty("name", str(who, "nickname"));
                    item.addProperty("create_time", str(t, "create_time"));
                    item.addProperty("price", str(t, "price"));
                    putSet(item, "avatar", str(who, "avatar"));
                    list.add(item);
                }
            }
            JsonObject reply = reply(1, "获取成功", newestFirst(list, "create_time"));
            reply.addProperty("rs", String.valueOf(list.size()));
            return reply;
        });
    }

    /** An order of the driver's history: its id, its kind, and what the list shows of it (a fare of 0 when none). */
    static JsonObject orderItem(JsonObject o, String type, String price, String time) {
        JsonObject details = new JsonObject();
        details.addProperty("order_price", empty(price) ? "0" : price);
        details.addProperty("complete_time", time);
        details.addProperty("start_place", str(o, "start_place"));
        details.addProperty("end_place", str(o, "end_place"));
        details.addProperty("order_status", str(o, "order_status"));
        JsonObject item = new JsonObject();
        item.addProperty("order_id", str(o, "id"));
        item.addProperty("type", type);
        item.add("details", details);
        return item;
    }

    /** The first of the keys the record has a value for. */
    static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            if (!empty(str(o, key))) {
                return str(o, key);
            }
        }
        return "";
    }

    /** The list sorted by time, newest first (of two at the same time, the one added later first). */
    static JsonArray newestFirst(List<JsonObject> list, String timeKey) {
        java.util.Collections.reverse(list);
        list.sort((x, y) -> str(y, timeKey).compareTo(str(x, timeKey)));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
