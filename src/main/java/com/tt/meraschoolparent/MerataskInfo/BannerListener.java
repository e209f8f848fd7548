package com.tt.meraschoolparent.MerataskInfo;

import android.widget.ImageView;

import com.synnapps.carouselview.ImageListener;

public class BannerListener implements ImageListener {

    int bannerPosition;

    public BannerListener() {

    }

    @Override
    public void setImageForPosition(int position, ImageView imageView) {

        this.bannerPosition = position;

    }

    public void setTitleForPosition(int position, ImageView imageView) {

        this.bannerPosition = position;

    }

}
