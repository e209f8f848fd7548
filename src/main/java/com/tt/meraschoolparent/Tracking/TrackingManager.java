/*
 * Fetches bus positions from the API and reports the outcome to a TrackingActions listener. Each
 * call builds a fresh BusApiRequest from the saved IDs and subscribes to the API's getBusLocation.
 * The network work runs on the io scheduler and the result arrives on the main thread, so the
 * listener may update views directly. A success with no parameter list, a null value and an error
 * all end with no callback.
 */
package com.tt.meraschoolparent.Tracking;

import android.content.Context;
import android.util.Log;

import com.tt.meraschoolparent.API.ApiClient;
import com.tt.meraschoolparent.API.ApiInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TrackingManager {

    Context context;

    public TrackingManager(Context context) {
        this.context = context;
    }

    public void getBusLocation(final TrackingActions trackingActions) {
        Log.d("onMapReady", "getBusLocation");

        // Built on each call, so changes to the saved school or login ID take effect on the next
        // fetch.
        final BusApiRequest request = new BusApiRequest(context);

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        apiInterface.getBusLocation(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BusApiResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BusApiResponse value) {
                        // Order matters: a success with parameters becomes onLocationFetched, and
                        // any non-success becomes onNoRouteMapped, even if data came with it.
                        if (null != value) {
                            if (value.isSuccess()) {
                                if (value.getParameters() != null) {
                                    trackingActions.onLocationFetched(value);
                                }
                            } else {
                                trackingActions.onNoRouteMapped();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
