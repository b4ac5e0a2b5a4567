/*
 * Reads the URL list and start index from the launching intent, builds one ImageView per page on
 * demand through an inline PagerAdapter, and keeps the "n/total" indicator in step through a page
 * listener. Both the adapter and showIndex read mUrls, so the list must be set before the adapter
 * is attached.
 */
package com.sellenex.ImageDetail;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.view.LoadPicture;

import java.util.ArrayList;

/**
 * Shows the images of "image_urls" one per page, starting at "image_index", with "n/total" below.
 */
public class ImagePagerActivity extends AppCompatActivity {

    private ArrayList<String> mUrls;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        mUrls = getIntent().getStringArrayListExtra("image_urls");
        mIndicator = (TextView) findViewById(R.id.indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is the whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                LoadPicture.GlideCache(ImagePagerActivity.this, mUrls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the same ImageView that instantiateItem added, so it can be removed
                // from the container directly.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        // ViewPager clamps the index into 0..count-1, so the page actually shown is read back:
        // with 3 URLs and index 5 the indicator shows "3/3". Setting it here also covers index 0,
        // where the page does not change and no selection is reported.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        mIndicator.setText((position + 1) + "/" + mUrls.size());
    }
}
