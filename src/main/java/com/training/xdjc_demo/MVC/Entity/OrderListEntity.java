/*
 * Holds a parsed order-list reply: an int code, an info message and a list of entries. Each entry
 * has an order id, a type string and a nested details object with price, completion time, start
 * and end places and status. Every value below the top level is a String, so prices and times need
 * parsing before arithmetic or sorting. There is no logic beyond getters and setters.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class OrderListEntity {

    private int code;
    private String info;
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

        private String order_id;
        private String type;
        /**
         * Details is a nested object rather than flat fields, so a list row reads
         * getDetails().getOrder_price(). Details is null when the entry has no such object, and
         * that call chain then throws NullPointerException.
         */
        private DetailsBean details;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public DetailsBean getDetails() {
            return details;
        }

        public void setDetails(DetailsBean details) {
            this.details = details;
        }

        public static class DetailsBean {

            /**
             * The price is kept as text, for example "12.50". Compared as strings, "9.00" sorts
             * after "12.50" because '9' > '1', so convert with new BigDecimal before sorting or
             * summing.
             */
            private String order_price;
            private String complete_time;
            private String start_place;
            private String end_place;
            private String order_status;

            public String getOrder_price() {
                return order_price;
            }

            public void setOrder_price(String order_price) {
                this.order_price = order_price;
            }

            public String getComplete_time() {
                return complete_time;
            }

            public void setComplete_time(String complete_time) {
                this.complete_time = complete_time;
            }

            public String getStart_place() {
                return start_place;
            }

            public void setStart_place(String start_place) {
                this.start_place = start_place;
            }

            public String getEnd_place() {
                return end_place;
            }

            public void setEnd_place(String end_place) {
                this.end_place = end_place;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }
        }
    }
}
