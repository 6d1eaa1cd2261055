/*
 * Holds an int code, an info text and a list of DataBean rows. Each row has line_id, order_type,
 * start and end place, make_time and count, all stored as strings.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class CityCarEntity {

    private int code;
    private String info;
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

    /**
     * The list reference is stored as given, so mutating it later changes what getData returns.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String line_id;
        /**
         * order_type is text, so any branching on it compares strings, and values such as "1" and
         * "01" differ.
         */
        private String order_type;
        private String start_place;
        private String end_place;
        private String make_time;
        /**
         * count is a String, so totals need parsing by the caller, and a null or non-numeric value
         * fails at that point rather than here.
         */
        private String count;

        public String getLine_id() {
            return line_id;
        }

        public void setLine_id(String line_id) {
            this.line_id = line_id;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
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

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
