/*
 * Holds a search response made of a status code, a message and a list of SearchBean records. Each
 * record carries the same publisher, route, truck, goods and timing string fields as
 * GoodOfUserM.GoodBean. It also adds lat, lng, departure_lat and departure_lng, but has no
 * is_deposit field. SearchBean implements Serializable while the wrapper does not, so single
 * results can be serialized on their own.
 */
package com.selnolin.qswl_siji.model;

import java.io.Serializable;
import java.util.List;

public class SearchGoodM {
    /**
     * msgcode is compared as text, so callers must use equals rather than a numeric check.
     */
    private String msgcode;
    private String msg;
    /**
     * Stays null until setData is called; a null list and an empty list are distinct states.
     */
    private List<SearchBean> data;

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
     * Returns the live list reference, so sorting or filtering it in place reorders this
     * response's data.
     */
    public List<SearchBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list without copying it, so later changes to that list appear here too.
     */
    public void setData(List<SearchBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, so Java serialization of a SearchBean needs no custom handling.
     */
    public static class SearchBean implements Serializable {
        /**
         * id and user_id are separate strings with no link enforced between them.
         */
        private String id;
        /**
         * Two coordinate pairs are stored: lat and lng, plus departure_lat and departure_lng. All
         * four are text, so Double.parseDouble("31.5") gives 31.5, while null throws
         * NullPointerException and "" throws NumberFormatException.
         */
        private String lat;
        private String lng;
        /**
         * The departure coordinates are set independently of the departure place ids and names, so
         * they may not match.
         */
        private String departure_lat;
        private String departure_lng;
        private String user_id;
        private String logo;
        private String real_name;
        private String mobile;
        /**
         * trade_num, pub_num and score need parsing before any arithmetic, just as in
         * GoodOfUserM.GoodBean.
         */
        private String trade_num;
        private String pub_num;
        private String score;
        /**
         * Each route place is an id and a name per level, province, city and district, and each
         * pair is stored independently.
         */
        private String departure_province_id;
        private String departure_province;
        private String departure_city_id;
        private String departure_city;
        private String departure_district_id;
        private String departure_district;
        /**
         * Destination fields mirror the departure ones, but there are no destination coordinates;
         * only lat and lng might serve, and nothing here ties them to either end.
         */
        private String destination_province_id;
        private String destination_province;
        private String destination_city_id;
        private String destination_city;
        private String destination_district_id;
        private String destination_district;
        /**
         * truck_type and truck_length carry names only, unlike RepeatCarDetailM.RepeatBean, which
         * also stores their ids.
         */
        private String truck_type;
        private String truck_length;
        private String goods_type;
        /**
         * distance and goods_weight are unparsed text with no unit recorded.
         */
        private String distance;
        private String goods_weight;
        /**
         * load_time, end_load_time and create_time are plain strings; no order between them is
         * checked.
         */
        private String load_time;
        private String end_load_time;
        private String create_time;
        /**
         * delivery_status is free text with no defined set of values here.
         */
        private String delivery_status;

        /**
         * Returns lat unparsed, which is null if it was never set.
         */
        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        /**
         * The departure_lng accessors come before the departure_lat ones; this order has no effect
         * on behavior.
         */
        public String getDeparture_lng() {
            return departure_lng;
        }

        public void setDeparture_lng(String departure_lng) {
            this.departure_lng = departure_lng;
        }

        public String getDeparture_lat() {
            return departure_lat;
        }

        public void setDeparture_lat(String departure_lat) {
            this.departure_lat = departure_lat;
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
         * Returns the score text as stored, without converting it or supplying a default.
         */
        public String getScore() {
            return score;
        }

        /**
         * Accepts any string, including null or an empty one, as the score.
         */
        public void setScore(String score) {
            this.score = score;
        }
    }
}
