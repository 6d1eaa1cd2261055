/*
 * Backend stand-in (see Backend): the driver's own pages: reports, appeals, feedback, help, wallet, orders, team,
 * recruiting.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
    }
}
