/*
 * Holds a parsed reply with an int code, an info message and data holding one lat and lng pair.
 */
package com.training.xdjc_demo.MVC.Entity;

public class ShishiWzEntity {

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
         * Floats keep about seven significant digits. For a value near 116, adjacent floats are
         * 2^-17 (about 0.0000076) apart, so any finer precision in the reply is lost.
         */
        private float lat;
        private float lng;

        public float getLat() {
            return lat;
        }

        public void setLat(float lat) {
            this.lat = lat;
        }

        public float getLng() {
            return lng;
        }

        public void setLng(float lng) {
            this.lng = lng;
        }
    }
}
