/*
 * Holds a response made of a status code, a message and a list of LoadBean records. Each record is
 * a route given as departure and destination province, city and district ids and names. Each also
 * has int fields for id, delivery_type, is_default, order_num and check. Only LoadBean implements
 * Serializable, so a single record can pass through Java serialization while the wrapper cannot.
 */
package com.selnolin.qswl_siji.model;

import java.io.Serializable;
import java.util.List;

public class MyLoadM {

    private String msgcode;
    private String msg;
    /**
     * Stays null until setData is called, so callers must test for null before iterating.
     */
    private List<LoadBean> data;

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list reference itself, so edits made through it change this object.
     */
    public List<LoadBean> getData() {
        return data;
    }

    public void setData(List<LoadBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String or an int, so Java serialization of a LoadBean needs no custom
     * handling.
     */
    public static class LoadBean implements Serializable {
        /**
         * id is an int here, so an unset value reads as 0, and that cannot be told apart from a
         * real id of 0.
         */
        private int id;
        /**
         * delivery_type is an int defaulting to 0; this class defines no meaning for its values.
         */
        private int delivery_type;
        /**
         * Route places are stored as separate id and name strings per level, and nothing keeps
         * each pair consistent.
         */
        private String departure_province_id;
        private String departure_province;
        private String departure_city_id;
        private String departure_city;
        private String departure_district_id;
        private String departure_district;
        private String destination_province_id;
        private String destination_province;
        private String destination_city_id;
        private String destination_city;
        private String destination_district_id;
        private String destination_district;
        /**
         * is_default and order_num are ints, unlike the String flags in
         * RepeatCarDetailM.RepeatBean, so they are compared numerically and default to 0.
         */
        private int is_default;
        private int order_num;
        /**
         * check defaults to 0 and is changed only by setCheck; no other member of this class reads
         * or writes it.
         */
        private int check;

        /**
         * Returns the current check value, which is 0 unless setCheck has been called.
         */
        public int getCheck() {
            return check;
        }

        /**
         * Accepts any int; no range is enforced.
         */
        public void setCheck(int check) {
            this.check = check;
        }

        public int getDelivery_type() {
            return delivery_type;
        }

        public void setDelivery_type(int delivery_type) {
            this.delivery_type = delivery_type;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public int getOrder_num() {
            return order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeparture_province_id() {
            return departure_province_id;
        }

        public void setDeparture_province_id(String departure_province_id) {
            this.departure_province_id = departure_province_id;
        }

        public String getDeparture_province() {
            return departure_province;
        }

        public void setDeparture_province(String departure_province) {
            this.departure_province = departure_province;
        }

        public String getDeparture_city_id() {
            return departure_city_id;
        }

        public void setDeparture_city_id(String departure_city_id) {
            this.departure_city_id = departure_city_id;
        }

        public String getDeparture_city() {
            return departure_city;
        }

        public void setDeparture_city(String departure_city) {
            this.departure_city = departure_city;
        }

        public String getDeparture_district_id() {
            return departure_district_id;
        }

        public void setDeparture_district_id(String departure_district_id) {
            this.departure_district_id = departure_district_id;
        }

        public String getDeparture_district() {
            return departure_district;
        }

        public void setDeparture_district(String departure_district) {
            this.departure_district = departure_district;
        }

        public String getDestination_province_id() {
            return destination_province_id;
        }

        public void setDestination_province_id(String destination_province_id) {
            this.destination_province_id = destination_province_id;
        }

        public String getDestination_province() {
            return destination_province;
        }

        public void setDestination_province(String destination_province) {
            this.destination_province = destination_province;
        }

        public String getDestination_city_id() {
            return destination_city_id;
        }

        public void setDestination_city_id(String destination_city_id) {
            this.destination_city_id = destination_city_id;
        }

        public String getDestination_city() {
            return destination_city;
        }

        public void setDestination_city(String destination_city) {
            this.destination_city = destination_city;
        }

        /**
         * The destination_district accessors come before the destination_district_id accessors,
         * the reverse of the other pairs; this order has no effect on behavior.
         */
        public String getDestination_district() {
            return destination_district;
        }

        public void setDestination_district(String destination_district) {
            this.destination_district = destination_district;
        }

        public String getDestination_district_id() {
            return destination_district_id;
        }

        /**
         * Stores the id exactly as given, with no check against destination_district.
         */
        public void setDestination_district_id(String destination_district_id) {
            this.destination_district_id = destination_district_id;
        }
    }
}
