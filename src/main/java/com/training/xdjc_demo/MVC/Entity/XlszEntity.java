/*
 * Holds a parsed reply with an int code, an info message and a list of entries, each pairing a
 * car_price string with a nested line object. The line object names a start place and an end place
 * as three text parts each (sheng, city, qu), plus an hour string. All nested values are Strings
 * and stay null when missing, and there are no helpers to join or parse them.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class XlszEntity {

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

        /**
         * Compare car_price numerically after parsing, because as strings "100" sorts before "20".
         */
        private String car_price;
        /**
         * Line is a nested object, so reading a place needs getLine().getStart_city(). If an entry
         * lacks line, that chain throws NullPointerException, so guard it.
         */
        private LineBean line;

        public String getCar_price() {
            return car_price;
        }

        public void setCar_price(String car_price) {
            this.car_price = car_price;
        }

        public LineBean getLine() {
            return line;
        }

        public void setLine(LineBean line) {
            this.line = line;
        }

        public static class LineBean {

            /**
             * Joining parts for display, such as start_sheng + start_city + start_qu, prints the
             * text "null" for any missing part, because Java string concatenation turns null into
             * "null".
             */
            private String start_sheng;
            private String start_city;
            private String start_qu;
            private String end_sheng;
            private String end_city;
            private String end_qu;
            private String hour;

            public String getStart_sheng() {
                return start_sheng;
            }

            public void setStart_sheng(String start_sheng) {
                this.start_sheng = start_sheng;
            }

            public String getStart_city() {
                return start_city;
            }

            public void setStart_city(String start_city) {
                this.start_city = start_city;
            }

            public String getStart_qu() {
                return start_qu;
            }

            public void setStart_qu(String start_qu) {
                this.start_qu = start_qu;
            }

            public String getEnd_sheng() {
                return end_sheng;
            }

            public void setEnd_sheng(String end_sheng) {
                this.end_sheng = end_sheng;
            }

            public String getEnd_city() {
                return end_city;
            }

            public void setEnd_city(String end_city) {
                this.end_city = end_city;
            }

            public String getEnd_qu() {
                return end_qu;
            }

            public void setEnd_qu(String end_qu) {
                this.end_qu = end_qu;
            }

            public String getHour() {
                return hour;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }
        }
    }
}
