/*
 * Tests ToBeShipper, the screen for becoming a shipper. register asks for an SMS code through
 * sendCode, fills the form and taps register. The server's reply then leads to an AlertDialog that
 * offers to download the shipper app, or to open it when package HUO can be resolved. The first
 * test follows the agreement link, the stored download link, the installer started for a result
 * through a content URI with a read grant, and the cancelled result that sets IndexTag to 4 and
 * finishes the screen. The second fakes an installed shipper app and expects the dialog to launch
 * it. The third checks the screen's own input toasts, then refusals from the server, which leave
 * the screen open with no dialog.
 */
package com.selnolin.qswl_siji;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selnolin.qswl_siji.activity.WebActivity;
import com.selnolin.qswl_siji.thirdstage.ToBeShipper;
import com.selnolin.qswl_siji.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Become a shipper (SMS code, agreement, register, then open or download the shipper app). */
public class ToBeShipperTest extends AppTest {

    private static final String NEW_MOBILE = "13900000201";
    /**
     * Package name of the shipper app. The second test uses it to fake an installed app with a
     * launcher activity.
     */
    private static final String HUO = "com.selnolin.qswl_huo";

    /**
     * The application context, whose package manager and preferences the test reads and changes.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void registersThenDownloadsShipperApp() throws Exception {
        // Set to 1 beforehand so that the final check for 4 shows the cancelled install result
        // changed it.
        MainActivity.IndexTag = 1;
        final ToBeShipper shipper = Robolectric.buildActivity(ToBeShipper.class).setup().get();
        click(shipper.findViewById(R.id.lay_xieyi));
        Intent agreement = shadowOf(shipper).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", -1));

        register(shipper, NEW_MOBILE);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // Registration stores the download link under SP_HZ_LINKURL before the dialog appears.
        assertTrue(PreferencesUtils.getString(ctx, "SP_HZ_LINKURL").endsWith("/download/shipper.apk"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到您尚未安装青山运通货主端，是否立即下载安装？",
                ((TextView) dialog.findViewById(R.id.tv_dialog)).getText().toString());

        final ShadowActivity shadow = shadowOf(shipper);
        // Empties the queue of started intents so that the next one taken is the installer.
        while (shadow.getNextStartedActivityForResult() != null) {
            // the agreement screen, opened above
        }
        click(dialog.findViewById(R.id.tv_tuichuqueding));
        // The installer may start some time after the confirm tap. peek waits for it without
        // removing it, and the get call after the loop takes it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadow.peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult installer = shadow.getNextStartedActivityForResult();
        assertEquals(10086, installer.requestCode);
        assertEquals("application/vnd.android.package-archive", installer.intent.getType());
        // a content:// link the installer may read, not a file:// one
        assertEquals("content://com.selnolin.qswl_siji.fileprovider/download/shipper.apk",
                installer.intent.getDataString());
        // The flag lets the installer read the content URI.
        assertTrue((installer.intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Sending RESULT_CANCELED for request 10086 is what sets IndexTag to 4 and finishes the
        // screen.
        shadow.receiveResult(installer.intent, Activity.RESULT_CANCELED, null);
        assertEquals(4, MainActivity.IndexTag);
        assertTrue(shipper.isFinishing());
    }

    @Test
    public void opensInstalledShipperApp() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = HUO;
        // Installing the package and a resolvable launcher intent for it makes the app count as
        // installed, so the dialog offers to open it instead of downloading it.
        shadowOf(ctx.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = HUO;
        launcher.activityInfo.name = HUO + ".MainActivity";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(HUO);
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(main, launcher);

        ToBeShipper shipper = Robolectric.buildActivity(ToBeShipper.class).setup().get();
        register(shipper, NEW_MOBILE);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否立即打开青山运通货主端？", ((TextView) dialog.findViewById(R.id.tv_dialog)).getText().toString());
        click(dialog.findViewById(R.id.tv_tuichuqueding));
        Intent opened = shadowOf(shipper).getNextStartedActivity();
        assertEquals(HUO, opened.getComponent().getPackageName());
    }

    @Test
    public void inputChecksAndServerRefusal() throws Exception {
        final ToBeShipper shipper = Robolectric.buildActivity(ToBeShipper.class).setup().get();
        // Each pair is a mobile number and the toast that the code button must show for it.
        String[][] sms = {{"", "手机号为空"}, {"1390000", "手机号格式错误"}};
        for (String[] c : sms) {
            fill(shipper, c[0], "", "");
            click(shipper.findViewById(R.id.reg_btn_yanzheng));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }

        String code = sendCode(shipper, NEW_MOBILE);
        // Picks a code that is certain to differ from the one sent: 222222 if the real code is
        // 111111, else 111111.
        String wrong = code.equals("111111") ? "222222" : "111111";
        // Each row holds mobile, code, password and the expected toast. The four-character
        // password falls under the six-character minimum.
        String[][] reg = {{NEW_MOBILE, "", PASSWORD, "验证码为空"},
                {NEW_MOBILE, code, "", "登录密码为空"}, {NEW_MOBILE, code, "1234", "登录密码位数不能小于6"}};
        for (String[] c : reg) {
            fill(shipper, c[0], c[1], c[2]);
            click(shipper.findViewById(R.id.denglu_btn_reg));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }

        // The server, not the screen, checks the code that was typed.
        fill(shipper, NEW_MOBILE, wrong, PASSWORD);
        click(shipper.findViewById(R.id.denglu_btn_reg));
        waitToast("验证码错误");

        // A shipper of the seed data already has this mobile.
        register(shipper, "13900000101");
        waitToast("该手机号已注册");
        assertFalse(shipper.isFinishing());
        // A refused registration neither finishes the screen nor shows any AlertDialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Asks for a code, reads it as the SMS would bring it, and registers with it. */
    private static void register(ToBeShipper shipper, String mobile) throws Exception {
        String code = sendCode(shipper, mobile);
        fill(shipper, mobile, code, PASSWORD);
        click(shipper.findViewById(R.id.denglu_btn_reg));
    }

    /**
     * All three fields are set each time, so no value is left over from the case before.
     */
    private static void fill(ToBeShipper shipper, String mobile, String code, String password) {
        ((EditText) shipper.findViewById(R.id.denglu_et_phone)).setText(mobile);
        ((EditText) shipper.findViewById(R.id.zhuce_et_yanzheng)).setText(code);
        ((EditText) shipper.findViewById(R.id.denglu_et_password)).setText(password);
    }
}
