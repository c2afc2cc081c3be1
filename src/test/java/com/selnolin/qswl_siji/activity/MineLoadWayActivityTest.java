/*
 * Tests the route list in MineLoadWayActivity. open() prepares driver state, builds the screen and
 * waits for rows, and recycler() finds its list. serverRequests counts the API POST lines in the
 * stub server log, and other test classes use it to know a request reached the server. The tests
 * cover paging, the add buttons, deleting, opening a route in LoadDeActivity, and share mode. They
 * also cover share_type 2, where the seed is changed before the screen opens, and the two route
 * buttons on the home tab.
 */
package com.selnolin.qswl_siji.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnolin.qswl_siji.AppTest;
import com.selnolin.qswl_siji.MainActivity;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.MyLoadM;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static com.selnolin.qswl_siji.activity.MineCarActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My routes, their entries, deleting, opening and sharing them. */
public class MineLoadWayActivityTest extends AppTest {

    @Test
    public void listsRoutesWithPaging() throws Exception {
        final MineLoadWayActivity way = open();
        final RecyclerView recycler = recycler(way);
        // The first page holds 10 routes.
        assertEquals(10, recycler.getAdapter().getItemCount());
        assertEquals("江苏 南京", text(row(recycler, 0), R.id.tv_from));
        assertEquals("四川 成都", text(row(recycler, 0), R.id.tv_to));
        assertEquals("（整车）", text(row(recycler, 0), R.id.tv_delivery_type));
        assertEquals("（拼车）", text(row(recycler, 1), R.id.tv_delivery_type));
        assertEquals("北京", text(row(recycler, 2), R.id.tv_from));
        assertEquals("上海", text(row(recycler, 2), R.id.tv_to));

        // Scrolling to the end shows page 2; the next scroll finds no page 3 and keeps the rows.
        for (int scroll = 0; scroll < 2; scroll++) {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 480, 60);
            // The very large offset makes sure the scroll reaches the end, whatever the row
            // height.
            recycler.scrollBy(0, 100000);
            assertTrue(way.isLoadingMore);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !way.isLoadingMore;
                }
            });
            assertEquals(12, recycler.getAdapter().getItemCount());
        }
        // Scrolling first puts position 11 among the rows that row() can lay out.
        recycler.scrollToPosition(11);
        assertEquals("浙江 杭州", text(row(recycler, 11), R.id.tv_from));
    }

    @Test
    public void addButtonsOpenAddWay() throws Exception {
        MineLoadWayActivity way = open();
        // Each of the three buttons must start AddWayActivity with type 1.
        int[] ids = {R.id.tv_add, R.id.iv_add, R.id.to_title_right};
        for (int id : ids) {
            way.findViewById(id).performClick();
            Intent add = shadowOf(way).getNextStartedActivity();
            assertEquals(AddWayActivity.class.getName(), add.getComponent().getClassName());
            assertEquals(1, add.getIntExtra("type", -1));
        }
        // In share mode only the title button still adds.
        way.findViewById(R.id.tv_share).performClick();
        way.findViewById(R.id.iv_add).performClick();
        assertNull(shadowOf(way).getNextStartedActivity());
    }

    @Test
    public void deletesRouteAfterConfirm() throws Exception {
        final MineLoadWayActivity way = open();
        row(recycler(way), 2).findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除此路线吗？", text(dialog.getWindow().getDecorView(), R.id.text_dialog));
        dialog.findViewById(R.id.sure).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row disappears only after the server answers, so the count of 9 is waited
                // for.
                return recycler(way).getAdapter().getItemCount() == 9;
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen reloads from the server. Page 1 holds 10 rows again because 11 routes
        // remain over two pages, so the deletion was kept and later routes moved up into row 2.
        RecyclerView again = recycler(open());
        assertEquals(10, again.getAdapter().getItemCount());
        assertEquals("广东 广州", text(row(again, 1), R.id.tv_from));
        assertEquals("浙江 宁波", text(row(again, 2), R.id.tv_from));
    }

    @Test
    public void opensRoute() throws Exception {
        MineLoadWayActivity way = open();
        row(recycler(way), 1).findViewById(R.id.lay_item).performClick();
        Intent intent = shadowOf(way).getNextStartedActivity();
        assertEquals(LoadDeActivity.class.getName(), intent.getComponent().getClassName());
        // The route travels as a serialized MyLoadM.LoadBean, and row 1's bean has id 22.
        assertEquals(22, ((MyLoadM.LoadBean) intent.getSerializableExtra("bean")).getId());
        LoadDeActivity detail = Robolectric.buildActivity(LoadDeActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("拼车", text(root, R.id.tv_delivery_type));
        assertTrue(text(root, R.id.tv_from).contains("广州"));
        assertTrue(text(root, R.id.tv_to).contains("杭州"));
    }

    @Test
    public void sharesSelectedRoutes() throws Exception {
        final MineLoadWayActivity way = open();
        View share = way.findViewById(R.id.lay_fenxiang);
        way.findViewById(R.id.tv_share).performClick();
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals(View.VISIBLE, row(recycler(way), 0).findViewById(R.id.iv_choice).getVisibility());
        share.performClick();
        // With nothing selected, the share button only toasts.
        assertEquals("请先选择分享的内容", ShadowToast.getTextOfLatestToast());

        // In share mode a row tap selects the route instead of opening it.
        row(recycler(way), 0).findViewById(R.id.iv_choice).performClick();
        row(recycler(way), 2).findViewById(R.id.lay_item).performClick();
        assertNull(shadowOf(way).getNextStartedActivity());
        share.performClick();
        // The share dialog appears only after an asynchronous step, so the wait requires the
        // dialog to be showing and to hold the weixin button. Share mode has ended by then.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_share_weixin) != null;
            }
        });
        assertEquals(View.GONE, share.getVisibility());

        // The count is taken before the click, so the wait looks for exactly one new request.
        final int requests = serverRequests();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverRequests() == requests + 1;
            }
        });
        // The leading space is part of the expected toast text.
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTypeTwoOpensTheLinkInTheWebPageThatWaitsForIt() throws Exception {
        JSONObject seed = seed();
        seed.getJSONObject("settings").put("share_type", "2");
        // The server is started with the changed seed before the screen opens, so this screen
        // reads share_type 2.
        startServer(seed);

        final MineLoadWayActivity way = open();
        way.findViewById(R.id.tv_share).performClick();
        row(recycler(way), 0).findViewById(R.id.iv_choice).performClick();
        way.findViewById(R.id.lay_fenxiang).performClick();
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes the intent, so it is kept in the array for the
                // checks after the wait.
                started[0] = shadowOf(way).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(WebActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(15, started[0].getIntExtra("type", 0));
        assertTrue(started[0].getStringExtra("link").contains("/share/"));

        // No page has been drawn yet (Robolectric draws none): nothing to share.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started[0]).setup().get();
        click(web.findViewById(R.id.to_title_right));
        assertEquals("等待加载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeTabOpensRouteScreens() throws Exception {
        loggedIn(DRIVER, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lay_fahuo).performClick();
        assertEquals(AddWayActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Idling the main looper runs queued tasks. After the first click this lets pending work
        // finish, and after the second click it runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.lay_fabu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MineLoadWayActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The routes of driver 1, once the first page is shown. */
    static MineLoadWayActivity open() throws Exception {
        loggedIn(DRIVER, 4);
        final MineLoadWayActivity way = Robolectric.buildActivity(MineLoadWayActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows in the adapter show that the first page has been applied.
                return recycler(way).getAdapter().getItemCount() > 0;
            }
        });
        return way;
    }

    static RecyclerView recycler(MineLoadWayActivity way) {
        return (RecyclerView) way.findViewById(R.id.recruitment_recl);
    }

    /** The requests the stub server has answered so far (one line each in its log). */
    static int serverRequests() throws Exception {
        int count = 0;
        // The whole log is read again on each call. Files.readAllLines throws if the file is
        // missing, and the path is relative to the working directory.
        for (String line : Files.readAllLines(new File("target/stub-server.log").toPath(), StandardCharsets.UTF_8)) {
            // Only lines with a quoted POST to /api count, so other request lines leave the count
            // unchanged.
            if (line.contains("\"POST /api")) {
                count++;
            }
        }
        return count;
    }
}
