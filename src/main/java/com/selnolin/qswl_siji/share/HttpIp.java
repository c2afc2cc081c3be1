/*
 * Builds the API and image base URLs once from the qswl.server system property, defaulting to a
 * local server.
 */
package com.selnolin.qswl_siji.share;

/**
 * 服务器地址（本机，可用系统属性 qswl.server 改为 host:port）
 */
public class HttpIp {
    public static String URL = "http://" + System.getProperty("qswl.server", "127.0.0.1:8808") + "/api";
    public static String IMGURL = "http://" + System.getProperty("qswl.server", "127.0.0.1:8808") + "/";
}
