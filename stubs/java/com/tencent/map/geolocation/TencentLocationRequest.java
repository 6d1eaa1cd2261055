/*
 * Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationRequest, which no registry
 * serves. It keeps the interval (the least time between fixes that TencentLocationManager asks of Android) and the
 * request level, which the stand-in does not use: a fix here is only a latitude and a longitude.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_NAME = 1;
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;

    private long interval = 10000;
    private int requestLevel = REQUEST_LEVEL_NAME;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
    }

    long getInterval() {
        return interval;
    }
}
