/*
 * PagerAdapter that builds one center-cropped ImageView per banner entry on demand and loads that
 * entry's "url" with Picasso. Taps are forwarded to the listener with the page position. Each page
 * view is itself the key object returned to the pager, so isViewFromObject is an identity check
 * and destroyItem removes that same view.
 */
package com.tornevio.rabbit.print.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * Pages of the home banner: one picture per entry, loaded from the entry's "url". Tapping a page
 * reports its position, and the caller opens the entry's "jumpLink".
 */
public class BannerAdapter extends PagerAdapter {

    FragmentActivity activity;
    List<HashMap<String, String>> datas;
    OnBannerClickListener listener;

    public BannerAdapter(FragmentActivity activity, List<HashMap<String, String>> datas, OnBannerClickListener listener) {
        this.activity = activity;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // datas must be non-null; its size is the page count.
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = datas.get(position).get("url");
        // An entry with a missing or empty url still gets a page, which stays blank but remains
        // clickable.
        if (url != null && !url.equals("")) {
            Picasso.get().load(url).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this page was created.
                listener.onBannerClick(position);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}
