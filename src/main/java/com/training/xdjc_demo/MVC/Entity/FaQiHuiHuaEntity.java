/*
 * Holds only a code and an info text, with code as a String that is null until set and compared
 * with equals.
 */
package com.training.xdjc_demo.MVC.Entity;

public class FaQiHuiHuaEntity {

    private String code;
    private String info;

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
}
