/*
 * Holds a parsed reply with a String code, an info message and a single record of title, creation
 * time and content, through getters and setters with no logic.
 */
package com.training.xdjc_demo.MVC.Entity;

public class NoticeXqEntity {

    private String code;
    private String info;
    /**
     * This is a single object rather than a list, unlike NoticeListEntity. It stays null when the
     * reply has no data, so read title or content only after a null check.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String create_time;
        private String content;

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
    }
}
