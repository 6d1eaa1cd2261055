/*
 * Holds an int code, an info text and one DataBean that describes a trip by start and end place,
 * make_time and count, plus a list of ListBean entries. Each ListBean is one order row with status
 * strings, its own start and end places with latitude and longitude as text, seat and people
 * values, receive_member and receive_phone, a list of strings named start, and a nested
 * MemberBean. Reading a member's phone walks data, list item, member, phone, and each step is null
 * until its setter runs.
 */
package com.training.xdjc_demo.MVC.Entity;

import java.util.List;

public class CityCarOrderXqEntity {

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
     * start_place, end_place and make_time appear here and again inside each ListBean; the two
     * levels are separate fields and nothing here keeps them equal.
     */
    public static class DataBean {

        private String start_place;
        private String end_place;
        private String make_time;
        /**
         * count is text, so arithmetic needs parsing first, and Integer.parseInt throws on null or
         * non-numeric text.
         */
        private String count;
        /**
         * Stays null until setList is called, so iteration needs a null check.
         */
        private List<ListBean> list;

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

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order row. Every scalar field is a String, including ride_status, order_status, seat
         * and people, so comparisons are by text.
         */
        public static class ListBean {

            private String id;
            private String order_type;
            private String ride_status;
            private String order_status;
            private String user_id;
            private String start_place;
            private String end_place;
            /**
             * Coordinates are kept as text in start_lat, start_lng, end_lat and end_lng. To
             * compute with them a caller must parse each, for example with Double.parseDouble,
             * which throws NullPointerException on null and NumberFormatException on text that is
             * not a number.
             */
            private String start_lat;
            private String start_lng;
            private String end_lat;
            private String end_lng;
            private String remark;
            /**
             * seat and people are strings too; nothing here checks that they are numeric or how
             * they relate to each other.
             */
            private String seat;
            private String people;
            /**
             * start is the only list of plain strings in this class; its length and order are
             * whatever setStart received, with no check.
             */
            private List<String> start;
            /**
             * receive_member and receive_phone are kept per row, apart from the MemberBean below;
             * nothing links their values.
             */
            private String receive_member;
            private String receive_phone;
            /**
             * member holds a nested MemberBean and is null until setMember runs.
             */
            private MemberBean member;

            /**
             * id is a String, so order ids compare with equals, not ==.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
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

            public String getStart_lat() {
                return start_lat;
            }

            public void setStart_lat(String start_lat) {
                this.start_lat = start_lat;
            }

            public String getStart_lng() {
                return start_lng;
            }

            public void setStart_lng(String start_lng) {
                this.start_lng = start_lng;
            }

            public String getEnd_lat() {
                return end_lat;
            }

            public void setEnd_lat(String end_lat) {
                this.end_lat = end_lat;
            }

            public String getEnd_lng() {
                return end_lng;
            }

            public void setEnd_lng(String end_lng) {
                this.end_lng = end_lng;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSeat() {
                return seat;
            }

            public void setSeat(String seat) {
                this.seat = seat;
            }

            public String getPeople() {
                return people;
            }

            public void setPeople(String people) {
                this.people = people;
            }

            public List<String> getStart() {
                return start;
            }

            /**
             * setStart stores the list object given, not a copy.
             */
            public void setStart(List<String> start) {
                this.start = start;
            }

            public String getReceive_member() {
                return receive_member;
            }

            public void setReceive_member(String receive_member) {
                this.receive_member = receive_member;
            }

            public String getReceive_phone() {
                return receive_phone;
            }

            public void setReceive_phone(String receive_phone) {
                this.receive_phone = receive_phone;
            }

            public MemberBean getMember() {
                return member;
            }

            public void setMember(MemberBean member) {
                this.member = member;
            }

            /**
             * Holds id, avatar, nickname and two separate contact strings, phone and tel; both are
             * kept, and neither is checked or merged with the other.
             */
            public static class MemberBean {

                private String id;
                private String avatar;
                private String nickname;
                private String phone;
                private String tel;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getTel() {
                    return tel;
                }

                public void setTel(String tel) {
                    this.tel = tel;
                }
            }
        }
    }
}
