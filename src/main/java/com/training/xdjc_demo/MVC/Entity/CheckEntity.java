/*
 * Holds an int code, an info text and one DataBean with two int values, overtime and rz.
 */
package com.training.xdjc_demo.MVC.Entity;

public class CheckEntity {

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

        /**
         * Both values are ints, so an unset field and an explicit 0 read the same; callers cannot
         * tell a missing value from zero.
         */
        private int overtime;
        private int rz;

        public int getOvertime() {
            return overtime;
        }

        public void setOvertime(int overtime) {
            this.overtime = overtime;
        }

        public int getRz() {
            return rz;
        }

        public void setRz(int rz) {
            this.rz = rz;
        }
    }
}
