/*
 * Holds an int code, an info text and one DataBean that ties an order_id to a driver_id and a
 * user_id, and adds nickname, phone, avatar and the pf string.
 */
package com.training.xdjc_demo.MVC.Entity;

public class DiaopeiEntity {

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

    /**
     * setData keeps the given object, so the same DataBean is shared with the caller.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All seven values are strings with no checks, so an id such as "12" is compared as text, not
     * as a number.
     */
    public static class DataBean {

        /**
         * The three ids sit side by side; nothing here checks that they refer to matching records.
         */
        private String order_id;
        private String driver_id;
        private String user_id;
        private String nickname;
        private String phone;
        private String avatar;
        /**
         * pf is a plain String; this class gives it no meaning or format.
         */
        private String pf;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getDriver_id() {
            return driver_id;
        }

        public void setDriver_id(String driver_id) {
            this.driver_id = driver_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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
    }
}
