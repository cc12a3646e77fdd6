// Stand-in for the Tencent location SDK (TencentLocationSdk; native, libtencentloc.so can't load here): a location fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    String GPS_PROVIDER = "gps";
    String NETWORK_PROVIDER = "network";
    int ERROR_OK = 0;
    /** No fix could be had (the SDK's "unknown reason"). */
    int ERROR_UNKNOWN = 404;

    String getProvider();

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    String getAddress();

    String getProvince();

    String getCity();

    String getCityCode();
}
