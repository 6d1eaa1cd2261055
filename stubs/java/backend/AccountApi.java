/*
 * Backend stand-in (see Backend): the driver's account, sign-in, SMS codes and certification.
 */
package backend;

import com.google.gson.JsonObject;

import static backend.Backend.empty;
import static backend.Backend.reply;
import static backend.Backend.str;

class AccountApi {

    static void register(Backend b) {
        // Check: the driver's certification state is the code; only a certified driver (2) carries overtime and rz
        b.on("Driver", "driver_rz", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null) {
                return reply(0, "请先登录");
            }
            int code = d.get("rz_status").getAsInt();
            String[] infos = {"未认证，请先认证", "认证审核中，请耐心等待", "已认证", "认证未通过，请重新认证"};
            if (code != 2) {
                return reply(code, infos[code]);
            }
            JsonObject data = new JsonObject();
            data.addProperty("overtime", d.get("overtime").getAsInt());
            data.addProperty("rz", d.get("rz").getAsInt());
            return reply(code, infos[code], data);
        });
        // CheckPhone: the driver's own phone and the SMS code sent to it
        b.on("Driver", "jy_code", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null || !str(d, "phone").equals(p.get("phone"))) {
                return reply(0, "手机号与账号不符");
            }
            return codeMatches(b, p) ? reply(1, "验证成功") : reply(0, "验证码错误");
        });
        // ForgetPassword (and SetPassWord2): phone, its SMS code and the new password twice
        b.on("Driver", "driver_edit_password", p -> {
            JsonObject d = b.find("drivers", "phone", p.get("phone"));
            if (d == null) {
                return reply(0, "该手机号未注册");
            }
            if (!codeMatches(b, p)) {
                return reply(0, "验证码错误");
            }
            if (empty(p.get("password")) || !p.get("password").equals(p.get("confirm_pw"))) {
                return reply(0, "两次密码不一致");
            }
            d.addProperty("password", p.get("password"));
            return reply(1, "修改成功");
        });
        // Certification and every certification step: the fields sent are saved; the driver is then under review
        b.on("Driver", "driver_save_info", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null) {
                return reply(0, "请先登录");
            }
            for (String key : p.keySet()) {
                if (!key.equals("c") && !key.equals("a") && !key.equals("m") && !key.equals("user_id")) {
                    d.addProperty(key, p.get(key));
                }
            }
            d.addProperty("rz_status", 1);
            return reply(1, "提交成功，等待审核");
        });
    }

    /** The SMS code last sent to p.phone (GetYzm keeps it in "sms") equals p.code. */
    static boolean codeMatches(Backend b, java.util.Map<String, String> p) {
        JsonObject sms = b.data().getAsJsonObject("sms");
        return !empty(p.get("code")) && sms.has(p.get("phone")) && sms.get(p.get("phone")).getAsString().equals(p.get("code"));
    }
}
