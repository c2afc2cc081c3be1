// Stand-in for Baidu location SDK (location device): the options a client is started with (not acted on).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setAddrType(String addrType) {
    }

    public void setPriority(int priority) {
    }
}
