/*
 * Phone-number login screen: it checks consent, the number's format and that the SMS code is not
 * empty, then logs in through the account source. It saves the token and user, then fetches user
 * info to choose and store one package before closing the login view. A separate handler requests
 * an SMS code for the number and, on success, locks that button for a 60-second countdown driven
 * by one-second posts on the button view. Network work is subscribed on the io scheduler and
 * handled on the main thread, and the progress HUD is dismissed in both outcomes.
 */
package com.tencent.QieWallpaper.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class LoginPhoneActivity extends AppCompatActivity {

    AccountDataSouce accountDataSouce = AccountDataSouce.getInstance();
    private CheckBox mCheckBox;
    private EditText mPhoneText;
    private EditText mCodeText;
    private TextView mCodeGetText;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white)
                .fitsSystemWindows(true).init();

        setContentView(R.layout.activity_login_phone);

        findViewById(R.id.back).setOnClickListener( v -> finish());

        mCheckBox = findViewById(R.id.checkbox);
        mPhoneText = findViewById(R.id.phone);
        mCodeText = findViewById(R.id.code);
        mCodeGetText = findViewById(R.id.codeGet);

    }

    /**
     * The checks run in order (consent, number format, non-empty code), and the first one that
     * fails shows a toast and returns before any network call.
     */
    public void onPhoneLoginClick(View v) {
        if (!mCheckBox.isChecked()) {
            Toast.makeText(this,"请您阅读并同意隐私政策",Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = mPhoneText.getText().toString();
        if (!Constant.isMobile(phone)) {
            Toast.makeText(this,"手机号不符合规则",Toast.LENGTH_SHORT).show();
            return;
        }
        String code = mCodeText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this,"短信验证码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        svProgressHUD.show();
        accountDataSouce.loginByMobile(phone, code)
                .map( result -> {
                    // A failed login result becomes an error. The steps after it are skipped, and
                    // the error handler shows the code-error toast.
                    if (!result.isSuccess()) {
                        throw new Exception("登录失败");
                    }
                    UserInfo userInfo = result.getData().getUser();
                    // The token and user are stored before getUserInfo is called, so they stay
                    // saved even if the rest of the chain fails.
                    PreferenceUtil.setUserToken(userInfo.getToken());
                    PreferenceUtil.setUserInfo(userInfo);
                    return userInfo;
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
                    // Starting at 0 keeps zero and negative non-lifelong expiries from being
                    // chosen. For example, [0, 50, 30] picks the 50 package, and [0] leaves null
                    // to be stored.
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
                .subscribe( result -> {
                    // The result checked here is from the user-info request. An exception thrown
                    // inside this consumer is sent to the error consumer by RxJava, so a failed
                    // user-info result shows the code-error toast and keeps the screen open, even
                    // though the token and user are already saved.
                    if (!result.isSuccess()) {
                        throw new Exception(result.getMsg());
                    }
                    svProgressHUD.dismiss();
                    Toast.makeText(this,"登录成功",Toast.LENGTH_SHORT).show();
                    TheApplication.closeLoginView();
                },e -> {
                    // Every failure in the chain ends here, so any error, not only a wrong code,
                    // shows the same long toast.
                    svProgressHUD.dismiss();
                    Toast.makeText(this,"短信验证码错误",Toast.LENGTH_LONG).show();
                });
    }

    /**
     * Only the number format is checked before the SMS request. Consent is not required to request
     * a code.
     */
    public void onCodeGetClick(View v) {
        String phone = mPhoneText.getText().toString();
        if (!Constant.isMobile(phone)) {
            Toast.makeText(this,"手机号不符合规则",Toast.LENGTH_SHORT).show();
            return;
        }
        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        svProgressHUD.show();
        accountDataSouce.sendSMS(phone,Constant.EVENT_MOBILE_LOGIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A failed send result is thrown and sent to the error consumer below. There
                    // the HUD is dismissed and the network-error toast shown, and the countdown is
                    // never started.
                    if (!result.isSuccess()) {
                        throw new Exception("网络错误，请重试");
                    }
                    svProgressHUD.dismiss();
                    Toast.makeText(this,"短信验证码发送成功，请注意查收",Toast.LENGTH_SHORT).show();
                    lockCodeGet();
                }, throwable -> {
                    svProgressHUD.dismiss();
                    Toast.makeText(this,"网络错误，请重试",Toast.LENGTH_SHORT).show();
                });

    }

    /**
     * Seconds left in the resend countdown. It is shared by lockCodeGet and its runnable, which
     * both run on the main thread.
     */
    int time = 60;
    // Disables the code button and counts down once per second before re-enabling it
    private void lockCodeGet() {
        // Resets to 60 on each lock. Ticks show 59s down to 1s, and the tick that brings time to 0
        // re-enables the button, so it stays disabled for 60 seconds.
        time = 60;
        mCodeGetText.setEnabled(false);
        // The first tick is posted one second after locking, so the button keeps its old text
        // during that second.
        mCodeGetText.postDelayed(new Runnable() {
            @Override
            public void run() {
                time--;
                if (time <= 0) {
                    mCodeGetText.setEnabled(true);
                    mCodeGetText.setText("获取验证码");
                } else {
                    mCodeGetText.setText(time+"s");
                    // Re-posts the same runnable, so the countdown is a chain of one-second posts
                    // until time reaches 0.
                    mCodeGetText.postDelayed(this,1000);
                }
            }
        },1000);
    }



    /**
     * Opens the same privacy URL and title in WebViewActivity as the WeChat login screen.
     */
    public void onPrivacyClick(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(Constant.TITLE, "隐私政策");
        intent.putExtra(Constant.URL, getString(R.string.privacy_url));
        startActivity(intent);
    }

}
