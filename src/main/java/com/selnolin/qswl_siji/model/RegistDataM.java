package com.selnolin.qswl_siji.model;

/**
 * Reply of HzUser.register: the new shipper account, as LoginM's account, plus the download link
 * of the shipper app.
 */
public class RegistDataM {

    private String msgcode;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends LoginM.DataBean {
        private String link_url;

        public String getLink_url() {
            return link_url;
        }
    }
}
