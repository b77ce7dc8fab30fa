/*
 * Hosts ringtone categories as swipeable tabs, one RingFragment per category. onCreate requests
 * the index on the IO scheduler, and setupTabs fills categories and fragmentList, which the pager
 * adapter reads by position. TabLayout mirrors the ViewPager, so the tabs stay empty until the
 * index arrives.
 */
package com.tencent.QieWallpaper.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.datasource.WallpaperDataSource;
import com.tencent.QieWallpaper.model.Category;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RingsFragment extends Fragment {

    String[] items = {"喜欢", "最热", "最新", "DJ", "个性"};

    private TabLayout tabLayout;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<Category> categories = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();
    private Disposable indexRequest;

    public static RingsFragment newInstance() {
        return new RingsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // retryWhen turns each error into a one-second timer and then resubscribes, so the request
        // repeats until it succeeds or onDestroy disposes it.
        indexRequest = WallpaperDataSource.getInstance().getIndex202010()
                .retryWhen(throwableFlowable -> throwableFlowable.flatMap(it -> Flowable.timer(1, TimeUnit.SECONDS)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(index -> setupTabs(index.getRingCategorys()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        indexRequest.dispose();
    }

    private void setupTabs(List<Category> list) {
        categories = list;
        for (int i = 0; i < list.size(); i++) {
            Category category = list.get(i);
            fragmentList.add(RingFragment.newInstance(category.getCateId()));
        }
        // Refreshing the adapter makes the ViewPager, and through it the TabLayout, pick up the
        // new pages and titles.
        mFragmentPagerAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rings, container, false);
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        // Only the visible page is resumed, while the others stay at most started. Page titles
        // come from categories at the same index as fragmentList.
        viewPager.setAdapter(mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getCateName();
            }
        });
        tabLayout = rootView.findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

}
