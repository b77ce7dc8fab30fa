/*
 * Loads the purchasable packages from AccountDataSouce, sorts them and shows each one as a
 * selectable card, with the tapped card's position kept in selectedIndex. A pay click first
 * requires login, then creates an order for the selected package, passes the returned content to
 * WXAPIHelper.pay, and then polls the user info once per second until it lists a package. That
 * package is saved through PreferenceUtil before the activity closes. Every step runs off the main
 * thread, and the UI updates, toasts and progress HUD are handled back on the main thread.
 */
package com.tencent.QieWallpaper.ui.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.datasource.AccountDataSouce;
import com.tencent.QieWallpaper.model.Package;
import com.tencent.QieWallpaper.model.UserPackage;
import com.tencent.QieWallpaper.util.Constant;
import com.tencent.QieWallpaper.util.PreferenceUtil;
import com.tencent.QieWallpaper.util.WXAPIHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OpenVipActivity extends AppCompatActivity{

    /**
     * Shared account backend used both to list packages and to create and confirm the purchase.
     */
    private final AccountDataSouce dataSouce;
    private LinearLayout mPackageList;
    /**
     * Index into mList of the highlighted card; it starts at the first card after sorting and is
     * changed only by card clicks.
     */
    private int selectedIndex = 0;
    /**
     * Starts empty so the list fields can be read before the request returns; it is replaced by
     * the sorted server list.
     */
    private List<Package> mList;
    public OpenVipActivity() {
        dataSouce = AccountDataSouce.getInstance();
        mList = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        findViewById(R.id.back).setOnClickListener(v->finish());

        mPackageList = findViewById(R.id.packageList);
        // Fetched once per activity creation, so the cards are built a single time in
        // updatePackageList.
        dataSouce.getPackageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        mList = res.getData();
                        // Orders the packages by ascending sort value, e.g. values 3, 1, 2 give
                        // the order 1, 2, 3, which is the left-to-right card order and the meaning
                        // of each index.
                        Collections.sort(mList, new Comparator<Package>() {
                            @Override
                            public int compare(Package o1, Package o2) {
                                return o1.getSort() - o2.getSort();
                            }
                        });
                        updatePackageList();
                    } else {
                        throw new Exception("网络错误");
                    }
                }, err -> {
                    Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * The login check comes first so that no order is created for an anonymous user; the user is
     * sent to LoginActivity instead.
     */
    public void onPayClick(View v) {
        // 判断用户是否已登录
        if (!PreferenceUtil.isLogin()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // The HUD stays up for the whole chain and is dismissed only in the final success or error
        // handler.
        SVProgressHUD hud = new SVProgressHUD(this);
        hud.showWithStatus("微信支付...");

        Package pack = mList.get(selectedIndex);

        // Each stage starts only after the previous one emits: create the order, pay with its
        // content, then confirm through the user info.
        dataSouce.createPackage(pack.getId())
                .map(res -> {
                    if (res.isSuccess()) {
                        // The content of the created order is the payload handed to
                        // WXAPIHelper.pay; a failed response becomes an error carrying the server
                        // message.
                        return res.getData().getContent();
                    } else {
                        throw new Exception(res.getMsg());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .flatMap(pi->
                    WXAPIHelper.pay(pi)
                            .doOnError(err ->
                                    Toast.makeText(this, err.getMessage(), Toast.LENGTH_SHORT).show())
                )
                .flatMap(__ ->
                    dataSouce.getUserInfo()
                            .map(res -> {
                                // Picks the package the user now holds: a lifelong one wins at
                                // once, otherwise the one with the largest expiry time. For
                                // example, expiry times 100 and 200 select the second; because
                                // time starts at 0, only positive expiry times can be chosen.
                                if (res.isSuccess()) {
                                    final List<UserPackage> packages = res.getData().getPackages();
                                    if (packages != null && !packages.isEmpty()) {
                                        int time = 0;
                                        UserPackage userPack = null;
                                        for (UserPackage item: packages) {
                                            if (item.getExpiresTime() == Constant.VIP_LIFELONG) {
                                                userPack = item;
                                                break;
                                            } else {
                                                if (item.getExpiresTime() > time) {
                                                    time = item.getExpiresTime();
                                                    userPack = item;
                                                }
                                            }
                                        }
                                        PreferenceUtil.setUserPackage(userPack);
                                        return userPack;
                                    }
                                }
                                // An unsuccessful response or an empty package list counts as "not
                                // paid yet" and is thrown so that retryWhen below polls again.
                                throw new Exception("还未支付成功");
                            })
                            .retryWhen(flowable-> {
                                // Each error is turned into a one-second timer whose tick
                                // resubscribes getUserInfo; with no retry limit, polling goes on
                                // until a package shows up.
                                return flowable.flatMap(e -> Flowable.timer(1L, TimeUnit.SECONDS));
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .toObservable()
                )
                .subscribe(__ -> {
                    hud.dismiss();
                    Toast.makeText(this, "恭喜您，VIP已开通！", Toast.LENGTH_SHORT).show();
                    finish();
                }, e -> {
                    // Reached on order-creation, payment or stream errors; an order-creation
                    // failure is only logged, so the user sees no message for it.
                    e.printStackTrace();
                    hud.dismiss();
                });
    }

    /**
     * Appends one inflated card per package in mList order, so child i of mPackageList matches
     * mList item i, which updateSelectedStatus relies on.
     */
    private void updatePackageList() {
        for (int i = 0; i < mList.size(); i++) {
            final Package pack = mList.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_package, null);
            // Width 0 with weight 1 gives every card an equal share of the layout's width.
            final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.weight = 1;
            if (i > 0){
                // The margin goes only before the second and later cards, so it spaces the cards
                // apart without indenting the first.
                p.leftMargin=getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
            }
            mPackageList.addView(view, p);
            ((TextView)view.findViewById(R.id.title)).setText(pack.getTitle());
            ((TextView)view.findViewById(R.id.month)).setText("￥" + formatFloat(pack.getMonthPrice(), 2) + "/月");
            ((TextView)view.findViewById(R.id.price)).setText("现价：￥" + formatFloat(pack.getPrice(), 2));
            final TextView originalPriceTv = view.findViewById(R.id.originalPrice);
            originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceTv.setText("原价：￥" + formatFloat(pack.getOriginalPrice(), 2));
            // The tag stores the card's list index so the click handler knows which package was
            // tapped.
            view.setTag(i);
            view.setOnClickListener(v->{
                selectedIndex = (int)v.getTag();
                updateSelectedStatus();
            });
        }
        // Applies the initial highlight to the card at the default selectedIndex.
        updateSelectedStatus();
    }

    /**
     * Repaints every card rather than only the old and new ones, so exactly one card carries the
     * selected background and orange text.
     */
    private void updateSelectedStatus() {
        for (int i = 0; i < mList.size(); i++) {
            final View view = mPackageList.getChildAt(i);
            final TextView titleTv = view.findViewById(R.id.title);
            final TextView monthTv = view.findViewById(R.id.month);
            final TextView priceTv = view.findViewById(R.id.price);
            final TextView originalPriceTv = view.findViewById(R.id.originalPrice);
            if (selectedIndex == i) {
                view.setBackgroundResource(R.drawable.package_item_bg_selected);
                titleTv.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                monthTv.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                priceTv.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                originalPriceTv.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
            } else {
                view.setBackgroundResource(R.drawable.package_item_bg_normal);
                titleTv.setTextColor(getResources().getColor(android.R.color.black));
                monthTv.setTextColor(getResources().getColor(android.R.color.black));
                priceTv.setTextColor(getResources().getColor(android.R.color.darker_gray));
                originalPriceTv.setTextColor(getResources().getColor(android.R.color.darker_gray));
            }
        }
    }

    /**
     * Whole values drop their decimals and others keep num places, e.g. 30.0 gives "30" and 29.9
     * with num 2 gives "29.90".
     */
    private String formatFloat(float value, int num) {
        if (value % 1 == 0) {
            return (int) value + "";
        } else {
            return String.format("%." + num + "f", value);
        }
    }
}
