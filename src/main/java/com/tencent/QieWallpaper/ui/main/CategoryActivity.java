/*
 * The screen reads a title and a parcelled list of sub-categories from the Intent. It builds one
 * DynamicWallpaperListFragment tab per sub-category, keyed by its cate_id, and links the tabs to
 * the pager. The list is read under WallpaperActivity.EXTRA_LIST, so the caller must put it under
 * that key.
 */
package com.tencent.QieWallpaper.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.model.Category;
import com.tencent.QieWallpaper.util.Constant;

import java.util.List;

/**
 * One wallpaper category: its name as the title and a tab of wallpapers per sub-category.
 */
public class CategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white)
                .fitsSystemWindows(true).init();
        setContentView(R.layout.activity_category);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(Constant.TITLE));
        // This extra is required, because the adapter calls size() and get() on it directly.
        List<Category> subCategorys = getIntent().getParcelableArrayListExtra(WallpaperActivity.EXTRA_LIST);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed, while its
        // neighbours are still created by the pager.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // cate_id arrives as a string and is parsed, e.g. "12" becomes category 12; a
                // non-numeric id throws NumberFormatException. The null keyword lists the whole
                // category.
                return DynamicWallpaperListFragment.newInstance(Integer.parseInt(subCategorys.get(position).getCateId()), null);
            }

            @Override
            public int getCount() {
                return subCategorys.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return subCategorys.get(position).getCateName();
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);
    }
}
