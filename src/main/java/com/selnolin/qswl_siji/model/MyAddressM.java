package com.selnolin.qswl_siji.model;

/**
 * Address model; MessageEvent carries its AddressBean. No screen reads an address field.
 */
public class MyAddressM {

    public static class AddressBean {
    }
}
