/*
 * Tests the orders tab of MainActivity, the OrderFragment page, by opening it through the tab bar
 * and reading its RecyclerView rows, badges and dialogs. openOrdersTab() grants location, resets
 * Const.isDataChange and IndexTag, builds MainActivity, taps tv_tab_order and keeps the fragment's
 * root view in tab. rows() then waits for the adapter count and lays the list out so row views
 * exist. The static helpers tap, openGuard and started are shared with OrderDeActivityTest: tap
 * reopens the ButterKnife click guard before each click, and started skips permission-request
 * intents.
 */
package com.selnolin.qswl_siji;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnolin.qswl_siji.activity.OrderDeActivity;
import com.selnolin.qswl_siji.activity.PayActivity;
import com.selnolin.qswl_siji.activity.UserDeActivity;
import com.selnolin.qswl_siji.activity.YunShuProActivity;
import com.selnolin.qswl_siji.fragment.OrderFragment;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab of MainActivity (OrderFragment) against the stub server. */
public class OrderFragmentTest extends AppTest {

    /**
     * The activity of the current test, set by openOrdersTab or openOrdersTabAfterLogin.
     */
    private MainActivity main;
    /**
     * Root view of the OrderFragment; stays null if no OrderFragment is among the fragments after
     * the tab tap.
     */
    private View tab;

    private void openOrdersTab() throws Exception {
        // Location already allowed: the home tab asks for no permission of its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Both fields are static and other tests change them, so they are reset; IndexTag 1 starts
        // on home, and opening the orders tab moves it to 3.
        Const.isDataChange = false;
        MainActivity.IndexTag = 1;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_tab_order));
        // The fragment is found by type, not by position; if several matched, the last one would
        // win.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment) {
                tab = fragment.getView();
            }
        }
    }

    /** Waits for the list to hold count rows and lays them out. */
    private RecyclerView rows(final int count) throws Exception {
        final RecyclerView recycler = (RecyclerView) tab.findViewById(R.id.recruitment_recl);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count changes only when the asynchronous page load answers, so it is polled.
                return recycler.getAdapter().getItemCount() == count;
            }
        });
        // A forced exact measure and layout of 1080 by 6000 attaches a child view per row; the
        // large height lets every expected row fit, which the child-count assertion checks.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 6000);
        assertEquals(count, recycler.getChildCount());
        return recycler;
    }

    /**
     * A tap. ButterKnife lets one click through per frame: a static flag, set again by a posted
     * task that is lost when a test ends; open it as a user's later tap would find it.
     */
    static void tap(View view) throws Exception {
        openGuard();
        view.performClick();
    }

    /** Leaves the guard open for the next test class in this sandbox too. */
    @After
    public void openClicks() throws Exception {
        openGuard();
    }

    static void openGuard() throws Exception {
        // Reflection reaches the private static field enabled; null is a valid target because the
        // field is static.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The next screen started, past the permission prompts. */
    static Intent started(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Permission prompts are recorded as started activities with this action, so they are
        // skipped until a screen intent or null comes up.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static void sure(String dialogText) throws Exception {
        // Checks the latest dialog's text, confirms with sure and asserts the dialog closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(dialogText, text(dialog.findViewById(android.R.id.content), R.id.text_dialog));
        tap(dialog.findViewById(R.id.sure));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void browsesOrdersByStatusWithBadgesAndRefresh() throws Exception {
        loggedIn(DRIVER, 4);
        openOrdersTab();
        // Two rows load first, and opening the orders tab changed IndexTag from 1 to 3.
        RecyclerView list = rows(2);
        assertEquals(3, MainActivity.IndexTag);
        View newest = list.getChildAt(0);
        View older = list.getChildAt(1);
        assertEquals("待运输", text(newest, R.id.tv_status));
        assertEquals("已支付信息费：50.00", text(newest, R.id.tv_dingjin));
        // The older row still owes its 300.00 deposit, so its tv_pay button is visible.
        assertEquals("待支付定金：300.00", text(older, R.id.tv_dingjin));
        assertEquals(View.VISIBLE, older.findViewById(R.id.tv_pay).getVisibility());
        final TextView inHand = (TextView) tab.findViewById(R.id.tv_number2);
        // The tv_number2 badge appears only once the counts answer, so it is polled; it then reads
        // 1 and tv_number3 reads 2.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return inHand.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", inHand.getText().toString());
        assertEquals("2", text(tab, R.id.tv_number3));

        // frameLayout4 switches to the cancelled orders, and its label tv4 takes the Zhu colour.
        tap(tab.findViewById(R.id.frameLayout4));
        assertEquals(main.getResources().getColor(R.color.Zhu), ((TextView) tab.findViewById(R.id.tv4)).getCurrentTextColor());
        list = rows(2);
        assertEquals("您已取消", text(list.getChildAt(0), R.id.tv_status));
        assertEquals("货主已取消", text(list.getChildAt(1), R.id.tv_status));

        // Pull to refresh: page 1 again replaces the rows.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.findViewById(R.id.rl_recruitment_refresh);
        // A pull to refresh reloads page 1: the list replaces its rows and stays at 2 instead of
        // growing.
        pullToRefresh(refresh);
        assertTrue(refresh.isRefreshing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        assertEquals("您已取消", text(rows(2).getChildAt(0), R.id.tv_status));
    }

    @Test
    public void cancelsPendingOrder() throws Exception {
        loggedIn(DRIVER, 4);
        openOrdersTab();
        // tv_quxiao on the second, pending row cancels it once the confirmation dialog is
        // accepted.
        tap(rows(2).getChildAt(1).findViewById(R.id.tv_quxiao));
        sure("您确定要取消此订单吗？如取消订单定金将退回到货主账户！");
        waitToast("订单已取消");
        // The cancelled order leaves the list, which drops to one row, and Const.isNewDataChange
        // is raised.
        rows(1);
        assertTrue(Const.isNewDataChange);
        final TextView pending = (TextView) tab.findViewById(R.id.tv_number);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(pending.getText().toString());
            }
        });

        // The last pending order cancelled, past the one-second guard: no badge left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(rows(1).getChildAt(0).findViewById(R.id.tv_quxiao));
        sure("您确定要取消此订单吗？如取消订单定金将退回到货主账户！");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With no pending order left the badge is hidden rather than showing 0.
                return pending.getVisibility() == View.GONE;
            }
        });

        tap(tab.findViewById(R.id.frameLayout4));
        // Both orders cancelled here show up in the cancelled list, which now holds four rows.
        RecyclerView cancelled = rows(4);
        assertEquals("您已取消", text(cancelled.getChildAt(0), R.id.tv_status));
        assertEquals("待支付定金：300.00", text(cancelled.getChildAt(1), R.id.tv_dingjin));
    }

    @Test
    public void deletesCompletedAndCancelledOrders() throws Exception {
        loggedIn(DRIVER, 4);
        openOrdersTab();
        rows(2);
        // frameLayout3 shows two rows; deleting the first leaves one row whose tv_quxiao reads the
        // rated label.
        tap(tab.findViewById(R.id.frameLayout3));
        tap(rows(2).getChildAt(0).findViewById(R.id.tv_delete));
        sure("您确定要删除吗？删除将不可再查看");
        assertEquals("已评价", text(rows(1).getChildAt(0), R.id.tv_quxiao));
        // The dialog takes one sure a second.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // In the cancelled list a delete leaves one row, the order the shipper cancelled.
        tap(tab.findViewById(R.id.frameLayout4));
        tap(rows(2).getChildAt(0).findViewById(R.id.tv_delete));
        sure("您确定要删除吗？删除将不可再查看");
        waitToast("删除成功");
        assertEquals("货主已取消", text(rows(1).getChildAt(0), R.id.tv_status));

        // Switching to frameLayout1 and back reloads the cancelled list, and the deleted order
        // stays gone after the reload.
        tap(tab.findViewById(R.id.frameLayout1));
        rows(2);
        tap(tab.findViewById(R.id.frameLayout4));
        assertEquals("货主已取消", text(rows(1).getChildAt(0), R.id.tv_status));
    }

    @Test
    public void callsShipperAfterThePermission() throws Exception {
        loggedIn(DRIVER, 4);
        openOrdersTab();
        View row = rows(2).getChildAt(0);

        // The first tap only requests CALL_PHONE; granting it through onRequestPermissionsResult
        // lets the call go ahead.
        tap(row.findViewById(R.id.iv_lianxihuozhu));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = started(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000102", call.getDataString());
    }

    @Test
    public void rowOpensDetailProfilePayAndAgreement() throws Exception {
        loggedIn(DRIVER, 4);
        openOrdersTab();
        View row = rows(2).getChildAt(1);

        // Each part of the row starts its own screen: lay_order passes ddid 32, the avatar passes
        // hzid and hyid, tv_pay passes the order number, cid, money and amt_type "1", and
        // tv_elect_pro opens the agreement.
        tap(row.findViewById(R.id.lay_order));
        Intent intent = started(main);
        assertEquals(OrderDeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("32", intent.getStringExtra("ddid"));

        tap(row.findViewById(R.id.iv_item_touxiang));
        intent = started(main);
        assertEquals(UserDeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("hzid", 0));
        assertEquals(502, intent.getIntExtra("hyid", 0));

        tap(row.findViewById(R.id.tv_pay));
        intent = started(main);
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("QS202405020002", intent.getStringExtra("ddid"));
        assertEquals(11, intent.getIntExtra("cid", 0));
        assertEquals("300.00", intent.getStringExtra("money"));
        assertEquals("1", intent.getStringExtra("amt_type"));

        tap(row.findViewById(R.id.tv_elect_pro));
        YunShuProActivity pro = Robolectric.buildActivity(YunShuProActivity.class, started(main)).setup().get();
        assertEquals("李老板", text(pro.findViewById(android.R.id.content), R.id.tv_name));
    }

    @Test
    public void forbiddenAccountIsLoggedOutBackToHome() throws Exception {
        // Logged in after the home tab started, so the orders tab makes the check.
        openOrdersTabAfterLogin();
        // The forbidden-account dialog is recognised by its tv_content view, which tells it apart
        // from other dialogs that may be the latest while waiting.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_content) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已被禁用，请联系平台客服", text(dialog.findViewById(android.R.id.content), R.id.tv_content));
        // By the time the dialog shows, the login flag and the stored id are already cleared.
        assertFalse(PreferencesUtils.getBoolean(main, "isLogin"));
        assertEquals(0, PreferencesUtils.getInt(main, "id"));
        // Confirming with tv_cer goes back home: IndexTag returns to 1 and the pager to page 0.
        tap(dialog.findViewById(R.id.tv_cer));
        assertEquals(1, MainActivity.IndexTag);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    private void openOrdersTabAfterLogin() throws Exception {
        Const.isDataChange = false;
        MainActivity.IndexTag = 1;
        // Unlike openOrdersTab, no location permission is granted here, and the activity is set up
        // before loggedIn runs.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loggedIn(2, 1);
        tap(main.findViewById(R.id.tv_tab_order));
    }
}
