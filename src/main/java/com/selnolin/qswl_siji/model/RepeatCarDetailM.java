/*
 * Holds a response whose data is a single RepeatBean rather than a list. That bean describes one
 * truck: its plate number, its type and length (each as an id and a name), its load, brand and
 * year, image references, and a set of flag and check fields. Every bean field is a String that
 * defaults to null, so flags such as is_default are compared as text. That differs from the int
 * is_default in MyLoadM.LoadBean.
 */
package com.selnolin.qswl_siji.model;

public class RepeatCarDetailM {

    private String msgcode;
    private String msg;
    /**
     * One object, not a list; it is null until setData is called, so callers must check it before
     * reading any of its fields.
     */
    private RepeatBean data;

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
     * Returns the stored bean reference itself, so changes made through it alter this response.
     */
    public RepeatBean getData() {
        return data;
    }

    public void setData(RepeatBean data) {
        this.data = data;
    }

    public static class RepeatBean {
        /**
         * id and cz_id are independent strings; this class does not link them to any other record.
         */
        private String id;
        private String cz_id;
        private String plate_num;
        /**
         * Type and length each appear twice, as an id and as a display name, and the setters do
         * not keep either pair in step.
         */
        private String truck_type_id;
        private String truck_type;
        private String truck_length_id;
        private String truck_length;
        /**
         * truck_load and manu_year are text, so numeric use needs parsing: Integer.parseInt("12")
         * gives 12, while null makes it throw NumberFormatException.
         */
        private String truck_load;
        private String truck_brand;
        private String manu_year;
        /**
         * truck_img and drive_licence_img hold strings whose format is not checked here.
         */
        private String truck_img;
        private String drive_licence_img;
        /**
         * is_default, is_licence_truck and is_forbidden are strings, so "1", "true" and null are
         * all accepted; readers must use equals, never ==, to compare them.
         */
        private String is_default;
        private String is_licence_truck;
        private String is_forbidden;
        /**
         * truck_status and the check_user, check_result and check_time fields are set
         * independently, so a result can be present without a user or a time.
         */
        private String truck_status;
        private String check_user;
        private String check_result;
        private String check_time;
        /**
         * create_time is plain text with no parsing or ordering against check_time.
         */
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCz_id() {
            return cz_id;
        }

        public void setCz_id(String cz_id) {
            this.cz_id = cz_id;
        }

        public String getPlate_num() {
            return plate_num;
        }

        public void setPlate_num(String plate_num) {
            this.plate_num = plate_num;
        }

        public String getTruck_type_id() {
            return truck_type_id;
        }

        public void setTruck_type_id(String truck_type_id) {
            this.truck_type_id = truck_type_id;
        }

        public String getTruck_type() {
            return truck_type;
        }

        public void setTruck_type(String truck_type) {
            this.truck_type = truck_type;
        }

        public String getTruck_length_id() {
            return truck_length_id;
        }

        public void setTruck_length_id(String truck_length_id) {
            this.truck_length_id = truck_length_id;
        }

        public String getTruck_length() {
            return truck_length;
        }

        public void setTruck_length(String truck_length) {
            this.truck_length = truck_length;
        }

        public String getTruck_load() {
            return truck_load;
        }

        public void setTruck_load(String truck_load) {
            this.truck_load = truck_load;
        }

        public String getTruck_brand() {
            return truck_brand;
        }

        public void setTruck_brand(String truck_brand) {
            this.truck_brand = truck_brand;
        }

        public String getManu_year() {
            return manu_year;
        }

        public void setManu_year(String manu_year) {
            this.manu_year = manu_year;
        }

        public String getTruck_img() {
            return truck_img;
        }

        public void setTruck_img(String truck_img) {
            this.truck_img = truck_img;
        }

        public String getDrive_licence_img() {
            return drive_licence_img;
        }

        public void setDrive_licence_img(String drive_licence_img) {
            this.drive_licence_img = drive_licence_img;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        /**
         * Returns the flag text unchanged; the value is null if it was never set.
         */
        public String getIs_licence_truck() {
            return is_licence_truck;
        }

        public void setIs_licence_truck(String is_licence_truck) {
            this.is_licence_truck = is_licence_truck;
        }

        public String getIs_forbidden() {
            return is_forbidden;
        }

        public void setIs_forbidden(String is_forbidden) {
            this.is_forbidden = is_forbidden;
        }

        public String getTruck_status() {
            return truck_status;
        }

        public void setTruck_status(String truck_status) {
            this.truck_status = truck_status;
        }

        public String getCheck_user() {
            return check_user;
        }

        public void setCheck_user(String check_user) {
            this.check_user = check_user;
        }

        public String getCheck_result() {
            return check_result;
        }

        public void setCheck_result(String check_result) {
            this.check_result = check_result;
        }

        /**
         * Returns the raw check time string, which may be null if no check was recorded.
         */
        public String getCheck_time() {
            return check_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        /**
         * Stores any string as the creation time, including null.
         */
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
