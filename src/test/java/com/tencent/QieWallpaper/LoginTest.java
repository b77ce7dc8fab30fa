/*
 * Covers sign-in: phone login with an SMS code read back from target/sms.txt, WX login answered
 * through the .wxapi alias, and the privacy page opened from both login screens. Each flow starts
 * from MainActivity and follows the intents the screens record. Network answers come back on other
 * threads, so waits go through TestSupport.idleUntil with a toast text as the signal, and
 * assertLoggedIn checks the stored flags as well as the server's answer to the stored token.
 */
package com.tencent.QieWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.QieWallpaper.datasource.AccountDataSouce;
import com.tencent.QieWallpaper.model.UserInfo;
import com.tencent.QieWallpaper.ui.main.LoginActivity;
import com.tencent.QieWallpaper.ui.main.LoginPhoneActivity;
import com.tencent.QieWallpaper.ui.main.MainActivity;
import com.tencent.QieWallpaper.ui.main.WebViewActivity;
import com.tencent.QieWallpaper.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Opens the login screen the way a user does, through the main screen's login action.
     */
    private LoginActivity openLogin() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onLoginClick(null);
        return TestSupport.follow(main, LoginActivity.class);
    }

    /**
     * Keeps the text after the last line that starts with the phone and a space, so the newest
     * code wins: for phone 19700000401 and line "19700000401 5678", substring(12) gives "5678";
     * with no matching line it returns null.
     */
    private static String lastCode(String phone) throws Exception {
        String code = null;
        for (String line : Files.readAllLines(Paths.get("target/sms.txt"))) {
            if (line.startsWith(phone + " ")) code = line.substring(phone.length() + 1);
        }
        return code;
    }

    /**
     * Requires the account to be logged in but not VIP, and every given screen to be finishing.
     */
    private void assertLoggedIn(Activity... screens) {
        assertTrue(PreferenceUtil.isLogin());
        assertFalse(PreferenceUtil.isVip());
        for (Activity a : screens) assertTrue(a.isFinishing());
        // The stored token goes out as a header, so the server knows the user.
        assertTrue(AccountDataSouce.getInstance().getUserInfo().blockingFirst().isSuccess());
    }

    /**
     * Follows the WebViewActivity that from opened, checks its title and that the web view loaded
     * the privacy_url resource, and returns that URL so callers can compare entry points.
     */
    private static String assertPrivacyPage(Activity from) {
        WebViewActivity web = TestSupport.follow(from, WebViewActivity.class);
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(from.getString(R.string.privacy_url), url);
        return url;
    }

    @Test
    public void phoneLoginWithTheSmsCode() throws Exception {
        LoginActivity login = openLogin();
        login.onPhoneLoginClick(null);
        LoginPhoneActivity phone = TestSupport.follow(login, LoginPhoneActivity.class);
        TextView phoneText = phone.findViewById(R.id.phone);
        TextView codeText = phone.findViewById(R.id.code);
        TextView codeGet = phone.findViewById(R.id.codeGet);

        // Ten digits and an 11-character string with a comma must both produce the same rule
        // toast; the toast record is reset each round so the second check can't pass on the first
        // toast.
        for (String bad : new String[] {"1380000040", "14,00000040"}) {
            ShadowToast.reset();
            phoneText.setText(bad);
            phone.onCodeGetClick(codeGet);
            assertEquals("手机号不符合规则", ShadowToast.getTextOfLatestToast());
        }

        String number = "19700000401";
        phoneText.setText(number);
        phone.onCodeGetClick(codeGet);
        // The button turns disabled once the code request is answered, which starts the countdown.
        TestSupport.idleUntil(() -> !codeGet.isEnabled());
        // One second of looper time shows 59s, so the countdown starts at 60; 59 more seconds
        // bring it to the end, re-enabling the button and restoring its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", codeGet.getText().toString());
        for (int i = 0; i < 59; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(codeGet.isEnabled());
        assertEquals("获取验证码", codeGet.getText().toString());

        ((CheckBox) phone.findViewById(R.id.checkbox)).setChecked(true);
        // With the agreement box ticked, the code "0" must be refused by the server and leave the
        // user logged out.
        codeText.setText("0");
        phone.onPhoneLoginClick(null);
        TestSupport.idleUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferenceUtil.isLogin());

        // The right code is the newest one written for this number.
        codeText.setText(lastCode(number));
        phone.onPhoneLoginClick(null);
        TestSupport.idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertLoggedIn(phone, login);
    }

    /** Signs in with WeChat from a fresh login screen and returns the user id the server knows. */
    private int weChatSignIn() throws Exception {
        // Resetting keeps the success toast of an earlier sign-in from satisfying the wait below
        // on the second call.
        ShadowToast.reset();
        LoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.onWXLoginClick(null);
        // The WeChat stand-in answers from the application context, to the .wxapi alias.
        Intent[] answer = new Intent[1];
        // Polls the application's recorded starts, not the login activity's; the intent is kept in
        // a one-element array because the lambda can't assign a local.
        TestSupport.idleUntil(() -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        // Resolving through the package manager yields the alias entry; its targetActivity names
        // the class that handles it, which is then built with the same intent.
        ActivityInfo alias = login.getPackageManager().resolveActivity(answer[0], 0).activityInfo;
        assertEquals("com.tencent.QieWallpaper.wxapi.WXEntryActivity", alias.name);
        assertTrue(alias.exported);
        Robolectric.buildActivity(Class.forName(alias.targetActivity).asSubclass(Activity.class), answer[0]).setup();

        TestSupport.idleUntil(() -> "微信登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertLoggedIn(login);
        UserInfo user = AccountDataSouce.getInstance().getUserInfo().blockingFirst().getData().getUser();
        // The id is read by turning UserInfo into a JSON tree and taking its "id" member as an
        // int.
        return new Gson().toJsonTree(user).getAsJsonObject().get("id").getAsInt();
    }

    @Test
    public void weChatLoginKeepsTheSameAccount() throws Exception {
        // Two sign-ins in a row, each from a fresh login screen, must map to the same server user
        // id.
        assertEquals(weChatSignIn(), weChatSignIn());
    }

    @Test
    public void privacyPageFromBothLoginScreens() throws Exception {
        LoginActivity login = openLogin();
        login.onPhoneLoginClick(null);
        LoginPhoneActivity phone = TestSupport.follow(login, LoginPhoneActivity.class);
        // follow pops each activity's own last request, so the login screen's privacy start is
        // checked separately from the phone screen's.
        login.onPrivacyClick(null);
        String url = assertPrivacyPage(login);
        phone.onPrivacyClick(null);
        assertEquals(url, assertPrivacyPage(phone));
        // The URL must also answer 200 over HTTP.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
