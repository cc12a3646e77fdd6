// Stand-in for the Tencent map SDK (tencent-map-vector-sdk; native, libtxmapengine.so can't load here): the source of "my location" for the map.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
