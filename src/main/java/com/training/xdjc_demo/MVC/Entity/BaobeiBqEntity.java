/*
 * Wraps only a list of DataBean entries, each an int id with a title. Unlike most of its sibling
 * entities it has no code or info field, so nothing here reports success or failure.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class BaobeiBqEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
