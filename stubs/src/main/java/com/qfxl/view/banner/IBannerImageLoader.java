/*
 * Stand-in for the qfxl Banner view (com.qfxl.view.banner), which no package registry serves.
 * Only the members the app calls are here.
 */
package com.qfxl.view.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * Makes the image view of a banner page and loads a picture into it.
 */
public interface IBannerImageLoader {

    ImageView createImageViewView(Context context);

    void displayImage(Context context, ImageView imageView, Object path);
}
