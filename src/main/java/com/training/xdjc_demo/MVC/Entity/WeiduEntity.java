/*
 * Holds a parsed reply that uses code, msg and result keys, instead of the code, info and data
 * keys of the other entities in this package, with code as a String. The result object carries
 * four strings: type, type_sec_id, type_three_id and is_type.
 */
package com.training.xdjc_demo.MVC.Entity;

public class WeiduEntity {

    /**
     * Compare code with String.equals. Gson stores a numeric JSON code in a String field as its
     * text.
     */
    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String type;
        private String type_sec_id;
        private String type_three_id;
        private String is_type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_sec_id() {
            return type_sec_id;
        }

        public void setType_sec_id(String type_sec_id) {
            this.type_sec_id = type_sec_id;
        }

        public String getType_three_id() {
            return type_three_id;
        }

        public void setType_three_id(String type_three_id) {
            this.type_three_id = type_three_id;
        }

        public String getIs_type() {
            return is_type;
        }

        public void setIs_type(String is_type) {
            this.is_type = is_type;
        }
    }
}
