package com.selnolin.qswl_siji;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnolin.qswl_siji.utils.PreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stub server (stubs/server/server.py, seed data) for each test,
 * and a wait that runs the main looper until the server's reply has been shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final int DRIVER = 1;
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "123456";

    /** The stub server's port: the port of the setting that HttpIp reads. */
    private static final String PORT = System.getProperty("qswl.server", "127.0.0.1:8808").split(":")[1];

    private Process server;

    @Before
    public void startServer() throws Exception {
        startServer("stubs/server/seed.json");
    }

    /** Runs a fresh stub server on this seed file in place of the running one. */
    protected void startServer(String seed) throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
        server = new ProcessBuilder("python3", "stubs/server/server.py", PORT, seed)
                .directory(new File(System.getProperty("user.dir")))
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server.log"))
                .start();
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                new Socket("127.0.0.1", Integer.parseInt(PORT)).close();
                return;
            } catch (Exception e) {
                assertTrue("stub server did not start", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        }
    }

    /** The seed data, for a test that runs the server on a changed copy of it. */
    protected static JSONObject seed() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
    }

    /** Runs a fresh stub server on this changed seed data in place of the running one. */
    protected void startServer(JSONObject seed) throws Exception {
        Files.write(Paths.get("target/seed-changed.json"), seed.toString().getBytes(StandardCharsets.UTF_8));
        startServer("target/seed-changed.json");
    }

    @After
    public void stopServer() throws Exception {
        // lets ButterKnife's click guard re-enable itself before the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.destroy();
        server.waitFor();
    }

    /** Runs the main looper until the condition holds (the reply has arrived and been shown). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the latest toast shows the text. */
    protected static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Asks the screen for an SMS code, waits for the countdown, and reads the code as the SMS would bring it. */
    protected static String sendCode(Activity screen, String mobile) throws Exception {
        ((EditText) screen.findViewById(R.id.denglu_et_phone)).setText(mobile);
        final TextView button = (TextView) screen.findViewById(R.id.reg_btn_yanzheng);
        button.setText("获取验证码");
        click(button);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.getText().toString().startsWith("重新发送(");
            }
        });
        assertEquals("验证码已发送到您的手机，请注意查收", ShadowToast.getTextOfLatestToast());
        String code = null;
        for (String line : Files.readAllLines(Paths.get("target/stub-server.log"), StandardCharsets.UTF_8)) {
            if (line.startsWith("SMS to " + mobile + ": ")) {
                code = line.substring(line.indexOf(": ") + 2);
            }
        }
        return code;
    }

    /** The stored state that LoginActivity leaves for a driver of the seed data. */
    protected static void loggedIn(int id, int confirm) {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(ctx, "isLogin", true);
        PreferencesUtils.putInt(ctx, "id", id);
        PreferencesUtils.putInt(ctx, "confirm", confirm);
    }

    /** A tap, then the main looper runs what it posted (ButterKnife's click guard among it). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A pull on the layout: the refresh listener the screen set on it. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
