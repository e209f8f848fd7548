/*
 * Shows a dialog whose whole view is a carousel filled from the banners API. onCreateView inflates
 * the carousel, starts the banner request on an IO thread and returns the still-empty view at
 * once. The reply arrives on the main thread and either gives the carousel its image listener and
 * page count, or toasts the server's message and closes the dialog. A network error only logs and
 * toasts, so the dialog stays open and empty.
 */
package com.tt.meraschoolparent.MerataskInfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synnapps.carouselview.CarouselView;
import com.tt.meraschoolparent.API.ApiClient;
import com.tt.meraschoolparent.API.ApiInterface;
import com.tt.meraschoolparent.R;
import com.tt.meraschoolparent.Utils.MyFunctions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

// The school's banners in a carousel
public class AppStoreDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final CarouselView carouselView = (CarouselView) inflater.inflate(R.layout.dialog_app_store, container, false);
        ApiClient.getClient(getContext()).create(ApiInterface.class)
                .getBanners(new BannerRequest(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        carouselView.setImageListener(new BannerListener(response.getParameters()));
                        carouselView.setPageCount(response.getParameters().size());
                    } else {
                        MyFunctions.toastShort(getContext(), response.getMessage());
                        // dismissAllowingStateLoss is used rather than dismiss because the reply
                        // can land after the activity has saved its state.
                        dismissAllowingStateLoss();
                    }
                }, e -> MyFunctions.onFailureHandler(getContext(), e, "Banners"));
        return carouselView;
    }
}
