/*
 * Fills two text views at start-up and registers no events. A version that can't be read still
 * shows, as an empty string inside the version format.
 */
package com.tornevio.rabbit.print.mine;

import android.widget.TextView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

/**
 * About screen: the app's name and the installed version, both read from the package manager.
 */
public class AboutUsActivity extends MyBaseNoSwipeBackActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.screens_about));
        ((TextView) findViewById(R.id.tv_about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        String version;
        try {
            // getVersionName comes from the base activity; any exception falls back to an empty
            // string, so the screen still opens.
            version = getVersionName();
        } catch (Exception e) {
            version = "";
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.screens_version, version));
    }

    @Override
    public void regUIEvent() {

    }
}
