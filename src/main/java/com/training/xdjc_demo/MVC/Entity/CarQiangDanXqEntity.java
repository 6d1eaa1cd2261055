/*
 * Holds an int code, an info text and one DataBean that groups four parts: an OrderBean, a
 * UserBean, the pf string and a list of CommentBean entries. Each CommentBean nests its own
 * DriverBean, so reading a comment's driver name walks data, comment item, driver, name. Any level
 * can be null if its setter was never called. The nested classes are static, so each can be
 * created on its own without an outer instance.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class CarQiangDanXqEntity {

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
     * Groups the order, the user and the comments under one object; every nested field starts
     * null.
     */
    public static class DataBean {

        private OrderBean order;
        private UserBean user;
        /**
         * pf is a plain String with no parsing or checks here.
         */
        private String pf;
        /**
         * comment holds the list reference passed to setComment, not a copy.
         */
        private List<CommentBean> comment;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getPf() {
            return pf;
        }

        public void setPf(String pf) {
            this.pf = pf;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        /**
         * All eight order fields are strings, including ride_status and order_status, so status
         * checks compare text, not numbers.
         */
        public static class OrderBean {

            private String id;
            /**
             * user_id is kept alongside the separate UserBean; nothing here links the two.
             */
            private String user_id;
            private String start_place;
            private String end_place;
            private String make_time;
            private String ride_status;
            private String order_status;
            private String user_phone;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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

            public String getMake_time() {
                return make_time;
            }

            public void setMake_time(String make_time) {
                this.make_time = make_time;
            }

            public String getRide_status() {
                return ride_status;
            }

            public void setRide_status(String ride_status) {
                this.ride_status = ride_status;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }
        }

        /**
         * Carries only nickname and avatar, with no id, so it is tied to the order only by sitting
         * in the same DataBean.
         */
        public static class UserBean {

            private String nickname;
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * Each comment pairs a DriverBean with an int star value, a create_time string and the
         * comment content.
         */
        public static class CommentBean {

            private DriverBean driver;
            /**
             * driver_star is an int, so a comment whose star was never set reads as 0.
             */
            private int driver_star;
            private String create_time;
            private String content;

            public DriverBean getDriver() {
                return driver;
            }

            /**
             * setDriver stores the given object itself, so changes made to it afterwards are
             * visible through getDriver.
             */
            public void setDriver(DriverBean driver) {
                this.driver = driver;
            }

            public int getDriver_star() {
                return driver_star;
            }

            public void setDriver_star(int driver_star) {
                this.driver_star = driver_star;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * A separate class from UserBean even though both hold an avatar; it has name where
             * UserBean has nickname.
             */
            public static class DriverBean {

                private String avatar;
                private String name;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
