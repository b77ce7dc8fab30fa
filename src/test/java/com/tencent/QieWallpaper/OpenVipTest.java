/*
 * Tests the VIP purchase screen: the package cards loaded from the server, their order, price text
 * and selection styling, the login prompt for a logged-out user, and an unpaid order that then
 * shows up in the order list. openVip opens the screen from the main screen and waits until three
 * cards are shown.
 */
package com.tencent.QieWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.QieWallpaper.ui.main.*;
import com.tencent.QieWallpaper.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenVipTest {

    /**
     * JUnit makes a new instance per test, so each test starts from a new main screen.
     */
    private MainActivity main = Robolectric.setupActivity(MainActivity.class);

    private OpenVipActivity openVip() {
        main.onVipClick(null);
        OpenVipActivity vip = TestSupport.follow(main, OpenVipActivity.class);
        LinearLayout list = vip.findViewById(R.id.packageList);
        // Cards are added after the package request answers, so the wait is for exactly three
        // children.
        TestSupport.idleUntil(() -> list.getChildCount() == 3);
        return vip;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A card counts as selected when its background came from package_item_bg_selected, and the
     * title colour must agree (holo_orange_dark exactly when selected), so a card with only one of
     * the two styles fails.
     */
    private static boolean selected(View card) {
        boolean bg = shadowOf(card.getBackground()).getCreatedFromResId() == R.drawable.package_item_bg_selected;
        assertEquals(bg, ((TextView) card.findViewById(R.id.title)).getCurrentTextColor()
                == card.getResources().getColor(android.R.color.holo_orange_dark));
        return bg;
    }

    @Test
    public void packageCardsAreSortedAndTapMovesSelection() {
        LinearLayout list = openVip().findViewById(R.id.packageList);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("年度会员", text(first, R.id.title));
        // The expected 8.25 per month equals 99 / 12.
        assertEquals("￥8.25/月", text(first, R.id.month));
        assertEquals("现价：￥99", text(first, R.id.price));
        assertEquals("原价：￥360", text(first, R.id.originalPrice));
        // The original price must be drawn with the strike-through flag.
        assertTrue((((TextView) first.findViewById(R.id.originalPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("月度会员", text(second, R.id.title));
        assertEquals("￥19.90/月", text(second, R.id.month));
        assertEquals("终身会员", text(list.getChildAt(2), R.id.title));
        assertTrue(selected(first));
        assertFalse(selected(second));

        // Tapping the second card moves the selection off the first.
        second.performClick();
        assertFalse(selected(first));
        assertTrue(selected(second));
    }

    @Test
    public void payWhileLoggedOutAsksForLogin() {
        OpenVipActivity vip = openVip();
        // Logged out, pay shows a toast and opens LoginActivity, which follow checks by class.
        vip.onPayClick(null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        TestSupport.follow(vip, LoginActivity.class);
    }

    @Test
    public void payWhileLoggedInEndsUnpaidAndOrderIsListed() throws Exception {
        String phone = "13800000501";
        // Logs in on LoginPhoneActivity directly, ticking the agreement box before submitting.
        LoginPhoneActivity login = Robolectric.setupActivity(LoginPhoneActivity.class);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        login.onCodeGetClick(null);
        TestSupport.idleUntil(() -> !login.findViewById(R.id.codeGet).isEnabled());
        List<String> sms = Files.readAllLines(Paths.get("target/sms.txt"));
        // reduce keeps the last matching line, and the part after the space is the code:
        // "13800000501 4321" gives "4321".
        String code = sms.stream().filter(l -> l.startsWith(phone + " ")).reduce((a, b) -> b).get().split(" ")[1];
        ((EditText) login.findViewById(R.id.code)).setText(code);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.onPhoneLoginClick(null);
        TestSupport.idleUntil(login::isFinishing);
        assertTrue(PreferenceUtil.isLogin());

        OpenVipActivity vip = openVip();
        ((LinearLayout) vip.findViewById(R.id.packageList)).getChildAt(1).performClick();
        // The second card, clicked just before, is the one paid for, matching the monthly order
        // row checked below.
        vip.onPayClick(null);
        Intent[] answer = new Intent[1];
        // The payment answer is started from the application context, not from the VIP screen.
        TestSupport.idleUntil(() -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(".wxapi.WXEntryActivity", answer[0].getComponent().getShortClassName());
        // The WXEntryActivity built from that intent finishes during setup; after that the payment
        // reports failure, the latest dialog is closed, the VIP screen stays open and the account
        // stays non-VIP.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup().get().isFinishing());
        TestSupport.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(vip.isFinishing());
        assertFalse(PreferenceUtil.isVip());

        // main still holds its recorded starts, so the order screen is reached from it.
        main.onOrderClick(null);
        RecyclerView orders = TestSupport.follow(main, OrderActivity.class).findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> orders.getChildCount() > 0);
        View row = orders.getChildAt(0);
        assertEquals("月度会员", text(row, R.id.title));
        assertEquals("未支付", text(row, R.id.status));
        assertEquals("￥19.9", text(row, R.id.amount));
        // The order number has 20 digits, the create time is yyyy-MM-dd HH:mm:ss, and an unpaid
        // order shows "--" for update and expiry times.
        assertTrue(text(row, R.id.orderNo).matches("\\d{20}"));
        assertTrue(text(row, R.id.createTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("--", text(row, R.id.updateTime));
        assertEquals("--", text(row, R.id.expiresTime));
    }
}
