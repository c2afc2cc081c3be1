package com.selnolin.qswl_siji.model;

/**
 * Reply of the account changes (register, find or change the login password, withdrawal account):
 * only the message is read.
 */
public class ChangeInfoM extends CommonDataM {
}
