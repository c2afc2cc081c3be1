/*
 * Holds one parsed page of notices as a list of DataBean, each with id, title, HTML content,
 * creation time and the overall total.
 */
package com.selnolin.qswl_siji.model;

import java.util.List;

/**
 * Reply of Common.noticeList: one page of notices. Each item carries the total number of notices.
 */
public class TongZhiDataM {

    private String msgcode;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        /**
         * HTML.
         */
        private String content;
        private String create_time;
        /**
         * The same total repeats on every item, so it can be read from the first entry; an empty
         * page carries no total at all.
         */
        private int total;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getTotal() {
            return total;
        }
    }
}
