/*
 * Holds a parsed user-info reply as an int code, a String info and a nested DataBean that carries
 * a long, flat list of String fields about one user, a vehicle and related records. No method
 * computes, converts or validates anything: each setter stores its argument as given and each
 * getter hands back the stored value, so the data only goes in through setters (or reflection) and
 * out through getters. The outer object reaches the user fields only through its data reference.
 * Both types implement Serializable, so one writeObject call on the outer object writes the nested
 * DataBean with it. No state is shared between instances and no call order is needed; reading
 * before writing yields null, or 0 for code.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.io.Serializable;

/**
 * Java serialization needs every non-transient field to be serializable, and here that holds: int,
 * String and the nested DataBean (which implements Serializable itself). Adding a field of a type
 * that doesn't implement Serializable would make writeObject throw NotSerializableException. With
 * no serialVersionUID declared, the runtime computes one from the class shape, so adding, removing
 * or renaming a member changes it, and bytes written before the change then fail to deserialize
 * with InvalidClassException.
 */
public class GetUserInfoEntity implements Serializable {

    /**
     * Being a primitive int, code starts at 0 and can never be absent, so a reply that never set
     * it can't be told apart from one that set it to 0.
     */
    private int code;
    /**
     * Starts as null and stays null until setInfo is called; any code that calls methods on
     * getInfo() without checking will throw NullPointerException in that case.
     */
    private String info;
    /**
     * The only link from the outer object to the user fields; it is null until setData runs, so a
     * chain such as getData().getName() throws NullPointerException when no data was stored.
     */
    private DataBean data;

    /**
     * Returns the primitive value itself, so the caller gets an independent copy and changing it
     * has no effect on this object.
     */
    public int getCode() {
        return code;
    }

    /**
     * Overwrites any earlier value with no range check; negative and zero values are stored as
     * given.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Accepts null and the empty string alike and stores the reference unchanged, without
     * trimming.
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Returns the same DataBean reference held here, not a copy, so setters called on the returned
     * object change the data seen by every other holder of this outer object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's reference; later changes the caller makes to that DataBean show up here
     * too, and passing null detaches the user fields so getData then returns null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being static, DataBean holds no hidden reference to an enclosing GetUserInfoEntity, so it
     * can be built on its own with new GetUserInfoEntity.DataBean() and serialized alone without
     * dragging an outer object along. It has to implement Serializable itself, because serializing
     * the outer object walks into this field and would otherwise fail.
     */
    public static class DataBean implements Serializable{

        /**
         * Every field below is a String, and all start as null; compare them with equals rather
         * than ==, since two equal strings may be different objects.
         */
        private String id;
        private String name;
        private String is_status;
        private String gender;
        private String phone;
        private String idcard;
        private String car_brand;
        private String car_model;
        private String car_num;
        private String car_color;
        private String car_network;
        /**
         * idcard_img and idcard_imgs are two separate fields with separate accessors; setting one
         * never touches the other, so callers must pick the one they mean.
         */
        private String idcard_img;
        private String idcard_imgs;
        /**
         * The same holds for car_drive_img and car_drive_imgs: each has its own getter and setter,
         * and neither mirrors the other.
         */
        private String car_drive_img;
        private String car_drive_imgs;
        private String avatar;
        private String avatar_card;
        private String car_degrees;
        /**
         * car_go and car_gos are likewise independent; a value stored in one is not visible
         * through the other's getter.
         */
        private String car_go;
        private String car_transport_num;
        private String car_gos;
        /**
         * qrcode and qrcodes are separate fields; their accessors sit apart in the class, with
         * getQrcodes first, but their position has no effect on behavior.
         */
        private String qrcode;
        private String qrcodes;
        private String bx_img;
        private String yy_img;
        private String bank_img;
        private String fid;
        private String fid_type;
        private String type;
        private String nickname;
        private String account;
        /**
         * Kept as text rather than as a number, so arithmetic needs an explicit parse, which fails
         * on null or on text such as an empty string; for example, new BigDecimal("12.50") works,
         * but new BigDecimal("") throws NumberFormatException.
         */
        private String price;
        private String unionid;
        private String xcxopenid;
        private String openid;
        private String car_seat;
        private String car_transport;
        /**
         * password and pwd_mw are ordinary String fields like the rest; they are not marked
         * transient, so Java serialization writes them out with every other field.
         */
        private String password;
        private String pwd_mw;
        private String email;
        private String address;
        private String number;
        /**
         * create_time and login_time are stored as raw text, with no date parsing here; comparing
         * two of them with compareTo orders them by characters, not by time, unless every value
         * has the same fixed-width layout.
         */
        private String create_time;
        private String login_time;
        /**
         * score, like price and the other numeric-looking fields, is only a String here; a caller
         * converting it with Integer.parseInt gets NumberFormatException for null, empty or
         * decimal text such as "4.5".
         */
        private String score;
        private String enjoy_code;
        private String connent_number;
        private String degree;
        private String haoping;
        private String area_name;
        private String total_num;
        private String hp_number;
        private String sheng_id;
        private String shi_id;
        private String qu_id;
        private String city;
        /**
         * lat and lon form one coordinate pair and lngs and lats another; the four are
         * independent, and nothing keeps the pairs in step or checks that the text holds a valid
         * number.
         */
        private String lat;
        private String lon;
        private String pl_time;
        /**
         * is_del and is_delete are distinct fields with distinct accessors, so a flag set through
         * one is not seen through the other.
         */
        private String is_del;
        private String lngs;
        private String lats;
        private String db_time;
        private String is_db;
        private String qx_time;
        private String ss_price;
        private String is_black;
        private String is_delete;
        /**
         * The type_one_ series holds ten fields, and the type_three_ and type_four_ series hold
         * ten each, all plain text with matching getters and setters.
         */
        private String type_one_yi;
        private String type_one_er;
        private String type_one_san;
        private String type_one_si;
        private String type_one_wu;
        private String type_one_liu;
        private String type_one_qi;
        private String type_one_ba;
        private String type_one_jiu;
        private String type_one_shi;
        private String type_three_yi;
        private String type_three_er;
        private String type_three_san;
        private String type_three_si;
        private String type_three_wu;
        private String type_three_liu;
        private String type_three_qi;
        private String type_three_ba;
        private String type_three_jiu;
        private String type_three_shi;
        private String type_four_yi;
        private String type_four_er;
        private String type_four_san;
        private String type_four_si;
        private String type_four_wu;
        private String type_four_liu;
        private String type_four_qi;
        private String type_four_ba;
        private String type_four_jiu;
        private String type_four_shi;
        /**
         * The type_five_ and type_six_ series hold six fields each, type_seven_ has two and
         * type_eight_ has one; none depend on another.
         */
        private String type_five_yi;
        private String type_five_er;
        private String type_five_san;
        private String type_five_si;
        private String type_five_wu;
        private String type_five_liu;
        private String type_six_yi;
        private String type_six_er;
        private String type_six_san;
        private String type_six_si;
        private String type_six_wu;
        private String type_six_liu;
        private String type_seven_yi;
        private String type_seven_er;
        private String type_eight_yi;
        /**
         * The type_two_ series, with eight fields, is declared after the others; Java
         * serialization matches fields by name, so declaration order doesn't matter, but renaming
         * a field drops its value from data serialized before the rename.
         */
        private String type_two_yi;
        private String type_two_er;
        private String type_two_san;
        private String type_two_si;
        private String type_two_wu;
        private String type_two_liu;
        private String type_two_qi;
        private String type_two_ba;
        /**
         * From here on the fields are single-word lower-case names; each is still a plain String
         * that defaults to null, even where the value looks like a date, count or mileage.
         */
        private String fueltype;
        private String enginedisplace;
        private String fixstate;
        private String checkstate;
        private String feeprintid;
        private String gpsbrand;
        private String gpsmodel;
        private String gpsinstalldate;
        /**
         * registerdate, gpsinstalldate and the other date-like fields hold text only; any parsing
         * into a date type has to happen in the caller and cope with null.
         */
        private String registerdate;
        private String commercialtype;
        private String faretype;
        private String state;
        private String flag;
        private String updatetime;
        private String totalmile;
        private String driverbirthday;
        private String drivernation;
        private String contractcompany;
        private String contracton;
        private String contractoff;
        private String coursename;
        private String coursedate;
        private String starttime;
        private String stoptime;
        private String duration;
        private String nettype;
        private String appversion;
        private String maptype;
        private String cycle;
        /**
         * trafficviolationcount, like totalmile and duration, is text; summing such values needs a
         * parse step per value.
         */
        private String trafficviolationcount;
        private String level;
        private String testdate;
        private String testdepartment;
        /**
         * web_yy_img is separate from yy_img; each has its own accessor, and setting one does not
         * change the other.
         */
        private String web_yy_img;
        private String road_img;

        /**
         * Each getter below returns the stored reference without copying; since String is
         * immutable, a caller can't change this object through the returned value.
         */
        public String getQrcodes() {
            return qrcodes;
        }

        /**
         * Each setter below overwrites the field unconditionally, accepts null, and runs no check,
         * trimming or conversion; calling it twice keeps only the second value.
         */
        public void setQrcodes(String qrcodes) {
            this.qrcodes = qrcodes;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Accessor names keep the underscores of their fields; JavaBeans introspection derives the
         * property name from the method name (getIs_status gives is_status), so renaming an
         * accessor also renames the property for any tool that relies on that introspection.
         */
        public String getIs_status() {
            return is_status;
        }

        public void setIs_status(String is_status) {
            this.is_status = is_status;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getCar_brand() {
            return car_brand;
        }

        public void setCar_brand(String car_brand) {
            this.car_brand = car_brand;
        }

        public String getCar_model() {
            return car_model;
        }

        public void setCar_model(String car_model) {
            this.car_model = car_model;
        }

        public String getCar_num() {
            return car_num;
        }

        public void setCar_num(String car_num) {
            this.car_num = car_num;
        }

        public String getCar_color() {
            return car_color;
        }

        public void setCar_color(String car_color) {
            this.car_color = car_color;
        }

        public String getCar_network() {
            return car_network;
        }

        public void setCar_network(String car_network) {
            this.car_network = car_network;
        }

        public String getIdcard_img() {
            return idcard_img;
        }

        public void setIdcard_img(String idcard_img) {
            this.idcard_img = idcard_img;
        }

        public String getIdcard_imgs() {
            return idcard_imgs;
        }

        public void setIdcard_imgs(String idcard_imgs) {
            this.idcard_imgs = idcard_imgs;
        }

        public String getCar_drive_img() {
            return car_drive_img;
        }

        public void setCar_drive_img(String car_drive_img) {
            this.car_drive_img = car_drive_img;
        }

        public String getCar_drive_imgs() {
            return car_drive_imgs;
        }

        public void setCar_drive_imgs(String car_drive_imgs) {
            this.car_drive_imgs = car_drive_imgs;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar_card() {
            return avatar_card;
        }

        public void setAvatar_card(String avatar_card) {
            this.avatar_card = avatar_card;
        }

        public String getCar_degrees() {
            return car_degrees;
        }

        public void setCar_degrees(String car_degrees) {
            this.car_degrees = car_degrees;
        }

        public String getCar_go() {
            return car_go;
        }

        public void setCar_go(String car_go) {
            this.car_go = car_go;
        }

        public String getCar_transport_num() {
            return car_transport_num;
        }

        public void setCar_transport_num(String car_transport_num) {
            this.car_transport_num = car_transport_num;
        }

        public String getCar_gos() {
            return car_gos;
        }

        public void setCar_gos(String car_gos) {
            this.car_gos = car_gos;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getBx_img() {
            return bx_img;
        }

        public void setBx_img(String bx_img) {
            this.bx_img = bx_img;
        }

        public String getYy_img() {
            return yy_img;
        }

        public void setYy_img(String yy_img) {
            this.yy_img = yy_img;
        }

        public String getBank_img() {
            return bank_img;
        }

        public void setBank_img(String bank_img) {
            this.bank_img = bank_img;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getFid_type() {
            return fid_type;
        }

        public void setFid_type(String fid_type) {
            this.fid_type = fid_type;
        }

        /**
         * type is a single field of its own, unrelated in code to the type_ series below; setting
         * it leaves them untouched.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getXcxopenid() {
            return xcxopenid;
        }

        public void setXcxopenid(String xcxopenid) {
            this.xcxopenid = xcxopenid;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getCar_seat() {
            return car_seat;
        }

        public void setCar_seat(String car_seat) {
            this.car_seat = car_seat;
        }

        public String getCar_transport() {
            return car_transport;
        }

        public void setCar_transport(String car_transport) {
            this.car_transport = car_transport;
        }

        /**
         * Returns the stored text exactly as set; nothing here hashes or masks it.
         */
        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPwd_mw() {
            return pwd_mw;
        }

        public void setPwd_mw(String pwd_mw) {
            this.pwd_mw = pwd_mw;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getLogin_time() {
            return login_time;
        }

        public void setLogin_time(String login_time) {
            this.login_time = login_time;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getEnjoy_code() {
            return enjoy_code;
        }

        public void setEnjoy_code(String enjoy_code) {
            this.enjoy_code = enjoy_code;
        }

        public String getConnent_number() {
            return connent_number;
        }

        public void setConnent_number(String connent_number) {
            this.connent_number = connent_number;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getHaoping() {
            return haoping;
        }

        public void setHaoping(String haoping) {
            this.haoping = haoping;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getHp_number() {
            return hp_number;
        }

        public void setHp_number(String hp_number) {
            this.hp_number = hp_number;
        }

        public String getSheng_id() {
            return sheng_id;
        }

        public void setSheng_id(String sheng_id) {
            this.sheng_id = sheng_id;
        }

        public String getShi_id() {
            return shi_id;
        }

        public void setShi_id(String shi_id) {
            this.shi_id = shi_id;
        }

        public String getQu_id() {
            return qu_id;
        }

        public void setQu_id(String qu_id) {
            this.qu_id = qu_id;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Returns the latitude text as stored; a caller needing a number must parse it and handle
         * null, since nothing here guarantees a value was ever set.
         */
        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getPl_time() {
            return pl_time;
        }

        public void setPl_time(String pl_time) {
            this.pl_time = pl_time;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        /**
         * lngs is read separately from lon; a caller wanting one coordinate pair must read lngs
         * and lats together, because nothing here keeps them aligned with lat and lon.
         */
        public String getLngs() {
            return lngs;
        }

        public void setLngs(String lngs) {
            this.lngs = lngs;
        }

        public String getLats() {
            return lats;
        }

        public void setLats(String lats) {
            this.lats = lats;
        }

        public String getDb_time() {
            return db_time;
        }

        public void setDb_time(String db_time) {
            this.db_time = db_time;
        }

        public String getIs_db() {
            return is_db;
        }

        public void setIs_db(String is_db) {
            this.is_db = is_db;
        }

        public String getQx_time() {
            return qx_time;
        }

        public void setQx_time(String qx_time) {
            this.qx_time = qx_time;
        }

        public String getSs_price() {
            return ss_price;
        }

        public void setSs_price(String ss_price) {
            this.ss_price = ss_price;
        }

        public String getIs_black() {
            return is_black;
        }

        public void setIs_black(String is_black) {
            this.is_black = is_black;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        /**
         * Each type_ getter is a plain read; a value never set gives null, not an empty string, so
         * callers that display it should handle null.
         */
        public String getType_one_yi() {
            return type_one_yi;
        }

        public void setType_one_yi(String type_one_yi) {
            this.type_one_yi = type_one_yi;
        }

        public String getType_one_er() {
            return type_one_er;
        }

        public void setType_one_er(String type_one_er) {
            this.type_one_er = type_one_er;
        }

        public String getType_one_san() {
            return type_one_san;
        }

        public void setType_one_san(String type_one_san) {
            this.type_one_san = type_one_san;
        }

        public String getType_one_si() {
            return type_one_si;
        }

        public void setType_one_si(String type_one_si) {
            this.type_one_si = type_one_si;
        }

        public String getType_one_wu() {
            return type_one_wu;
        }

        public void setType_one_wu(String type_one_wu) {
            this.type_one_wu = type_one_wu;
        }

        public String getType_one_liu() {
            return type_one_liu;
        }

        public void setType_one_liu(String type_one_liu) {
            this.type_one_liu = type_one_liu;
        }

        public String getType_one_qi() {
            return type_one_qi;
        }

        public void setType_one_qi(String type_one_qi) {
            this.type_one_qi = type_one_qi;
        }

        public String getType_one_ba() {
            return type_one_ba;
        }

        public void setType_one_ba(String type_one_ba) {
            this.type_one_ba = type_one_ba;
        }

        public String getType_one_jiu() {
            return type_one_jiu;
        }

        public void setType_one_jiu(String type_one_jiu) {
            this.type_one_jiu = type_one_jiu;
        }

        public String getType_one_shi() {
            return type_one_shi;
        }

        public void setType_one_shi(String type_one_shi) {
            this.type_one_shi = type_one_shi;
        }

        public String getType_three_yi() {
            return type_three_yi;
        }

        public void setType_three_yi(String type_three_yi) {
            this.type_three_yi = type_three_yi;
        }

        public String getType_three_er() {
            return type_three_er;
        }

        public void setType_three_er(String type_three_er) {
            this.type_three_er = type_three_er;
        }

        public String getType_three_san() {
            return type_three_san;
        }

        public void setType_three_san(String type_three_san) {
            this.type_three_san = type_three_san;
        }

        public String getType_three_si() {
            return type_three_si;
        }

        public void setType_three_si(String type_three_si) {
            this.type_three_si = type_three_si;
        }

        public String getType_three_wu() {
            return type_three_wu;
        }

        public void setType_three_wu(String type_three_wu) {
            this.type_three_wu = type_three_wu;
        }

        public String getType_three_liu() {
            return type_three_liu;
        }

        public void setType_three_liu(String type_three_liu) {
            this.type_three_liu = type_three_liu;
        }

        public String getType_three_qi() {
            return type_three_qi;
        }

        public void setType_three_qi(String type_three_qi) {
            this.type_three_qi = type_three_qi;
        }

        public String getType_three_ba() {
            return type_three_ba;
        }

        public void setType_three_ba(String type_three_ba) {
            this.type_three_ba = type_three_ba;
        }

        public String getType_three_jiu() {
            return type_three_jiu;
        }

        public void setType_three_jiu(String type_three_jiu) {
            this.type_three_jiu = type_three_jiu;
        }

        public String getType_three_shi() {
            return type_three_shi;
        }

        public void setType_three_shi(String type_three_shi) {
            this.type_three_shi = type_three_shi;
        }

        public String getType_four_yi() {
            return type_four_yi;
        }

        public void setType_four_yi(String type_four_yi) {
            this.type_four_yi = type_four_yi;
        }

        public String getType_four_er() {
            return type_four_er;
        }

        public void setType_four_er(String type_four_er) {
            this.type_four_er = type_four_er;
        }

        public String getType_four_san() {
            return type_four_san;
        }

        public void setType_four_san(String type_four_san) {
            this.type_four_san = type_four_san;
        }

        public String getType_four_si() {
            return type_four_si;
        }

        public void setType_four_si(String type_four_si) {
            this.type_four_si = type_four_si;
        }

        public String getType_four_wu() {
            return type_four_wu;
        }

        public void setType_four_wu(String type_four_wu) {
            this.type_four_wu = type_four_wu;
        }

        public String getType_four_liu() {
            return type_four_liu;
        }

        public void setType_four_liu(String type_four_liu) {
            this.type_four_liu = type_four_liu;
        }

        public String getType_four_qi() {
            return type_four_qi;
        }

        public void setType_four_qi(String type_four_qi) {
            this.type_four_qi = type_four_qi;
        }

        public String getType_four_ba() {
            return type_four_ba;
        }

        public void setType_four_ba(String type_four_ba) {
            this.type_four_ba = type_four_ba;
        }

        public String getType_four_jiu() {
            return type_four_jiu;
        }

        public void setType_four_jiu(String type_four_jiu) {
            this.type_four_jiu = type_four_jiu;
        }

        public String getType_four_shi() {
            return type_four_shi;
        }

        public void setType_four_shi(String type_four_shi) {
            this.type_four_shi = type_four_shi;
        }

        public String getType_five_yi() {
            return type_five_yi;
        }

        public void setType_five_yi(String type_five_yi) {
            this.type_five_yi = type_five_yi;
        }

        public String getType_five_er() {
            return type_five_er;
        }

        public void setType_five_er(String type_five_er) {
            this.type_five_er = type_five_er;
        }

        public String getType_five_san() {
            return type_five_san;
        }

        public void setType_five_san(String type_five_san) {
            this.type_five_san = type_five_san;
        }

        public String getType_five_si() {
            return type_five_si;
        }

        public void setType_five_si(String type_five_si) {
            this.type_five_si = type_five_si;
        }

        public String getType_five_wu() {
            return type_five_wu;
        }

        public void setType_five_wu(String type_five_wu) {
            this.type_five_wu = type_five_wu;
        }

        public String getType_five_liu() {
            return type_five_liu;
        }

        public void setType_five_liu(String type_five_liu) {
            this.type_five_liu = type_five_liu;
        }

        public String getType_six_yi() {
            return type_six_yi;
        }

        public void setType_six_yi(String type_six_yi) {
            this.type_six_yi = type_six_yi;
        }

        public String getType_six_er() {
            return type_six_er;
        }

        public void setType_six_er(String type_six_er) {
            this.type_six_er = type_six_er;
        }

        public String getType_six_san() {
            return type_six_san;
        }

        public void setType_six_san(String type_six_san) {
            this.type_six_san = type_six_san;
        }

        public String getType_six_si() {
            return type_six_si;
        }

        public void setType_six_si(String type_six_si) {
            this.type_six_si = type_six_si;
        }

        public String getType_six_wu() {
            return type_six_wu;
        }

        public void setType_six_wu(String type_six_wu) {
            this.type_six_wu = type_six_wu;
        }

        public String getType_six_liu() {
            return type_six_liu;
        }

        public void setType_six_liu(String type_six_liu) {
            this.type_six_liu = type_six_liu;
        }

        public String getType_seven_yi() {
            return type_seven_yi;
        }

        public void setType_seven_yi(String type_seven_yi) {
            this.type_seven_yi = type_seven_yi;
        }

        public String getType_seven_er() {
            return type_seven_er;
        }

        public void setType_seven_er(String type_seven_er) {
            this.type_seven_er = type_seven_er;
        }

        public String getType_eight_yi() {
            return type_eight_yi;
        }

        public void setType_eight_yi(String type_eight_yi) {
            this.type_eight_yi = type_eight_yi;
        }

        /**
         * The type_two_ accessors follow the same plain pattern and are placed after the
         * type_eight_ ones, the same order as their field declarations.
         */
        public String getType_two_yi() {
            return type_two_yi;
        }

        public void setType_two_yi(String type_two_yi) {
            this.type_two_yi = type_two_yi;
        }

        public String getType_two_er() {
            return type_two_er;
        }

        public void setType_two_er(String type_two_er) {
            this.type_two_er = type_two_er;
        }

        public String getType_two_san() {
            return type_two_san;
        }

        public void setType_two_san(String type_two_san) {
            this.type_two_san = type_two_san;
        }

        public String getType_two_si() {
            return type_two_si;
        }

        public void setType_two_si(String type_two_si) {
            this.type_two_si = type_two_si;
        }

        public String getType_two_wu() {
            return type_two_wu;
        }

        public void setType_two_wu(String type_two_wu) {
            this.type_two_wu = type_two_wu;
        }

        public String getType_two_liu() {
            return type_two_liu;
        }

        public void setType_two_liu(String type_two_liu) {
            this.type_two_liu = type_two_liu;
        }

        public String getType_two_qi() {
            return type_two_qi;
        }

        public void setType_two_qi(String type_two_qi) {
            this.type_two_qi = type_two_qi;
        }

        public String getType_two_ba() {
            return type_two_ba;
        }

        public void setType_two_ba(String type_two_ba) {
            this.type_two_ba = type_two_ba;
        }

        public String getFueltype() {
            return fueltype;
        }

        public void setFueltype(String fueltype) {
            this.fueltype = fueltype;
        }

        public String getEnginedisplace() {
            return enginedisplace;
        }

        public void setEnginedisplace(String enginedisplace) {
            this.enginedisplace = enginedisplace;
        }

        public String getFixstate() {
            return fixstate;
        }

        public void setFixstate(String fixstate) {
            this.fixstate = fixstate;
        }

        public String getCheckstate() {
            return checkstate;
        }

        public void setCheckstate(String checkstate) {
            this.checkstate = checkstate;
        }

        public String getFeeprintid() {
            return feeprintid;
        }

        public void setFeeprintid(String feeprintid) {
            this.feeprintid = feeprintid;
        }

        public String getGpsbrand() {
            return gpsbrand;
        }

        public void setGpsbrand(String gpsbrand) {
            this.gpsbrand = gpsbrand;
        }

        public String getGpsmodel() {
            return gpsmodel;
        }

        public void setGpsmodel(String gpsmodel) {
            this.gpsmodel = gpsmodel;
        }

        public String getGpsinstalldate() {
            return gpsinstalldate;
        }

        public void setGpsinstalldate(String gpsinstalldate) {
            this.gpsinstalldate = gpsinstalldate;
        }

        public String getRegisterdate() {
            return registerdate;
        }

        public void setRegisterdate(String registerdate) {
            this.registerdate = registerdate;
        }

        public String getCommercialtype() {
            return commercialtype;
        }

        public void setCommercialtype(String commercialtype) {
            this.commercialtype = commercialtype;
        }

        public String getFaretype() {
            return faretype;
        }

        public void setFaretype(String faretype) {
            this.faretype = faretype;
        }

        /**
         * state, flag and is_status are three separate fields; nothing here derives one from
         * another.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getTotalmile() {
            return totalmile;
        }

        public void setTotalmile(String totalmile) {
            this.totalmile = totalmile;
        }

        public String getDriverbirthday() {
            return driverbirthday;
        }

        public void setDriverbirthday(String driverbirthday) {
            this.driverbirthday = driverbirthday;
        }

        public String getDrivernation() {
            return drivernation;
        }

        public void setDrivernation(String drivernation) {
            this.drivernation = drivernation;
        }

        public String getContractcompany() {
            return contractcompany;
        }

        public void setContractcompany(String contractcompany) {
            this.contractcompany = contractcompany;
        }

        public String getContracton() {
            return contracton;
        }

        public void setContracton(String contracton) {
            this.contracton = contracton;
        }

        public String getContractoff() {
            return contractoff;
        }

        public void setContractoff(String contractoff) {
            this.contractoff = contractoff;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public String getCoursedate() {
            return coursedate;
        }

        public void setCoursedate(String coursedate) {
            this.coursedate = coursedate;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getStoptime() {
            return stoptime;
        }

        public void setStoptime(String stoptime) {
            this.stoptime = stoptime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getNettype() {
            return nettype;
        }

        public void setNettype(String nettype) {
            this.nettype = nettype;
        }

        public String getAppversion() {
            return appversion;
        }

        public void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public String getMaptype() {
            return maptype;
        }

        public void setMaptype(String maptype) {
            this.maptype = maptype;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getTrafficviolationcount() {
            return trafficviolationcount;
        }

        public void setTrafficviolationcount(String trafficviolationcount) {
            this.trafficviolationcount = trafficviolationcount;
        }

        /**
         * level is stored as text; comparing levels as strings orders "10" before "9", so numeric
         * comparison needs a parse first.
         */
        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getTestdate() {
            return testdate;
        }

        public void setTestdate(String testdate) {
            this.testdate = testdate;
        }

        public String getTestdepartment() {
            return testdepartment;
        }

        public void setTestdepartment(String testdepartment) {
            this.testdepartment = testdepartment;
        }

        public String getWeb_yy_img() {
            return web_yy_img;
        }

        public void setWeb_yy_img(String web_yy_img) {
            this.web_yy_img = web_yy_img;
        }

        /**
         * Returns the last field of DataBean; like every other field it is null until its setter
         * runs.
         */
        public String getRoad_img() {
            return road_img;
        }

        /**
         * The last setter also stores its argument unchanged. None of these methods synchronizes,
         * so if one thread writes and another reads the same instance, the reader may see a stale
         * value unless the callers synchronize.
         */
        public void setRoad_img(String road_img) {
            this.road_img = road_img;
        }
    }
}
