/*
 * Holds a parsed reply that has only a data object of two strings, an and an_status, with no code
 * or info fields, so success cannot be checked through a code here.
 */
package com.training.xdjc_demo.MVC.Entity;

public class VersionCodeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String an;
        private String an_status;

        public String getAn() {
            return an;
        }

        public void setAn(String an) {
            this.an = an;
        }

        public String getAn_status() {
            return an_status;
        }

        public void setAn_status(String an_status) {
            this.an_status = an_status;
        }
    }
}
