/*
 * Holds one protocol response: an integer code, an info text and a DataBean whose thirteen String
 * fields each carry a separate text, all read and written through plain getters and setters.
 * Nothing is checked or converted, so unset fields stay null and code stays 0 by Java defaults.
 */
package com.training.xdjc_demo.MVC.Entity;

/**
 * 协议实体
 */
public class XieyiEntity {

    /**
     * This stays 0 until setCode runs, and the class gives no meaning to any value.
     */
    private int code;
    private DataBean data;
    /**
     * The message text that goes with code, null until set.
     */
    private String info;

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
     * The class is static, so it can be created without an outer XieyiEntity, and none of its
     * fields depend on each other.
     */
    public static class DataBean {

        /**
         * The setters store whatever they are given, including null or empty text, and nothing
         * trims or validates it.
         */
        private String exemption;
        private String fatigue;
        private String user_comment;
        private String cancel_ride;
        private String help;
        private String conceal;
        private String children;
        private String phone;
        private String sound_record;
        private String content;
        private String logistics_comment;
        private String certification;
        /**
         * The field, getRefirence and setRefirence all share this spelling, so a rename must
         * change all three together to keep the getter and setter pairing.
         */
        private String refirence;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSound_record() {
            return sound_record;
        }

        public void setSound_record(String sound_record) {
            this.sound_record = sound_record;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUser_comment() {
            return user_comment;
        }

        public void setUser_comment(String user_comment) {
            this.user_comment = user_comment;
        }

        public String getConceal() {
            return conceal;
        }

        public void setConceal(String conceal) {
            this.conceal = conceal;
        }

        public String getHelp() {
            return help;
        }

        public void setHelp(String help) {
            this.help = help;
        }

        public String getCancel_ride() {
            return cancel_ride;
        }

        public void setCancel_ride(String cancel_ride) {
            this.cancel_ride = cancel_ride;
        }

        public String getChildren() {
            return children;
        }

        public void setChildren(String children) {
            this.children = children;
        }


        public String getExemption() {
            return exemption;
        }

        public void setExemption(String exemption) {
            this.exemption = exemption;
        }

        public String getFatigue() {
            return fatigue;
        }

        public void setFatigue(String fatigue) {
            this.fatigue = fatigue;
        }

        public String getLogistics_comment() {
            return logistics_comment;
        }

        public void setLogistics_comment(String logistics_comment) {
            this.logistics_comment = logistics_comment;
        }

        public String getCertification() {
            return certification;
        }

        public void setCertification(String certification) {
            this.certification = certification;
        }

        public String getRefirence() {
            return refirence;
        }

        public void setRefirence(String refirence) {
            this.refirence = refirence;
        }

    }
}
