// Stand-in for Baidu location SDK (location device): receives location fixes.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int state);
}
