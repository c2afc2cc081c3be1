// Stand-in for Baidu map SDK (search service): derives a fixed point inside China from the text (city picks the area, address a place within half a degree) on the main looper; no text, RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        String city = option.city == null ? "" : option.city.trim();
        String address = option.address == null ? "" : option.address.trim();
        final GeoCodeResult result;
        if (city.length() == 0 && address.length() == 0) {
            result = new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            // Latitude 20..50, longitude 80..130, then an offset of up to ±0.5° from the address.
            double lat = 20 + fraction(city, 0) * 30 + (fraction(address, 0) - 0.5);
            double lng = 80 + fraction(city, 1) * 50 + (fraction(address, 1) - 0.5);
            result = new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, new LatLng(lat, lng));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    // A stable number in [0, 1) from the text; salt gives a second, independent number.
    private static double fraction(String text, int salt) {
        CRC32 crc = new CRC32();
        crc.update(salt);
        crc.update(text.getBytes(Charset.forName("UTF-8")));
        return (crc.getValue() % 1000003L) / 1000003.0;
    }
}
