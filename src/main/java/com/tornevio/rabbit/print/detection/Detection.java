package com.tornevio.rabbit.print.detection;

import android.graphics.Bitmap;

/**
 * An edge detector: takes the picture to work on.
 */
public interface Detection {
    void detection(Bitmap bitmap);
}
