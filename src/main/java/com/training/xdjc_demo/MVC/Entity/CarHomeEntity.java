/*
 * Holds an int code, an info text and a list of DataBean rows. Each row gives an id, start and end
 * place, make_time and user_phone, all as strings.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class CarHomeEntity {

    private int code;
    private String info;
    /**
     * Stays null until setData runs, so callers must check it before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is a String, so two ids compare with equals rather than ==.
         */
        private String id;
        private String start_place;
        private String end_place;
        /**
         * make_time is plain text; nothing here parses it as a time.
         */
        private String make_time;
        /**
         * user_phone is stored as given, with no check on its format.
         */
        private String user_phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getMake_time() {
            return make_time;
        }

        public void setMake_time(String make_time) {
            this.make_time = make_time;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }
    }
}
