package com.selnolin.qswl_siji.model;

/**
 * One choice of a label grid (goods type, truck type, truck length). check is 1 when chosen.
 */
public class LableTypeM {

    private int id;
    private int check;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
