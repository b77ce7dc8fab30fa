/*
 * Checks the wallpaper screens: the category grid opening one list tab per subcategory, the lovers
 * list paging until an empty page, a tap handing the whole list and its position to
 * WallpaperActivity, and the rounded corners of the item layout. An After hook resets
 * RxJavaPlugins because the paging test installs a global subscribe hook.
 */
package com.tencent.QieWallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.QieWallpaper.ui.main.CategoryActivity;
import com.tencent.QieWallpaper.ui.main.DynamicWallpaperListFragment;
import com.tencent.QieWallpaper.ui.main.LoversFragment;
import com.tencent.QieWallpaper.ui.main.MainActivity;
import com.tencent.QieWallpaper.ui.main.WallpaperActivity;
import com.tencent.QieWallpaper.util.Constant;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    @After
    public void resetRx() {
        // Keeps the paging test's subscribe hook from reaching later tests in the same JVM.
        RxJavaPlugins.reset();
    }

    /**
     * requireView throws if the fragment has no view yet.
     */
    private static RecyclerView list(Fragment f) {
        return f.requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void categoryOpensOneTabPerSubCategory() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = main.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());
        // The cell comes straight from the adapter rather than from the grid's layout, so
        // performClick only works if the adapter sets the click handling on the cell.
        grid.getAdapter().getView(0, null, grid).performClick();
        CategoryActivity category = TestSupport.follow(main, CategoryActivity.class);
        assertEquals("风景", ((TextView) category.findViewById(R.id.title)).getText().toString());
        TabLayout tabs = category.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("海洋", tabs.getTabAt(1).getText());
        // Each list fragment carries a type argument, 101 and 102 in tab order, and loads three
        // items.
        List<Fragment> lists = category.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DynamicWallpaperListFragment).collect(Collectors.toList());
        for (int i = 0; i < 2; i++) {
            Fragment f = lists.get(i);
            assertEquals(101 + i, f.requireArguments().getInt("type"));
            TestSupport.idleUntil(() -> list(f).getAdapter().getItemCount() == 3);
        }
    }

    @Test
    public void loversListPagesAndOpensTheTappedWallpaper() {
        // The app's subscriber of each request is kept. The answer comes later on OkHttp's thread and
        // reaches that subscriber on the main thread; once handled, the subscriber is disposed.
        List<Disposable> requests = new CopyOnWriteArrayList<>();
        // Every Flowable subscription passes through here; only LambdaSubscriber ones are kept,
        // and the hook returns the subscriber unchanged.
        RxJavaPlugins.setOnFlowableSubscribe((flowable, subscriber) -> {
            if (subscriber instanceof LambdaSubscriber) requests.add((Disposable) subscriber);
            return subscriber;
        });
        // allMatch is true on an empty list, so before any request is kept this already counts as
        // answered.
        BooleanSupplier allAnswered = () -> requests.stream().allMatch(Disposable::isDisposed);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Waits until every kept request has been handled.
        TestSupport.idleUntil(allAnswered);
        RecyclerView list = list(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoversFragment).findFirst().get());
        assertEquals(9, list.getAdapter().getItemCount());
        // Requests made before paging are counted so the increase can be checked.
        int before = requests.size();
        for (int page = 2; page <= 4; page++) {
            // Scrolling up and then far down brings the list to its end again, which asks for the
            // next page on each pass.
            list.scrollBy(0, -500);
            list.scrollBy(0, 100000);
            TestSupport.idleUntil(allAnswered);
        }
        // page 2 adds 3, page 3 is empty and turns load-more off: no page 4 is asked for
        assertEquals(12, list.getAdapter().getItemCount());
        // Only two more requests, pages 2 and 3; the empty page 3 ends paging.
        assertEquals(before + 2, requests.size());

        // Position 10 lies in page 2's items, positions 9 to 11.
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        WallpaperActivity wallpaper = TestSupport.follow(main, WallpaperActivity.class);
        // The intent carries all 12 items and index 10, and the pager opens on that index.
        assertEquals(12, wallpaper.getIntent().getParcelableArrayListExtra(WallpaperActivity.EXTRA_LIST).size());
        assertEquals(10, wallpaper.getIntent().getIntExtra(Constant.EXTRA_INDEX, -1));
        assertEquals(10, ((ViewPager) wallpaper.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperImageCornersAreCutByTheLayoutRadius() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ImageView image = main.getLayoutInflater().inflate(R.layout.item_wallpaper, null).findViewById(R.id.image);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        // The image is measured and laid out at exactly 100 by 100 pixels.
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        image.measure(exactly, exactly);
        image.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        // wallper_item_radius is 8dp (8px here): (1,1) lies outside the curve, (3,3) inside
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        // A value of 0 is a fully transparent pixel, where the rounded corner was cut away.
        assertEquals(0, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(3, 3));
    }
}
