/*
 * Runs the driver verification flow end to end in Robolectric. It enters ZhiZiConfirm from the
 * home screen's confirm entry through a dialog, checks that an empty form is refused, then fills
 * in the form and submits it. It then reopens the entry and checks that ConfirmActivity shows what
 * was sent. The truck fields are filled in and sent by helpers shared with MineCarActivityTest.
 */
package com.selnolin.qswl_siji.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selnolin.qswl_siji.AppTest;
import com.selnolin.qswl_siji.MainActivity;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 去认证: the driver's name, ID card and truck go to the server for review; 司机身份认证 then shows them. */
public class ZhiZiConfirmTest extends AppTest {

    @Test
    public void submitsVerificationForReview() throws Exception {
        MainActivity main = MineCarActivityTest.home(2, 1);
        click(main.findViewById(R.id.tv_mine_confirm));
        // The dialog's positive button is what starts ZhiZiConfirm; the intent main starts next is
        // then built into a live activity.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ZhiZiConfirm confirm = Robolectric.buildActivity(ZhiZiConfirm.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(confirm.findViewById(R.id.tv_cer));
        // With every field empty, the form is refused with the real-name prompt.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) confirm.findViewById(R.id.et_truename)).setText("李师傅");
        ((EditText) confirm.findViewById(R.id.et_shenfenzheng)).setText("110101199001010012");
        MineCarActivityTest.fillTruck(confirm, "冀E44444");
        MineCarActivityTest.submit(confirm);
        // After submitting, the stored confirm value is 2, and the next click on the same entry
        // opens ConfirmActivity directly, with no dialog to press.
        assertEquals(2, PreferencesUtils.getInt(main, "confirm"));

        click(main.findViewById(R.id.tv_mine_confirm));
        final ConfirmActivity shown = Robolectric.buildActivity(ConfirmActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The shown data arrives after setup, so the test polls until the name appears before it
        // reads the other fields.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(shown, R.id.tv_truename).equals("李师傅");
            }
        });
        assertEquals("110101199001010012", text(shown, R.id.tv_shenfenzheng));
        assertEquals("冀E44444", text(shown, R.id.tv_car_pai));
        // Type, length and load are not entered in this test, so these values come from fillTruck.
        assertEquals("厢式", text(shown, R.id.tv_car_type));
        assertEquals("4.2米", text(shown, R.id.tv_car_length));
        assertEquals("10", text(shown, R.id.tv_car_load));
        // The year is worked out at run time, so the expected text follows the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", text(shown, R.id.tv_car_year));
    }
}
