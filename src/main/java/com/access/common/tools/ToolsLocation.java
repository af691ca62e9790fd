/*
 * Wraps the system location service with availability checks, one registration at a time and a
 * reverse-geocode lookup. register picks the best enabled provider, hands over any cached fix at
 * once, then streams updates to the caller until unregister removes the listener. The registration
 * is kept in static fields that register and unregister share.
 */
package com.access.common.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import java.util.List;
import java.util.Locale;

/**
 * Location from the system LocationManager.
 */
public class ToolsLocation {
    /**
     * Set by register and read by unregister.
     */
    private static LocationManager manager;
    private static LocationListener listener;

    /**
     * Callback for register. The first method receives the cached fix; the other two relay the
     * system listener's calls.
     */
    public interface OnLocationChangeListener {
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    private static LocationManager manager() {
        return (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isGpsEnabled() {
        return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True when either the network provider or the GPS provider is on.
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = manager();
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Listens for fixes every minTime ms / minDistance m; the last known fix is handed over first. */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, final OnLocationChangeListener changeListener) {
        // Returns false without registering when there is no callback or no enabled provider. The
        // caller must already hold location permission: the lint check is suppressed, so a missing
        // grant surfaces as a SecurityException at runtime.
        if (changeListener == null) return false;
        manager = manager();
        // An empty Criteria with enabledOnly true returns whichever enabled provider the system
        // ranks best, or null when all providers are off.
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) return false;
        // This is null when the provider has no cached fix; then only later updates reach the
        // caller.
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) changeListener.getLastKnownLocation(last);
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                changeListener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                changeListener.onStatusChanged(provider, status, extras);
            }

            // Provider on and off changes are not forwarded to the caller.
            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Updates arrive on the calling thread's looper, so register must run on a thread that has
        // one, such as the main thread.
        manager.requestLocationUpdates(provider, minTime, minDistance, listener);
        return true;
    }

    public static void unregister() {
        if (manager != null && listener != null) manager.removeUpdates(listener);
        // Clearing the listener makes a repeated unregister do nothing.
        listener = null;
    }

    public static Address getAddress(double latitude, double longitude) {
        try {
            // Geocoder blocks while it looks up the address, so call this off the main thread. A
            // maxResults of 1 asks for the best match only.
            List<Address> addresses = new Geocoder(Utils.getApp(), Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return addresses != null && !addresses.isEmpty() ? addresses.get(0) : null;
        } catch (Exception e) {
            // Any failure, such as no geocoder service or no network, yields null, as does an
            // empty result.
            return null;
        }
    }
}
