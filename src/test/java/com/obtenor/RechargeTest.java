/*
 * Exercises the recharge flow against the local test server. Picking a product and a payment
 * channel creates an order on the server even when the payment app is missing, and the order list
 * then shows orders newest first with their payment state. Further tests check that an invalid
 * token is refused with the server's message, that a refusal reaching a destroyed activity stores
 * nothing, and that support on an order either mails or copies the address. The static helpers are
 * package-visible: buy needs the recharge dialog already showing, and orders opens a new
 * OrderActivity so each call reads the server's current orders.
 */
package com.obtenor;

import static com.obtenor.DatasetTest.confirmHint;
import static com.obtenor.DatasetTest.dialogWith;
import static com.obtenor.DatasetTest.errorShown;
import static com.obtenor.TestSupport.server;
import static com.obtenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obtenor.event.PayResultEvent;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PayUtil;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.activity.MainActivity;
import com.obtenor.view.activity.OrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** Picks a product and a channel in the shown recharge dialog and confirms. */
    static void buy(int productButton, int channelButton) {
        // dialogWith is given the confirm button's id; product, channel and confirm are then
        // clicked on the returned dialog, in that order.
        Dialog d = dialogWith(R.id.dialog_rechange_btn_confirm);
        d.findViewById(productButton).performClick();
        d.findViewById(channelButton).performClick();
        d.findViewById(R.id.dialog_rechange_btn_confirm).performClick();
    }

    static RecyclerView orders(int rows) {
        // A new activity on every call, so the list is loaded from the server's orders as they are
        // now.
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.order_rv);
        // Returns only once exactly that many rows are laid out; any other count times out in
        // waitFor.
        waitFor(() -> rv.getChildCount() == rows);
        return rv;
    }

    static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void orderMadeFromTheRechargeOfferIsListedUnpaid() throws Exception {
        DatasetTest.user("13900000801", "slab");
        server().setTrials("13900000801", 10, 10, 0);
        // The info is reloaded from the server after setTrials so the app sees the new counts.
        UserManager.getInstance().setInfo(server().user("13900000801").toString());
        // The data set tab's own helpers open a data set and start analysis, which leads through
        // the two hints below to the recharge dialog.
        DatasetTest tab = new DatasetTest();
        tab.grantStorage();
        tab.open(1);
        tab.analyse();
        confirmHint("是否前往购买");
        confirmHint("分析次数用尽，是否前往充值？");
        // The order is created first, then payment fails because the Alipay app is missing.
        buy(R.id.dialog_recharge_rb_p3, R.id.dialog_recharge_rb_ali_pay);
        waitFor(() -> "您还没有安装支付宝客户端".equals(ShadowToast.getTextOfLatestToast()));

        JSONArray held = server().orders("13900000801");
        assertEquals(1, held.length());
        assertFalse(held.getJSONObject(0).getBoolean("paid"));
        // p3 bills 40.0 and is listed as 50 analyses.
        assertEquals(40.0, held.getJSONObject(0).getDouble("amount"), 0);
        RecyclerView rv = orders(1);
        assertEquals("50次分析", text(rv, 0, R.id.item_order_tv_tit));
        assertEquals("40.0", text(rv, 0, R.id.item_order_tv_money));
        assertEquals("支付宝支付失败", text(rv, 0, R.id.item_order_tv_pay));
        // The order is unpaid, so the analysis count stays at 0.
        assertEquals(0, UserManager.getInstance().getAnalysisTrial());

        // the SDK's result reaches the data set tab through PayResultEvent
        EventBus.getDefault().post(new PayResultEvent(1, "订单支付失败"));
        // The event's message must end up as the error the data set tab shows.
        waitFor(() -> "订单支付失败".equals(errorShown()));
    }

    @Test
    public void wechatWithoutItsAppEndsUnpaidAndOnlyAPaidOrderShowsPaid() throws Exception {
        TestSupport.loggedIn("13900000802");
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // Opens the recharge dialog straight over the order screen.
        PayUtil.showProductDialog(a);
        buy(R.id.dialog_recharge_rb_p1, R.id.dialog_recharge_rb_wx_pay);
        waitFor(() -> "您还没有安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        PayUtil.showProductDialog(a);
        buy(R.id.dialog_recharge_rb_p5, R.id.dialog_recharge_rb_wx_pay);
        // The second order is stored even though WeChat is missing again.
        waitFor(() -> server().orders("13900000802").length() == 2);
        // opened again, the dialog shows p1 checked: bought untouched, that is the product billed
        PayUtil.showProductDialog(a);
        Dialog again = dialogWith(R.id.dialog_rechange_btn_confirm);
        again.findViewById(R.id.dialog_recharge_rb_wx_pay).performClick();
        again.findViewById(R.id.dialog_rechange_btn_confirm).performClick();
        waitFor(() -> server().orders("13900000802").length() == 3);
        // Index 2 is the order from the reopened dialog.
        assertEquals(1.0, server().orders("13900000802").getJSONObject(2).getDouble("amount"), 0);

        JSONObject first = server().orders("13900000802").getJSONObject(0);
        // Only the first order is marked paid; the other two stay unpaid.
        server().markPaid(first.getString("id"));
        RecyclerView rv = orders(3);
        // newest first
        assertEquals("150次分析", text(rv, 1, R.id.item_order_tv_tit));
        assertEquals("微信支付失败", text(rv, 1, R.id.item_order_tv_pay));
        // Row 2 holds the oldest order, the first one, now shown as paid.
        assertEquals("订单ID：" + first.getString("id"), text(rv, 2, R.id.item_order_tv_id));
        assertEquals("微信支付成功", text(rv, 2, R.id.item_order_tv_pay));
    }

    @Test
    public void aRefusedOrderShowsTheServersMessage() throws Exception {
        TestSupport.loggedIn("13900000803");
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // With an invalid token the server refuses the order, and the error text shown comes from
        // the server.
        UserManager.getInstance().setToken("expired");
        PayUtil.showProductDialog(a);
        buy(R.id.dialog_recharge_rb_p2, R.id.dialog_recharge_rb_ali_pay);
        waitFor(() -> "token无效，请重新登录".equals(errorShown()));
        assertEquals(0, server().orders("13900000803").length());
    }

    @Test
    public void aRefusalArrivingAfterTheMeTabIsGoneShowsNothing() throws Exception {
        TestSupport.loggedIn("13900000805");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_me);
        waitFor(() -> main.get().findViewById(R.id.frag_me_ll_pack) != null);
        main.get().findViewById(R.id.frag_me_ll_pack).performClick();
        UserManager.getInstance().setToken("expired");
        buy(R.id.dialog_recharge_rb_p2, R.id.dialog_recharge_rb_ali_pay);
        // The activity is destroyed before the refusal answers; the test passes if nothing throws
        // and no order is stored.
        main.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end); // the refusal comes to a detached tab
        assertEquals(0, server().orders("13900000805").length());
    }

    @Test
    public void supportActionEmailsAboutTheOrderOrCopiesTheAddress() throws Exception {
        TestSupport.loggedIn("13900000804");
        // An order is created straight through the API without the dialog; its id must appear in
        // the support mail.
        String id = String.valueOf(RetrofitHelper.getInstance().create()
                .gen(UserManager.getInstance().getUserId() + "", 2, 9, 1).blockingFirst().getData());
        RecyclerView rv = orders(1);

        // With no mail app registered, confirming the hint copies the address to the clipboard and
        // starts no activity.
        rv.getChildAt(0).performClick();
        confirmHint("service@mail.example");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@mail.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        // Adds a mail activity with a SENDTO mailto filter, so the second click finds an app to
        // mail with.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
        rv.getChildAt(0).performClick();
        confirmHint("service@mail.example");
        // The started intent is read from the OrderActivity that owns the list.
        Intent sent = shadowOf((OrderActivity) rv.getContext()).getNextStartedActivity();
        assertEquals("mailto:", sent.getDataString());
        assertEquals("service@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(true, sent.getStringExtra(Intent.EXTRA_TEXT).contains(id));
    }
}
