package com.selnolin.qswl_siji.model;

/**
 * Reply envelope of the SMS code request: the code itself goes only to the phone.
 */
public class CommonStringM {

    private String msgcode;
    private String msg;
}
