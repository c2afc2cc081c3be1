package com.selnolin.qswl_siji.model;

/**
 * Reply of Common.initial: the driver's order counts per tab.
 */
public class UInfoMessageM {

    private String msgcode;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserInfoBean user_info;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public static class UserInfoBean {
            /**
             * Counts of the orders awaiting transport, in transit and completed, in that order.
             */
            private String order_num;
            private String in_hand_order_num;
            private String finish_order_num;

            public String getOrder_num() {
                return order_num;
            }

            public String getIn_hand_order_num() {
                return in_hand_order_num;
            }

            public String getFinish_order_num() {
                return finish_order_num;
            }
        }
    }
}
