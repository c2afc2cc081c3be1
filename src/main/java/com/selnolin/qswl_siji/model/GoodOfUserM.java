/*
 * Holds one list response: a status code, a message and a list of GoodBean records. Each record is
 * a flat set of string fields named for a publisher, a route, a truck, the goods and some times.
 * Nothing here parses, validates or converts anything. Every field starts as null and changes only
 * through its setter, so all checks fall to the code that reads these objects.
 */
package com.selnolin.qswl_siji.model;

import java.util.List;

public class GoodOfUserM {
    /**
     * msgcode is a String, not a number, so a check against a code must compare strings; "0" and
     * "00" are different values here.
     */
    private String msgcode;
    private String msg;
    /**
     * Stays null until setData is called, so a caller walking the list must test for null first; a
     * null list and an empty list are distinct states.
     */
    private List<GoodBean> data;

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
     * Returns the stored list reference itself, so adding or removing items through the result
     * changes this object's data as well.
     */
    public List<GoodBean> getData() {
        return data;
    }

    /**
     * Keeps the given reference without copying it, so later changes the caller makes to that list
     * show up here.
     */
    public void setData(List<GoodBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built with new GoodOfUserM.GoodBean() without an outer instance;
     * its setters are the only way to fill it.
     */
    public static class GoodBean {
        /**
         * user_id and id are separate fields, and nothing here links one to the other.
         */
        private String user_id;
        private String logo;
        private String real_name;
        private String mobile;
        /**
         * trade_num, pub_num and score are text, so counts or ratings need parsing first:
         * Integer.parseInt("12") gives 12, while a null value makes it throw
         * NumberFormatException.
         */
        private String trade_num;
        private String pub_num;
        private String score;
        private String id;
        /**
         * Each place is held as an id string and a name string at three levels: province, city and
         * district. Each pair is set independently, so nothing keeps an id and its name in step.
         */
        private String departure_province_id;
        private String departure_province;
        private String departure_city_id;
        private String departure_city;
        private String departure_district_id;
        private String departure_district;
        /**
         * Destination fields mirror the departure fields one for one, with the same id-and-name
         * pairing and the same lack of linkage.
         */
        private String destination_province_id;
        private String destination_province;
        private String destination_city_id;
        private String destination_city;
        private String destination_district_id;
        private String destination_district;
        /**
         * truck_type and truck_length hold names only, with no matching id fields in this bean.
         */
        private String truck_type;
        private String truck_length;
        private String goods_type;
        /**
         * distance and goods_weight are unparsed text, and no unit is recorded alongside them.
         */
        private String distance;
        private String goods_weight;
        /**
         * load_time, end_load_time and create_time are plain strings, so no order between start
         * and end is enforced; an end earlier than its start is stored as given.
         */
        private String load_time;
        private String end_load_time;
        private String create_time;
        /**
         * delivery_status is free text, and no set of allowed values is defined in this class.
         */
        private String delivery_status;
        /**
         * is_deposit is a String rather than a boolean, so callers must compare it with equals;
         * any text, including null, is accepted.
         */
        private String is_deposit;

        public String getIs_deposit() {
            return is_deposit;
        }

        public void setIs_deposit(String is_deposit) {
            this.is_deposit = is_deposit;
        }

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

        public String getDestination_district_id() {
            return destination_district_id;
        }

        public void setDestination_district_id(String destination_district_id) {
            this.destination_district_id = destination_district_id;
        }

        public String getDestination_district() {
            return destination_district;
        }

        public void setDestination_district(String destination_district) {
            this.destination_district = destination_district;
        }

        public String getTruck_type() {
            return truck_type;
        }

        public void setTruck_type(String truck_type) {
            this.truck_type = truck_type;
        }

        public String getTruck_length() {
            return truck_length;
        }

        public void setTruck_length(String truck_length) {
            this.truck_length = truck_length;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getGoods_weight() {
            return goods_weight;
        }

        public void setGoods_weight(String goods_weight) {
            this.goods_weight = goods_weight;
        }

        /**
         * Returns the raw status text with no mapping or default; a bean whose status was never
         * set yields null.
         */
        public String getDelivery_status() {
            return delivery_status;
        }

        public void setDelivery_status(String delivery_status) {
            this.delivery_status = delivery_status;
        }

        public String getLoad_time() {
            return load_time;
        }

        public void setLoad_time(String load_time) {
            this.load_time = load_time;
        }

        public String getEnd_load_time() {
            return end_load_time;
        }

        public void setEnd_load_time(String end_load_time) {
            this.end_load_time = end_load_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTrade_num() {
            return trade_num;
        }

        public void setTrade_num(String trade_num) {
            this.trade_num = trade_num;
        }

        public String getPub_num() {
            return pub_num;
        }

        public void setPub_num(String pub_num) {
            this.pub_num = pub_num;
        }

        /**
         * Returns score unparsed, so callers comparing ratings must convert the text themselves
         * and deal with null.
         */
        public String getScore() {
            return score;
        }

        /**
         * Stores any string, including null or an empty one; no range or format is checked.
         */
        public void setScore(String score) {
            this.score = score;
        }
    }
}
