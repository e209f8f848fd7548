// Stand-in for Google Play services maps (a renderer that needs Google Play services on a device): keeps what is put on the map.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
