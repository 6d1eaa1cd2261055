/*
 * Holds an int code, an info text and a single DataBean carrying one report_id and its content,
 * both strings.
 */
package com.training.xdjc_demo.MVC.Entity;

public class BaobeiXqEntity {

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
     * A single object here, unlike BaobeiListEntity, where data is a list of rows that also carry
     * id and time.
     */
    public static class DataBean {

        private String report_id;
        private String content;

        public String getReport_id() {
            return report_id;
        }

        public void setReport_id(String report_id) {
            this.report_id = report_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
