/*
 * Holds a response made of an int code, an info text and one nested DataBean whose only value is a
 * version string, all plain mutable fields filled through setters.
 */
package com.training.xdjc_demo.MVC.Entity;

public class BanbenEntity {

    /**
     * code is an int, so a value that was never set reads as 0, the same as an explicit 0.
     */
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

        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
