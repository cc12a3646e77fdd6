// Stand-in for the Tencent map SDK (tencent-map-vector-sdk; native, libtxmapengine.so can't load here): a marker placed on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
