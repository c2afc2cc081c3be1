package com.selnolin.qswl_siji.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of DrUser.myTruck: one page of the driver's trucks. DataBean is the truck record that
 * CarDetailM and UserInfoM hand on as well.
 */
public class MineCarM {

    private String msgcode;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String plate_num;
        private String truck_type;
        private String truck_length;
        private String truck_load;
        private String truck_brand;
        /**
         * "0" when the year is unknown.
         */
        private String manu_year;
        /**
         * 2 is the default truck, 1 any other.
         */
        private int is_default;
        /**
         * "1" under review, "2" approved, "3" rejected (the reason is in check_result).
         */
        private String truck_status;
        private String check_result;

        public int getId() {
            return id;
        }

        public String getPlate_num() {
            return plate_num;
        }

        public String getTruck_type() {
            return truck_type;
        }

        public String getTruck_length() {
            return truck_length;
        }

        public String getTruck_load() {
            return truck_load;
        }

        public String getTruck_brand() {
            return truck_brand;
        }

        public String getManu_year() {
            return manu_year;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getTruck_status() {
            return truck_status;
        }

        public String getCheck_result() {
            return check_result;
        }
    }
}
