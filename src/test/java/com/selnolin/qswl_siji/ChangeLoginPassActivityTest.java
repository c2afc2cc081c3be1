/*
 * Robolectric tests of the change-password screen against the stub server, each starting from the
 * stored state of a logged-in seed driver. submit fills the old, new and repeated password fields
 * and taps confirm. The first test changes the password, checks that the stored login is cleared
 * and the login screen is started, then logs in with the new password. The second shows that the
 * input checks answer at once with a toast, while a wrong old password is refused only by the
 * server.
 */
package com.selnolin.qswl_siji;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.selnolin.qswl_siji.activity.ChangeLoginPassActivity;
import com.selnolin.qswl_siji.activity.LoginActivity;
import com.selnolin.qswl_siji.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the login password. */
public class ChangeLoginPassActivityTest extends AppTest {

    /**
     * Application context, used to read the preferences that the screens write.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void changesPasswordLogsOutAndNewPasswordLogsIn() throws Exception {
        loggedIn(DRIVER, 4);
        // Set to 3 beforehand so that the later check for 1 shows the screen itself reset it.
        MainActivity.IndexTag = 3;
        final ChangeLoginPassActivity change = Robolectric.buildActivity(ChangeLoginPassActivity.class).setup().get();
        // PASSWORD is the seed driver's current password, so only the new value changes.
        submit(change, PASSWORD, "654321", "654321");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Logging out clears the stored login: the flag reads false and the id reads 0.
        assertFalse(PreferencesUtils.getBoolean(ctx, "isLogin"));
        assertEquals(0, PreferencesUtils.getInt(ctx, "id"));
        assertEquals(1, MainActivity.IndexTag);
        assertTrue(change.isFinishing());
        // The intent the screen started is reused below, so the login screen gets the same extras.
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.denglu_et_phone)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.denglu_et_password)).setText("654321");
        click(login.findViewById(R.id.denglu_btn_login));
        // A successful login finishes the login screen, which makes finishing the signal to wait
        // for.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(PreferencesUtils.getBoolean(ctx, "isLogin"));
    }

    @Test
    public void inputChecksAndWrongOldPasswordRefused() throws Exception {
        loggedIn(DRIVER, 4);
        final ChangeLoginPassActivity change = Robolectric.buildActivity(ChangeLoginPassActivity.class).setup().get();
        // Each row gives the old, new and repeated password and the expected toast. For example,
        // 6543 has fewer than six characters, so it triggers the length message. No waitFor
        // follows the click, so these checks must toast on the main looper without a server call.
        String[][] cases = {{"", "654321", "654321", "原登录密码不能为空"}, {PASSWORD, "", "", "登录密码为空"},
                {PASSWORD, "6543", "6543", "登录密码位数不能小于6"}, {PASSWORD, "654321", "654320", "前后密码不一致"}};
        for (String[] c : cases) {
            submit(change, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }

        // 111111 differs from PASSWORD, so the input checks pass and only the server can refuse
        // it.
        submit(change, "111111", "654321", "654321");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "原登录密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused change keeps the login and leaves the screen open.
        assertTrue(PreferencesUtils.getBoolean(ctx, "isLogin"));
        assertFalse(change.isFinishing());
    }

    /**
     * click also runs the main looper, so anything the tap posts has run by the time submit
     * returns.
     */
    private static void submit(ChangeLoginPassActivity change, String old, String pass, String again) {
        ((EditText) change.findViewById(R.id.et_yuan_pass)).setText(old);
        ((EditText) change.findViewById(R.id.tv_change_pass)).setText(pass);
        ((EditText) change.findViewById(R.id.et_password_again)).setText(again);
        click(change.findViewById(R.id.tv_cer));
    }
}
