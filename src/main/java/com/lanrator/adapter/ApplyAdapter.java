/*
 * Serves ViewPager pages, one per address in the list. Each page is an inflated apply_item layout
 * whose ImageView Glide fills from that address. Pages are added to and removed from the pager
 * container as the pager asks.
 */
package com.lanrator.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrator.R;

import java.util.List;

/**
 * One setting picture a page, loaded from its address.
 */
public class ApplyAdapter extends PagerAdapter {
    private List<String> photos;
    private Context context;

    public ApplyAdapter(List<String> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity check
        // matches a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added by hand below, but passing the container
        // still applies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.apply_item, container, false);
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
        // Glide loads in the background and sets the image when it arrives, so the page may show
        // empty at first.
        Glide.with(context).load(photos.get(position)).into(ivPhoto);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pager calls this for pages beyond its offscreen limit; they are inflated again if
        // the user swipes back.
        container.removeView((View) object);
    }
}
