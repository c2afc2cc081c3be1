// Stand-in for Baidu location SDK (location device): on start() delivers one fix from the system property qswl.location = "lat,lng,city,address[,district,street,streetNumber]" to its listeners on the main looper; no property, no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored in this stub, while Baidu's client applies it, such as the scan
     * interval and coordinate type.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        final BDLocation fix = readFix(System.getProperty("qswl.location"));
        if (fix == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation readFix(String setting) {
        if (setting == null || setting.trim().length() == 0) {
            return null;
        }
        String[] parts = setting.split(",", -1);
        if (parts.length < 4) {
            return null;
        }
        try {
            return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    parts[2], parts[3], part(parts, 4), part(parts, 5), part(parts, 6));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index] : "";
    }
}
