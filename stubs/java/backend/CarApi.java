/*
 * Backend stand-in (see Backend): special-car orders, from the open order to the rating.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.empty;
import static backend.Backend.reply;
import static backend.Backend.str;

class CarApi {

    static void register(Backend b) {
        // CarQiangDan: an open order (no driver yet) goes to the driver who grabs it
        b.on("Driver", "driver_robbing", p -> {
            JsonObject order = b.find("car_orders", "id", p.get("order_id"));
            JsonObject driver = b.find("drivers", "id", p.get("driver_id"));
            if (order == null || driver == null) {
                return reply(0, "订单不存在");
            }
            if (!empty(str(order, "driver_id"))) {
                return reply(0, "手慢了，该订单已被抢");
            }
            order.addProperty("driver_id", p.get("driver_id"));
            order.addProperty("order_status", "2");
            order.addProperty("ride_status", "0");
            driver.addProperty("user_type", "3");
            return reply(1, "抢单成功");
        });
        // CarQiangDanXq: the order, its passenger, the passenger's average rating and the comments drivers left
        b.on("Driver", "driver_robbing_details", p -> {
            JsonObject order = b.find("car_orders", "id", p.get("order_id"));
            if (order == null) {
                return reply(0, "订单不存在");
            }
            JsonObject user = b.find("passengers", "id", str(order, "user_id"));
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "user_id", "start_place", "end_place", "make_time", "ride_status", "order_status", "user_phone"}) {
                o.addProperty(key, str(order, key));
            }
            JsonObject u = new JsonObject();
            u.addProperty("nickname", str(user, "nickname"));
            u.addProperty("avatar", str(user, "avatar"));
            JsonArray comments = new JsonArray();
            int sum = 0;
            for (JsonElement e : b.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "user_id").equals(str(order, "user_id"))) {
                    JsonObject by = b.find("drivers", "id", str(c, "driver_id"));
                    JsonObject driver = new JsonObject();
                    driver.addProperty("avatar", str(by, "avatar"));
                    driver.addProperty("name", str(by, "nickname"));
                    JsonObject comment = new JsonObject();
                    comment.add("driver", driver);
                    comment.addProperty("driver_star", c.get("driver_star").getAsInt());
                    comment.addProperty("create_time", str(c, "create_time"));
                    comment.addProperty("content", str(c, "content"));
                    comments.add(comment);
                    sum += c.get("driver_star").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.add("order", o);
            data.add("user", u);
            data.addProperty("pf", comments.size() == 0 ? "5.0" : String.format("%.1f", (double) sum / comments.size()));
            data.add("comment", comments);
            return reply(1, "获取成功", data);
        });
    }
}
