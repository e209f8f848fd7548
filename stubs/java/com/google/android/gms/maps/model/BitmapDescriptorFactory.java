// Stand-in for Google Play services maps (a renderer that needs Google Play services on a device): keeps what is put on the map.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
