/*
 * Backend stand-in (see Backend): intercity lines (carpool and charter) and their passengers' orders.
 * A line (lines) is the driver's: order_type "1" carpool with numbered seats, "2" charter. An order on it (city_orders):
 * order_type "1" carpool passenger, "2" charter passenger, "3" goods; order_status "3" paid and waiting for the driver
 * (charter), "2" accepted (a carpool seat is accepted when booked), "4" cancelled (it leaves the line); ride_status "0"
 * accepted, "1" at pickup, "2" on board, "3" done. What the passenger does in their own app is a field a test or the
 * data file sets on the order: user_confirm "1" (confirmed boarding), user_lat/user_lng (where they are).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.empty;
import static backend.Backend.now;
import static backend.Backend.reply;
import static backend.Backend.str;

class CityApi {

    /** Seat names by number: a 4-seat line (5-seat car), else a 6-seat line (7-seat car). */
    private static final String[] FOUR_SEATS = {"副驾驶", "二排右", "二排中", "二排左"};
    private static final String[] SIX_SEATS = {"副驾驶", "二排右", "三排右", "三排中", "三排左", "二排左"};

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
        // GetCityCarOrder: the driver's lines, with the seats left
        b.on("Driver", "driver_order_city", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.list("lines")) {
                JsonObject line = e.getAsJsonObject();
                if (str(line, "driver_id").equals(p.get("user_id"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"line_id", "order_type", "start_place", "end_place", "make_time"}) {
                        item.addProperty(key, str(line, key));
                    }
                    item.addProperty("count", String.valueOf(seatsLeft(b, line)));
                    list.add(item);
                }
            }
            return reply(1, "获取成功", list);
        });
        // GetCityCarOrderXq: a line, its seats left and its orders (cancelled ones left out), each with its passenger
        b.on("Driver", "driver_order_city_details", p -> {
            JsonObject line = b.find("lines", "line_id", p.get("line_id"));
            if (line == null) {
                return reply(0, "线路不存在");
            }
            String[] seatNames = str(line, "seats").equals("4") ? FOUR_SEATS : SIX_SEATS;
            JsonArray list = new JsonArray();
            for (JsonElement e : b.list("city_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "line_id").equals(p.get("line_id")) || str(o, "order_status").equals("4")) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "order_type", "ride_status", "order_status", "user_id", "start_place", "end_place",
                        "start_lat", "start_lng", "end_lat", "end_lng", "remark", "seat", "people", "receive_member", "receive_phone"}) {
                    item.addProperty(key, str(o, key));
                }
                JsonArray start = new JsonArray();
                for (String seat : str(o, "seat").split(",")) {
                    int n = (int) CarApi.num(seat);
                    if (n >= 1 && n <= seatNames.length) {
                        start.add(seatNames[n - 1]);
                    }
                }
                item.add("start", start);
                JsonObject user = b.find("passengers", "id", str(o, "user_id"));
                String tel = str(user, "phone");
                JsonObject member = new JsonObject();
                member.addProperty("id", str(user, "id"));
                member.addProperty("avatar", str(user, "avatar"));
                member.addProperty("nickname", str(user, "nickname"));
                member.addProperty("phone", tel.length() > 4 ? tel.substring(tel.length() - 4) : tel);
                member.addProperty("tel", tel);
                item.add("member", member);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"start_place", "end_place", "make_time"}) {
                data.addProperty(key, str(line, key));
            }
            data.addProperty("count", String.valueOf(seatsLeft(b, line)));
            data.add("list", list);
            return reply(1, "获取成功", data);
        });
        // YesCityOrder, sent alike to accept (BaoCheDetails) and to arrive (CityCg): a waiting order is accepted, an
        // accepted one is marked at the pickup
        b.on("Driver", "driver_city_confirm", p -> {
            JsonObject order = cityOrder(b, p);
            if (order == null) {
                return reply(0, "订单不存在");
            }
            String status = str(order, "order_status");
            String ride = str(order, "ride_status");
            if (status.equals("3")) {
                order.addProperty("order_status", "2");
                order.addProperty("ride_status", "0");
                return reply(1, "接单成功");
            }
            if (status.equals("2") && (ride.equals("0") || ride.equals("1"))) {
                order.addProperty("ride_status", "1");
                return reply(1, "已到达上车点");
            }
            return reply(0, "订单状态有误");
        });
        // Urls.url_YesReachCityCar (for CityScActivity): the passenger on board has arrived; the order is done
        b.on("Driver", "driver_city_arrive", p -> {
            JsonObject order = cityOrder(b, p);
            if (order == null || !str(order, "ride_status").equals("2")) {
                return reply(0, "订单状态有误");
            }
            order.addProperty("ride_status", "3");
            order.addProperty("complete_time", now());
            return reply(1, "已到达目的地");
        });
        // PostChuFa: the passenger is reminded the driver is on the way (remind_time), with the distance left
        b.on("Driver", "now", p -> {
            JsonObject order = b.find("city_orders", "id", p.get("order_id"));
            if (order == null) {
                return reply(0, "订单不存在");
            }
            order.addProperty("remind_time", now());
            double m = CarApi.meters(CarApi.num(p.get("lat")), CarApi.num(p.get("lng")),
                    CarApi.num(CarApi.userPlace(order, "lat")), CarApi.num(CarApi.userPlace(order, "lng")));
            return reply(1, "已提醒乘客" + (Double.isNaN(m) ? "" : "，距乘客约" + Math.round(m) + "米"));
        });
    }

    /** The order p.order_id on the driver's line p.line_id. */
    static JsonObject cityOrder(Backend b, java.util.Map<String, String> p) {
        JsonObject order = b.find("city_orders", "id", p.get("order_id"));
        return order != null && str(order, "line_id").equals(p.get("line_id")) ? order : null;
    }

    /** The line's seats less those its orders hold (cancelled orders hold none). */
    static int seatsLeft(Backend b, JsonObject line) {
        int left = (int) CarApi.num(str(line, "seats"));
        for (JsonElement e : b.list("city_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "line_id").equals(str(line, "line_id")) && !str(o, "order_status").equals("4") && !empty(str(o, "seat"))) {
                left -= str(o, "seat").split(",").length;
            }
        }
        return Math.max(left, 0);
    }
}
