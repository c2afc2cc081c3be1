/*
 * Checks CarDetialActivity together with the truck list, MineCarActivity. The detail screen is
 * opened for a truck id and waited on until its plate text arrives. In the tests that change data,
 * the list is first loaded and then stopped, as when another screen covers it. The detail screen
 * then sets a default or deletes the truck and finishes itself, and back() restarts the list and
 * waits for the reloaded rows. Const.isCarChange is the shared flag checked after a default is
 * set.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selnolin.qswl_siji.AppTest;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.share.Const;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.selnolin.qswl_siji.activity.MineCarActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A truck's details, the default truck and deleting a truck, as the truck list then shows them. */
public class CarDetialActivityTest extends AppTest {

    @Test
    public void showsTruckDetails() throws Exception {
        final CarDetialActivity detail = open(11);
        View root = detail.getWindow().getDecorView();
        assertEquals("厢式", text(root, R.id.tv_car_type));
        assertEquals("9.6米", text(root, R.id.tv_car_length));
        assertEquals("18", text(root, R.id.tv_car_load));
        assertEquals("东风", text(root, R.id.tv_car_pinpai));
        assertEquals("2016", text(root, R.id.tv_car_year));
        // Truck 11 is the default, shown by the filled icon.
        assertEquals(R.mipmap.icon_redyuan, icon(detail));

        // Truck 12 was made in year "0": the year is blank and the truck is not the default.
        CarDetialActivity other = open(12);
        assertEquals("", text(other.getWindow().getDecorView(), R.id.tv_car_year));
        assertEquals(R.mipmap.icon_redyuanhui, icon(other));
    }

    @Test
    public void setsDefaultTruckAndListShowsIt() throws Exception {
        final ActivityController<MineCarActivity> list = listOpen();
        // Reset after the list has loaded, so the flag seen later was set by the default change.
        Const.isCarChange = false;
        final CarDetialActivity detail = open(12);
        detail.findViewById(R.id.iv_moren).performClick();
        // The icon turns into the default mark right after the tap, before the screen finishes.
        assertEquals(R.mipmap.icon_redyuan, icon(detail));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals("已设为默认车辆", ShadowToast.getTextOfLatestToast());
        assertTrue(Const.isCarChange);

        // After the reload, row 1 carries the default marker and row 0 no longer does.
        RecyclerView rows = back(list, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(recycler(list), 1).findViewById(R.id.iv_moren).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.iv_moren).getVisibility());
    }

    @Test
    public void deletesTruckAndListLosesIt() throws Exception {
        final ActivityController<MineCarActivity> list = listOpen();
        Const.isCarChange = false;
        final CarDetialActivity detail = open(12);
        detail.findViewById(R.id.tv_delete).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Deleting leaves three trucks in the reloaded list, and none of their rows begins with
        // the deleted truck's plate.
        RecyclerView rows = back(list, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler(list).getAdapter().getItemCount() == 3;
            }
        });
        for (int i = 0; i < 3; i++) {
            assertTrue(!text(row(rows, i), R.id.tv_car_detail).startsWith("京B67890"));
        }
    }

    private static CarDetialActivity open(int carId) throws Exception {
        loggedIn(DRIVER, 4);
        // The id goes in the carid extra; the details come from the server, so open() waits until
        // the plate field has text.
        final CarDetialActivity detail = Robolectric.buildActivity(CarDetialActivity.class,
                new Intent().putExtra("carid", carId)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail.getWindow().getDecorView(), R.id.tv_car_pat).length() > 0;
            }
        });
        return detail;
    }

    private static RecyclerView recycler(ActivityController<MineCarActivity> list) {
        return (RecyclerView) list.get().findViewById(R.id.recruitment_recl);
    }

    private static int icon(CarDetialActivity detail) {
        // Reads which icon the default marker was made from: icon_redyuan for the default truck
        // and icon_redyuanhui otherwise.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_moren)).getDrawable()).getCreatedFromResId();
    }

    /** The truck list, loaded and then left for another screen. */
    private static ActivityController<MineCarActivity> listOpen() throws Exception {
        // pause() and then stop() leave the list as it is when covered by another screen, so
        // restarting it later runs onStart again.
        return MineCarActivityTest.start(null).pause().stop();
    }

    /** Comes back to the truck list: onStart reloads it, shown once the condition holds. */
    private static RecyclerView back(ActivityController<MineCarActivity> list, Callable<Boolean> shown)
            throws Exception {
        // restart() runs onRestart and onStart, and resume() brings the list back to the front, as
        // when returning from the detail screen.
        list.restart().resume();
        waitFor(shown);
        return (RecyclerView) list.get().findViewById(R.id.recruitment_recl);
    }
}
