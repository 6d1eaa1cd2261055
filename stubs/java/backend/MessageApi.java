/*
 * Backend stand-in (see Backend): conversations with passengers, phrases and notices.
 */
package backend;

import com.google.gson.JsonObject;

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
    }
}
