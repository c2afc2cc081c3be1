/*
 * Robolectric tests of the home tab inside MainActivity against the stub server. reset grants the
 * location permission and clears MainActivity.IndexTag and the static Const fields before each
 * test. Several waits poll those statics, and values left by an earlier test would satisfy the
 * waits at once. clearLocation removes the location property and the debug flag that two tests
 * set. Each test builds a new MainActivity with start, waits with loaded or a Const condition, and
 * then checks views, preferences and started intents.
 */
package com.selnolin.qswl_siji;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.selnolin.qswl_siji.activity.GGDeActivity;
import com.selnolin.qswl_siji.activity.GongGaoActivity;
import com.selnolin.qswl_siji.activity.WebActivity;
import com.selnolin.qswl_siji.fragment.HomeFragment;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (HomeFragment in MainActivity) against the stub server. */
public class HomeFragmentTest extends AppTest {

    /**
     * Application context, used to read and write the preferences that the home tab reads.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Granted up front so that the fragment's location code finds the permission already
        // given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A static shared across tests, reset so that every test starts from the same tab index.
        MainActivity.IndexTag = 1;
        // Cleared because the waits below look for minMoney becoming non-empty and list_GG
        // filling, which stale values would already meet.
        Const.minMoney = "";
        Const.lat = "";
        Const.lng = "";
        Const.list_GG.clear();
    }

    @After
    public void clearLocation() {
        // Undoes the fixed location and debug logging set by locationFixIsReported and
        // repliesAfterTheViewIsGoneAreDropped.
        System.clearProperty("qswl.location");
        Const.ISDebug = false;
    }

    private MainActivity start() {
        // setup runs the activity through create, start and resume, and each call yields a fresh
        // instance.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until the newest order and the notices have been shown. */
    private static void loaded(final MainActivity main) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either the order card or the empty layout becomes visible, so this holds for
                // both logged-in and logged-out answers once the notices have filled the marquee.
                return ((MarqueeView) main.findViewById(R.id.marqueeView)).getChildCount() > 0
                        && (main.findViewById(R.id.lay_newData).getVisibility() == View.VISIBLE
                        || main.findViewById(R.id.lay_wu_dan).getVisibility() == View.VISIBLE);
            }
        });
    }

    /** Texts are read inside the home tab: the order rows of the next tab reuse some ids. */
    private static String text(MainActivity main, int id) {
        // Scoping the search to the refresh layout keeps findViewById from returning a same-id
        // view of another tab.
        return ((TextView) main.findViewById(R.id.rl_news_refresh).findViewById(id)).getText().toString();
    }

    /** The forbidden-account dialog of HomeFragment, if one has been shown. */
    private static Dialog forbiddenDialog() {
        // Scans every dialog shown so far, whatever its order, and returns null when none is
        // HomeFragment's dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof HomeFragment.CustomBaseDialog) {
                return dialog;
            }
        }
        return null;
    }

    private static int bell(MainActivity main) {
        // Compares the resource the bell's drawable was created from, which tells the lit and
        // plain bell images apart.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_dingdang)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bannerTapOpensItsLink() throws Exception {
        loggedIn(DRIVER, 4);
        final MainActivity main = start();
        final RollPagerView banner = (RollPagerView) main.findViewById(R.id.rp_fragment_fourth_banner);
        // The test takes the RollPagerView's first child as its ViewPager.
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Banners arrive with the server's reply, so the adapter stays empty until the
                // reply has been shown.
                return pager.getAdapter().getCount() > 0;
            }
        });
        assertEquals(2 * 1000, pager.getAdapter().getCount());

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, act as a tap on the banner, which
        // starts WebActivity.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(10, web.getIntExtra("type", -1));
        // Built from the same qswl.server property that AppTest uses, so the check still holds if
        // the server address is changed.
        assertEquals("http://" + System.getProperty("qswl.server", "127.0.0.1:8808") + "/", web.getStringExtra("link"));
    }

    @Test
    public void noticeMarqueeLightsBellAndOpensNotice() throws Exception {
        loggedIn(DRIVER, 4);
        MainActivity main = start();
        loaded(main);

        MarqueeView marquee = (MarqueeView) main.findViewById(R.id.marqueeView);
        // The seed has three notices. They fill the marquee, light the bell and are stored as the
        // seen total of 3.
        assertEquals(3, marquee.getChildCount());
        assertEquals("五一假期运力调度通知", ((TextView) marquee.getChildAt(0)).getText().toString());
        assertEquals(R.mipmap.message_ding, bell(main));
        assertEquals(3, PreferencesUtils.getInt(ctx, "isGGTotal"));

        // Tapping the second notice opens its detail with ggid 2, which is then loaded from the
        // server.
        marquee.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GGDeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("ggid", -1));
        GGDeActivity gg = Robolectric.buildActivity(GGDeActivity.class, detail).setup().get();
        assertEquals("提现到账时间调整", ((TextView) gg.findViewById(R.id.tv_gg_title)).getText().toString());
        // Trimmed because the assertion compares only the notice text, not the whitespace around
        // it.
        assertEquals("提现将在1个工作日内到账。", ((TextView) gg.findViewById(R.id.tv_gg_content)).getText().toString().trim());
    }

    @Test
    public void messageClearsBellAndOpensNotices() throws Exception {
        loggedIn(DRIVER, 4);
        MainActivity main = start();
        loaded(main);
        // Tapping the message entry marks the notices as seen: the bell goes plain and the notice
        // list opens.
        main.findViewById(R.id.lay_message).performClick();

        assertEquals(R.mipmap.dingdang, bell(main));
        assertEquals(GongGaoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The same total seen again does not light the bell.
        MainActivity again = start();
        // The total is unchanged and already stored, so a fresh MainActivity keeps the bell plain.
        loaded(again);
        assertEquals(R.mipmap.dingdang, bell(again));
    }

    @Test
    public void newestOrderCardOrEmptyLayout() throws Exception {
        loggedIn(DRIVER, 4);
        MainActivity main = start();
        loaded(main);
        // The seed driver's newest order fills the card, and the empty layout stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.lay_wu_dan).getVisibility());
        assertEquals("天津", text(main, R.id.tv_address_to));
        assertEquals("食品/9.6米/12吨/厢式", text(main, R.id.tv_new_detail));
        assertEquals("装车时间：2024-05-04", text(main, R.id.tv_zhuangchedate));
        assertEquals("运输中", text(main, R.id.tv_caozuo));

        // Logging out only through the preferences is enough: a new MainActivity reads them and
        // shows the empty layout instead of the card.
        PreferencesUtils.putBoolean(ctx, "isLogin", false);
        PreferencesUtils.putInt(ctx, "id", 0);
        MainActivity out = start();
        loaded(out);
        assertEquals(View.VISIBLE, out.findViewById(R.id.lay_wu_dan).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.lay_newData).getVisibility());
    }

    @Test
    public void helpEntryOpensHelpPage() throws Exception {
        // No login is set here, so the help entry works without one.
        MainActivity main = start();
        main.findViewById(R.id.lay_helpcenter_fg01).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(6, help.getIntExtra("type", -1));
    }

    @Test
    public void forbiddenAccountIsLoggedOutWithDialog() throws Exception {
        // Seed driver id 2, whose account the test expects the server to report as disabled.
        loggedIn(2, 1);
        final MainActivity main = start();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forbiddenDialog() != null;
            }
        });
        Dialog dialog = forbiddenDialog();
        assertEquals("您的账号已被禁用，请联系平台客服", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The stored login is already cleared while the dialog is still open, before any tap.
        assertFalse(PreferencesUtils.getBoolean(ctx, "isLogin"));
        assertEquals(0, PreferencesUtils.getInt(ctx, "id"));

        // Confirming closes the dialog, after which the tab shows the logged-out empty layout.
        dialog.findViewById(R.id.tv_cer).performClick();
        assertFalse(dialog.isShowing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.lay_wu_dan).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void allowedAccountStaysLoggedIn() throws Exception {
        loggedIn(DRIVER, 4);
        MainActivity main = start();
        loaded(main);
        // An absent dialog cannot be waited for, so the test waits for the parameters reply
        // instead before asserting that none appeared.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Const.minMoney.length() > 0;
            }
        });
        assertNull(forbiddenDialog());
        assertTrue(PreferencesUtils.getBoolean(ctx, "isLogin"));
        assertEquals(DRIVER, PreferencesUtils.getInt(ctx, "id"));
    }

    @Test
    public void systemParametersStoredInConst() throws Exception {
        // No login is set, and the system parameters still load.
        start();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Const.minMoney.length() > 0;
            }
        });
        assertEquals("10", Const.minMoney);
        assertEquals("400-000-0000", Const.PingTel);
        assertEquals("100", Const.dePoint);
        assertEquals("http://" + System.getProperty("qswl.server", "127.0.0.1:8808") + "/register?from=driver&shareid=",
                Const.link_head);
        // The list orders come from the seed data; the test checks them element by element.
        assertEquals(Arrays.asList("不限", "4.2米", "6.8米", "7.6米", "9.6米", "13米", "其他"), Const.str_CarLength);
        assertEquals(Arrays.asList("不限", "厢式", "平板", "高栏", "冷藏", "其他"), Const.str_CarType);
        assertEquals(7, Const.str_GoodsType.size());
        assertEquals(3, Const.list_RechargeAmt.size());
    }

    @Test
    public void locationFixIsReported() throws Exception {
        // A fixed location fix given through a system property. The test expects its first two
        // parts to end up in Const.lat and Const.lng.
        System.setProperty("qswl.location", "31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
        // Turned on because the wait below looks for a debug log line under the --lfc tag.
        Const.ISDebug = true;
        loggedIn(DRIVER, 4);
        start();
        // HomeFragment logs this once the server has answered the report.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("--lfc")) {
                    if ("HomeFragment__driverCsoordinates".equals(item.msg)) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertEquals("31.2304", Const.lat);
        assertEquals("121.4737", Const.lng);
        // No toast at all means the location report raised no message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshReloadsNewestOrder() throws Exception {
        final MainActivity main = start();
        loaded(main);
        // The first load happens logged out, so the empty layout shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_wu_dan).getVisibility());

        // The login is set only in the preferences; the refresh has to read it again to show the
        // order.
        loggedIn(DRIVER, 4);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.rl_news_refresh);
        // Calls the screen's refresh listener directly, as a pull gesture would.
        pullToRefresh(refresh);
        // The refresh indicator stays on until the reply has been shown, and then it is turned
        // off.
        assertTrue(refresh.isRefreshing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.lay_newData).getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(refresh.isRefreshing());
        assertEquals("天津", text(main, R.id.tv_address_to));
    }

    @Test
    public void dragDuringRefreshIsLeftToTheList() throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) start().findViewById(R.id.rl_news_refresh);
        refresh.setRefreshing(true);
        long t = SystemClock.uptimeMillis();
        // While a refresh is running, a drag 100 px downward is not intercepted, so the child list
        // receives it.
        refresh.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertFalse(refresh.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0)));
    }

    /** The tabs' views are destroyed before the server answers: the replies and the fix touch no view. */
    @Test
    public void repliesAfterTheViewIsGoneAreDropped() throws Exception {
        System.setProperty("qswl.location", "31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
        MainActivity main = start();
        loaded(main);
        // Each round detaches, re-attaches and detaches every tab. Re-attaching starts fresh
        // requests whose replies then arrive with no view present. The first round runs logged out
        // and the second logged in, so both newest-order paths are covered. The test passes if
        // those late replies, and the location fix, touch no view.
        FragmentManager fragments = main.getSupportFragmentManager();
        // Logged out the newest order is refused; logged in it is shown.
        for (int round = 0; round < 2; round++) {
            Const.lat = "";
            Const.minMoney = "";
            Const.list_GG.clear();
            // A copy is iterated because the transactions inside the loop change the fragment
            // manager's list.
            for (Fragment tab : new ArrayList<>(fragments.getFragments())) {
                fragments.beginTransaction().detach(tab).commitNow();
                fragments.beginTransaction().attach(tab).commitNow();
                fragments.beginTransaction().detach(tab).commitNow();
            }
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // Each poll sleeps 200 ms so that the replies have time to arrive and be
                    // handled on the main looper before the condition is read.
                    Thread.sleep(200);
                    return Const.minMoney.length() > 0 && !Const.list_GG.isEmpty();
                }
            });
            // Const.lat stays empty, so the location fix was not stored once the view was gone.
            assertEquals("", Const.lat);
            loggedIn(DRIVER, 4);
        }
    }
}
