/*
 * Backend stand-in (see Backend): the driver and the home screen: the driver's card and state, fatigue, unread
 * messages, banners, the city of a position, the face check and the app's version.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.empty;
import static backend.Backend.reply;
import static backend.Backend.str;

class HomeApi {

    static void register(Backend b) {
        // GetUserData: the driver's card; user_type is "3" (on an order) while they hold a taken special-car order
        b.on("Driver", "driver_info", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null) {
                return reply(0, "司机不存在");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"name", "account", "nickname", "phone", "city", "degree", "tj_price", "car_seat", "is_del"}) {
                data.addProperty(key, str(d, key));
            }
            AccountApi.putSet(data, "avatar", str(d, "avatar"));
            data.addProperty("user_type", CarApi.userType(b, d));
            return reply(1, "获取成功", data);
        });
        // GetUserState: 2 while the driver is marked fatigued (fatigue "2"), else 1
        b.on("Driver", "driver_fatigue", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null) {
                return reply(0, "司机不存在");
            }
            return str(d, "fatigue").equals("2") ? reply(2, "您已连续驾驶较长时间，请休息20分钟") : reply(1, "状态良好");
        });
        // XgUserZt: resting (1) or listening (2); not while on an order
        b.on("Driver", "driver_gz_status", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            String type = p.get("type");
            if (d == null || !("1".equals(type) || "2".equals(type))) {
                return reply(0, "修改失败");
            }
            if (CarApi.userType(b, d).equals("3")) {
                return reply(0, "接单中，不可更改状态");
            }
            d.addProperty("user_type", type);
            return reply(1, type.equals("1") ? "已切换为休息中" : "已切换为听单中");
        });
        // IsWeidu: the newest unread message from a passenger (type 2), else the newest unread notice (type 3);
        // a message or notice is read once it carries is_read "1"
        b.on("Message", "messages_driver", p -> {
            JsonObject result = null;
            int n = 0;
            for (JsonElement e : b.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                n++;
                if (str(m, "driver_id").equals(p.get("user_id")) && str(m, "status").equals("1") && !str(m, "is_read").equals("1")) {
                    result = new JsonObject();
                    result.addProperty("type", "2");
                    result.addProperty("type_sec_id", empty(str(m, "id")) ? String.valueOf(n) : str(m, "id"));
                    result.addProperty("is_type", "1");
                }
            }
            if (result == null) {
                for (JsonElement e : b.list("notices")) {
                    JsonObject notice = e.getAsJsonObject();
                    if (!str(notice, "is_read").equals("1")) {
                        result = new JsonObject();
                        result.addProperty("type", "3");
                        result.addProperty("type_three_id", str(notice, "id"));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", result == null ? "0" : "1");
            o.addProperty("msg", result == null ? "暂无未读消息" : "您有未读消息");
            if (result != null) {
                o.add("result", result);
            }
            return o;
        });
        // GetBanner: the banners of one type (2 the tabs' banners, 3 the pop-up ad); code 0 when there are none
        b.on("Driver", "banner", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.list("banners")) {
                JsonObject banner = e.getAsJsonObject();
                if (str(banner, "type").equals(p.get("type"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("img", str(banner, "img"));
                    item.addProperty("url", str(banner, "url"));
                    list.add(item);
                }
            }
            return list.size() == 0 ? reply(0, "暂无图片", list) : reply(1, "获取成功", list);
        });
        // GetCity: the city whose centre is nearest the position
        b.on("Homepage", "address", p -> {
            double lat = CarApi.num(p.get("lat"));
            double lng = CarApi.num(p.get("lng"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : b.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                double m = CarApi.meters(lat, lng, CarApi.num(str(c, "lat")), CarApi.num(str(c, "lng")));
                if (m < best) {
                    best = m;
                    nearest = c;
                }
            }
            if (nearest == null) {
                return reply(0, "定位失败");
            }
            JsonObject data = new JsonObject();
            data.addProperty("city", str(nearest, "name"));
            return reply(1, "获取成功", data);
        });
        // PostRlsb: no face can be compared here; a photo this stand-in stored (an upload, or the driver's face_img)
        // passes and clears the face check (overtime 2), any other refuses
        b.on("Tengxun", "userinfo", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            String img = p.get("img");
            if (d == null || empty(img) || !(b.stored(img) || img.equals(str(d, "face_img")))) {
                return reply(0, "人脸识别失败，请重新拍照");
            }
            d.addProperty("face_img", img);
            d.addProperty("overtime", 2);
            return reply(1, "人脸识别成功");
        });
        // HomeActivity's version check (Urls.url_Update): the version in the data file
        b.on("Message", "yz_num", p -> reply(1, "获取成功", b.data().getAsJsonObject("version")));
    }
}
