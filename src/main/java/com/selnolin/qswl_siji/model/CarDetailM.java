package com.selnolin.qswl_siji.model;

/**
 * Reply of DrUser.truckDetail: one truck, in the record shape of the truck list.
 */
public class CarDetailM {

    private String msgcode;
    private String msg;
    private MineCarM.DataBean data;

    public MineCarM.DataBean getData() {
        return data;
    }
}
