/*
 * Drives AddWayActivity with a logged-in driver, filling in the departure and destination through
 * the wheel region picker in a popup and submitting with the tv_delete view. One test adds a
 * shared-load route and then opens the route list through MineLoadWayActivityTest to find it on
 * top. The other walks the checks in order, up to the server refusing a route that already exists.
 * pick() depends on click() idling the main looper between taps.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.selnolin.qswl_siji.AppTest;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.share.Const;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import kankan.wheel.widget.WheelView;

import static com.selnolin.qswl_siji.activity.MineCarActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a route with places from the region picker; the checks before it is sent. */
public class AddWayActivityTest extends AppTest {

    @Test
    public void addsSharedLoadRouteAndListShowsIt() throws Exception {
        // Reset first, so that the later assertTrue shows this add is what set the flag.
        Const.isLuXianChange = false;
        final AddWayActivity add = open();
        pick(add, R.id.lay_address_from, 4, 1, 2);   // 广东 深圳 福田区
        // The label joins province, city and district with no spaces.
        assertEquals("广东深圳福田区", text(add.getWindow().getDecorView(), R.id.tv_from));
        pick(add, R.id.lay_address_to, 0, 0, 0);     // 北京, the whole city
        // District index 0 adds no district to the label, while index 1 adds one, as the next test
        // shows.
        assertEquals("北京", text(add.getWindow().getDecorView(), R.id.tv_to));
        // The shared-load option is chosen before submitting, and it comes back as the route's
        // delivery-type label.
        click(add, R.id.lay_pinche);
        click(add, R.id.tv_delete);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Const.isLuXianChange);

        RecyclerView routes = MineLoadWayActivityTest.recycler(MineLoadWayActivityTest.open());
        // The list puts a space between province and city and leaves out the district; the new
        // route is on row 0, and the list now has 10 rows.
        assertEquals(10, routes.getAdapter().getItemCount());
        assertEquals("广东 深圳", text(row(routes, 0), R.id.tv_from));
        assertEquals("北京", text(row(routes, 0), R.id.tv_to));
        assertEquals("（拼车）", text(row(routes, 0), R.id.tv_delivery_type));
    }

    @Test
    public void checksPlacesAndShowsServerRefusal() throws Exception {
        final AddWayActivity add = open();
        // Nothing has been picked yet, so the departure check fires first.
        click(add, R.id.tv_delete);
        assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.lay_address_from, 0, 0, 1);   // 北京 东城区
        assertEquals("北京东城区", text(add.getWindow().getDecorView(), R.id.tv_from));
        click(add, R.id.tv_delete);
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.lay_address_to, 0, 0, 1);
        click(add, R.id.tv_delete);
        // Picking the same region at both ends is refused with a toast.
        assertEquals("出发地和目的地不能相同", ShadowToast.getTextOfLatestToast());

        // 北京东城区 -> 上海黄浦区 as a full load is route 21 already: the server's refusal is shown.
        pick(add, R.id.lay_address_to, 2, 0, 1);
        click(add, R.id.tv_delete);
        waitToast("该路线已存在");
        assertTrue(!add.isFinishing());
    }

    private static AddWayActivity open() {
        loggedIn(DRIVER, 4);
        return Robolectric.buildActivity(AddWayActivity.class).setup().get();
    }

    /** A tap; the looper then runs so that ButterKnife takes the next tap. */
    private static void click(AddWayActivity add, int id) {
        add.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the region picker from this row and confirms the province, city and district at these places. */
    private static void pick(AddWayActivity add, int rowId, int province, int city, int district) {
        click(add, rowId);
        // The picker is found as the latest popup recorded by the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View view = popup.getContentView();
        ((WheelView) view.findViewById(R.id.wv_province)).setCurrentItem(province);
        ((WheelView) view.findViewById(R.id.wv_city)).setCurrentItem(city);
        ((WheelView) view.findViewById(R.id.wv_district)).setCurrentItem(district);
        // Confirming takes the three wheels' current items and closes the popup.
        view.findViewById(R.id.tv_privince_sure).performClick();
        assertTrue(!popup.isShowing());
    }
}
