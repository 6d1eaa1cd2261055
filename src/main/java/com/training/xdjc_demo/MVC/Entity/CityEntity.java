/*
 * Holds an int code, an info text and one DataBean whose only value is a city string.
 */
package com.training.xdjc_demo.MVC.Entity;

public class CityEntity {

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
     * data is null until setData runs, so calling getData().getCity() without a check can throw
     * NullPointerException.
     */
    public static class DataBean {

        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
