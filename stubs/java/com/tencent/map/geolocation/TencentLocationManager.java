/*
 * Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationManager, which no registry
 * serves. It hands on to Android's LocationManager: requestLocationUpdates asks for GPS fixes at the request's
 * interval, on the main looper, and turns each fix into a TencentLocation for the listener, with ERROR_OK. (Under
 * Robolectric a run sets the position through ShadowLocationManager.) GPS turned on or off reaches the listener's
 * onStatusUpdate. Without the location permission the listener gets one onLocationChanged with an error code and a
 * location at 0, 0. A listener that asks again replaces its earlier request; removeUpdates ends its request.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static final int ERROR_NO_PERMISSION = 2;
    private static final int STATUS_DISABLED = 0;
    private static final int STATUS_ENABLED = 1;

    private static TencentLocationManager instance;

    private final Context context;
    private final Map<TencentLocationListener, LocationListener> requests = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    /**
     * Returns nothing here, while the Tencent SDK's requestLocationUpdates returns an int error
     * code, so a missing permission reaches only the listener.
     */
    public void requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener fixes = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new TencentLocation(location.getLatitude(), location.getLongitude()),
                        TencentLocation.ERROR_OK, "OK");
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(provider, STATUS_ENABLED, provider + " enabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(provider, STATUS_DISABLED, provider + " disabled");
            }
        };
        try {
            removeUpdates(listener);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, fixes,
                    Looper.getMainLooper());
            requests.put(listener, fixes);
        } catch (SecurityException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(new TencentLocation(0, 0), ERROR_NO_PERMISSION,
                            "no location permission");
                }
            });
        }
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener fixes = requests.remove(listener);
        if (fixes != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(fixes);
        }
    }
}
