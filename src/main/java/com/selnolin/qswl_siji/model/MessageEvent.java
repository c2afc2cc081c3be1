package com.selnolin.qswl_siji.model;

/**
 * Pairs one MyAddressM.AddressBean with an int type in public, mutable fields.
 */
public class MessageEvent {
    public MyAddressM.AddressBean bean;
    public int type;

    public MessageEvent(MyAddressM.AddressBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }
}
