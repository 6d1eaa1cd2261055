/*
 * Holds a parsed reply whose code is a String, with an info message and a list of records carrying
 * id, title, content, creation time and an int lx, through getters and setters only.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class NoticeListEntity {

    /**
     * This code is a String, while several sibling entities use int, so compare it with
     * String.equals, since == on strings compares references.
     */
    private String code;
    private String info;
    private List<DataBean> data;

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

    public static class DataBean {

        private String id;
        /**
         * This is a primitive int, so it reads 0 when the key is absent.
         */
        private int lx;
        private String title;
        private String content;
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLx() {
            return lx;
        }

        public void setLx(int lx) {
            this.lx = lx;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
