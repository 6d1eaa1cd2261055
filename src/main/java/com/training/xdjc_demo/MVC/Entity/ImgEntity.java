/*
 * Holds an int code, an info text and a url string placed directly on the entity rather than
 * inside a nested data object.
 */
package com.training.xdjc_demo.MVC.Entity;

public class ImgEntity {

    private int code;
    private String info;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
