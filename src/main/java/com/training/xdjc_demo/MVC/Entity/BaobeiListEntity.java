/*
 * Holds an int code and a list of DataBean rows, each with id, report_id, time and content kept as
 * strings; there is no info field.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class BaobeiListEntity {

    /**
     * code defaults to 0 when never set, so 0 cannot be told apart from an absent value.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String report_id;
        /**
         * time is kept as raw text; nothing here parses it or checks its format.
         */
        private String time;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReport_id() {
            return report_id;
        }

        /**
         * Getter and setter names keep the underscore, as in getReport_id, matching the field
         * spelling.
         */
        public void setReport_id(String report_id) {
            this.report_id = report_id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
