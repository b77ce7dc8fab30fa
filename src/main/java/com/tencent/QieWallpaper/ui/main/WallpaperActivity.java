/*
 * The activity reads a parcelled wallpaper list and a start index from the Intent and shows them
 * in a full-screen pager. Each page is a bare ImageView made on demand. Glide fills it from the
 * full-size url, and the view is removed from the container when the pager drops the page.
 */
package com.tencent.QieWallpaper.ui.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.model.Wallpaper;
import com.tencent.QieWallpaper.util.Constant;

import java.util.List;

/**
 * The wallpapers of EXTRA_LIST full screen, one a page, from the Constant.EXTRA_INDEX one.
 */
public class WallpaperActivity extends AppCompatActivity {

    /**
     * CategoryActivity reads its list under this same key, though there the list holds Category
     * objects.
     */
    public static final String EXTRA_LIST = "list";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fullScreen(true).init();
        setContentView(R.layout.activity_wallpaper);
        List<Wallpaper> wallpapers = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return wallpapers.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its view by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // CENTER_CROP fills the screen and cuts off the overflow, keeping the aspect
                // ratio.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Because Glide is tied to the activity, its loads stop when the activity is
                // destroyed.
                Glide.with(WallpaperActivity.this).load(wallpapers.get(position).getUrl()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager knows the count. A missing index opens the first
        // page, and an index past the end is clamped to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra(Constant.EXTRA_INDEX, 0));
    }
}
