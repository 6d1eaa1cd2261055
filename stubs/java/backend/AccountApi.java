/*
 * Backend stand-in (see Backend): the driver's account: sign-in, SMS codes, passwords, phone, certification, user info,
 * name, vehicle, routes, real name, uploads and the recognition of document pictures.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static backend.Backend.empty;
import static backend.Backend.now;
import static backend.Backend.reply;
import static backend.Backend.str;

class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        // GetYzm: a new 6-digit code for the phone, kept in "sms" (the stand-in's SMS gateway prints it)
        b.on("Common", "duanxin", p -> {
            String phone = p.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return reply(0, "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            b.data().getAsJsonObject("sms").addProperty(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return reply(1, "验证码已发送");
        });
        // LogIn: phone and password
        b.on("Driver", "driver_login", p -> {
            JsonObject d = b.find("drivers", "phone", p.get("phone"));
            if (d == null || empty(p.get("phone"))) {
                return reply(0, "该手机号未注册");
            }
            if (str(d, "is_del").equals("1")) {
                return reply(0, "账号已停用");
            }
            if (!str(d, "password").equals(p.get("password"))) {
                return reply(0, "密码错误");
            }
            return reply(1, "登录成功", signedIn(d));
        });
        // WxLogIn: the driver bound to the WeChat openid; an unknown openid registers a driver without a phone
        b.on("Driver", "driver_wx_register", p -> {
            String openid = p.get("openid");
            if (empty(openid)) {
                return reply(0, "微信授权失败");
            }
            JsonObject d = b.find("drivers", "openid", openid);
            if (d == null) {
                JsonObject wx = b.find("wechat_accounts", "openid", openid);
                d = newDriver(b, "", "");
                d.addProperty("openid", openid);
                d.addProperty("nickname", wx == null ? "微信用户" : str(wx, "nickname"));
                d.addProperty("avatar", str(wx, "avatar"));
                b.list("drivers").add(d);
            } else if (str(d, "is_del").equals("1")) {
                return reply(0, "账号已停用");
            }
            return reply(1, "登录成功", signedIn(d));
        });
        // Registered: a new phone, its SMS code, the password twice and an optional referral code (the referrer's phone)
        b.on("Driver", "driver_register", p -> {
            if (empty(p.get("phone")) || b.find("drivers", "phone", p.get("phone")) != null) {
                return reply(0, "该手机号已注册");
            }
            if (!codeMatches(b, p)) {
                return reply(0, "验证码错误");
            }
            if (empty(p.get("password")) || !p.get("password").equals(p.get("confirm_pw"))) {
                return reply(0, "两次密码不一致");
            }
            JsonObject referrer = empty(p.get("tjm")) ? null : b.find("drivers", "phone", p.get("tjm"));
            if (!empty(p.get("tjm")) && referrer == null) {
                return reply(0, "推荐码无效");
            }
            JsonObject d = newDriver(b, p.get("phone"), p.get("password"));
            b.list("drivers").add(d);
            if (referrer != null) {
                JsonObject member = new JsonObject();
                member.addProperty("driver_id", str(referrer, "id"));
                member.addProperty("type", "2");
                member.addProperty("member_id", str(d, "id"));
                member.addProperty("price", "0.00");
                member.addProperty("create_time", now());
                b.list("team").add(member);
            }
            return reply(1, "注册成功");
        });
        // SetPhone: the driver's own old phone, a new phone no one else has, and the SMS code sent to the new one
        b.on("Driver", "driver_edit_phone", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null || !str(d, "phone").equals(p.get("old_phone"))) {
                return reply(0, "原手机号不正确");
            }
            JsonObject holder = b.find("drivers", "phone", p.get("phone"));
            if (empty(p.get("phone")) || holder != null && holder != d) {
                return reply(0, "该手机号已被使用");
            }
            if (!codeMatches(b, p)) {
                return reply(0, "验证码错误");
            }
            d.addProperty("phone", p.get("phone"));
            return reply(1, "修改成功");
        });
        // WxBdPhone (BdPhoneActivity): a driver signed in by WeChat without a phone binds one, with its SMS code
        b.on("Member", "driver_phone", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null || !empty(str(d, "phone"))) {
                return reply(0, "该账号已绑定手机号");
            }
            if (empty(p.get("phone")) || b.find("drivers", "phone", p.get("phone")) != null) {
                return reply(0, "该手机号已被使用");
            }
            if (!codeMatches(b, p)) {
                return reply(0, "验证码错误");
            }
            d.addProperty("phone", p.get("phone"));
            return reply(1, "绑定成功");
        });
        // GetXieYi: the agreement texts and the service phone
        b.on("Login", "login_treaty", p -> reply(1, "获取成功", b.data().get("agreements")));
        // GetUserInfo: the driver's record (certification fields included) without the password; a field stored empty
        // (a picture not uploaded yet) comes as "", and the referral QR texts are made from the phone if missing
        b.on("Driver", "driver_rz_info", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null) {
                return reply(0, "请先登录");
            }
            JsonObject data = new JsonObject();
            for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                if (!e.getKey().equals("password") && e.getValue().isJsonPrimitive()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
            if (!data.has("qrcode")) {
                data.addProperty("qrcode", "xdjc:tj:1:" + str(d, "phone"));
            }
            if (!data.has("qrcodes")) {
                data.addProperty("qrcodes", "xdjc:tj:2:" + str(d, "phone"));
            }
            return reply(1, "获取成功", data);
        });
        // Smrz: a name and an 18-character ID number (the registry check it stands for is not to be had)
        b.on("Member", "apply_agents", p -> {
            if (empty(p.get("name")) || p.get("idcard") == null || !p.get("idcard").matches("\\d{17}[\\dXx]")) {
                return reply(0, "姓名或身份证号有误");
            }
            return reply(1, "实名认证通过");
        });
        // SetClxx: the vehicle's brand, model, plate, colour and seats
        b.on("Driver", "driver_car_info", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null) {
                return reply(0, "请先登录");
            }
            for (String key : new String[]{"car_brand", "car_model", "car_num", "car_color", "car_seat"}) {
                d.addProperty(key, p.containsKey(key) ? p.get(key) : "");
            }
            return reply(1, "修改成功");
        });
        // SetName: the driver's nickname
        b.on("Driver", "driver_nick_name", p -> {
            JsonObject d = b.find("drivers", "id", p.get("user_id"));
            if (d == null || empty(p.get("nickname"))) {
                return reply(0, "昵称不能为空");
            }
            d.addProperty("nickname", p.get("nickname"));
            return reply(1, "修改成功");
        });
        // GetXlsz: the driver's routes of one type, each with its places and hour under "line"
        b.on("Driver", "driver_xl", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.list("routes")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "driver_id").equals(p.get("user_id")) && str(r, "type").equals(p.get("type"))) {
                    JsonObject line = new JsonObject();
                    for (String key : new String[]{"start_sheng", "start_city", "start_qu", "end_sheng", "end_city", "end_qu", "hour"}) {
                        line.addProperty(key, str(r, key));
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("car_price", str(r, "car_price"));
                    item.add("line", line);
                    list.add(item);
                }
            }
            return reply(1, "获取成功", list);
        });
        // PostUpImg and PostUpLuyin: the file (stored by Backend) and the URL it is served back at
        b.on("Common", "oss_add", p -> {
            if (empty(p.get("file"))) {
                return reply(0, "请选择文件");
            }
            JsonObject ok = reply(1, "上传成功");
            ok.addProperty("url", p.get("file"));
            return ok;
        });
        // Uploadzhengjian: document recognition. The stand-in's document pictures (stubs/files/document-*.png) carry their
        // text as a QR code, JSON of the document's type and fields (type_one...type_ten); it reads that code in the
        // uploaded picture and answers with the fields when the type is the one asked for. Other pictures read as nothing.
        b.on("Ocr", "index", p -> {
            if (empty(p.get("url"))) {
                return reply(0, "图片上传失败，请重新选择");
            }
            JsonObject document = document(b.upload(p.get("url")));
            if (document == null || !str(document, "type").equals(p.get("type"))) {
                return reply(0, "未能识别证件信息，请手动填写");
            }
            return reply(1, "识别成功", document);
        });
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

    /** What LogIn and WxLogIn keep of the driver (an empty phone sends a WeChat driver to bind one; no avatar, none kept). */
    static JsonObject signedIn(JsonObject d) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "nickname", "phone", "city"}) {
            data.addProperty(key, str(d, key));
        }
        putSet(data, "avatar", str(d, "avatar"));
        data.addProperty("is_status", str(d, "rz_status"));
        return data;
    }

    /** A driver just signed up: resting, not certified, nothing in the wallet. */
    static JsonObject newDriver(Backend b, String phone, String password) {
        JsonObject d = new JsonObject();
        d.addProperty("id", b.nextId("drivers"));
        d.addProperty("phone", phone);
        d.addProperty("password", password);
        d.addProperty("nickname", phone.length() > 4 ? "司机" + phone.substring(phone.length() - 4) : "司机");
        d.addProperty("avatar", "");
        d.addProperty("openid", "");
        d.addProperty("city", "");
        d.addProperty("degree", "1");
        d.addProperty("is_del", "0");
        d.addProperty("user_type", "1");
        d.addProperty("account", "0.00");
        d.addProperty("tj_price", "0.00");
        d.addProperty("rz_status", 0);
        d.addProperty("overtime", 2);
        d.addProperty("rz", 1);
        d.addProperty("car_seat", "");
        return d;
    }

    /** The JSON a QR code in {@code picture} holds, or null (no picture, no code, or no JSON in it). */
    static JsonObject document(byte[] picture) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
            return JsonParser.parseString(new QRCodeReader().decode(bitmap).getText()).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Sets key only to a value that is not empty (the screens load pictures from these and "" would fail there). */
    static void putSet(JsonObject o, String key, String value) {
        if (!empty(value)) {
            o.addProperty(key, value);
        }
    }

    /** The SMS code last sent to p.phone (GetYzm keeps it in "sms") equals p.code. */
    static boolean codeMatches(Backend b, java.util.Map<String, String> p) {
        JsonObject sms = b.data().getAsJsonObject("sms");
        return !empty(p.get("code")) && sms.has(p.get("phone")) && sms.get(p.get("phone")).getAsString().equals(p.get("code"));
    }
}
