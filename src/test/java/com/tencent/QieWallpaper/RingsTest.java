/*
 * Drives the ring list on MainActivity's second page: paging, play, pause and auto-advance through
 * rows, recovery from a failed page load, player release when a tab's view is destroyed, and the
 * actions offered after an ad dialog. Setup registers three ring files with ShadowMediaPlayer,
 * routes the "media" authority so inserts are recorded, and waits until the first two child tabs
 * show rows. The helpers reach rows of whichever list the list field points at, by adapter
 * position.
 */
package com.tencent.QieWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore.Audio.Media;
import android.provider.Settings;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.QieWallpaper.ui.main.MainActivity;
import com.tencent.QieWallpaper.util.AppUtil;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingsTest {
    private MainActivity main;
    private Fragment rings;
    private RecyclerView list;

    @Before
    public void openRingsTab() {
        // Each ring file lasts 1000 ms with no preparation delay, so playback ends after one
        // second of looper time.
        for (int i = 1; i <= 3; i++) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                AppUtil.APP_DOMAIN + "files/ring" + i + ".wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // As on a device: Music in external storage; MediaStore taking a targetSdk 29 app's _data
        // inserts (Robolectric's FakeMediaProvider refuses them, as SDK 34+ does).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // With no provider for "media", inserts through the resolver are recorded by
        // ShadowContentResolver, where done() reads them back.
        ShadowContentResolver.registerProviderInternal("media", null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        rings = main.getSupportFragmentManager().getFragments().get(1);
        // playPauseNextAndOtherTabStops uses list(1), so both the first and second tabs must have
        // rows before any test starts.
        TestSupport.idleUntil(() -> rings.getChildFragmentManager().getFragments().size() > 1
                && list(0).getChildCount() > 0 && list(1).getChildCount() > 0);
        list = list(0);
    }

    private RecyclerView list(int tab) {
        return rings.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recyclerView);
    }

    /**
     * id 0 means the row view itself; findViewByPosition returns null for rows not laid out, so
     * only visible positions work.
     */
    private View row(int i, int id) {
        View v = list.getLayoutManager().findViewByPosition(i);
        return id == 0 ? v : v.findViewById(id);
    }

    /**
     * The trailing "|" separates fields when several are joined into one string.
     */
    private String text(int id) {
        return ((TextView) row(0, id)).getText() + "|";
    }

    /**
     * A row counts as playing only when its checkbox is checked, its index is hidden and its
     * operate panel is visible.
     */
    private boolean playing(int i) {
        return ((CheckBox) row(i, R.id.play)).isChecked() && row(i, R.id.index).getVisibility() == View.GONE
                && row(i, R.id.operate).getVisibility() == View.VISIBLE;
    }

    private void tap(int i, int id) {
        row(i, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays row 0 first so its operate panel is shown, then clicks the action; the ad dialog must
     * be showing and then close once the looper idles.
     */
    private void afterAd(int id) {
        tap(0, 0);
        row(0, id).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
    }

    /**
     * Waits for the toast, then requires the saved file to be non-empty and the first recorded
     * insert to carry its path with the given flag true; returns the insert's URI.
     */
    private Uri done(String toast, String flag) {
        TestSupport.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        File file = AppUtil.MUSIC("ring1.wav");
        assertTrue(file.length() > 0);
        var insert = shadowOf(main.getContentResolver()).getInsertStatements().get(0);
        assertEquals(file.getPath(), insert.getContentValues().getAsString(Media.DATA));
        assertTrue(insert.getContentValues().getAsBoolean(flag));
        return insert.getUri();
    }

    /**
     * Sets the WRITE_SETTINGS app op for this uid and package.
     */
    private void writeSettings(int mode) {
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), main.getPackageName(), mode);
    }

    @Test
    public void tabsAndPaging() {
        var tabs = (TabLayout) rings.getView().findViewById(R.id.tab);
        // Tab count and fifth tab label are compared as one string.
        assertEquals("5 个性", tabs.getTabCount() + " " + tabs.getTabAt(4).getText());
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("1|清晨的风 - 叫醒你的温柔铃声|林小雨|00:25|1.2万|",
                text(R.id.index) + text(R.id.title) + text(R.id.singer) + text(R.id.time) + text(R.id.times));
        // Each scroll to the last item asks for the next page: 10, then 20, then 23; the third
        // pass finds 23 already and the wait then requires loadMoreEnabled to turn false.
        for (int n : new int[] {20, 23, 23}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == n);
        }
        TestSupport.idleUntil(() -> !(Boolean) ReflectionHelpers.getField(list, "loadMoreEnabled"));
    }

    @Test
    public void playPauseNextAndOtherTabStops() {
        // Tapping the row toggles it: play, pause, play.
        tap(0, 0);
        assertTrue(playing(0));
        tap(0, 0);
        assertFalse(playing(0));
        tap(0, 0);
        assertTrue(playing(0));
        // 1100 ms passes the 1000 ms duration, so completion moves playback to row 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(playing(1));
        assertFalse(playing(0));
        // Playing in the second tab must stop the first tab's row.
        list = list(1);
        tap(0, 0);
        list = list(0);
        assertFalse(playing(1));
    }

    @Test
    public void failedPageLoadsOnTheNextScroll() {
        // Page 2 loads normally first, so the failure falls on page 3.
        list.scrollToPosition(9);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        // No network: every request goes to a proxy port where nothing listens.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "1");
        System.setProperty("http.nonProxyHosts", "");
        try {
            list.scrollToPosition(19);
            shadowOf(Looper.getMainLooper()).idle();
            // loading stays true while the page request is pending.
            assertTrue((Boolean) ReflectionHelpers.getField(list, "loading"));
            // The failure must be handled by the app's subscriber, never reaching the global Rx
            // handler, and the list keeps its 20 items.
            TestSupport.idleUntil(() -> !errors.isEmpty() || !(Boolean) ReflectionHelpers.getField(list, "loading"));
            assertEquals("[]", errors.toString());
            assertEquals(20, list.getAdapter().getItemCount());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        // With the proxy properties cleared, scrolling back up and down again asks for the page
        // once more and reaches 23.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 23);
    }

    @Test
    public void badStreamAndLeavingTheTabStopPlaying() {
        // Opening ring1 throws IOException, so row 0 must not enter the playing state while row 1
        // still can.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AppUtil.APP_DOMAIN + "files/ring1.wav"), new IOException());
        tap(0, 0);
        assertFalse(playing(0));
        tap(1, 0);
        assertTrue(playing(1));
        Fragment tab = rings.getChildFragmentManager().getFragments().get(0);
        // The adapter's player is read before the tab's view goes away.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "ringAdapter"), "mediaPlayer");
        ((ViewPager) rings.getView().findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // Jumping two pages away without smooth scrolling lets ViewPager destroy tab 0's view, and
        // the player must end with it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tab.getView());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Each child fragment that still has a view must hold exactly one ACTION_PLAY receiver, so
        // a tab unregisters when its view goes.
        long views = rings.getChildFragmentManager().getFragments().stream().filter(f -> f.getView() != null).count();
        assertEquals(views, shadowOf(main.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction("ACTION_PLAY")).count());
    }

    @Test
    public void setAsRingtone() {
        // Without the permission, the set action opens ACTION_MANAGE_WRITE_SETTINGS for a result;
        // after granting and returning RESULT_OK, the default ringtone must be a row of the table
        // the file was inserted into.
        writeSettings(AppOpsManager.MODE_ERRORED);
        afterAd(R.id.ringSet);
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        writeSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(done("铃声设置成功", Media.IS_RINGTONE), ContentUris.removeId(
                RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE)));
    }

    @Test
    public void downloadAndShare() throws Exception {
        afterAd(R.id.download);
        done("已经下载到音乐库", Media.IS_MUSIC);
        afterAd(R.id.share);
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The share start wraps the send intent in EXTRA_INTENT; its stream must read back as many
        // bytes as the saved file has.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        var in = main.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(AppUtil.MUSIC("ring1.wav").length(), in.readAllBytes().length);
    }
}
