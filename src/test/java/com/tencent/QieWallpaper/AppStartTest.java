/*
 * Checks a cold start: the preferences and ad SDK state the application sets up, then that the
 * splash screen finishes at once and hands over to a main screen with three tabs.
 */
package com.tencent.QieWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.material.tabs.TabLayout;
import com.tencent.QieWallpaper.ui.main.MainActivity;
import com.tencent.QieWallpaper.ui.main.SplashActivity;
import com.tencent.QieWallpaper.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnTheMainScreenWithTheOriginChannel() {
        assertEquals("origin", PreferenceUtil.getChannel());
        assertTrue(PreferenceUtil.isAgree());
        assertTrue(PreferenceUtil.isAd());
        assertTrue(TTAdSdk.isInitSuccess());

        // setupActivity runs the splash through create, start and resume, so any redirect it makes
        // in those callbacks has already been requested by the time isFinishing is checked.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(splash.isFinishing());
        MainActivity main = TestSupport.follow(splash, MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("铃声", tabs.getTabAt(1).getText());
    }
}
