// Stand-in for the Tencent location SDK (TencentLocationSdk; native, libtencentloc.so can't load here): the request settings, only kept.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {
    public static final int REQUEST_LEVEL_GEO = 0;
    public static final int REQUEST_LEVEL_NAME = 1;
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;
    public static final int REQUEST_LEVEL_POI = 4;
    /** The app reads the coordinate type from here too; same value as TencentLocationManager's. */
    public static final int COORDINATE_TYPE_GCJ02 = TencentLocationManager.COORDINATE_TYPE_GCJ02;

    long interval = 10000;
    int requestLevel = REQUEST_LEVEL_GEO;
    boolean allowGps = true;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        this.requestLevel = level;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGps) {
        this.allowGps = allowGps;
        return this;
    }
}
