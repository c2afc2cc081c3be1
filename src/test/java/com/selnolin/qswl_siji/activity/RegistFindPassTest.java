/*
 * Tests registration and password reset as reached from LoginActivity. open() clicks a
 * login-screen button and builds the activity its intent names. submit() fills the four fields
 * both forms share and clicks tv_cer. login() builds a fresh login screen and waits for the
 * expected toast. Codes come from sendCode, and results are read back through PreferencesUtils.
 */
package com.selnolin.qswl_siji.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.selnolin.qswl_siji.AppTest;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register a driver and find the password, both opened from the login screen. */
public class RegistFindPassTest extends AppTest {

    /**
     * A number other than MOBILE, which the refusal test shows is already registered.
     */
    private static final String NEW_MOBILE = "13900000301";

    /**
     * The application context, used to read stored values through PreferencesUtils.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void registersThenNewAccountLogsIn() throws Exception {
        Activity regist = open(R.id.denglu_btn_wangji, RegistActivity.class);
        assertEquals("注册", text(regist, R.id.title_text));
        submit(regist, NEW_MOBILE, sendCode(regist, NEW_MOBILE), "abcdef", "abcdef");
        waitToast("注册成功");
        assertTrue(regist.isFinishing());

        login(NEW_MOBILE, "abcdef", "登录成功");
        // The new account's stored confirm value is 1, compared with the 4 the other tests prepare
        // for DRIVER.
        assertEquals(1, PreferencesUtils.getInt(ctx, "confirm"));
    }

    @Test
    public void registeredMobileRefused() throws Exception {
        Activity regist = open(R.id.denglu_btn_wangji, RegistActivity.class);
        submit(regist, MOBILE, sendCode(regist, MOBILE), "abcdef", "abcdef");
        waitToast("该手机号已注册");
        // On refusal the form stays open, so the driver can change the number.
        assertFalse(regist.isFinishing());
    }

    @Test
    public void findsPasswordThenOnlyNewOneLogsIn() throws Exception {
        Activity find = open(R.id.denglu_btn_zhuce, FindPassActivity.class);
        assertEquals("忘记密码", text(find, R.id.title_text));
        String code = sendCode(find, MOBILE);
        // The same code serves both submits. The mismatch toast is read with no wait, so it
        // appears as soon as tv_cer is clicked.
        submit(find, MOBILE, code, "654321", "654320");
        assertEquals("前后密码不一致", ShadowToast.getTextOfLatestToast());

        submit(find, MOBILE, code, "654321", "654321");
        waitToast("密码已重置，请重新登录");
        assertTrue(find.isFinishing());

        // After the reset, the old PASSWORD fails and isLogin stays false. Only the new password
        // logs in and stores the DRIVER id.
        login(MOBILE, PASSWORD, "手机号或密码错误");
        assertFalse(PreferencesUtils.getBoolean(ctx, "isLogin"));
        login(MOBILE, "654321", "登录成功");
        assertEquals(DRIVER, PreferencesUtils.getInt(ctx, "id"));
    }

    /** The login screen's button, then the screen it starts. */
    private static Activity open(int button, Class<? extends Activity> screen) {
        // Each call builds a new LoginActivity, so no state from an earlier screen carries over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(button));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void submit(Activity screen, String mobile, String code, String password, String again) {
        ((EditText) screen.findViewById(R.id.denglu_et_phone)).setText(mobile);
        ((EditText) screen.findViewById(R.id.zhuce_et_yanzheng)).setText(code);
        ((EditText) screen.findViewById(R.id.denglu_et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_password_again)).setText(again);
        click(screen.findViewById(R.id.tv_cer));
    }

    private static void login(String mobile, String password, String toast) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.denglu_et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.denglu_et_password)).setText(password);
        click(login.findViewById(R.id.denglu_btn_login));
        // The toast tells a successful login from a refused one, and waiting for it shows the
        // server has answered.
        waitToast(toast);
    }
}
