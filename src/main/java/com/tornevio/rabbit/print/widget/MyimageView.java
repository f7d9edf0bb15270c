package com.tornevio.rabbit.print.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image tile of the home pages. The fragments size it to its picture's aspect ratio themselves,
 * so it adds nothing to ImageView.
 */
public class MyimageView extends AppCompatImageView {

    public MyimageView(Context context) {
        super(context);
    }

    public MyimageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyimageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
