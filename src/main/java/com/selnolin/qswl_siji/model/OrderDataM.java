/*
 * Holds one page of the driver's orders as parsed: data is a list of OrderDataBean, each pairing
 * an OrderBean with the UserBean of its shipper. OrderDataBean, OrderBean and UserBean all
 * implement Serializable, so a whole OrderDataBean can be written into an Intent extra and read
 * back on the next screen. OrderBean is also the base of OrderDeM.DataBean and NewPubM.DataBean,
 * and UserBean the base of HuoZhuDeM's ShipperBean, so a field added, renamed or retyped here
 * changes those replies too.
 */
package com.selnolin.qswl_siji.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of DrOrder.DrOrderList: one page of the driver's orders, each with its shipper. The
 * beans also travel between screens (waybill detail, rating, transport agreement).
 */
public class OrderDataM {

    private String msgcode;
    private String msg;
    /**
     * Left null if the reply has no data array; check before iterating.
     */
    private List<OrderDataBean> data;

    public List<OrderDataBean> getData() {
        return data;
    }

    /**
     * Writing this bean out works only because order and user are Serializable as well; a field of
     * a non-serializable type added to either would make the write throw NotSerializableException
     * at run time.
     */
    public static class OrderDataBean implements Serializable {
        private OrderBean order;
        private UserBean user;

        public OrderBean getOrder() {
            return order;
        }

        /**
         * The setters let a bean be built or altered in code, not only filled from a reply, before
         * it is handed to another screen.
         */
        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * The order record. OrderDeM and NewPubM extend it with the detail fields.
         */
        public static class OrderBean implements Serializable {
            private int id;
            private String order_no;
            /**
             * Times are kept as the server's strings; nothing in this class parses or reformats
             * them.
             */
            private String create_time;
            private String load_time;
            /**
             * Each end of the route is split into province, city and district; the two district
             * fields have a getter but no setter here.
             */
            private String departure_province;
            private String departure_city;
            private String departure_district;
            private String destination_province;
            private String destination_city;
            private String destination_district;
            private String goods_name;
            private String goods_type;
            /**
             * Weight and volume are strings, so units and decimals are as the server sends them;
             * parse before comparing or summing.
             */
            private String goods_weight;
            private String goods_volume;
            /**
             * truck_length, truck_load and plate_num describe the truck that carries the order;
             * the xq_ fields hold the truck the goods ask for.
             */
            private String truck_length;
            /**
             * Load is a string like the length, taken as sent.
             */
            private String truck_load;
            private String plate_num;
            private String xq_truck_length;
            private String xq_truck_type;
            private String common_addr;
            /**
             * 1 to be paid, 2 paid, 3 returned to the driver, 4 returned to the shipper, 5 part
             * returned (repay_amt).
             */
            private int pay_status;
            /**
             * "1" deposit, otherwise information fee.
             */
            private String amt_type;
            /**
             * The sum of the deposit or information fee that amt_type names, as a decimal string
             * such as "200.00".
             */
            private String amount;
            /**
             * Meaningful with pay_status 5: with amount "200.00" and repay_amt "50.00", 50.00 of
             * the 200.00 was returned.
             */
            private String repay_amt;
            /**
             * 1 cancelled by the shipper, 2 by the driver.
             */
            private int cancel_type;
            /**
             * 3 once the driver has rated the shipper.
             */
            private int appraisal_detaful;
            /**
             * Both ids are ints with no setter; a field never assigned keeps the Java default 0.
             */
            private int delivery_id;
            private int truck_id;

            public int getId() {
                return id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getLoad_time() {
                return load_time;
            }

            public void setLoad_time(String load_time) {
                this.load_time = load_time;
            }

            public String getDeparture_province() {
                return departure_province;
            }

            public void setDeparture_province(String departure_province) {
                this.departure_province = departure_province;
            }

            public String getDeparture_city() {
                return departure_city;
            }

            public void setDeparture_city(String departure_city) {
                this.departure_city = departure_city;
            }

            public String getDeparture_district() {
                return departure_district;
            }

            public String getDestination_province() {
                return destination_province;
            }

            public void setDestination_province(String destination_province) {
                this.destination_province = destination_province;
            }

            public String getDestination_city() {
                return destination_city;
            }

            public void setDestination_city(String destination_city) {
                this.destination_city = destination_city;
            }

            public String getDestination_district() {
                return destination_district;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getGoods_weight() {
                return goods_weight;
            }

            public void setGoods_weight(String goods_weight) {
                this.goods_weight = goods_weight;
            }

            public String getGoods_volume() {
                return goods_volume;
            }

            public void setGoods_volume(String goods_volume) {
                this.goods_volume = goods_volume;
            }

            public String getTruck_length() {
                return truck_length;
            }

            public String getTruck_load() {
                return truck_load;
            }

            public String getPlate_num() {
                return plate_num;
            }

            public void setPlate_num(String plate_num) {
                this.plate_num = plate_num;
            }

            /**
             * Only the required truck length and type can be set; this class offers no getter for
             * either.
             */
            public void setXq_truck_length(String xq_truck_length) {
                this.xq_truck_length = xq_truck_length;
            }

            public void setXq_truck_type(String xq_truck_type) {
                this.xq_truck_type = xq_truck_type;
            }

            public void setCommon_addr(String common_addr) {
                this.common_addr = common_addr;
            }

            /**
             * Compare with the five codes above; a value never assigned reads as 0, which is none
             * of them.
             */
            public int getPay_status() {
                return pay_status;
            }

            public String getAmt_type() {
                return amt_type;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getRepay_amt() {
                return repay_amt;
            }

            /**
             * Read together with a cancelled delivery status to tell who cancelled; 0 matches
             * neither code.
             */
            public int getCancel_type() {
                return cancel_type;
            }

            /**
             * Any value other than 3 means the driver has not yet rated the shipper for this
             * order.
             */
            public int getAppraisal_detaful() {
                return appraisal_detaful;
            }

            public int getDelivery_id() {
                return delivery_id;
            }

            public int getTruck_id() {
                return truck_id;
            }
        }

        /**
         * The shipper of an order. HuoZhuDeM's shipper profile extends it.
         */
        public static class UserBean implements Serializable {
            /**
             * A string here, whereas OrderDeM.DataBean keeps the shipper's user_id as an int;
             * convert one side before comparing them.
             */
            private String user_id;
            private String name;
            private String mobile;
            private String logo;
            /**
             * 0 to 5 stars.
             */
            private int score;
            /**
             * Trade and published-order counts come as strings; parse before arithmetic.
             */
            private String trade_num;
            private String pub_num;
            /**
             * "1" when the shipper has paid the guarantee deposit.
             */
            private String deposit;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            /**
             * Whole stars only, since score is an int in the 0 to 5 range.
             */
            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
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
             * Compare as "1".equals(getDeposit()), which also gives false on null instead of
             * throwing.
             */
            public String getDeposit() {
                return deposit;
            }
        }
    }
}
