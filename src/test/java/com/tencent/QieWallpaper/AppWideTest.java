/*
 * Exercises behaviour that spans screens: the splash ad shown when the app comes back to the
 * foreground, the channel kept across application restarts, goHome finishing the stack above the
 * first activity, the about screen, and the shared media service. Screens are driven through
 * ActivityController, so each test steps lifecycle callbacks itself and tears down what it
 * started.
 */
package com.tencent.QieWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.QieWallpaper.componet.MediaService;
import com.tencent.QieWallpaper.ui.main.AboutAppActivity;
import com.tencent.QieWallpaper.ui.main.LoginActivity;
import com.tencent.QieWallpaper.ui.main.MainActivity;
import com.tencent.QieWallpaper.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppWideTest {

    /**
     * Builds the activity that from last requested, using its recorded intent, and runs it through
     * setup; getNextStartedActivity also removes that intent, so each call uses up one request.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    /**
     * A view the app adds over the whole window, such as the splash ad, shows up here as one extra
     * child of the decor view.
     */
    private static int views(Activity a) {
        return ((ViewGroup) a.getWindow().getDecorView()).getChildCount();
    }

    @Test
    public void splashAdCoversAScreenStartedAgainAfterAllStopped() {
        // The baseline is taken right after create, before start and resume, so anything added on
        // the first foreground would show as a difference below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        int mainViews = views(main.get());
        main.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mainViews, views(main.get()));

        main.get().onLoginClick(null);
        ActivityController<LoginActivity> login = open(main.get(), LoginActivity.class);
        int loginViews = views(login.get());
        // With both screens stopped, restarting only the login screen leaves its child count
        // unchanged.
        main.pause().stop();
        login.pause().stop();
        login.restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loginViews, views(login.get()));

        main.restart();
        shadowOf(Looper.getMainLooper()).idle();
        // Restarting main adds exactly one child over the baseline: with a baseline of 1 the
        // counts go 1, then 2, then back to 1 once the ad is removed.
        assertEquals(mainViews + 1, views(main.get()));
        // idleFor advances the main looper's clock by 3 s, running the delayed removal without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(mainViews, views(main.get()));
        login.stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void laterStartsKeepTheFirstStoredChannel() {
        // Re-running onCreate models a later start; the assertion holds only if onCreate keeps a
        // channel already stored instead of writing its own.
        PreferenceUtil.setChannel("huawei");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("huawei", PreferenceUtil.getChannel());
    }

    @Test
    public void goHomeFinishesAllButTheOldest() throws Exception {
        // The static list still holds activities that earlier tests in this JVM left alive.
        Field field = TheApplication.class.getDeclaredField("activities");
        field.setAccessible(true);
        ((List<?>) field.get(null)).clear();
        // After the clear, goHome sees only the three activities made here, in creation order
        // main, about, login, so main is the oldest.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onAboutClick(null);
        ActivityController<AboutAppActivity> about = open(main.get(), AboutAppActivity.class);
        main.get().onLoginClick(null);
        ActivityController<LoginActivity> login = open(main.get(), LoginActivity.class);

        TheApplication.goHome();
        assertFalse(main.get().isFinishing());
        assertTrue(about.get().isFinishing());
        assertTrue(login.get().isFinishing());
        about.pause().stop().destroy();
        login.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void aboutShowsTheVersionAndBackFinishes() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onAboutClick(null);
        ActivityController<AboutAppActivity> about = open(main.get(), AboutAppActivity.class);
        assertEquals("V3.0.1", ((TextView) about.get().findViewById(R.id.version)).getText().toString());
        // The back view's click handler must finish the screen; Robolectric does not destroy it on
        // its own, so the test tears it down afterwards.
        about.get().findViewById(R.id.back).performClick();
        assertTrue(about.get().isFinishing());
        about.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void mediaServicePlaysResumesAndSwitchesPaths() {
        Context app = RuntimeEnvironment.getApplication();
        // Both URLs are registered as 5000 ms media with no preparation delay, so prepare succeeds
        // without any network.
        String a = "http://localhost:18765/ring/a.mp3", b = "http://localhost:18765/ring/b.mp3";
        for (String p : new String[]{a, b})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(p)),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener records every MediaPlayer constructed, which lets the test count how
        // many players the service makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MediaService service = MediaService.getInstance(app);

        service.start(a);
        MediaPlayer first = players.get(0);
        assertTrue(first.isPlaying());
        first.pause();
        // Starting the same path after a pause resumes the existing player: the count stays at 1
        // and it plays again.
        service.start(a);
        assertEquals(1, players.size());
        assertTrue(first.isPlaying());

        // A different path ends the old player (state END) and creates a second one with the new
        // data source, which plays.
        service.start(b);
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(DataSource.toDataSource(app, Uri.parse(b)), shadowOf(players.get(1)).getDataSource());
        assertTrue(players.get(1).isPlaying());
    }
}
