package com.selnolin.qswl_siji.model;

/**
 * Reply of adding a route: only the message is read.
 */
public class LuEditM extends CommonDataM {
}
