/*
 * Holds a parsed server reply made of an int status code, an info message and a list of records,
 * each record a flat set of string fields. The class has only fields with getters and setters and
 * no logic. Reflection-based JSON mappers such as Gson bind each field by its exact name, so
 * renaming a field, even to change its case, leaves it null.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class MyWalletMxEntity {

    /**
     * Defaults to 0 if the reply omits the key, so a missing code cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private String info;
    /**
     * This is null, not an empty list, when the key is absent, so check it before iterating.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String create_time;
        private String content;
        private String bj;
        private String type;
        private String flag;
        private String account;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBj() {
            return bj;
        }

        public void setBj(String bj) {
            this.bj = bj;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
