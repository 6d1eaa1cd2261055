package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

/**
 * Holds a parsed reply with an int code, an info message, an extra string rs and a list of
 * records, each with a name, creation time, price and avatar, all as text.
 */
public class TuijianEntity {

    private int code;
    private String info;
    private String rs;
    /**
     * This is null if the key is absent, whereas an empty JSON array gives an empty list.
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

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String create_time;
        /**
         * The price arrives as text, so parse it with new BigDecimal before adding records,
         * because string + joins "15.5" and "4" into "15.54".
         */
        private String price;
        private String avatar;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
