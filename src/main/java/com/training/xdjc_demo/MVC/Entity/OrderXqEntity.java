/*
 * Holds a parsed single-order reply: an int code, an info message and one record combining the
 * trip (price, start and end places, completion time) with an avatar, phone and nickname. Unlike
 * OrderListEntity, the trip fields sit directly on the record instead of under a details object,
 * and there is no order id or status. The two types therefore cannot share display code without
 * adapting one to the other.
 */
package com.training.xdjc_demo.MVC.Entity;

public class OrderXqEntity {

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

    /**
     * Every field is a String and stays null when its key is missing. Guard before string
     * concatenation, because Java turns a null into the text "null".
     */
    public static class DataBean {

        private String order_price;
        private String start_place;
        private String end_place;
        private String complete_time;
        private String avatar;
        private String phone;
        private String nickname;

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getStart_place() {
            return start_place;
        }

        public void setStart_place(String start_place) {
            this.start_place = start_place;
        }

        public String getEnd_place() {
            return end_place;
        }

        public void setEnd_place(String end_place) {
            this.end_place = end_place;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(String complete_time) {
            this.complete_time = complete_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
