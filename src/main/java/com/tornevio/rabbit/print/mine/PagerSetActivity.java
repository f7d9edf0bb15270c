/*
 * Tutorial screen that pages through a fixed set of images in a ViewPager. The inner adapter takes
 * its page count from the image array. It builds one full-size ImageView per page when the pager
 * asks for it and removes that view when the pager discards the page.
 */
package com.tornevio.rabbit.print.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

import java.util.ArrayList;

/**
 * @description: 使用教程
 */
public class PagerSetActivity extends MyBaseNoSwipeBackActivity {

    ViewPager vpager;
    /**
     * getCount and instantiateItem both read this array, so page order follows array order, and
     * adding a resource here adds a page.
     */
    int[] image = new int[]{R.mipmap.jiaocheng1, R.mipmap.jiaocheng2, R.mipmap.jiaocheng3, R.mipmap.jiaocheng4, R.mipmap.jiaocheng5};

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.pager_jiaocheng));
        vpager = findViewById(R.id.vpager);

        PagerAdapter pagerAdapter = new MyPagerAdapter();
        vpager.setAdapter(pagerAdapter);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_pager_set;
    }

    @Override
    public void regUIEvent() {

    }

    public class MyPagerAdapter extends PagerAdapter {

        private ArrayList<View> viewLists;

        public MyPagerAdapter() {
        }

        public MyPagerAdapter(ArrayList<View> viewLists) {
            // 构造方法，参数是页卡
            this.viewLists = viewLists;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object removed is the ImageView that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // 获取页卡数
            return image.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView imageView = new ImageView(PagerSetActivity.this);
            // FIT_XY stretches each tutorial image to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(image[position]);

            // The view must be added to the container before it is returned, or the page would
            // stay blank.
            container.addView(imageView);
            return imageView;
        }

    }
}
