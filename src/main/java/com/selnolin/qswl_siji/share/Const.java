/*
 * Holds app-wide static state that screens share without passing it along: change flags, the last
 * location, the chosen truck and region, system parameters and notices. Fields are plain statics
 * read and written directly by any screen, and they hold their values only as long as the process.
 */
package com.selnolin.qswl_siji.share;

import com.selnolin.qswl_siji.model.SystemCanM;
import com.selnolin.qswl_siji.model.TongZhiDataM;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量和各页面之间共用的数据
 */
public class Const {
    /**
     * Shorthand for the NoHttp POST method when building requests.
     */
    public static final RequestMethod POST = RequestMethod.POST;

    public static boolean ISDebug = false;

    // 环信账号：前缀 + 手机号，统一密码
    public static String hxName = "qswlsiji";
    public static String hxPass = "qswl123456";

    // 数据有变化时置为 true，对应页面回来时刷新
    public static boolean isLogin = false;
    /**
     * Each flag is set where the data changes and checked by the screen that must reload; clear it
     * after reloading, or the screen reloads on every return.
     */
    public static boolean isDataChange = false;
    public static boolean isNewDataChange = false;
    public static boolean isCarChange = false;
    public static boolean isLuXianChange = false;
    public static boolean isMoneyChange = false;

    // 定位
    public static String lat = "";
    /**
     * Empty until a location is known, so test for an empty string before sending coordinates.
     */
    public static String lng = "";

    // 选择车辆
    public static int carId;
    /**
     * Describes the same truck as carId, so set both together.
     */
    public static String carName = "";

    // 选择的省市区
    public static String pCode = "";
    public static String cCode = "";
    public static String aCode = "";
    public static String ShengName = "";
    public static String ShiName = "";
    public static String QuName = "";

    // 系统参数
    public static String minMoney = "";
    /**
     * Single system parameters kept as strings; empty until the parameters have arrived.
     */
    public static String PingTel = "";
    public static String dePoint = "";
    public static String link_head = "";
    /**
     * Element types match SystemCanM.SysData's lists, so that reply's items can be added here
     * directly.
     */
    public static List<SystemCanM.SysData.PaGoodsTypeBean> list_GoodsType = new ArrayList<>();
    public static List<SystemCanM.SysData.PaTruckTypeBean> list_CarType = new ArrayList<>();
    public static List<SystemCanM.SysData.PaTruckLengthBean> list_CarLength = new ArrayList<>();
    public static List<SystemCanM.SysData.ValueBean> list_RepeatTime = new ArrayList<>();
    public static List<SystemCanM.SysData.ValueBean> list_RepeatInterval = new ArrayList<>();
    public static List<SystemCanM.SysData.ValueBean> list_RechargeAmt = new ArrayList<>();
    public static List<SystemCanM.SysData.ValueBean> list_StoreJifenRange = new ArrayList<>();
    public static List<String> str_GoodsType = new ArrayList<>();
    public static List<String> str_CarType = new ArrayList<>();
    public static List<String> str_CarLength = new ArrayList<>();

    // 公告
    public static List<TongZhiDataM.DataBean> list_GG = new ArrayList<>();
}
