// Stand-in for the Tencent location SDK (TencentLocationSdk; native, libtencentloc.so can't load here): the location manager. It answers from the fix the system has been given (Android's last
// known location, GPS then network; none unless the user agreed to the privacy terms), else it answers
// "no fix". Province, city and address are the system's Geocoder's answer for the fix (empty where it
// has none); the city code comes from the vendor's server and stays empty.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TencentLocationManager {
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager instance;
    private static boolean userAgreePrivacy;

    private final Context context;
    private final Geocoder geocoder;
    private final List<TencentLocationListener> listeners = new ArrayList<>();
    private int coordinateType = COORDINATE_TYPE_GCJ02;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public void setCoordinateType(int type) {
        this.coordinateType = type;
    }

    /** Answers once, on the looper's thread; returns 0 (request accepted). */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        Looper target = looper != null ? looper : Looper.getMainLooper();
        new Handler(target).post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                Location fix = userAgreePrivacy ? lastKnown() : null;
                if (fix != null) {
                    listener.onLocationChanged(new Fix(fix, address(fix)), TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(new Fix(null, null), TencentLocation.ERROR_UNKNOWN, "no location fix");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private Address address(Location fix) {
        try {
            List<Address> found = Geocoder.isPresent()
                    ? geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1) : null;
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static final class Fix implements TencentLocation {
        private final Location location;
        private final Address address;

        Fix(Location location, Address address) {
            this.location = location;
            this.address = address;
        }

        private static String orEmpty(String value) {
            return value != null ? value : "";
        }

        @Override
        public String getProvider() {
            return location != null && location.getProvider() != null ? location.getProvider() : GPS_PROVIDER;
        }

        @Override
        public double getLatitude() {
            return location != null ? location.getLatitude() : 0;
        }

        @Override
        public double getLongitude() {
            return location != null ? location.getLongitude() : 0;
        }

        @Override
        public float getAccuracy() {
            return location != null ? location.getAccuracy() : 0;
        }

        @Override
        public String getAddress() {
            return address != null ? orEmpty(address.getAddressLine(0)) : "";
        }

        @Override
        public String getProvince() {
            return address != null ? orEmpty(address.getAdminArea()) : "";
        }

        @Override
        public String getCity() {
            return address != null ? orEmpty(address.getLocality()) : "";
        }

        @Override
        public String getCityCode() {
            return "";
        }
    }
}
