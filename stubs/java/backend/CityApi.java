/*
 * Backend stand-in (see Backend): intercity lines (carpool and charter) and their passengers' orders.
 */
package backend;

import com.google.gson.JsonObject;

import static backend.Backend.reply;
import static backend.Backend.str;

class CityApi {

    static void register(Backend b) {
        // CityQrSc: the passenger is on board once they have confirmed it in their own app (user_confirm)
        b.on("Driver", "driver_city_user_confirm", p -> {
            JsonObject order = cityOrder(b, p);
            if (order == null || !str(order, "ride_status").equals("1")) {
                return reply(0, "订单状态有误");
            }
            if (!str(order, "user_confirm").equals("1")) {
                return reply(0, "乘客尚未确认上车");
            }
            order.addProperty("ride_status", "2");
            return reply(1, "乘客已上车");
        });
        // CityQxOrder: the driver gives the order up; it leaves the line
        b.on("Driver", "driver_city_qx", p -> {
            JsonObject order = cityOrder(b, p);
            if (order == null || str(order, "order_status").equals("4")) {
                return reply(0, "订单不存在");
            }
            order.addProperty("order_status", "4");
            return reply(1, "取消成功");
        });
    }

    /** The order p.order_id on the driver's line p.line_id. */
    static JsonObject cityOrder(Backend b, java.util.Map<String, String> p) {
        JsonObject order = b.find("city_orders", "id", p.get("order_id"));
        return order != null && str(order, "line_id").equals(p.get("line_id")) ? order : null;
    }
}
