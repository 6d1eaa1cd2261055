/*
 * Holds a parsed user-profile reply: an int code, an info message and one record with name,
 * account, avatar, nickname, phone, city and further string fields. Every record field is a
 * String, including car_seat, tj_price and is_del, so any numeric use needs an explicit parse.
 * Integer.parseInt throws NumberFormatException for null or non-numeric text, so guard those
 * calls. The class has getters and setters only.
 */
package com.training.xdjc_demo.MVC.Entity;

public class UserData {

    private int code;
    private String info;
    /**
     * This is null when the reply has no data object, so check it before reading profile fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String account;
        private String avatar;
        private String nickname;
        private String phone;
        private String city;
        private String degree;
        /**
         * For exact decimal arithmetic, parse with new BigDecimal rather than double: adding
         * Double.parseDouble("0.1") ten times gives 0.9999999999999999, not 1.
         */
        private String tj_price;
        private String user_type;
        private String car_seat;
        /**
         * Compare is_del with String.equals, because == on two strings compares references and can
         * be false for equal contents.
         */
        private String is_del;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getTj_price() {
            return tj_price;
        }

        public void setTj_price(String tj_price) {
            this.tj_price = tj_price;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getCar_seat() {
            return car_seat;
        }

        public void setCar_seat(String car_seat) {
            this.car_seat = car_seat;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }
    }
}
