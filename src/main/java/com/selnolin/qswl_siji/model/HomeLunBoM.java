package com.selnolin.qswl_siji.model;

import java.util.List;

/**
 * Reply of Common.slider: the home banners.
 */
public class HomeLunBoM {

    private String msgcode;
    private String msg;
    private List<LunData> data;

    public List<LunData> getData() {
        return data;
    }

    public static class LunData {
        private String image;
        /**
         * Page opened on a tap; empty for a banner without a link.
         */
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
