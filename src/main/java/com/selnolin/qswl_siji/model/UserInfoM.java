/*
 * Holds the parsed driver detail: DataBean pairs the balance and identity fields with renzhen, a
 * MineCarM.DataBean for the truck submitted with the verification, so truck_status and
 * check_result there describe that truck's review.
 */
package com.selnolin.qswl_siji.model;

/**
 * Reply of DrUser.userDetail / userDetailV3: the driver's balance and verification data with the
 * truck submitted for it.
 */
public class UserInfoM {

    private String msgcode;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Withdrawable balance, e.g. "500.00".
         */
        private String account;
        private String real_name;
        private String id_card;
        private String id_card_img_ob;
        private String id_card_img_op;
        private String id_card_img;
        /**
         * Left null if the reply has no renzhen object; check before reading its status.
         */
        private MineCarM.DataBean renzhen;
        /**
         * Why the verification was refused (approve_status 3).
         */
        private String approve_result;

        /**
         * A decimal string like "500.00"; parse it, for example with BigDecimal, before comparing
         * it with Const.minMoney, which is a string too.
         */
        public String getAccount() {
            return account;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getId_card() {
            return id_card;
        }

        public String getId_card_img_ob() {
            return id_card_img_ob;
        }

        public String getId_card_img_op() {
            return id_card_img_op;
        }

        public String getId_card_img() {
            return id_card_img;
        }

        public MineCarM.DataBean getRenzhen() {
            return renzhen;
        }

        public String getApprove_result() {
            return approve_result;
        }
    }
}
