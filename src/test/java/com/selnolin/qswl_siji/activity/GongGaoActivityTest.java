/*
 * Checks the notice screen from list to detail. The cached notice list in Const is emptied first,
 * then GongGaoActivity loads its list and the test waits for the page counter to pass 1. It checks
 * the third row, clicks it, and builds GGDeActivity from the intent that click started.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnolin.qswl_siji.AppTest;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.share.Const;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 公告 (the bell on the home tab): the drivers' notices, a row opens the notice. */
public class GongGaoActivityTest extends AppTest {

    @Test
    public void listsNoticesAndOpensOne() throws Exception {
        loggedIn(DRIVER, 4);
        // Const.list_GG is static, so clearing it makes the count of 3 come only from this load
        // and not from notices an earlier test left in the process.
        Const.list_GG.clear();
        final GongGaoActivity screen = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recruitment_recl);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // pageNum moving past 1 is the sign that the first page has been applied to the
                // list.
                return screen.pageNum > 1;
            }
        });
        // The shippers' notice (type 1) is not among them.
        assertEquals(3, list.getAdapter().getItemCount());
        View last = MineCarActivityTest.row(list, 2);
        assertEquals("司机认证流程说明", text(last, R.id.tv_title));
        assertEquals("2024-04-10 09:00", text(last, R.id.tv_time));

        click(last);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // The ggid extra is all GGDeActivity receives, so building it from this intent shows that
        // notice 3 is the one the row opens.
        assertEquals(3, detail.getIntExtra("ggid", -1));
        GGDeActivity gg = Robolectric.buildActivity(GGDeActivity.class, detail).setup().get();
        assertEquals("司机认证流程说明", text(gg, R.id.tv_gg_title));
        // trim lets the comparison ignore whitespace around the content text.
        assertEquals("请上传清晰的身份证与行驶证照片。", text(gg, R.id.tv_gg_content).trim());
    }
}
