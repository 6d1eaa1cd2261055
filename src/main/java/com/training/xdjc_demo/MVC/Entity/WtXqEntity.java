/*
 * Holds a parsed reply with an int code, an info message and one record holding a title and its
 * answer text.
 */
package com.training.xdjc_demo.MVC.Entity;

public class WtXqEntity {

    private int code;
    private String info;
    /**
     * This is a single object that is null when the reply has no data key, so check it before
     * reading title or answer.
     */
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

        private String title;
        private String answer;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
