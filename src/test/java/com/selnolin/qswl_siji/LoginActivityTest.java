/*
 * Robolectric tests of the login screen and the signed-in-elsewhere flow against the stub server.
 * login fills the phone and password fields and taps the login button. field opens a declared
 * private field, which lets the tests read the chat client's current user and the push alias. The
 * tests cover the stored account after login, the input checks, the SMS-code countdown,
 * remembering the password, the help page, and the return to MainActivity after the chat client
 * reports a disconnect.
 */
package com.selnolin.qswl_siji;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.selnolin.qswl_siji.activity.LoginActivity;
import com.selnolin.qswl_siji.activity.WebActivity;
import com.selnolin.qswl_siji.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen and the kicked-out notice. */
public class LoginActivityTest extends AppTest {

    /**
     * Application context, used to read the preferences that the login screen writes.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void logsInStoresAccountAndOpensMain() throws Exception {
        // Cleared so that the wait can tell when this login has set the chat user.
        field(EMClient.class, "currentUser").set(EMClient.getInstance(), null);
        // The screen is started with the isChange extra set to 1.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ctx, LoginActivity.class).putExtra("isChange", 1)).setup().get();
        login(login, MOBILE, PASSWORD);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Finishing and the chat login can complete separately, so the wait holds until
                // both have happened.
                return login.isFinishing() && field(EMClient.class, "currentUser").get(EMClient.getInstance()) != null;
            }
        });

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferencesUtils.getBoolean(ctx, "isLogin"));
        assertEquals(DRIVER, PreferencesUtils.getInt(ctx, "id"));
        assertEquals(MOBILE, PreferencesUtils.getString(ctx, "mobile"));
        // Remember was not ticked, so the stored password is expected to be empty.
        assertEquals("", PreferencesUtils.getString(ctx, "password"));
        assertEquals(4, PreferencesUtils.getInt(ctx, "confirm"));
        // Only checked for being non-empty, not for a particular value.
        assertTrue(PreferencesUtils.getString(ctx, "zhifubao").length() > 0);
        // The expected chat user name is the qswlsiji prefix followed by the mobile number.
        assertEquals("qswlsiji" + MOBILE, field(EMClient.class, "currentUser").get(EMClient.getInstance()));
        // A static field, read with a null target; the expected alias ends in the driver id 1.
        assertEquals("qswl_siji1", field(JPushInterface.class, "alias").get(null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inputChecksAndWrongPasswordRefused() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row gives a phone number, a password and the expected toast. These toasts are
        // asserted right after the click, with no server wait.
        String[][] cases = {{"", PASSWORD, "手机号不能为空"}, {"12345", PASSWORD, "手机号格式错误"},
                {MOBILE, "", "密码不能为空"}, {MOBILE, "123", "登录密码不能小于6位"}};
        for (String[] c : cases) {
            login(login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        // 654321 is not the seed password, so the input checks pass and the server refuses the
        // login.
        login(login, MOBILE, "654321");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(PreferencesUtils.getBoolean(ctx, "isLogin"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void sendsSmsCodeAndCountsDown() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView button = (TextView) login.findViewById(R.id.reg_btn_yanzheng);
        // The phone field starts empty, so the tap is refused locally before any request.
        click(button);
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());

        // sendCode waits for the countdown text and reads the real code from the stub server log.
        String code = sendCode(login, MOBILE);
        // The button cannot be clicked while the countdown runs.
        assertFalse(button.isClickable());
        // The server checks the code that was typed.
        ((EditText) login.findViewById(R.id.zhuce_et_yanzheng)).setText(code.equals("111111") ? "222222" : "111111");
        login(login, MOBILE, PASSWORD);
        waitToast("验证码错误");
        assertFalse(login.isFinishing());

        // Moves the main looper's clock 121 seconds forward, past the countdown. The button then
        // shows its retry text and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("重新验证", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void remembersPasswordForNextStart() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Turning remember on stores the flag at once, before any login.
        click(login.findViewById(R.id.lay_remember));
        assertTrue(PreferencesUtils.getBoolean(ctx, "isRemember"));
        login(login, MOBILE, PASSWORD);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The next start fills in both fields from the remembered login.
        assertEquals(MOBILE, text(next, R.id.denglu_et_phone));
        assertEquals(PASSWORD, text(next, R.id.denglu_et_password));

        // Turning remember off keeps the phone number but leaves the password field empty on the
        // following start.
        click(next.findViewById(R.id.lay_remember));
        assertFalse(PreferencesUtils.getBoolean(ctx, "isRemember"));
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MOBILE, text(third, R.id.denglu_et_phone));
        assertEquals("", text(third, R.id.denglu_et_password));
    }

    @Test
    public void helpCentreShowsServerContent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The help entry opens WebActivity with type 6.
        click(login.findViewById(R.id.lay_helpcenter_login));
        Intent help = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(6, help.getIntExtra("type", -1));

        // WebActivity is built from the started intent, so it receives the same type extra.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, help).setup().get();
        final WebView wv = (WebView) web.findViewById(R.id.web);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The help content comes from the server, so the test waits until it has been
                // loaded into the WebView.
                return shadowOf(wv).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertEquals("帮助中心", text(web, R.id.title_text));
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("如何提现"));
    }

    @Test
    public void signedInElsewhereLogsOutAndBackOpensMain() throws Exception {
        loggedIn(DRIVER, 4);
        MainActivity.IndexTag = 1;
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reports a disconnect with code 206 to the chat client's listeners. The test expects
        // MainActivity to finish and start the login screen with isTi set to 1.
        EMClient.getInstance().notifyDisconnected(206);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        });
        Intent kicked = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), kicked.getComponent().getClassName());
        assertEquals(1, kicked.getIntExtra("isTi", -1));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, kicked).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测到你的账号已在另一设备上登录，请重新登录",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The stored login is cleared, and confirm is reset to 1.
        assertFalse(PreferencesUtils.getBoolean(ctx, "isLogin"));
        assertEquals(0, PreferencesUtils.getInt(ctx, "id"));
        assertEquals(1, PreferencesUtils.getInt(ctx, "confirm"));

        // On this login screen, back finishes it and starts MainActivity instead of simply
        // closing.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Logging in again goes back to the main screen.
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class, kicked).setup().get();
        // The screen is built from the same kicked intent, so its isTi extra is set again. A
        // successful login still leads back to MainActivity.
        login(again, MOBILE, PASSWORD);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.isFinishing();
            }
        });
        assertTrue(PreferencesUtils.getBoolean(ctx, "isLogin"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * click runs the main looper, so the local checks' toasts are already shown when this returns.
     */
    private static void login(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.denglu_et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.denglu_et_password)).setText(password);
        click(login.findViewById(R.id.denglu_btn_login));
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
