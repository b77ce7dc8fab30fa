/*
 * WeChat login screen: after the consent checkbox is ticked, it gets a WeChat code and exchanges
 * it for a user through the account source. It saves the token and user to preferences, then
 * fetches user info to choose and store one package before closing the login view. The work runs
 * on the io scheduler, and results come back on the main thread, where the progress HUD is
 * dismissed and a toast reports success or failure. Other handlers open the phone login screen and
 * the privacy policy page.
 */
package com.tencent.QieWallpaper.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.TheApplication;
import com.tencent.QieWallpaper.datasource.AccountDataSouce;
import com.tencent.QieWallpaper.model.UserInfo;
import com.tencent.QieWallpaper.model.UserPackage;
import com.tencent.QieWallpaper.util.Constant;
import com.tencent.QieWallpaper.util.PreferenceUtil;
import com.tencent.QieWallpaper.util.WXAPIHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class LoginActivity extends AppCompatActivity {

    /**
     * Consent checkbox. A WeChat login does not start unless it is checked.
     */
    private CheckBox mCheckBox;
    private AccountDataSouce accountDataSouce = AccountDataSouce.getInstance();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white)
                .fitsSystemWindows(true).init();

        setContentView(R.layout.activity_login);

        findViewById(R.id.back).setOnClickListener( v -> finish());

        mCheckBox = findViewById(R.id.checkbox);

    }


    public void onWXLoginClick(View v) {
        if (!mCheckBox.isChecked()) {
            Toast.makeText(this,"请您阅读并同意隐私政策",Toast.LENGTH_SHORT).show();
            return;
        }
        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        svProgressHUD.showWithStatus("正在登录...");
        // observeOn(io) moves the code exchange and the user-info request off whatever thread
        // delivers the WeChat code.
        WXAPIHelper.loginByWx()
                .observeOn(Schedulers.io())
                .flatMap( wxCode -> {
                    return accountDataSouce.loginByWechat(wxCode)
                            .map( result -> {
                                // A failed server result becomes an error here. That error skips
                                // every later step and reaches the failure handler.
                                if (!result.isSuccess()) {
                                    throw new Exception("登录失败");
                                }
                                UserInfo userInfo = result.getData().getUser();
                                // The token and user are saved before the user-info request, so
                                // they stay in preferences even if that later request fails.
                                PreferenceUtil.setUserToken(userInfo.getToken());
                                PreferenceUtil.setUserInfo(userInfo);
                                return userInfo;
                            });
                })
                .flatMap( userInfo -> accountDataSouce.getUserInfo())
                .doOnNext( result -> {
                    if (!result.isSuccess()) {
                        return;
                    }
                    List<UserPackage> packages = result.getData().getPackages();
                    if (packages == null || packages.isEmpty()) {
                        return;
                    }
                    // A package with expiry -1 never expires; otherwise keep the latest expiring one
                    UserPackage pkgTemp = null;
                    // Because tempTime starts at 0, only positive expiry times can win outside the
                    // lifelong case, and a lifelong package wins wherever it appears. For example,
                    // expiries [100, -1, 200] pick the -1 package at the break, [0, 100] picks
                    // 100, and a list of only 0 values leaves pkgTemp null, so null is stored.
                    int tempTime = 0;
                    for (UserPackage pkg : packages) {
                        if (pkg.getExpiresTime() == Constant.VIP_LIFELONG) {
                            pkgTemp = pkg;
                            break;
                        } else if (pkg.getExpiresTime() > tempTime){
                            tempTime = pkg.getExpiresTime();
                            pkgTemp = pkg;
                        }
                    }
                    PreferenceUtil.setUserPackage(pkgTemp);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribe( userInfo -> {
                    // Runs on the main thread. The emitted value is not used: the handler only
                    // dismisses the HUD, shows a toast and closes the login view.
                    svProgressHUD.dismiss();
                    Toast.makeText(this,"微信登录成功",Toast.LENGTH_SHORT).show();
                    TheApplication.closeLoginView();
                }, throwable -> {
                    svProgressHUD.dismiss();
                    Toast.makeText(this,"微信登录失败",Toast.LENGTH_SHORT).show();
                });

    }

    public void onPhoneLoginClick(View v) {
        startActivity(new Intent(this,LoginPhoneActivity.class));
    }

    /**
     * Opens the privacy URL from string resources in WebViewActivity, with a fixed title.
     */
    public void onPrivacyClick(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(Constant.TITLE, "隐私政策");
        intent.putExtra(Constant.URL, getString(R.string.privacy_url));
        startActivity(intent);
    }
}
