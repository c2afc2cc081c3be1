package com.selnolin.qswl_siji.model;

/**
 * Reply of DrUser.NewOrder: the driver's newest order, as in the order detail, with the shipper's
 * company address and name.
 */
public class NewPubM {

    private String msgcode;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends OrderDeM.DataBean {
        private String company_addr;
        private String user_name;

        public String getCompany_addr() {
            return company_addr;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
