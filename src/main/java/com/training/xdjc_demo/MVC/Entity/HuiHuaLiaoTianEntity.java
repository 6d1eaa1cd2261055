/*
 * Holds a String code, an info text, a list of DataBean messages and one DriverBean. The driver
 * sits beside the list, not inside each row, so a single name covers the whole list while each
 * message carries its own user_avatar and driver_avatar.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class HuiHuaLiaoTianEntity {

    private String code;
    private String info;
    private List<DataBean> data;
    /**
     * Null until setDriver runs, so getDriver().getName() needs a null check.
     */
    private DriverBean driver;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public static class DataBean {

        /**
         * status is a String; nothing here says which values it takes, so callers compare it as
         * text.
         */
        private String status;
        private String content;
        private String user_avatar;
        private String driver_avatar;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getDriver_avatar() {
            return driver_avatar;
        }

        public void setDriver_avatar(String driver_avatar) {
            this.driver_avatar = driver_avatar;
        }
    }

    /**
     * This DriverBean is its own class, separate from the DriverBean nested in
     * CarQiangDanXqEntity, and holds only a name.
     */
    public static class DriverBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
