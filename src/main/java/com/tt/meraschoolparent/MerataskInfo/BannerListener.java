/*
 * Supplies images to a carousel view. The carousel asks for the image at a position, and Glide
 * loads that banner's image_url into the given view. The list is kept as passed in, so its order
 * sets the carousel order, and every requested position must be below its size.
 */
package com.tt.meraschoolparent.MerataskInfo;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.synnapps.carouselview.ImageListener;

import java.util.List;

public class BannerListener implements ImageListener {

    int bannerPosition;
    List<BannerResponse.Parameter> banners;

    public BannerListener(List<BannerResponse.Parameter> banners) {
        this.banners = banners;
    }

    @Override
    public void setImageForPosition(int position, ImageView imageView) {

        this.bannerPosition = position;
        Glide.with(imageView.getContext()).load(banners.get(position).getImage_url()).into(imageView);

    }

    public void setTitleForPosition(int position, ImageView imageView) {

        this.bannerPosition = position;

    }

}
