/*
 * Drives the truck screens around MineCarActivity. start() prepares driver state, builds the list
 * with an optional car extra and waits for the first page. Tests that return to the list keep the
 * controller and replay pause, stop, restart and resume after a form finishes, then wait for the
 * change to show. home() starts MainActivity first so the truck types and lengths the forms pick
 * from are in Const. fillTruck and submit fill and send AddCarActivity through its dialogs. row()
 * lays the list out tall enough to reach a row's view and is reused by other test classes.
 */
package com.selnolin.qswl_siji.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.selnolin.qswl_siji.AppTest;
import com.selnolin.qswl_siji.MainActivity;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.share.Const;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The truck list, its entries and the pick mode. */
public class MineCarActivityTest extends AppTest {

    @Test
    public void listsTrucksWithRefreshAndPaging() throws Exception {
        final MineCarActivity mine = open(null);
        final RecyclerView recycler = (RecyclerView) mine.findViewById(R.id.recruitment_recl);
        // The four seeded trucks cover each status case, and only row 0 shows the iv_moren marker.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals("京A12345/厢式/9.6米/18吨", text(row(recycler, 0), R.id.tv_car_detail));
        assertEquals(View.VISIBLE, row(recycler, 0).findViewById(R.id.iv_moren).getVisibility());
        assertEquals(View.GONE, row(recycler, 1).findViewById(R.id.iv_moren).getVisibility());
        assertEquals("已审核", text(row(recycler, 1), R.id.tv_status));
        assertEquals("审核中", text(row(recycler, 2), R.id.tv_status));
        assertEquals("审核失败", text(row(recycler, 3), R.id.tv_status));
        // pageNum is 2 after the first page, so the next load asks for page 2.
        assertEquals(2, mine.pageNum);

        // Scrolling to the end asks for page 2: it is empty, so the rows and the page stay.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 60);
        // At 60 pixels high the four rows overflow, so scrolling by 1000 reaches the end and sets
        // isLoadingMore at once.
        recycler.scrollBy(0, 1000);
        assertTrue(mine.isLoadingMore);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mine.isLoadingMore;
            }
        });
        assertEquals(4, recycler.getAdapter().getItemCount());
        // Page 2 is empty, so neither the rows nor the page counter move.
        assertEquals(2, mine.pageNum);

        // Pull to refresh starts again from page 1 without doubling the rows.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) mine.findViewById(R.id.rl_recruitment_refresh);
        pullToRefresh(refresh);
        assertTrue(refresh.isRefreshing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        assertEquals(4, recycler.getAdapter().getItemCount());
        // Four rows and pageNum 2 after the refresh show that the list was replaced rather than
        // appended, and that the counter went back to page 1 and advanced once.
        assertEquals(2, mine.pageNum);
    }

    @Test
    public void addsAndEditsTruckForReview() throws Exception {
        // home runs first so Const.list_CarType is filled; the type and length dialogs in
        // fillTruck list from it.
        home(DRIVER, 4);
        // The controller is kept so the list can be brought back to the front once the form
        // finishes.
        ActivityController<MineCarActivity> controller = start(null);
        final MineCarActivity mine = controller.get();
        final RecyclerView recycler = (RecyclerView) mine.findViewById(R.id.recruitment_recl);
        mine.findViewById(R.id.to_title_right).performClick();
        Intent add = shadowOf(mine).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(2, add.getIntExtra("type", -1));
        AddCarActivity addCar = Robolectric.buildActivity(AddCarActivity.class, add).setup().get();
        assertEquals("添加车辆", text(addCar, R.id.title_text));
        // Submitting the empty form only shows the plate toast, and the form stays open for
        // fillTruck.
        click(addCar.findViewById(R.id.tv_cer));
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        fillTruck(addCar, "津D33333");
        submit(addCar);
        // Replaying the lifecycle returns the list to the front. The fifth row is waited for
        // rather than read at once, because the reload is asynchronous.
        controller.pause().stop().restart().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler.getAdapter().getItemCount() == 5;
            }
        });
        // The new truck comes last, with the type and length picked at grid index 1 and the load
        // of 10 from fillTruck.
        assertEquals("津D33333/厢式/4.2米/10吨", text(row(recycler, 4), R.id.tv_car_detail));
        assertEquals("审核中", text(row(recycler, 4), R.id.tv_status));

        // The form holds the truck; the changed truck goes back to review.
        row(recycler, 1).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), edit.getComponent().getClassName());
        AddCarActivity editCar = Robolectric.buildActivity(AddCarActivity.class, edit).setup().get();
        assertEquals("编辑车辆", text(editCar, R.id.title_text));
        assertEquals("京B67890", text(editCar, R.id.et_car_pai));
        assertEquals("平板", text(editCar, R.id.tv_car_type));
        ((EditText) editCar.findViewById(R.id.et_car_load)).setText("28");
        submit(editCar);
        controller.pause().stop().restart().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row count stays 5 after an edit, so the wait is on the status of row 1
                // instead.
                return text(row(recycler, 1), R.id.tv_status).equals("审核中");
            }
        });
        assertEquals("京B67890/平板/13米/28吨", text(row(recycler, 1), R.id.tv_car_detail));
    }

    @Test
    public void opensTruckByStatus() throws Exception {
        ActivityController<MineCarActivity> controller = start(null);
        MineCarActivity mine = controller.get();
        final RecyclerView recycler = (RecyclerView) mine.findViewById(R.id.recruitment_recl);

        // A truck under review only toasts and starts nothing, which the null below checks.
        row(recycler, 2).performClick();
        assertEquals("车辆审核中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mine).getNextStartedActivity());

        row(recycler, 0).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(CarDetialActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 opens CarDetialActivity, and its id travels in the carid extra.
        assertEquals(11, detail.getIntExtra("carid", -1));

        // The rejected truck shows the reason; its button reopens the truck in AddCarActivity.
        row(recycler, 3).performClick();
        Intent rejected = shadowOf(mine).getNextStartedActivity();
        assertEquals(CarShenReActivity.class.getName(), rejected.getComponent().getClassName());
        CarShenReActivity shenRe = Robolectric.buildActivity(CarShenReActivity.class, rejected).setup().get();
        assertEquals("行驶证照片不清晰，请重新上传", text(shenRe.getWindow().getDecorView(), R.id.tv_cause));
        shenRe.findViewById(R.id.tv_jiao).performClick();
        Intent again = shadowOf(shenRe).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(14, again.getIntExtra("carid", -1));
        assertEquals(1, again.getIntExtra("type", -1));
        // CarShenReActivity finishes itself once it has started the form.
        assertTrue(shenRe.isFinishing());
        // The form holds the rejected truck as the server has it; sent again, it is under review.
        final AddCarActivity addCar = Robolectric.buildActivity(AddCarActivity.class, again).setup().get();
        // The form fills its fields after a server answer, so the plate is waited for before the
        // other fields are read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(addCar, R.id.et_car_pai).equals("沪C22222");
            }
        });
        assertEquals("冷藏", text(addCar, R.id.tv_car_type));
        assertEquals("7.6米", text(addCar, R.id.tv_car_length));
        submit(addCar);
        controller.pause().stop().restart().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(recycler, 3), R.id.tv_status).equals("审核中");
            }
        });
    }

    @Test
    public void picksApprovedTruckForCaller() throws Exception {
        // Resetting Const.carId and Const.carName means the values checked below can only come
        // from this pick.
        Const.carId = 0;
        Const.carName = "";
        MineCarActivity mine = open(1);
        RecyclerView recycler = (RecyclerView) mine.findViewById(R.id.recruitment_recl);

        // In pick mode, trucks under review and rejected trucks each toast, and the screen stays
        // open.
        row(recycler, 2).performClick();
        assertEquals("车辆审核中", ShadowToast.getTextOfLatestToast());
        row(recycler, 3).performClick();
        assertEquals("车辆审核不通过", ShadowToast.getTextOfLatestToast());
        assertTrue(!mine.isFinishing());

        // Picking an approved truck starts nothing. It writes the truck's id and plate into Const,
        // sets result code 101 and finishes.
        row(recycler, 1).performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());
        assertEquals(12, Const.carId);
        assertEquals("京B67890", Const.carName);
        assertEquals(101, shadowOf(mine).getResultCode());
        assertTrue(mine.isFinishing());
    }

    /** Opens the truck list of driver 1 (car = 1 for the pick mode) and waits for the first page. */
    static MineCarActivity open(Integer car) throws Exception {
        return start(car).get();
    }

    /**
     * The wait ends only when the list is visible, no load is running and pageNum has passed 1, so
     * callers can read rows at once.
     */
    static ActivityController<MineCarActivity> start(Integer car) throws Exception {
        loggedIn(DRIVER, 4);
        Intent intent = new Intent();
        // Without a car argument no extra is put, and the list runs in its normal mode.
        if (car != null) {
            intent.putExtra("car", car);
        }
        ActivityController<MineCarActivity> controller = Robolectric.buildActivity(MineCarActivity.class, intent).setup();
        final MineCarActivity mine = controller.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.findViewById(R.id.recruitment_recl).getVisibility() == View.VISIBLE
                        && !mine.isLoadingMore && mine.pageNum > 1;
            }
        });
        return controller;
    }

    /** The app started for this driver, once HomeFragment has stored the truck types and lengths in Const. */
    static MainActivity home(int driver, int confirm) throws Exception {
        // Clearing the list first makes the wait below end only when this start has filled it
        // again.
        Const.list_CarType.clear();
        loggedIn(driver, confirm);
        // IndexTag is static, so it is set before MainActivity is built and stays set for later
        // code in the same process.
        MainActivity.IndexTag = 4;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Const.list_CarType.isEmpty();
            }
        });
        return main;
    }

    /** Types plate, load 10 and brand; picks the second truck type and length and this year. */
    static void fillTruck(Activity form, String plate) {
        ((EditText) form.findViewById(R.id.et_car_pai)).setText(plate);
        ((EditText) form.findViewById(R.id.et_car_load)).setText("10");
        ((EditText) form.findViewById(R.id.et_car_pinpai)).setText("东风");
        // Each field opens a dialog with the gv_goodtype grid. The view built for position 1 is
        // clicked to choose the second option, and tv_list_popu_sure confirms the choice.
        for (int field : new int[]{R.id.tv_car_type, R.id.tv_car_length}) {
            click(form.findViewById(field));
            Dialog dialog = ShadowDialog.getLatestDialog();
            GridView grid = (GridView) dialog.findViewById(R.id.gv_goodtype);
            grid.getAdapter().getView(1, null, grid).performClick();
            dialog.findViewById(R.id.tv_list_popu_sure).performClick();
        }
        // The year picker is a PopupWindow rather than a Dialog, so it is reached through the
        // application's shadow. Confirming without choosing keeps the preset year.
        click(form.findViewById(R.id.tv_car_year));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_list_popu_sure).performClick();
    }

    /** Sends the form and waits until the server's answer closes it. */
    static void submit(final Activity form) throws Exception {
        // The form finishes only when the server answers, so isFinishing is polled before the
        // success toast is checked.
        click(form.findViewById(R.id.tv_cer));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
    }

    /** The row at this position, laid out on a full screen. */
    static View row(RecyclerView recycler, int position) {
        // The 480 by 1600 exact layout gives room for many rows. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, and this line would then throw.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

}
