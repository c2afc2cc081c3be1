package com.selnolin.qswl_siji.model;

/**
 * Reply envelope of the services that answer a message and, at most, one small object: the
 * share link (DrUser.share), a content page (Common.contentShows) or nothing.
 */
public class CommonDataM {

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
        /**
         * "1" shares through the share sheet; anything else opens share_url in a web page.
         */
        private String share_type;
        private String share_url;
        /**
         * HTML of a content page.
         */
        private String content;

        public String getShare_type() {
            return share_type;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getContent() {
            return content;
        }
    }
}
