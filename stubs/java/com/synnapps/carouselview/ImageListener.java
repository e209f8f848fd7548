// Stand-in for com.synnapps.carouselview (not served): a small working replacement, the members the app calls.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
