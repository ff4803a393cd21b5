// Stand-in for Baidu location's client com.baidu.location.LocationClient (no Baidu location
// service or GPS here). No app code calls it yet (gaps/core.md: LocationModule names no SDK); the
// members are Baidu's usual ones for the location module. start() and requestLocation() report
// one BDLocation to each registered listener on the main thread. The place comes from settings:
// city = system property "baidu.location.city", else the city of the device's time zone id
// (e.g. "Asia/Shanghai" -> "Shanghai"); latitude/longitude = properties "baidu.location.lat" /
// "baidu.location.lon", else 0 and the time zone's offset x 15 degrees.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** 0: request sent; 1: client not started; 6: no listener. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (listeners.isEmpty()) {
            return 6;
        }
        report();
        return 0;
    }

    private void report() {
        final BDLocation location = locate();
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation locate() {
        TimeZone zone = TimeZone.getDefault();
        String city = System.getProperty("baidu.location.city");
        if (city == null || city.trim().isEmpty()) {
            String id = zone.getID();
            city = id.substring(id.lastIndexOf('/') + 1).replace('_', ' ');
        }
        double lat = number(System.getProperty("baidu.location.lat"), 0);
        double lon = number(System.getProperty("baidu.location.lon"), zone.getRawOffset() / 3600000.0 * 15);
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lon, city);
    }

    private static double number(String text, double otherwise) {
        try {
            return text == null ? otherwise : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
