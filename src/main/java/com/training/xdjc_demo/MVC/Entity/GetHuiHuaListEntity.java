/*
 * Holds a String code, an info text and a list of DataBean rows. Each row names a user by id,
 * name, phone and avatar, together with an order_id and a create_time.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class GetHuiHuaListEntity {

    /**
     * code is a String, unlike the int code in most sibling entities, so checks must use equals
     * and handle null rather than compare with ==.
     */
    private String code;
    private String info;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The list passed in is stored as is, so later edits to it by the caller change this entity.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String user_id;
        private String order_id;
        private String user_name;
        private String user_phone;
        /**
         * create_time is raw text. Sorting rows by it compares strings, which matches time order
         * only if every value has the same fixed-width format.
         */
        private String create_time;
        private String user_avatar;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }
    }
}
