/*
 * Product instructions screen: sets the title and binds the one picture view; no code here changes
 * the picture.
 */
package com.tornevio.rabbit.print.index;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

/**
 * Product instructions: one picture of the printer's manual, shown full width and scrollable.
 */
public class ProductinfoActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.iv_picture)
    ImageView ivPicture;

    @Override
    public int getLayout() {
        return R.layout.activity_productinfo;
    }

    @Override
    public void initUI() {
        // Fills ivPicture from the activity's view tree, so it must run after the layout is in
        // place.
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.screens_productinfo));
    }

    @Override
    public void regUIEvent() {

    }
}
