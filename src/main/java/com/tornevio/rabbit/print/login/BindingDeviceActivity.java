/*
 * Screen offering two paths: the scan image opens NearbyPrinterActivity, and the skip text goes to
 * MainActivity through activityFinish. initUI looks up both views with viewId, which must happen
 * before regUIEvent attaches the click listeners.
 */
package com.tornevio.rabbit.print.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevio.rabbit.print.MainActivity;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

/**
 * 绑定设备
 */
public class BindingDeviceActivity extends MyBaseNoSwipeBackActivity {
    private ImageView fb_bd_scan;
    private TextView tv_sc_skip_bind;

    @Override
    public void initUI() {
        findID();
    }

    /**
     * Manual lookup in place of ButterKnife; the casts must match the view types in
     * activity_binding_equipment.
     */
    private void findID(){
        fb_bd_scan=(ImageView)viewId(R.id.fb_bd_scan);
        tv_sc_skip_bind=(TextView) viewId(R.id.tv_sc_skip_bind);

    }



    public void regUIEvent () {
        fb_bd_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(NearbyPrinterActivity.class);
            }
        });

        tv_sc_skip_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityFinish(MainActivity.class);
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_binding_equipment;
    }
}
