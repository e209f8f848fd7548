// Stand-in for Google Play services common api (a device service that needs Google Play services): the members the app calls.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
