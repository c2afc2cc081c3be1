/*
 * Uses MainActivity's orders tab as the way into rating and paying. openOrdersTab logs in, grants
 * location, builds MainActivity, taps the orders tab, keeps the OrderFragment's root view and
 * waits until the first row is loaded. row() then polls the RecyclerView until a given row shows a
 * given text. Intents started by a screen are read with OrderFragmentTest.started, and taps go
 * through OrderFragmentTest.tap. The rating test follows an order through PingJiaActivity into the
 * shipper's profile. The payment test checks that WeChat pay without WeChat only shows a toast and
 * that the order is still unpaid after a refresh.
 */
package com.selnolin.qswl_siji;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnolin.qswl_siji.activity.PayActivity;
import com.selnolin.qswl_siji.activity.PingJiaActivity;
import com.selnolin.qswl_siji.activity.UserDeActivity;
import com.selnolin.qswl_siji.fragment.OrderFragment;
import com.selnolin.qswl_siji.share.Const;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.selnolin.qswl_siji.OrderFragmentTest.started;
import static com.selnolin.qswl_siji.OrderFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rating the shipper (PingJiaActivity) and paying (PayActivity), opened from the orders tab. */
public class RateAndPayTest extends AppTest {

    /**
     * The controller is kept so the rating test can pause and stop the same MainActivity and later
     * restart and resume it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Root view of the OrderFragment, set by openOrdersTab. It stays null if no OrderFragment is
     * attached, and row() would then fail.
     */
    private View tab;

    private void openOrdersTab() throws Exception {
        loggedIn(DRIVER, 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // These are static fields, so they are reset before MainActivity is built or values from
        // an earlier test would carry over.
        Const.isDataChange = false;
        MainActivity.IndexTag = 1;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.tv_tab_order));
        // If more than one OrderFragment were attached, the last one in the list would be kept.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment) {
                tab = fragment.getView();
            }
        }
        // A first row with this status shows that the tab's list has loaded.
        row(0, R.id.tv_status, "待运输");
    }

    /** Waits until the list's row shows the text in the view, then gives the row. */
    private View row(final int index, final int id, final String shown) throws Exception {
        final RecyclerView list = (RecyclerView) tab.findViewById(R.id.recruitment_recl);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is measured and laid out again on every poll so that rows bound after a
                // load become child views. getChildAt only sees rows that fit within the
                // 6000-pixel height.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 6000);
                return list.getChildCount() > index && shown.equals(text(list.getChildAt(index), id));
            }
        });
        return list.getChildAt(index);
    }

    @After
    public void openClicks() throws Exception {
        // Runs after every test in this class, whether it passed or not.
        OrderFragmentTest.openGuard();
    }

    @Test
    public void ratesFinishedOrderAndTheShipperProfileListsIt() throws Exception {
        openOrdersTab();
        // After tapping frameLayout3, the first row of the list is an order offering a rating.
        tap(tab.findViewById(R.id.frameLayout3));
        View finished = row(0, R.id.tv_quxiao, "评价");
        assertEquals("已退回您的账户30.00元", text(finished, R.id.tv_money_to));
        tap(finished.findViewById(R.id.tv_quxiao));
        // The rating screen must receive the shipper's ids and the order number as extras.
        Intent intent = started(main.get());
        assertEquals(PingJiaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(103, intent.getIntExtra("pjdxId", 0));
        assertEquals(506, intent.getIntExtra("hyid", 0));
        assertEquals("QS202404210006", intent.getStringExtra("orderId"));
        // MainActivity is paused and stopped while the rating screen is in front, so the later
        // restart and resume go through the same lifecycle a return from that screen would.
        main.pause().stop();
        PingJiaActivity rate = Robolectric.buildActivity(PingJiaActivity.class, intent).setup().get();
        assertEquals("赵女士", text(rate, R.id.tv_name));
        assertEquals("QS202404210006", text(rate, R.id.tv_order_no));

        // Confirming before any star is chosen is refused with a toast. Tapping iv_4 then chooses
        // four stars.
        click(rate.findViewById(R.id.tv_cer));
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        click(rate.findViewById(R.id.iv_4));
        ((EditText) rate.findViewById(R.id.et_content)).setText("装货很快，人很好");
        click(rate.findViewById(R.id.tv_cer));
        // waitToast waits for the server's reply, after which the rating screen finishes.
        waitToast("评价成功");
        assertTrue(rate.isFinishing());

        // Back on the list, it reloads: the order is rated now.
        main.restart().resume();
        View order = row(0, R.id.tv_quxiao, "已评价");
        tap(order.findViewById(R.id.tv_quxiao));
        assertEquals("您已经评价过了", ShadowToast.getTextOfLatestToast());
        // A rated order only shows a toast and starts no screen, so started returns null.
        assertEquals(null, started(main.get()));

        tap(order.findViewById(R.id.iv_item_touxiang));
        UserDeActivity user = Robolectric.buildActivity(UserDeActivity.class, started(main.get())).setup().get();
        final RecyclerView comments = (RecyclerView) user.findViewById(R.id.recruitment_recl);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two items: the header and the one new comment.
                return comments.getAdapter().getItemCount() == 2;
            }
        });
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 3000);
        View header = comments.getChildAt(0);
        assertEquals("评论（1）", text(header, R.id.tv_lun_num));
        // the shipper's score is the mean of her comments now: four stars
        assertEquals(R.mipmap.star_icon, star(header, R.id.iv_4));
        // The header's iv_4 uses star_icon and its iv_5 uses star_iconlight. The comment row below
        // is checked the same way.
        assertEquals(R.mipmap.star_iconlight, star(header, R.id.iv_5));
        View comment = comments.getChildAt(1);
        assertEquals("张师傅", text(comment, R.id.tv_name));
        assertEquals("装货很快，人很好", text(comment, R.id.tv_content));
        assertEquals(R.mipmap.star_icon, star(comment, R.id.iv_4));
        assertEquals(R.mipmap.star_iconlight, star(comment, R.id.iv_5));
    }

    private static int star(View row, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so star images
        // are compared as resource ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void weChatPayNeedsWeChatAndLeavesTheOrderUnpaid() throws Exception {
        openOrdersTab();
        // Row 1 is the order awaiting a deposit of 300.00, and its pay button opens PayActivity.
        tap(row(1, R.id.tv_dingjin, "待支付定金：300.00").findViewById(R.id.tv_pay));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started(main.get())).setup().get();
        assertEquals("QS202405020002", text(pay, R.id.tv_order_no));
        assertEquals("定金", text(pay, R.id.tv_amt_type));
        assertEquals("300.00", text(pay, R.id.tv_money));

        // The prepay order comes from the server; WeChat is not installed here.
        click(pay.findViewById(R.id.tv_wxpay));
        waitToast("您还没有安装微信，无法使用微信支付");

        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.findViewById(R.id.rl_recruitment_refresh);
        // After the pull to refresh, the test waits for the spinner to stop; a pay button that is
        // still visible means the order was not paid.
        pullToRefresh(refresh);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        assertEquals(View.VISIBLE, row(1, R.id.tv_dingjin, "待支付定金：300.00").findViewById(R.id.tv_pay).getVisibility());
    }
}
