package com.selnolin.qswl_siji.model;

/**
 * Reply envelope whose data is a single string, e.g. the SMS code.
 */
public class CommonStringM {

    private String msgcode;
    private String msg;
    private String data;

    public String getData() {
        return data;
    }
}
