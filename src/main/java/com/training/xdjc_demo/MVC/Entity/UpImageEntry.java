/*
 * Holds a parsed reply with an int code, an info message and one record of ten string slots named
 * type_one to type_ten. Each slot is its own field rather than an array element, so code that
 * walks them in order must call the ten getters by hand. Any slot the reply omits stays null. The
 * class has getters and setters only, with no logic.
 */
package com.training.xdjc_demo.MVC.Entity;

public class UpImageEntry {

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
     * Adding an eleventh slot needs a new field with a matching JSON key, plus its getter and
     * setter. A mapper that binds by field name ignores keys it has no field for, so a new server
     * key is dropped until that field exists.
     */
    public static class DataBean {

        /**
         * Declaration order has no effect on mapping, because each slot binds only by its own key,
         * so type_two can be filled while type_one is null.
         */
        private String type_one;
        private String type_two;
        private String type_three;
        private String type_four;
        private String type_five;
        private String type_six;
        private String type_seven;
        private String type_eight;
        private String type_nine;
        private String type_ten;

        public String getType_one() {
            return type_one;
        }

        public void setType_one(String type_one) {
            this.type_one = type_one;
        }

        public String getType_two() {
            return type_two;
        }

        public void setType_two(String type_two) {
            this.type_two = type_two;
        }

        public String getType_three() {
            return type_three;
        }

        public void setType_three(String type_three) {
            this.type_three = type_three;
        }

        public String getType_four() {
            return type_four;
        }

        public void setType_four(String type_four) {
            this.type_four = type_four;
        }

        public String getType_five() {
            return type_five;
        }

        public void setType_five(String type_five) {
            this.type_five = type_five;
        }

        public String getType_six() {
            return type_six;
        }

        public void setType_six(String type_six) {
            this.type_six = type_six;
        }

        public String getType_seven() {
            return type_seven;
        }

        public void setType_seven(String type_seven) {
            this.type_seven = type_seven;
        }

        public String getType_eight() {
            return type_eight;
        }

        public void setType_eight(String type_eight) {
            this.type_eight = type_eight;
        }

        public String getType_nine() {
            return type_nine;
        }

        public void setType_nine(String type_nine) {
            this.type_nine = type_nine;
        }

        public String getType_ten() {
            return type_ten;
        }

        public void setType_ten(String type_ten) {
            this.type_ten = type_ten;
        }
    }
}
