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
        private int total;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            return total;
        }
    }
}
