/*
 * Pages through a list of attachments passed in the intent, one page per entry, and keeps a
 * "current / total" label in step with the pager. ImagePagerAdapter creates each page as a single
 * ImageView that also serves as the page key. Image paths are loaded through Glide, and other
 * paths get a link icon that hands the path to another app. The label is set once for the starting
 * page and then on every page change.
 */
package com.dalbenia.dis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.dis.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * Full-screen pager over a gallery's attachments, opened from DetailGalleryActivity with extras
 * "array" (the attachments), "position" (the one tapped) and "title". Images are loaded with
 * Glide; other entries show the link icon and open in another app when tapped.
 */
public class GalleryImageViewPagerActivity extends AppCompatActivity {

    ArrayList<FilePathModelClass> mFileList;
    ViewPager mViewPager;
    TextView mCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_view_pager);

        Intent intent = getIntent();
        mFileList = intent.getParcelableArrayListExtra("array");
        // A missing extra becomes an empty list, so the adapter and the count never read a null
        // list.
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        int position = intent.getIntExtra("position", 0);
        String title = intent.getStringExtra("title");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mCountText = (TextView) findViewById(R.id.txv_image_count);
        mViewPager = (ViewPager) findViewById(R.id.gallery_view_pager);
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // An out-of-range position leaves the pager on the first page.
        if (position >= 0 && position < mFileList.size()) {
            mViewPager.setCurrentItem(position);
        }
        // Called directly because no page change fires when the pager stays on page 0.
        showCount(mViewPager.getCurrentItem());
    }

    private void showCount(int position) {
        // Positions are zero-based, so page index 2 of 5 reads "3 / 5".
        mCountText.setText((position + 1) + " / " + mFileList.size());
    }

    /**
     * Decides by extension alone, ignoring case: "a/B.JPG" counts as an image, while "a/b.jpg?x=1"
     * and "a.pdf" do not.
     */
    static boolean isImage(String filePath) {
        if (filePath == null) {
            return false;
        }
        String path = filePath.toLowerCase();
        return path.endsWith(".gif") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png");
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returns the ImageView itself as the page key, which both the identity test in
         * isViewFromObject and the cast in destroyItem rely on.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryImageViewPagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final String filePath = mFileList.get(position).getFilePath();
            if (isImage(filePath)) {
                // Glide shows default_image while loading and error_images if the load fails.
                Glide.with(GalleryImageViewPagerActivity.this)
                        .load(filePath)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_image)
                                .error(R.drawable.error_images))
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.image_link_icon);
                // A non-image entry with a null path keeps the icon but gets no click handler.
                if (filePath != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(filePath)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
