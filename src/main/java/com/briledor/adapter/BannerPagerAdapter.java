package com.briledor.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briledor.mylibrary.ExitActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner slider of the home page: one page per entry of appBanners, in the order of allAppLinks.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Activity activity;
    // A copy: a later start screen refills the shared static list while this pager may still be
    // scrolling, and a pager's item count must not change behind its back.
    private final List<String> banners;

    public BannerPagerAdapter(Activity activity) {
        this.activity = activity;
        this.banners = new ArrayList<>(ExitActivity.appBanners);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own ImageView.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView banner = new ImageView(activity);
        // FIT_XY stretches each banner to the page, ignoring its aspect ratio.
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(activity).load(banners.get(position)).into(banner);
        container.addView(banner);
        return banner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not kept; a page scrolled away is removed and built again when it returns.
        container.removeView((View) object);
    }
}
