/*
 * The activity sets up a three-tab pager whose titles come from TITLES and whose fragments come
 * from a switch on the position. The four click methods each take a View, the signature a layout's
 * android:onClick needs, and each just starts its screen.
 */
package com.tencent.QieWallpaper.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.QieWallpaper.R;

/**
 * The main screen: the wallpaper categories, the rings and the lovers' wallpapers as tabs, and a
 * row that opens login, VIP, the orders and About.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The wallpaper category shown in the Lovers tab.
     */
    public static final int LOVERS_CATEGORY_ID = 900;
    /**
     * The tab titles in pager order; their count sets both the number of pages and the offscreen
     * limit.
     */
    private static final String[] TITLES = {"壁纸", "铃声", "情侣"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // A limit equal to the page count keeps every tab alive once built, so switching tabs does
        // not rebuild a tab or reload its list.
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the categories tab and 1 is the rings tab. Every other position,
                // which with three titles is only 2, is the lovers tab with its fixed category.
                switch (position) {
                    case 0:
                        return CategorysFragment.newInstance();
                    case 1:
                        return RingsFragment.newInstance();
                    default:
                        return LoversFragment.newInstance(LOVERS_CATEGORY_ID);
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexed directly; getCount keeps positions below TITLES.length.
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);
    }

    public void onLoginClick(View v) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void onVipClick(View v) {
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    public void onOrderClick(View v) {
        startActivity(new Intent(this, OrderActivity.class));
    }

    public void onAboutClick(View v) {
        startActivity(new Intent(this, AboutAppActivity.class));
    }
}
