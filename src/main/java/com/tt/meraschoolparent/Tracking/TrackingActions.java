/*
 * Callbacks through which TrackingManager reports a bus-location result or no route.
 */
package com.tt.meraschoolparent.Tracking;

public interface TrackingActions {
    void onLocationFetched(BusApiResponse data);
    void onNoRouteMapped();
}
