// Stand-in for the Tencent location SDK (TencentLocationSdk; native, libtencentloc.so can't load here): the location listener.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
