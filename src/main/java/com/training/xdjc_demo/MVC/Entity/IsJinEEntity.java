/*
 * Holds an int code, an info text and one DataBean with two price strings, price and
 * original_price.
 */
package com.training.xdjc_demo.MVC.Entity;

public class IsJinEEntity {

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

    public static class DataBean {

        /**
         * Both prices are text, so to compare or subtract them a caller must parse first. For
         * example, new BigDecimal("12.50") minus new BigDecimal("10.00") gives 2.50, while a null
         * or blank value throws.
         */
        private String price;
        private String original_price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }
    }
}
