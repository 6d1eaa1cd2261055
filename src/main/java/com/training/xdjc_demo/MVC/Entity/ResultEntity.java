/*
 * Holds the minimal reply shape, an int code and an info message, for replies without a data
 * payload.
 */
package com.training.xdjc_demo.MVC.Entity;

public class ResultEntity {

    private int code;
    private String info;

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
}
