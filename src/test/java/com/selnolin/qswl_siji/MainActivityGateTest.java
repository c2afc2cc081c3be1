/*
 * Drives MainActivity under Robolectric and checks the gates in front of its home-tab entries
 * (lay_fahuo, lay_fabu) and its mine-tab entries (tv_mine_tixian, tv_mine_confirm). Each test sets
 * the static MainActivity.IndexTag before building the activity, which picks the tab shown at
 * start. The state the gates read sits in PreferencesUtils, which a test may rewrite between
 * clicks to move through statuses without rebuilding the activity. Each outcome is read from the
 * latest AlertDialog, the latest toast or the next started activity intent.
 */
package com.selnolin.qswl_siji;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.selnolin.qswl_siji.activity.AddWayActivity;
import com.selnolin.qswl_siji.activity.ConfirmResultActivity;
import com.selnolin.qswl_siji.activity.LoginActivity;
import com.selnolin.qswl_siji.activity.MineLoadWayActivity;
import com.selnolin.qswl_siji.activity.TiXianActivity;
import com.selnolin.qswl_siji.activity.ZhiZiConfirm;
import com.selnolin.qswl_siji.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The gates of the home tab (lay_fahuo / lay_fabu) and the mine tab: login, verification, review status. */
public class MainActivityGateTest extends AppTest {

    /**
     * Toast text expected while the stored status is below the one that unlocks the home entries:
     * reviewStatusGatesHomeAndMineEntries gets it both right after login and after writing 3, and
     * only 4 gets through.
     */
    private static final String NOT_REVIEWED = "只有认证审核成功才能操作";

    @Before
    public void grantLocation() {
        // Granted before each test so the home tab asks for no location permission of its own
        // while MainActivity is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void loggedOutGetsLoginDialog() {
        // IndexTag is static and carries over between tests, so each test sets it before setup; 1
        // starts on the home tab.
        MainActivity.IndexTag = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.lay_fahuo));
        AlertDialog home = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有登录，是否立即登录？", shadowOf(home).getMessage().toString());
        // The positive button of the login prompt is what starts LoginActivity.
        click(home.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The mine tab gates withdrawal the same way. The assertNull below holds because
        // getNextStartedActivity already consumed the LoginActivity intent, so the click started
        // nothing beyond its dialog.
        click(main.findViewById(R.id.tv_tab_mine));
        click(main.findViewById(R.id.tv_mine_tixian));
        AlertDialog mine = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有登录，是否立即登录？", shadowOf(mine).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unverifiedDriverGetsVerificationDialog() {
        // IndexTag 4 opens on pager page 2, the mine tab, as the assertion two lines down checks.
        MainActivity.IndexTag = 4;
        // With this login both the mine-tab entry and the home-tab entry answer with the
        // verification prompt instead of a toast or a new screen.
        loggedIn(2, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        click(main.findViewById(R.id.tv_mine_confirm));
        AlertDialog mine = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未提交司机认证，是否立即去认证？", shadowOf(mine).getMessage().toString());
        click(mine.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(ZhiZiConfirm.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back on the home tab, before the account check there answers.
        main.findViewById(R.id.tv_tab_home).performClick();
        // The home entry shows the same verification prompt, so the gate holds whichever tab it is
        // reached from.
        click(main.findViewById(R.id.lay_fabu));
        AlertDialog home = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未提交司机认证，是否立即去认证？", shadowOf(home).getMessage().toString());
    }

    @Test
    public void reviewStatusGatesHomeAndMineEntries() {
        MainActivity.IndexTag = 1;
        loggedIn(DRIVER, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A toast and no started activity: the gate blocks without leaving the screen.
        click(main.findViewById(R.id.lay_fahuo));
        assertEquals(NOT_REVIEWED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ShadowToast.reset();
        // Rewriting "confirm" changes the outcome without rebuilding the activity, so the click
        // handlers read the value at click time.
        PreferencesUtils.putInt(main, "confirm", 3);
        click(main.findViewById(R.id.lay_fabu));
        assertEquals(NOT_REVIEWED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // At status 3 the mine entry already opens ConfirmResultActivity, while both home entries
        // stay blocked.
        click(main.findViewById(R.id.tv_mine_confirm));
        assertEquals(ConfirmResultActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // At status 4 both home entries open: lay_fahuo starts AddWayActivity and lay_fabu starts
        // MineLoadWayActivity.
        PreferencesUtils.putInt(main, "confirm", 4);
        click(main.findViewById(R.id.lay_fahuo));
        assertEquals(AddWayActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.lay_fabu));
        assertEquals(MineLoadWayActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabLoadsTheReasonAndTheNameShownForWithdrawal() throws Exception {
        // Logs in through the LoginActivity form, so the login response fills the preferences; the
        // activity finishing marks a successful login.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.denglu_et_phone)).setText("13800000004");
        ((EditText) login.findViewById(R.id.denglu_et_password)).setText(PASSWORD);
        click(login.findViewById(R.id.denglu_btn_login));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // This account is stored with status 3, the level at which tv_mine_confirm opens the
        // result screen.
        assertEquals(3, PreferencesUtils.getInt(login, "confirm"));

        MainActivity.IndexTag = 4;
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // real_name is written by the mine tab's own load after setup, so it is polled; the
        // withdrawal screen shows it later.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "刘师傅".equals(PreferencesUtils.getString(main, "real_name"));
            }
        });
        click(main.findViewById(R.id.tv_mine_confirm));
        // The intent MainActivity started is used to build ConfirmResultActivity, so that screen
        // runs on the same extras and shows the stored reason in tv_cause.
        ConfirmResultActivity result = Robolectric.buildActivity(ConfirmResultActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("手持身份证照片不清晰，请重新上传", text(result, R.id.tv_cause));

        // A zhifubao value is stored before the withdrawal click; the withdrawal screen then shows
        // the real_name loaded above.
        PreferencesUtils.putString(main, "zhifubao", "13800000004");
        click(main.findViewById(R.id.tv_mine_tixian));
        TiXianActivity tiXian = Robolectric.buildActivity(TiXianActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("支付宝姓名：刘师傅", text(tiXian, R.id.tv_baoname));
    }
}
