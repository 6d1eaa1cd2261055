/*
 * Holds an int code, an info text and one DataBean describing a single order: its id, the person's
 * nickname, phone and avatar, the pf string, ride and order status, and start and end places with
 * longitude and latitude as text. Every field in DataBean has a getter, and all but user_id also
 * have a setter.
 */
package com.training.xdjc_demo.MVC.Entity;

public class JxzCarOrderEntity {

    private int code;
    private String info;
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

        private String order_id;
        private String nickname;
        private String phone;
        private String avatar;
        /**
         * pf is a plain String; no format is checked here.
         */
        private String pf;
        /**
         * ride_status and order_status are strings, so status checks compare text, and "2" and
         * "02" are different values here.
         */
        private String ride_status;
        private String order_status;
        /**
         * user_id has no setter, so filling through setters leaves it null; it can only be set by
         * writing the private field directly.
         */
        private String user_id;
        private String start_place;
        /**
         * Longitude is declared before latitude for each end. A caller building a point must pass
         * them in the order its API expects, parsing start_lat as latitude and start_lng as
         * longitude.
         */
        private String start_lng;
        private String start_lat;
        private String end_place;
        private String end_lng;
        private String end_lat;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPf() {
            return pf;
        }

        public void setPf(String pf) {
            this.pf = pf;
        }

        public String getRide_status() {
            return ride_status;
        }

        public void setRide_status(String ride_status) {
            this.ride_status = ride_status;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getStart_place() {
            return start_place;
        }

        public void setStart_place(String start_place) {
            this.start_place = start_place;
        }

        public String getStart_lng() {
            return start_lng;
        }

        public void setStart_lng(String start_lng) {
            this.start_lng = start_lng;
        }

        public String getStart_lat() {
            return start_lat;
        }

        public void setStart_lat(String start_lat) {
            this.start_lat = start_lat;
        }

        public String getEnd_place() {
            return end_place;
        }

        public void setEnd_place(String end_place) {
            this.end_place = end_place;
        }

        public String getEnd_lng() {
            return end_lng;
        }

        public void setEnd_lng(String end_lng) {
            this.end_lng = end_lng;
        }

        public String getEnd_lat() {
            return end_lat;
        }

        public void setEnd_lat(String end_lat) {
            this.end_lat = end_lat;
        }

        /**
         * Returns user_id, which stays null unless the private field was written without a setter.
         */
        public String getUser_id() {
            return user_id;
        }
    }
}
