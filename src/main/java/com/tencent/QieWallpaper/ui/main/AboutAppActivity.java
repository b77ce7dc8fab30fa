/*
 * About screen: it sets a white status bar with dark icons, inflates the about layout, makes the
 * back control close the screen, and shows the app version name prefixed with V.
 */
package com.tencent.QieWallpaper.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.util.AppUtil;

public class AboutAppActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fitsSystemWindows(true) pads the layout so its content is not drawn under the white
        // status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white)
                .fitsSystemWindows(true).init();

        setContentView(R.layout.activity_about);

        findViewById(R.id.back).setOnClickListener( v -> finish());

        ((TextView)findViewById(R.id.version)).setText("V"+ AppUtil.getVersionName());

    }


}
