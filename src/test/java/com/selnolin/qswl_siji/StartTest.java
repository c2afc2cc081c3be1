/*
 * Starts MainActivity as a logged-in driver and waits until the home tab has been filled from the
 * stub server: the marquee has notices, the latest-order panel is visible, and the banner's first
 * page no longer shows the placeholder image. It then checks that the main pager is on item 0 and
 * IndexTag is 1. Finally it prints the banner count, the notices and the latest order to standard
 * output, and asserts that the notices and both addresses are not empty.
 */
package com.selnolin.qswl_siji;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: MainActivity, the launcher, comes up on the home tab filled from the stub server.
 * It prints what the home screen shows (README's start command runs just this test).
 */
public class StartTest extends AppTest {

    @Test
    public void homeScreenShowsServerData() throws Exception {
        loggedIn(DRIVER, 4);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MarqueeView marquee = (MarqueeView) main.findViewById(R.id.marqueeView);
        final View newOrder = main.findViewById(R.id.lay_newData);
        RollPagerView banner = (RollPagerView) main.findViewById(R.id.rp_fragment_fourth_banner);
        // The banner's first child is its ViewPager, whose page views are polled below.
        final ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the banner image shown is the server's, not the local one kept while loading
                return marquee.getChildCount() > 0 && newOrder.getVisibility() == View.VISIBLE && pages.getChildCount() > 0
                        && shadowOf(((ImageView) pages.getChildAt(0)).getDrawable()).getCreatedFromResId() != R.mipmap.not_chang;
            }
        });

        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(1, MainActivity.IndexTag);
        // getRealCount is the number of banners itself, not the looped page count the pager
        // reports.
        System.out.println("首页 / banners: " + ((LoopPagerAdapter) pages.getAdapter()).getRealCount());
        StringBuilder notices = new StringBuilder();
        // Each notice is followed by " | ", so notices stays empty only when the marquee has no
        // children.
        for (int i = 0; i < marquee.getChildCount(); i++) {
            notices.append(((TextView) marquee.getChildAt(i)).getText()).append(" | ");
        }
        System.out.println("公告: " + notices);
        String from = text(main, R.id.tv_address_from);
        String to = text(main, R.id.tv_address_to);
        System.out.println("最新订单: " + from + " -> " + to + "  " + text(main, R.id.tv_leixing)
                + "  " + text(main, R.id.tv_zhuangchedate));
        assertTrue(notices.length() > 0);
        assertTrue(from.length() > 0 && to.length() > 0);
    }

}
