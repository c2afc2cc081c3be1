/*
 * Checks the points screen. The first test reports a share through CommonUtil and waits until the
 * stub server log counts one API request. It then opens IntegralMallActivity from MainActivity's
 * home tab and reads the total and the record rows once the list is filled. The second test builds
 * the screen with no login set up and expects a login prompt and no request. serverRequests is
 * borrowed from MineLoadWayActivityTest and row from MineCarActivityTest.
 */
package com.selnolin.qswl_siji.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selnolin.qswl_siji.AppTest;
import com.selnolin.qswl_siji.MainActivity;
import com.selnolin.qswl_siji.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import util.CommonUtil;

import static com.selnolin.qswl_siji.activity.MineCarActivityTest.row;
import static com.selnolin.qswl_siji.activity.MineLoadWayActivityTest.serverRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's points total and records; a share adds the points the 积分规则 page states. */
public class IntegralMallActivityTest extends AppTest {

    @Test
    public void homeShowsPointsWithShareAdded() throws Exception {
        loggedIn(DRIVER, 4);
        // What the app does when the share service reports a share.
        CommonUtil.getShareCallBack(RuntimeEnvironment.getApplication(), DRIVER);
        // Waiting for exactly one logged POST makes sure the share has reached the server before
        // the points are read, so the total can include its 2 points.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverRequests() == 1;
            }
        });

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // lay_order is also an id in the order rows of the next tab: look inside the home tab.
        click(main.findViewById(R.id.rl_news_refresh).findViewById(R.id.lay_order));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(IntegralMallActivity.class.getName(), opened.getComponent().getClassName());
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class, opened).setup().get();
        final RecyclerView recycler = (RecyclerView) mall.findViewById(R.id.recl_jifen);
        // The records arrive asynchronously, so the total and the rows are only read after at
        // least one item is in the adapter.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler.getAdapter().getItemCount() > 0;
            }
        });

        // The seed's 22 points and the new share's 2, newest first.
        assertEquals("我的积分：24", text(mall, R.id.tv_jifen));
        // Four rows means the new share at position 0 plus three seeded records, with the order
        // completion, the oldest, last at position 3.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals("分享", text(row(recycler, 0), R.id.tv_type));
        assertEquals("2", text(row(recycler, 0), R.id.tv_score));
        assertEquals("完成订单", text(row(recycler, 3), R.id.tv_type));
        assertEquals("2024-04-22 20:00", text(row(recycler, 3), R.id.tv_time));
    }

    @Test
    public void loggedOutIsAskedToLogIn() throws Exception {
        // Unlike the first test, this one calls loggedIn for no driver before building the screen.
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您还没有登录，是否立即登录？", shadowOf(dialog).getMessage().toString());
        // mRequest staying null shows that the screen sent nothing while it asked the driver to
        // log in.
        assertNull(mall.mRequest);
    }
}
