/*
 * Holds the parsed platform parameters in SysData. The three choice lists use empty subclasses of
 * LableTypeM, so their items carry id, value and check; every other list holds ValueBean items
 * with only a value string. Const declares static lists of these same element types, so items of
 * this reply can be stored there as they are.
 */
package com.selnolin.qswl_siji.model;

import java.util.List;

/**
 * Reply of Common.systemParam: the platform's parameters. The choice lists carry id, value and
 * check like LableTypeM; every other parameter is a list whose first value is read.
 */
public class SystemCanM {

    private String msgcode;
    private String msg;
    private SysData data;

    public SysData getData() {
        return data;
    }

    public static class SysData {
        /**
         * Items are mutable through LableTypeM's setters, so setting check on one item changes it
         * for every holder of the same list object.
         */
        private List<PaGoodsTypeBean> pa_goods_type;
        private List<PaTruckTypeBean> pa_truck_type;
        private List<PaTruckLengthBean> pa_truck_length;
        private List<ValueBean> pa_repeat_times;
        private List<ValueBean> pa_repeat_interval;
        private List<ValueBean> pa_recharge_amt;
        private List<ValueBean> pa_store_jifen_range;
        /**
         * Single-valued parameters still arrive as lists; read get(0).getValue() only after
         * checking the list is non-null and non-empty, since get(0) on an empty list throws
         * IndexOutOfBoundsException.
         */
        private List<ValueBean> pa_platform_tel;
        private List<ValueBean> pa_withdraw_less_limit;
        private List<ValueBean> pa_deposit;
        private List<ValueBean> pa_share_reg_url;
        private List<ValueBean> pa_driver_withdraw_rate;

        public List<PaGoodsTypeBean> getPa_goods_type() {
            return pa_goods_type;
        }

        public List<PaTruckTypeBean> getPa_truck_type() {
            return pa_truck_type;
        }

        public List<PaTruckLengthBean> getPa_truck_length() {
            return pa_truck_length;
        }

        public List<ValueBean> getPa_repeat_times() {
            return pa_repeat_times;
        }

        public List<ValueBean> getPa_repeat_interval() {
            return pa_repeat_interval;
        }

        public List<ValueBean> getPa_recharge_amt() {
            return pa_recharge_amt;
        }

        public List<ValueBean> getPa_store_jifen_range() {
            return pa_store_jifen_range;
        }

        public List<ValueBean> getPa_platform_tel() {
            return pa_platform_tel;
        }

        public List<ValueBean> getPa_withdraw_less_limit() {
            return pa_withdraw_less_limit;
        }

        public List<ValueBean> getPa_deposit() {
            return pa_deposit;
        }

        public List<ValueBean> getPa_share_reg_url() {
            return pa_share_reg_url;
        }

        public List<ValueBean> getPa_driver_withdraw_rate() {
            return pa_driver_withdraw_rate;
        }

        /**
         * Empty subclasses that only give each choice list its own element type; all fields and
         * accessors come from LableTypeM.
         */
        public static class PaGoodsTypeBean extends LableTypeM {
        }

        public static class PaTruckTypeBean extends LableTypeM {
        }

        public static class PaTruckLengthBean extends LableTypeM {
        }

        public static class ValueBean {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
