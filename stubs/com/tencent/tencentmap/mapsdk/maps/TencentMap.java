// Stand-in for the Tencent map SDK (tencent-map-vector-sdk; native, libtxmapengine.so can't load here): the map. Nothing is drawn; the camera, markers and "my location" source are kept, and the
// source is activated while "my location" is on, as the SDK does.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

public interface TencentMap {
    void moveCamera(CameraUpdate update);

    Marker addMarker(MarkerOptions options);

    UiSettings getUiSettings();

    void setLocationSource(LocationSource source);

    void setMyLocationEnabled(boolean enabled);

    void setMyLocationStyle(MyLocationStyle style);
}
