package com.tornevio.rabbit.print.detection;

import android.graphics.Bitmap;

/**
 * Screen that receives a detector's result picture (possibly on a worker thread).
 */
public interface IMain {
    void setBitmap(Bitmap bitmap);
}
