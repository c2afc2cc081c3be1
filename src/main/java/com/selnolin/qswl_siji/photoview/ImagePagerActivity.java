/*
 * Shows a swipeable gallery: onCreate reads the URL array and start index from the Intent, gives
 * the ViewPager an adapter that builds one ImageView per page and loads it with Glide, then moves
 * to the start index.
 */
package com.selnolin.qswl_siji.photoview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.activity.BaseActivity;

/**
 * 查看大图：左右滑动浏览 image_urls，从第 image_index 张开始
 */
public class ImagePagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        changeTitle("查看图片");

        final String[] urls = getIntent().getStringArrayExtra("image_urls");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing image_urls extra gives an empty pager instead of a
                // NullPointerException.
                return urls == null ? 0 : urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                // The same placeholder shows while loading and on failure, so a bad URL still
                // fills its page.
                Glide.with(ImagePagerActivity.this).load(urls[position])
                        .placeholder(R.mipmap.not_1).error(R.mipmap.not_1).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here lets the pager drop pages far from the current one.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index is checked against the count; with 5 URLs an index
        // of 7 is clamped to the last page, 4.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
