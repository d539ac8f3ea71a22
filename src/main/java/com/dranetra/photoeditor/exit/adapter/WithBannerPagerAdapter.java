/*
 * Builds each page as a bare ImageView in instantiateItem and removes it in destroyItem. The view
 * itself serves as the page key, which is why isViewFromObject compares by identity. Picasso loads
 * the images asynchronously, and FIT_XY stretches them to fill the page.
 */
package com.dranetra.photoeditor.exit.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranetra.photoeditor.exit.services.Common1;
import com.dranetra.photoeditor.exit.services.WithBanner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page per WithBanner entry, showing its banner image. Tapping a page opens the store page of
 * that entry's package.
 */
public class WithBannerPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<WithBanner> banners;

    public WithBannerPagerAdapter(Context context, ArrayList<WithBanner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The banner value is a path appended to Common1.PreviewURL, as for the icons.
        Picasso.with(context).load(Common1.PreviewURL + banners.get(position).getPromoBanner()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position the page was built for, so each page opens the package of the
                // entry it shows.
                Common1.getApp(context, banners.get(position).getPackageName());
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view the pager hands back, so only pages near the current one stay attached.
        container.removeView((View) object);
    }
}
