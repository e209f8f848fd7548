// Stand-in for Google Play services location (a device service that needs Google Play services): the members the app calls.
// The fused location is the newest position that Android's LocationManager knows; the settings are
// satisfied while its GPS or network provider is on (the passive provider only hears what they find).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class LocationServices {

    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static final class FusedLocationProviderApi {
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * The request is ignored and the listener gets at most one callback with the last known
         * position, unlike Play services, which keeps sending updates at the request's interval
         * until they are removed.
         */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            Location newest = null;
            LocationManager manager = locationManager(client);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            if (newest != null) {
                final Location found = newest;
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLocationChanged(found);
                    }
                }, listener, SystemClock.uptimeMillis());
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            handler.removeCallbacksAndMessages(listener);
        }
    }

    public static final class SettingsApi {
        /**
         * The request is ignored and the result is ready at once.
         */
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager manager = locationManager(client);
            boolean on = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return new PendingResult<>(new LocationSettingsResult(new Status(
                    on ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
        }
    }
}
