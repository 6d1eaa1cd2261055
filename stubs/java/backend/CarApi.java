/*
 * Backend stand-in (see Backend): special-car orders, from the open order to the rating.
 * An order's life: open (order_status "1", no driver) -> taken (order_status "2", ride_status "0") -> at pickup ("1")
 * -> trip under way ("2") -> arrived, to pay ("3") -> fare confirmed (order_status "1" 待支付, order_price) -> rated.
 * What the passenger does in their own app is a field a test or the data file sets on the order: dispatch_driver_id
 * (the platform dispatches the order to that driver), user_lat/user_lng (where the passenger is; else the pickup),
 * qiao_answer ("1" agrees to the bridge route, "2" refuses), order_status "4" (the passenger cancelled).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.empty;
import static backend.Backend.now;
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
            for (String key : new String[]{"id", "user_id", "start_place", "end_place", "make_time", "ride_status", "order_status"}) {
                o.addProperty(key, str(order, key));
            }
            o.addProperty("user_phone", tail(str(order, "user_phone")));
            JsonObject u = new JsonObject();
            u.addProperty("nickname", str(user, "nickname"));
            u.addProperty("avatar", str(user, "avatar"));
            JsonArray comments = new JsonArray();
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
                }
            }
            JsonObject data = new JsonObject();
            data.add("order", o);
            data.add("user", u);
            data.addProperty("pf", pf(b, str(order, "user_id")));
            data.add("comment", comments);
            return reply(1, "获取成功", data);
        });
        // GetCarOrder: the open orders within near_distance of the driver, nearest first (not from passengers the
        // driver blacklisted); the driver's position is kept
        b.on("Driver", "all_urban_order", p -> {
            double lat = num(p.get("lat"));
            double lng = num(p.get("lng"));
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d != null && !Double.isNaN(lat) && !Double.isNaN(lng)) {
                d.addProperty("lat", p.get("lat"));
                d.addProperty("lng", p.get("lng"));
            }
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : b.list("car_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (empty(str(o, "driver_id")) && str(o, "order_status").equals("1") && !blacklisted(b, p.get("user_id"), str(o, "user_id"))
                        && meters(lat, lng, num(str(o, "start_lat")), num(str(o, "start_lng"))) <= setting(b, "near_distance")) {
                    near.add(o);
                }
            }
            near.sort((x, y) -> Double.compare(meters(lat, lng, num(str(x, "start_lat")), num(str(x, "start_lng"))),
                    meters(lat, lng, num(str(y, "start_lat")), num(str(y, "start_lng")))));
            JsonArray list = new JsonArray();
            for (JsonObject o : near) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "start_place", "end_place", "make_time"}) {
                    item.addProperty(key, str(o, key));
                }
                item.addProperty("user_phone", tail(str(o, "user_phone")));
                list.add(item);
            }
            return reply(1, "获取成功", list);
        });
        // GetDiaopei: an open order the platform dispatched to this driver (dispatch_driver_id) becomes theirs, once
        b.on("Driver", "urban_driver", p -> {
            JsonObject d = b.find("drivers", "id", p.get("driver_id"));
            for (JsonElement e : b.list("car_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (d != null && str(o, "dispatch_driver_id").equals(p.get("driver_id")) && empty(str(o, "driver_id")) && str(o, "order_status").equals("1")) {
                    o.addProperty("driver_id", p.get("driver_id"));
                    o.addProperty("order_status", "2");
                    o.addProperty("ride_status", "0");
                    o.addProperty("dispatch_driver_id", "");
                    d.addProperty("user_type", "3");
                    JsonObject data = passengerCard(b, o);
                    data.addProperty("order_id", str(o, "id"));
                    data.addProperty("driver_id", p.get("driver_id"));
                    data.addProperty("user_id", str(o, "user_id"));
                    return reply(1, "您有新的调派订单", data);
                }
            }
            return reply(0, "暂无调派订单");
        });
        // GetJxzCarOrder: the driver's taken order (order_status "2"), with its passenger and places
        b.on("Driver", "driver_ongoing", p -> {
            JsonObject o = ongoing(b, p.get("user_id"));
            if (o == null) {
                return reply(0, "暂无进行中的订单");
            }
            JsonObject data = passengerCard(b, o);
            data.addProperty("order_id", str(o, "id"));
            data.addProperty("user_id", str(o, "user_id"));
            for (String key : new String[]{"ride_status", "order_status", "start_place", "start_lng", "start_lat", "end_place", "end_lng", "end_lat"}) {
                data.addProperty(key, str(o, key));
            }
            return reply(1, "获取成功", data);
        });
        // GetOrderXq: an order (type "1" intercity, "2" special car), its price and passenger
        b.on("Driver", "driver_order_details", p -> {
            boolean city = "1".equals(p.get("type"));
            JsonObject o = b.find(city ? "city_orders" : "car_orders", "id", p.get("order_id"));
            if (o == null) {
                return reply(0, "订单不存在");
            }
            JsonObject user = b.find("passengers", "id", str(o, "user_id"));
            JsonObject data = new JsonObject();
            data.addProperty("order_price", city ? str(o, "price") : empty(str(o, "order_price")) ? fare(b, o) : str(o, "order_price"));
            for (String key : new String[]{"start_place", "end_place", "complete_time"}) {
                data.addProperty(key, str(o, key));
            }
            data.addProperty("avatar", str(user, "avatar"));
            data.addProperty("nickname", str(user, "nickname"));
            data.addProperty("phone", empty(str(o, "user_phone")) ? str(user, "phone") : str(o, "user_phone"));
            return reply(1, "获取成功", data);
        });
        // JianCeShangCheDian: the driver is at the pickup once within pickup_distance of it
        b.on("Driver", "driver_testing", p -> {
            JsonObject o = b.find("car_orders", "id", p.get("order_id"));
            if (o == null || !(str(o, "ride_status").equals("0") || str(o, "ride_status").equals("1"))) {
                return reply(0, "订单状态有误");
            }
            double m = meters(num(p.get("lat")), num(p.get("lng")), num(str(o, "start_lat")), num(str(o, "start_lng")));
            if (str(o, "ride_status").equals("0") && !(m <= setting(b, "pickup_distance"))) {
                return reply(0, "距上车点还有" + (Double.isNaN(m) ? "-" : String.valueOf(Math.round(m))) + "米");
            }
            o.addProperty("ride_status", "1");
            return reply(1, "已到达上车点");
        });
        // SetCarOrderType: 1 the driver cancels before the trip (the order is open again), 2 the passenger is on board
        // and the trip starts, 3 arrived at the destination (the fare is fixed)
        b.on("Driver", "driver_status", p -> {
            JsonObject o = b.find("car_orders", "id", p.get("order_id"));
            if (o == null || !str(o, "driver_id").equals(p.get("user_id")) || !str(o, "order_status").equals("2")) {
                return reply(0, "订单不存在");
            }
            String ride = str(o, "ride_status");
            if ("1".equals(p.get("type")) && (ride.equals("0") || ride.equals("1"))) {
                o.addProperty("driver_id", "");
                o.addProperty("order_status", "1");
                o.addProperty("ride_status", "");
                o.addProperty("qiao_asked", "");
                return reply(1, "订单已取消");
            }
            if ("2".equals(p.get("type")) && ride.equals("1")) {
                o.addProperty("ride_status", "2");
                return reply(1, "行程开始");
            }
            if ("3".equals(p.get("type")) && ride.equals("2")) {
                o.addProperty("ride_status", "3");
                o.addProperty("complete_time", now());
                o.addProperty("order_price", fare(b, o));
                return reply(1, "已到达目的地");
            }
            return reply(0, "订单状态有误");
        });
        // SetQiao: the driver asks the passenger about the bridge route
        b.on("Driver", "up_down", p -> {
            JsonObject o = b.find("car_orders", "id", p.get("order_id"));
            if (o == null) {
                return reply(0, "订单不存在");
            }
            o.addProperty("qiao_asked", "1");
            return reply(1, "已通知乘客");
        });
        // GetQiao: the passenger's answer once asked: 1 agreed, 2 refused, 0 none yet
        b.on("Driver", "is_up_down", p -> {
            JsonObject o = b.find("car_orders", "id", p.get("order_id"));
            if (o == null || !str(o, "qiao_asked").equals("1")) {
                return reply(0, "未询问乘客");
            }
            String answer = str(o, "qiao_answer");
            return answer.equals("1") ? reply(1, "乘客同意上桥") : answer.equals("2") ? reply(2, "乘客拒绝上桥，请走桥下") : reply(0, "等待乘客应答");
        });
        // PostMyWz and GetShishiWz (type "1" special car, "2" intercity): the driver's position, when sent, is kept;
        // the answer is the passenger's position
        b.on("Common", "latlng", p -> {
            boolean city = "2".equals(p.get("type"));
            JsonObject o = b.find(city ? "city_orders" : "car_orders", "id", p.get("order_id"));
            if (o == null) {
                return reply(0, "订单不存在");
            }
            JsonObject d = b.find("drivers", "id", city ? str(b.find("lines", "line_id", str(o, "line_id")), "driver_id") : str(o, "driver_id"));
            if (d != null && !empty(p.get("lat")) && !empty(p.get("lng"))) {
                d.addProperty("lat", p.get("lat"));
                d.addProperty("lng", p.get("lng"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("lat", num(userPlace(o, "lat")));
            data.addProperty("lng", num(userPlace(o, "lng")));
            return reply(1, "获取成功", data);
        });
        // GetIsJinE: the fare by the planned route (start to end) and by the distance driven so far (start to here)
        b.on("Driver", "jf_gzs", p -> {
            JsonObject o = b.find("car_orders", "id", p.get("order_id"));
            if (o == null || !str(o, "driver_id").equals(p.get("user_id"))) {
                return reply(0, "订单不存在");
            }
            double driven = meters(num(str(o, "start_lat")), num(str(o, "start_lng")), num(p.get("lat")), num(p.get("lng")));
            JsonObject data = new JsonObject();
            data.addProperty("price", fare(b, o));
            data.addProperty("original_price", Double.isNaN(driven) ? fare(b, o) : money(price(b, driven)));
            return reply(1, "获取成功", data);
        });
        // PostCarGxf: the driver confirms the fare plus the thanks fee; the order then waits for the passenger to pay
        b.on("Driver", "driver_thanks_fee", p -> {
            JsonObject o = b.find("car_orders", "id", p.get("order_id"));
            if (o == null || !str(o, "driver_id").equals(p.get("user_id")) || !str(o, "order_status").equals("2") || !str(o, "ride_status").equals("3")) {
                return reply(0, "订单状态有误");
            }
            double gxf = num(p.get("gxf"));
            if (!(gxf >= 0)) {
                return reply(0, "感谢费有误");
            }
            String total = money(num(fare(b, o)) + gxf);
            o.addProperty("thanks_fee", money(gxf));
            o.addProperty("order_price", total);
            o.addProperty("order_status", "1");
            return reply(1, (gxf > 0 ? "感谢费已添加，" : "") + "车费共" + total + "元，等待乘客支付");
        });
        // GetPingJiaBq: the tags a driver can give a passenger, none chosen (check 1)
        b.on("Driver", "driver_pj_user_bq", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.list("rating_tags")) {
                JsonObject item = new JsonObject();
                item.addProperty("title", str(e.getAsJsonObject(), "title"));
                item.addProperty("check", 1);
                list.add(item);
            }
            return list.size() == 0 ? reply(0, "暂无标签", list) : reply(1, "获取成功", list);
        });
        // PingJiaYongHu: the driver's rating of the order's passenger, once; anonymous "1" (the blacklist box as the
        // screen sends it) also blacklists the passenger for this driver
        b.on("Driver", "driver_comment_order", p -> {
            JsonObject o = b.find("car_orders", "id", p.get("order_id"));
            if (o == null || empty(str(o, "driver_id"))) {
                return reply(0, "订单不存在");
            }
            if (b.find("comments", "order_id", p.get("order_id")) != null) {
                return reply(0, "该订单已评价");
            }
            double star = num(p.get("evaluate_star"));
            if (!(star >= 1)) {
                return reply(0, "请为乘客评分");
            }
            JsonObject c = new JsonObject();
            c.addProperty("order_id", p.get("order_id"));
            c.addProperty("user_id", str(o, "user_id"));
            c.addProperty("driver_id", str(o, "driver_id"));
            c.addProperty("driver_star", (int) Math.round(star));
            c.addProperty("create_time", now());
            for (String key : new String[]{"content", "pj_img", "upt_label", "status", "anonymous"}) {
                c.addProperty(key, p.containsKey(key) ? p.get(key) : "");
            }
            b.list("comments").add(c);
            if ("1".equals(p.get("anonymous")) && !blacklisted(b, str(o, "driver_id"), str(o, "user_id"))) {
                JsonObject black = new JsonObject();
                black.addProperty("driver_id", str(o, "driver_id"));
                black.addProperty("user_id", str(o, "user_id"));
                b.list("blacklist").add(black);
            }
            return reply(1, "评价成功");
        });
    }

    // ---- helpers the car, city and home endpoints share ----

    /** The driver's state: "3" while they hold a taken special-car order; one who held one is listening ("2") again. */
    static String userType(Backend b, JsonObject driver) {
        if (ongoing(b, str(driver, "id")) != null) {
            driver.addProperty("user_type", "3");
        } else if (str(driver, "user_type").equals("3")) {
            driver.addProperty("user_type", "2");
        }
        return str(driver, "user_type");
    }

    /** The driver's taken order (order_status "2"), or null. */
    static JsonObject ongoing(Backend b, String driverId) {
        for (JsonElement e : b.list("car_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!empty(driverId) && str(o, "driver_id").equals(driverId) && str(o, "order_status").equals("2")) {
                return o;
            }
        }
        return null;
    }

    /** The order's passenger as the order screens show them: nickname, phone, avatar, rating. */
    static JsonObject passengerCard(Backend b, JsonObject order) {
        JsonObject user = b.find("passengers", "id", str(order, "user_id"));
        JsonObject card = new JsonObject();
        card.addProperty("nickname", str(user, "nickname"));
        card.addProperty("phone", tail(str(order, "user_phone")));
        card.addProperty("avatar", str(user, "avatar"));
        card.addProperty("pf", pf(b, str(order, "user_id")));
        return card;
    }

    /** The passenger's average rating by drivers, "5.0" when none rated them yet. */
    static String pf(Backend b, String userId) {
        int sum = 0;
        int n = 0;
        for (JsonElement e : b.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "user_id").equals(userId)) {
                sum += c.get("driver_star").getAsInt();
                n++;
            }
        }
        return n == 0 ? "5.0" : String.format(java.util.Locale.ROOT, "%.1f", (double) sum / n);
    }

    /** The last four digits of a phone number, as the order lists and cards show it ("手机尾号"). */
    static String tail(String phone) {
        return phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
    }

    static boolean blacklisted(Backend b, String driverId, String userId) {
        for (JsonElement e : b.list("blacklist")) {
            JsonObject black = e.getAsJsonObject();
            if (str(black, "driver_id").equals(driverId) && str(black, "user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Where the passenger of an order is: user_lat/user_lng when their app has sent it, else the pickup. */
    static String userPlace(JsonObject order, String latOrLng) {
        return empty(str(order, "user_" + latOrLng)) ? str(order, "start_" + latOrLng) : str(order, "user_" + latOrLng);
    }

    /** The fare of an order by its planned route. */
    static String fare(Backend b, JsonObject o) {
        return money(price(b, meters(num(str(o, "start_lat")), num(str(o, "start_lng")), num(str(o, "end_lat")), num(str(o, "end_lng")))));
    }

    static double price(Backend b, double meters) {
        return setting(b, "start_price") + setting(b, "km_price") * meters / 1000;
    }

    static String money(double yuan) {
        return String.format(java.util.Locale.ROOT, "%.2f", yuan);
    }

    static double setting(Backend b, String key) {
        return b.data().getAsJsonObject("settings").get(key).getAsDouble();
    }

    /** A number sent or held as text; NaN when there is none. */
    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
