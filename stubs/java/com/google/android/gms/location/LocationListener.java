// Stand-in for Google Play services location (a device service that needs Google Play services): the members the app calls.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
