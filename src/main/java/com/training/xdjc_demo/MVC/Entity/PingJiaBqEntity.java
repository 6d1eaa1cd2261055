/*
 * Holds a parsed reply with an int code, an info message and a list of entries, each a title with
 * an int check value.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class PingJiaBqEntity {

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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        /**
         * This is a primitive int, so a missing key reads as 0. Callers comparing it with a chosen
         * value cannot tell an absent key from 0.
         */
        private int check;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }
    }
}
