/*
 * Drives each picker in util/ the way a screen would: show it on a live activity, take the popup
 * or dialog that was shown, set its wheels or tap its grid items, then confirm or cancel. The
 * callbacks append to a list, so each test compares every result, in order, as one string. The
 * list and label pickers read their entries from Const, so their tests first open MainActivity and
 * wait until the home screen's load has filled Const. The last test checks that the WeChat refresh
 * action reaches exactly one receiver, an AppRegister, and that WXEntryActivity finishes itself
 * once it is set up.
 */
package com.selnolin.qswl_siji;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import kankan.wheel.widget.WheelView;
import util.PopupWindowCarTypeListUtils;
import util.PopupWindowOnlyYearUtils;
import util.PopupWindowUtils;
import util.PopupWindowYearListUtils;
import wxpay.AppRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers in util/ called as a screen calls them, and the WeChat hooks. */
public class PickerTest extends AppTest {

    /**
     * Callbacks append here in call order. JUnit builds a new test instance for each test method,
     * so the list starts empty in every test.
     */
    private final List<String> got = new ArrayList<>();

    @Test
    public void datePickerOffersThisYearAndFollowsMonthAndLeapYear() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindowUtils.showDatePopWindow(screen, new PopupWindowUtils.PopupWindowCallBack() {
            @Override
            public void doWork(int Y, int M, int D, int H, int m) {
                got.add(Y + "-" + M + "-" + D + " " + H + ":" + m);
            }
        });
        // shownPopup gives the application's latest popup, so it must be read right after the show
        // call it belongs to.
        View pop = shownPopup().getContentView();
        WheelView year = (WheelView) pop.findViewById(R.id.id_year);
        WheelView month = (WheelView) pop.findViewById(R.id.id_month);
        WheelView day = (WheelView) pop.findViewById(R.id.id_day);
        // The year wheel opens on item 0, which is the current year, so item i stands for year now
        // + i.
        int now = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(0, year.getCurrentItem());

        // plain is the offset of the first non-leap year from now, and leap the offset of the
        // first leap year. If now is 2023, plain is 0 and leap is 1 (2024). Both loops stop after
        // a few steps.
        int plain = 0;
        while (isLeap(now + plain)) {
            plain++;
        }
        int leap = 0;
        while (!isLeap(now + leap)) {
            leap++;
        }
        // In a non-leap year, January 31 (day item 30) followed by a switch to February must clamp
        // the day to item 27, the 28th. Asking for item 28, the 29th, is clamped back as well.
        year.setCurrentItem(plain);
        month.setCurrentItem(0);
        day.setCurrentItem(30);
        month.setCurrentItem(1);
        assertEquals(27, day.getCurrentItem());
        day.setCurrentItem(28);
        assertEquals(27, day.getCurrentItem());
        // In a leap year, item 28 stands as February 29. The callback receives month and day
        // counted from 1 and the hour and minute without zero padding, which gives "-2-29 0:59".
        year.setCurrentItem(leap);
        day.setCurrentItem(28);
        // Midnight and the last minute can be chosen.
        ((WheelView) pop.findViewById(R.id.id_shi)).setCurrentItem(0);
        ((WheelView) pop.findViewById(R.id.id_fen)).setCurrentItem(59);
        pop.findViewById(R.id.tv_time_popu_sure).performClick();
        assertEquals("[" + (now + leap) + "-2-29 0:59]", got.toString());
        // Confirming also dismisses the popup.
        assertFalse(shownPopup().isShowing());
    }

    @Test
    public void yearPickerOffersLastTwentyYears() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindowOnlyYearUtils.PopupYearWindowCallBack callBack = new PopupWindowOnlyYearUtils.PopupYearWindowCallBack() {
            @Override
            public void doWork(int year) {
                got.add(String.valueOf(year));
            }

            @Override
            public void doBack() {
                got.add("back");
            }
        };
        int now = Calendar.getInstance().get(Calendar.YEAR);
        // The wheel opens on item 20, the current year, and item 0 gives now - 20, so the list
        // covers the last twenty years up to this one.
        PopupWindowOnlyYearUtils.showYearPopWindow(screen, callBack);
        View pop = shownPopup().getContentView();
        WheelView wheel = (WheelView) pop.findViewById(R.id.wv_list_popu);
        assertEquals(20, wheel.getCurrentItem());
        wheel.setCurrentItem(0);
        pop.findViewById(R.id.tv_list_popu_sure).performClick();

        // The picker is shown a second time and cancelled, so doBack runs after the first
        // confirm's doWork and the list holds both results in that order.
        PopupWindowOnlyYearUtils.showYearPopWindow(screen, callBack);
        shownPopup().getContentView().findViewById(R.id.tv_list_popu_cancle).performClick();
        assertEquals("[" + (now - 20) + ", back]", got.toString());
    }

    @Test
    public void listPickerOffersTheLoadedSystemParameters() throws Exception {
        MainActivity main = homeWithParameters();
        PopupWindowYearListUtils.PopupYearWindowCallBack callBack = new PopupWindowYearListUtils.PopupYearWindowCallBack() {
            @Override
            public void doWork(String str) {
                got.add(str);
            }

            @Override
            public void doBack() {
                got.add("back");
            }
        };
        // 10 and 11 leave out "不限" and "其他" for themselves alone.
        int[] types = {10, 11, 1, 2, 3};
        // Each type is shown on MainActivity, its item 1 (the second entry) is chosen and
        // confirmed, so the expected strings follow the order of types.
        for (int type : types) {
            PopupWindowYearListUtils.showYearPopWindow(main, type, callBack);
            View pop = shownPopup().getContentView();
            ((WheelView) pop.findViewById(R.id.wv_list_popu)).setCurrentItem(1);
            pop.findViewById(R.id.tv_list_popu_sure).performClick();
        }
        assertEquals("[6.8米, 平板, 百货, 厢式, 4.2米]", got.toString());
    }

    @Test
    public void labelPickerNeedsAChoiceAndReturnsValueAndId() throws Exception {
        MainActivity main = homeWithParameters();
        final List<Object> chosen = new ArrayList<>();
        PopupWindowCarTypeListUtils.PopupYearWindowCallBack callBack = new PopupWindowCarTypeListUtils.PopupYearWindowCallBack() {
            @Override
            public void doWork(String free, int key) {
                chosen.add(free);
                chosen.add(key);
            }

            @Override
            public void doBack() {
                chosen.add("back");
            }
        };
        // Every show call on this instance opens a Dialog, and assertRefusedUnchosen reads the
        // latest one, so each check must follow its own show call.
        PopupWindowCarTypeListUtils picker = PopupWindowCarTypeListUtils.getInstance();
        picker.showCarLengthPopWindow(main, Const.list_CarLength, callBack);
        assertRefusedUnchosen("车长：", "请先选择车长");
        picker.showCarTypePopWindow(main, Const.list_CarType, callBack);
        assertRefusedUnchosen("车型：", "请先选择车型");

        picker.showGoodTypePopWindow(main, Const.list_GoodsType, callBack);
        Dialog dialog = assertRefusedUnchosen("货物类型：", "请先选择货物类型");
        GridView grid = (GridView) dialog.findViewById(R.id.gv_goodtype);
        // The grid has one cell for each entry loaded into Const.list_GoodsType.
        assertEquals(Const.list_GoodsType.size(), grid.getAdapter().getCount());
        // Clicking the view for position 2 selects that cell, and confirming passes its text
        // together with its key, here 3, to doWork before the dialog closes.
        grid.getAdapter().getView(2, null, grid).performClick();
        dialog.findViewById(R.id.tv_list_popu_sure).performClick();
        assertEquals("[电子, 3]", chosen.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wechatRefreshBroadcastRegistersAppAndEntryScreenOpens() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // getReceiversForIntent lists the receivers registered for this action in the manifest.
        List<android.content.BroadcastReceiver> receivers =
                shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof AppRegister);
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        // Idling the main looper delivers the queued broadcast, so AppRegister's onReceive
        // actually runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    /** Confirms with nothing chosen: the dialog titled for its kind stays open and asks for a choice. */
    private static Dialog assertRefusedUnchosen(String title, String toast) {
        // Takes the latest dialog, so it must be called right after the show call being checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_list_popu_sure).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The home screen, once HomeFragment has stored the server's system parameters in Const. */
    private static MainActivity homeWithParameters() throws Exception {
        // The two lists are cleared first so that waitFor only passes once this MainActivity's
        // load has filled them again, not because of values left by an earlier test in the same
        // process.
        Const.str_GoodsType.clear();
        Const.list_GoodsType.clear();
        loggedIn(DRIVER, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Const.str_GoodsType.isEmpty() && !Const.list_GoodsType.isEmpty();
            }
        });
        return main;
    }

    private static PopupWindow shownPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean isLeap(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 and 2023 are not.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }
}
