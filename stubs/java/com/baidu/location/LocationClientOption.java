// Stand-in for Baidu location SDK (location device): the options a client is started with (kept, not acted on).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
    }

    boolean openGps;
    String coorType;
    int scanSpan;
    String addrType;
    int priority;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
