/*
 * Backend stand-in (see Backend): conversations with passengers, phrases and notices.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AccountApi.putSet;
import static backend.Backend.empty;
import static backend.Backend.now;
import static backend.Backend.str;

class MessageApi {

    static void register(Backend b) {
        // FaQiHuiHua: a line in the conversation of driver and passenger; a phrase is sent by its id
        b.on("Message", "chat_say", p -> {
            if (empty(p.get("content")) || b.find("passengers", "id", p.get("user_id")) == null) {
                JsonObject no = Backend.reply(0, "发送失败");
                no.addProperty("code", "0");
                return no;
            }
            JsonObject phrase = b.find("phrases", "id", p.get("content"));
            JsonObject m = new JsonObject();
            m.addProperty("driver_id", p.get("driver_id"));
            m.addProperty("user_id", p.get("user_id"));
            m.addProperty("order_id", p.get("order_id"));
            m.addProperty("type", p.get("type"));
            m.addProperty("status", p.get("status"));
            m.addProperty("content", phrase == null ? p.get("content") : str(phrase, "title"));
            m.addProperty("create_time", now());
            b.list("messages").add(m);
            JsonObject ok = Backend.reply(1, "发送成功");
            ok.addProperty("code", "1");
            return ok;
        });
        // GetHuiHuaList: the driver's conversations, one a passenger, newest first (seeded openings and sent lines)
        b.on("Message", "driver_message", p -> {
            Map<String, JsonObject> byUser = new LinkedHashMap<>();
            for (JsonObject line : lines(b, p.get("driver_id"), null)) {
                JsonObject c = byUser.get(str(line, "user_id"));
                if (c == null || str(line, "create_time").compareTo(str(c, "create_time")) >= 0) {
                    byUser.put(str(line, "user_id"), line);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject line : byUser.values()) {
                JsonObject user = b.find("passengers", "id", str(line, "user_id"));
                String phone = str(user, "phone");
                JsonObject c = new JsonObject();
                c.addProperty("user_id", str(line, "user_id"));
                c.addProperty("order_id", str(line, "order_id"));
                c.addProperty("user_name", str(user, "nickname"));
                c.addProperty("user_phone", phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
                c.addProperty("create_time", str(line, "create_time"));
                putSet(c, "user_avatar", str(user, "avatar"));
                list.add(c);
            }
            list.sort((x, y) -> str(y, "create_time").compareTo(str(x, "create_time")));
            return answer("1", "获取成功", toArray(list));
        });
        // GetHuiHuaXx: the lines between the passenger and the driver, oldest first, and the driver's name
        b.on("Message", "driver_message_detail", p -> {
            JsonObject driver = b.find("drivers", "id", p.get("driver_id"));
            JsonObject user = b.find("passengers", "id", p.get("user_id"));
            if (driver == null || user == null) {
                return answer("0", "会话不存在", new JsonArray());
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject line : lines(b, p.get("driver_id"), p.get("user_id"))) {
                JsonObject m = new JsonObject();
                m.addProperty("status", str(line, "status"));
                m.addProperty("content", str(line, "content"));
                m.addProperty("create_time", str(line, "create_time"));
                putSet(m, "user_avatar", str(user, "avatar"));
                putSet(m, "driver_avatar", str(driver, "avatar"));
                list.add(m);
            }
            list.sort((x, y) -> str(x, "create_time").compareTo(str(y, "create_time")));
            JsonObject name = new JsonObject();
            name.addProperty("name", str(driver, "nickname"));
            JsonObject reply = answer("1", "获取成功", toArray(list));
            reply.add("driver", name);
            return reply;
        });
        // GetXiaoxiBq: the phrases a driver can send (FaQiHuiHua sends one by its id)
        b.on("Message", "chat", p -> answer("1", "获取成功", b.list("phrases")));
        // GetNoticeList: the notices, newest first
        b.on("Notice", "driver_messages", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.list("notices")) {
                list.add(e.getAsJsonObject());
            }
            list.sort((x, y) -> str(y, "create_time").compareTo(str(x, "create_time")));
            return answer("1", "获取成功", toArray(list));
        });
        // GetNoticeXq: one notice, by its type (lx) and id
        b.on("Notice", "driver_message_detail", p -> {
            JsonObject n = b.find("notices", "id", p.get("id"));
            if (n == null || !str(n, "lx").equals(p.get("lx"))) {
                return answer("0", "公告不存在", null);
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"title", "create_time", "content"}) {
                data.addProperty(key, str(n, key));
            }
            return answer("1", "获取成功", data);
        });
    }

    /** A reply whose code is a String, as the message screens read it. */
    static JsonObject answer(String code, String info, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("info", info);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** The driver's chat lines (with one passenger, or all): each conversation's seeded opening line, then "messages". */
    static List<JsonObject> lines(Backend b, String driverId, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (String source : new String[]{"conversations", "messages"}) {
            for (JsonElement e : b.list(source)) {
                JsonObject line = e.getAsJsonObject();
                if (str(line, "driver_id").equals(driverId) && (userId == null || str(line, "user_id").equals(userId))) {
                    if (source.equals("conversations")) {
                        line = line.deepCopy();
                        line.addProperty("status", "1");
                    }
                    out.add(line);
                }
            }
        }
        return out;
    }
}
