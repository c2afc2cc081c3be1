package com.selnolin.qswl_siji.model;

/**
 * Holds one option made of a display text, an id and an int named chcek. The constructor sets all
 * three together, and each can be changed afterwards through its setter.
 */
public class MoneyAreaM {
    private String moneyText;
    private String moneyId;
    /**
     * chcek is a primitive int, so it always holds a number and can never be null.
     */
    private int chcek;

    public MoneyAreaM(String moneyText, String moneyId, int chcek) {
        this.moneyText = moneyText;
        this.moneyId = moneyId;
        this.chcek = chcek;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public void setMoneyText(String moneyText) {
        this.moneyText = moneyText;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public int getChcek() {
        return chcek;
    }

    public void setChcek(int chcek) {
        this.chcek = chcek;
    }
}
