/*
 * Hosts five MaterialFragment pages in a ViewPager under a styled ModifyTabLayout. Each fragment
 * is given a fixed English string, while its tab shows a title from a string resource. The
 * offscreen limit equals the page count, so every fragment stays alive once created. dp2px
 * converts the dp sizes used for the tab bar into rounded pixels.
 */
package com.tornevio.rabbit.print.index;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.fragment.MaterialFragment;
import com.tornevio.rabbit.print.widget.CustomFragmentPagerAdapter;
import com.tornevio.rabbit.print.widget.ModifyTabLayout;

public class MaterialActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.vp)
    ViewPager vp; //视图层
    @BindView(R.id.modiftTabLayout)
    ModifyTabLayout modiftTabLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_material2;
    }

    @Override
    public void initUI() {

        ButterKnife.bind(this);

        setMyTitle(getString(R.string.sucailib));

        // A tab bar 28dp high comes out as 77 px at density 2.75 through dp2px.
        modiftTabLayout.setViewHeight(dp2px(28) );
        // The underline width is one fifth of the screen width in pixels, for example 216 px on a
        // screen 1080 px wide.
        modiftTabLayout.setBottomLineWidth(getResources().getDisplayMetrics().widthPixels / 5);
        modiftTabLayout.setBottomLineHeight(dp2px( 1));
        modiftTabLayout.setBottomLineHeightBgResId(R.color.colorPrimaryDark);
        modiftTabLayout.setmTextColorSelect(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        modiftTabLayout.setmTextColorUnSelect(ContextCompat.getColor(this, R.color.black));
        modiftTabLayout.setTextSize(16f);

        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        // The constructor argument is a fixed string. The tab title comes separately from a string
        // resource.
        adapter.addFrag(new MaterialFragment("Animals"), getResources().getString(R.string.animals));
        adapter.addFrag(new MaterialFragment("Christmas"), getResources().getString(R.string.christmas));
        adapter.addFrag(new MaterialFragment("The weather"), getResources().getString(R.string.weather));
        adapter.addFrag(new MaterialFragment("Graffiti material"), getResources().getString(R.string.tuyamaterial));
        adapter.addFrag(new MaterialFragment("Mood"), getResources().getString(R.string.mood));
        vp.setAdapter(adapter);
        // ViewPager keeps this many pages on each side of the current one. With five pages a limit
        // of five keeps every fragment alive from any position.
        vp.setOffscreenPageLimit(adapter.getCount());
        modiftTabLayout.setupWithViewPager(vp);

    }

    public int dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 1dp at
        // density 2.625 gives 3.125, which becomes 3.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void regUIEvent() {

    }
}
