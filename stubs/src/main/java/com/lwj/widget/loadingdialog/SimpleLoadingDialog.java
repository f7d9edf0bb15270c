/*
 * Stand-in for the LoadingDialog library (com.lwj.widget.loadingdialog), which no package
 * registry serves. Only the members the app calls are here.
 */
package com.lwj.widget.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Dialog showing only a spinning progress indicator on a clear background.
 */
public class SimpleLoadingDialog extends Dialog {

    public SimpleLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
