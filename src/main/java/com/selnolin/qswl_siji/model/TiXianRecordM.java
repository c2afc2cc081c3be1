package com.selnolin.qswl_siji.model;

import java.util.List;

/**
 * Reply of DrUser.withdrawRecord: one page of the driver's withdrawals, newest first.
 */
public class TiXianRecordM {

    private String msgcode;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String amount;
        /**
         * 1 Alipay, 2 WeChat.
         */
        private int acc_type;
        private String account;
        private String create_time;
        /**
         * Shown as it comes, e.g. 审核中.
         */
        private String status;

        public String getAmount() {
            return amount;
        }

        public int getAcc_type() {
            return acc_type;
        }

        public String getAccount() {
            return account;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
