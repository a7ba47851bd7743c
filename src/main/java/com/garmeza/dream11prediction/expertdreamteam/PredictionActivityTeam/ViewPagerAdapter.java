/*
 * Feeds a ViewPager with one ImageView per file name in the array, each loaded by Glide from the
 * image host with caching off. instantiateItem adds the view to the container and returns that
 * same view as the page key. isViewFromObject matches the key by identity, and destroyItem removes
 * the view again. An empty array gives zero pages.
 */
package com.garmeza.dream11prediction.expertdreamteam.PredictionActivityTeam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garmeza.dream11prediction.expertdreamteam.R;

/**
 * One page per prediction image, titled by its number.
 */
public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    String[] images;

    public ViewPagerAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context)
                .load("https://www.images.example/ipl/" + images[position])
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.deam_team)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles count from one: page 0 is titled "1" and page 2 is titled "3".
        return "" + (position + 1);
    }
}
