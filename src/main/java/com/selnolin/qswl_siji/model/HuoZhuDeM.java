/*
 * Holds the parsed reply of the shipper page: data pairs one ShipperBean with a list of
 * DiscussBean comments. ShipperBean takes every field of the order's shipper record by inheritance
 * and adds only the comment count, so a field added to or renamed in
 * OrderDataM.OrderDataBean.UserBean changes this profile as well.
 */
package com.selnolin.qswl_siji.model;

import java.util.List;

/**
 * Reply of Good.shipperDiscuss: the shipper's profile and one page of the comments on them.
 */
public class HuoZhuDeM {

    private String msgcode;
    private String msg;
    /**
     * Stays null if the reply carries no data object, so check it before calling getShipper or
     * getDiscuss.
     */
    private UserDeBean data;

    public UserDeBean getData() {
        return data;
    }

    public static class UserDeBean {
        private ShipperBean shipper;
        private List<DiscussBean> discuss;

        public ShipperBean getShipper() {
            return shipper;
        }

        public List<DiscussBean> getDiscuss() {
            return discuss;
        }

        /**
         * The shipper as in an order, plus the number of comments.
         */
        public static class ShipperBean extends OrderDataM.OrderDataBean.UserBean {
            /**
             * A string like the other counts of the shipper record; parse it before any arithmetic
             * or comparison.
             */
            private String num;

            public String getNum() {
                return num;
            }
        }

        public static class DiscussBean {
            private String discuss_name;
            private String discuss_logo;
            private String create_time;
            private String content;
            /**
             * A whole-star score held as an int, unlike the string counts of the shipper.
             */
            private int score;
            /**
             * Comma-separated labels.
             */
            private String label;
            /**
             * Comma-separated image URLs.
             */
            private String imgs;

            public String getDiscuss_name() {
                return discuss_name;
            }

            public String getDiscuss_logo() {
                return discuss_logo;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public int getScore() {
                return score;
            }

            public String getLabel() {
                return label;
            }

            /**
             * Split on commas to get each image; note that "".split(",") yields one empty entry,
             * so skip blanks before loading.
             */
            public String getImgs() {
                return imgs;
            }
        }
    }
}
