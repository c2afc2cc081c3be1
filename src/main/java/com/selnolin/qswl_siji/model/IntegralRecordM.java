/*
 * Holds a response made of a status code, a message and a list of IntegralReBean entries. Each
 * entry has an id, a score_num, an opt_type and a creation time, all kept as strings.
 */
package com.selnolin.qswl_siji.model;

import java.util.List;

public class IntegralRecordM {

    private String msgcode;
    private String msg;
    private List<IntegralReBean> data;

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the live list reference, or null if setData was never called.
     */
    public List<IntegralReBean> getData() {
        return data;
    }

    public void setData(List<IntegralReBean> data) {
        this.data = data;
    }

    public static class IntegralReBean {
        private String id;
        /**
         * score_num and opt_type are unparsed text: Integer.parseInt("5") gives 5, while null
         * makes it throw NumberFormatException.
         */
        private String score_num;
        private String opt_type;
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScore_num() {
            return score_num;
        }

        public void setScore_num(String score_num) {
            this.score_num = score_num;
        }

        public String getOpt_type() {
            return opt_type;
        }

        public void setOpt_type(String opt_type) {
            this.opt_type = opt_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
