// Stand-in for the Tencent map SDK (tencent-map-vector-sdk; native, libtxmapengine.so can't load here): the map's UI settings.
package com.tencent.tencentmap.mapsdk.maps;

public interface UiSettings {
    void setMyLocationButtonEnabled(boolean enabled);
}
