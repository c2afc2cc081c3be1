/*
 * Holds the parsed login reply: getMsg gives the server's message and getData the account, whose
 * id, logo, verification state, pay-password flag and payout accounts are read through DataBean.
 * RegistDataM.DataBean extends DataBean, so the same fields describe a newly registered account.
 */
package com.selnolin.qswl_siji.model;

/**
 * Reply of DrUser.login: the account that has logged in.
 */
public class LoginM {

    private String msgcode;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String logo;
        /**
         * 1 not verified, 2 under review, 3 rejected, 4 verified.
         */
        private int approve_status;
        /**
         * 1 when a pay password is set.
         */
        private int is_pay_default;
        private String alipay_account;
        private String wx_account;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * Compare with the four codes above; a value that was never set stays 0 and matches none
         * of them.
         */
        public int getApprove_status() {
            return approve_status;
        }

        /**
         * Test against 1 rather than as a truth value: any other value means no pay password.
         */
        public int getIs_pay_default() {
            return is_pay_default;
        }

        public String getAlipay_account() {
            return alipay_account;
        }

        public String getWx_account() {
            return wx_account;
        }
    }
}
