// Stand-in for the Tencent map SDK (tencent-map-vector-sdk; native, libtxmapengine.so can't load here): the map fragment; its view is a plain FrameLayout.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Map map = new Map();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    public void onDestroyView() {
        map.setMyLocationEnabled(false);
        super.onDestroyView();
    }

    static final class Map implements TencentMap, UiSettings, LocationSource.OnLocationChangedListener {
        CameraPosition camera;
        final List<Marker> markers = new ArrayList<>();
        LocationSource source;
        boolean myLocationEnabled;
        boolean myLocationButtonEnabled;
        MyLocationStyle style;
        Location myLocation;

        @Override
        public void moveCamera(CameraUpdate update) {
            camera = update.position;
        }

        @Override
        public Marker addMarker(MarkerOptions options) {
            Marker marker = new Marker(options);
            markers.add(marker);
            return marker;
        }

        @Override
        public UiSettings getUiSettings() {
            return this;
        }

        @Override
        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButtonEnabled = enabled;
        }

        @Override
        public void setLocationSource(LocationSource locationSource) {
            if (source != null && source != locationSource && myLocationEnabled) {
                source.deactivate();
            }
            source = locationSource;
            if (source != null && myLocationEnabled) {
                source.activate(this);
            }
        }

        @Override
        public void setMyLocationEnabled(boolean enabled) {
            if (enabled == myLocationEnabled) {
                return;
            }
            myLocationEnabled = enabled;
            if (source != null) {
                if (enabled) {
                    source.activate(this);
                } else {
                    source.deactivate();
                }
            }
        }

        @Override
        public void setMyLocationStyle(MyLocationStyle myLocationStyle) {
            style = myLocationStyle;
        }

        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    }
}
