/*
 * Holds the parsed detail of one order: DataBean extends OrderBean, so it has every field of a
 * list entry plus the shipper as user and the detail fields declared here. NewPubM.DataBean
 * extends this DataBean again and inherits all of them.
 */
package com.selnolin.qswl_siji.model;

/**
 * Reply of DrOrder.DrOrderDetailV3: one order with its detail fields and its shipper.
 */
public class OrderDeM {

    private String msgcode;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends OrderDataM.OrderDataBean.OrderBean {
        /**
         * UserBean is Serializable and DataBean inherits Serializable from OrderBean, so the whole
         * detail can still go into an Intent extra.
         */
        private OrderDataM.OrderDataBean.UserBean user;
        /**
         * The shipper's id.
         */
        private int user_id;
        /**
         * 1 awaiting a driver, 2 awaiting transport, 3 in transit, 4 completed, 5 cancelled.
         */
        private int delivery_status;
        private String truck_type;
        private String departure_addr;
        private String destination_addr;
        private String delivery_time;
        private String finish_time;
        private String special_req;
        /**
         * "1" when the freight has been paid in advance.
         */
        private String is_freight;
        private String freight;

        public OrderDataM.OrderDataBean.UserBean getUser() {
            return user;
        }

        /**
         * An int, while UserBean.user_id is a string; use String.valueOf before comparing the two.
         */
        public int getUser_id() {
            return user_id;
        }

        /**
         * With 5 (cancelled), the inherited cancel_type says whether the shipper (1) or the driver
         * (2) cancelled.
         */
        public int getDelivery_status() {
            return delivery_status;
        }

        public String getTruck_type() {
            return truck_type;
        }

        public String getDeparture_addr() {
            return departure_addr;
        }

        public String getDestination_addr() {
            return destination_addr;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getSpecial_req() {
            return special_req;
        }

        /**
         * Compare as a string with "1"; any other value, null included, means not paid in advance.
         */
        public String getIs_freight() {
            return is_freight;
        }

        public String getFreight() {
            return freight;
        }
    }
}
