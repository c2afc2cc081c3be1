/*
 * Exercises the withdrawal screens against a test server: the balance and fee display, the choice
 * of account, the amount checks, paying with the password, the withdrawal records and saving the
 * withdrawal account. Account numbers and names are written through PreferencesUtils before a
 * screen is built, because the screens read them when they are created. Most tests go through
 * loaded(), which waits for the balance and the fee rate, and payWith(), which answers the
 * password dialog and returns the intent for the result screen. post() talks to the server
 * directly to check what the account screen stored there.
 */
package com.selnolin.qswl_siji;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.qswl_siji.activity.TiXianActivity;
import com.selnolin.qswl_siji.activity.TiXianRecordActivity;
import com.selnolin.qswl_siji.activity.TiXianResultActivity;
import com.selnolin.qswl_siji.activity.ZhanghaoTiXianActivity;
import com.selnolin.qswl_siji.utils.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing money (TiXianActivity) and the withdrawal account (ZhanghaoTiXianActivity). */
public class WithdrawTest extends AppTest {

    /**
     * The host and port can be overridden with the qswl.server system property; post() sends its
     * forms to this address.
     */
    private static final String SERVER = "http://" + System.getProperty("qswl.server", "127.0.0.1:8808") + "/api";

    @Test
    public void showsBalanceAndFeeRateFromServer() throws Exception {
        // After loggedIn(DRIVER, 4), the server reports a balance of 500.00 and a fee rate of
        // 0.6%, and the later amount checks rely on that balance.
        loggedIn(DRIVER, 4);
        final TiXianActivity screen = loaded();
        assertEquals("提示：提现费率为0.6%", text(screen, R.id.tv_feilui));
        assertEquals("可提现金额：500.00", text(screen, R.id.tv_money));
    }

    @Test
    public void choosesAlipayOrWechatAmongTheSetAccounts() throws Exception {
        loggedIn(DRIVER, 4);
        Context ctx = RuntimeEnvironment.getApplication();
        // With both an Alipay and a WeChat account stored, both rows show and Alipay starts out
        // selected; tapping the WeChat row moves the selection mark over to it.
        PreferencesUtils.putString(ctx, "zhifubao", "13800000001");
        PreferencesUtils.putString(ctx, "weixin", "wx001");
        PreferencesUtils.putString(ctx, "real_name", "张师傅");
        TiXianActivity both = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        assertEquals("支付宝账户：13800000001", text(both, R.id.tv_baozhanghu));
        assertEquals("微信姓名：张师傅", text(both, R.id.tv_weixinname));
        assertEquals(R.mipmap.red_quan, icon(both, R.id.iv_zhifubao));
        click(both.findViewById(R.id.lay_weixin));
        assertEquals(R.mipmap.red_quan, icon(both, R.id.iv_weixin));
        assertEquals(R.mipmap.red_quankong, icon(both, R.id.iv_zhifubao));

        // An empty Alipay account hides its row and leaves WeChat selected on a new screen.
        PreferencesUtils.putString(ctx, "zhifubao", "");
        TiXianActivity onlyWechat = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        assertEquals(View.GONE, onlyWechat.findViewById(R.id.lay_zhifubao).getVisibility());
        assertEquals(R.mipmap.red_quan, icon(onlyWechat, R.id.iv_weixin));
    }

    @Test
    public void withdrawsWithPayPasswordAndLowersBalance() throws Exception {
        loggedIn(DRIVER, 4);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "zhifubao", "13800000001");
        TiXianActivity screen = loaded();
        EditText money = (EditText) screen.findViewById(R.id.et_money);
        // The field keeps at most two decimals, so 12.345 becomes 12.34, and that is the amount
        // withdrawn.
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        click(screen.findViewById(R.id.tv_jiao));
        Intent result = payWith(screen, "123456");
        // Type 1 on the result intent marks success, and the withdrawal screen finishes once the
        // result screen starts.
        assertEquals(1, result.getIntExtra("type", 0));
        assertTrue(screen.isFinishing());

        TiXianActivity again = loaded();
        // 500.00 − 12.34 = 487.66, so the balance falls by the amount alone; the 0.6% fee (about
        // 0.07 here) is not taken from it.
        assertEquals("可提现金额：487.66", text(again, R.id.tv_money));
    }

    @Test
    public void wrongPayPasswordShowsServerMessage() throws Exception {
        loggedIn(DRIVER, 4);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "zhifubao", "13800000001");
        TiXianActivity screen = loaded();
        ((EditText) screen.findViewById(R.id.et_money)).setText("20");
        click(screen.findViewById(R.id.tv_jiao));
        Intent result = payWith(screen, "654321");
        // Type 2 marks a failure, and the server's message reaches the result screen in the msg
        // extra.
        assertEquals(2, result.getIntExtra("type", 0));
        assertEquals("支付密码错误", result.getStringExtra("msg"));
    }

    @Test
    public void amountChecksToastBeforeThePayDialog() throws Exception {
        // loggedIn(2, 1) gives an account with nothing to withdraw, so even an amount of 20 is
        // refused.
        loggedIn(2, 1);
        TiXianActivity empty = loaded();
        ((EditText) empty.findViewById(R.id.et_money)).setText("20");
        click(empty.findViewById(R.id.tv_jiao));
        assertEquals("您的可提现金额为零", ShadowToast.getTextOfLatestToast());

        loggedIn(DRIVER, 4);
        TiXianActivity screen = loaded();
        EditText money = (EditText) screen.findViewById(R.id.et_money);
        // Each case hits one check: an empty field, 9.99 just under the minimum of 10, and 500.01
        // just over the 500.00 balance.
        String[][] cases = {{"", "请输入提现您要提现的金额"}, {"9.99", "提现金额不能小于10"},
                {"500.01", "您的余额不足，请您重新核对后再次提现"}};
        for (String[] c : cases) {
            money.setText(c[0]);
            click(screen.findViewById(R.id.tv_jiao));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused amounts opened the password dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withdrawsWhileTheMinimumIsUnknown() throws Exception {
        JSONObject seed = seed();
        // The seed is edited before the server starts, so the screen meets the missing parameter
        // on its very first request.
        seed.getJSONObject("params").remove("pa_share_reg_url");
        startServer(seed); // the system parameters, with the minimum, fail to load
        loggedIn(DRIVER, 4);
        final TiXianActivity screen = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Unlike loaded(), this waits for the balance only and not for the fee-rate text.
                return text(screen, R.id.tv_money).matches("可提现金额：[\\d.]+");
            }
        });
        ((EditText) screen.findViewById(R.id.et_money)).setText("20");
        click(screen.findViewById(R.id.tv_jiao));
        // With the minimum unknown, 20 still passes the checks and the password dialog opens.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void recordsListWithdrawalsNewestFirst() throws Exception {
        loggedIn(DRIVER, 4);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "zhifubao", "13800000001");
        TiXianActivity screen = loaded();
        click(screen.findViewById(R.id.to_title_right));
        // The title's right button opens the records screen, and its intent is reused to build
        // that screen.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TiXianRecordActivity.class.getName(), opened.getComponent().getClassName());
        final TiXianRecordActivity records = Robolectric.buildActivity(TiXianRecordActivity.class, opened).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.recruitment_recl);
        // An empty record list is hidden, so GONE shows that the first load finished with no
        // withdrawals.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.GONE;
            }
        });

        // Each payment needs a fresh screen from loaded(), because a successful payment finishes
        // the screen it was made on.
        for (String amount : new String[]{"12.5", "20"}) {
            screen = loaded();
            ((EditText) screen.findViewById(R.id.et_money)).setText(amount);
            click(screen.findViewById(R.id.tv_jiao));
            payWith(screen, "123456");
        }
        // The records screen stays open and shows the two new withdrawals only after it is pulled
        // to refresh.
        pullToRefresh((SwipeRefreshLayout) records.findViewById(R.id.rl_recruitment_refresh));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(2, list.getAdapter().getItemCount());
        // Robolectric lays out nothing on its own; measuring and laying out the list makes it bind
        // rows, so view holders exist for positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is the later withdrawal of 20, shown with two decimals; row 1 is the 12.5 one,
        // shown as 12.50.
        assertEquals("提现金额：20.00元", text(newest, R.id.tv_money));
        assertEquals("支付宝账户：13800000001", text(newest, R.id.tv_zhanghao));
        assertEquals("审核中", text(newest, R.id.tv_status));
        // The time is shown to the minute, as year-month-day hour:minute.
        assertTrue(text(newest, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("提现金额：12.50元", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_money));
    }

    @Test
    public void switchesAccountTypeAndSavesWechatAccount() throws Exception {
        loggedIn(DRIVER, 4);
        Context ctx = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(ctx, "zhifubao", "13800000001");
        PreferencesUtils.putString(ctx, "zhifubao_name", "张师傅");
        PreferencesUtils.putString(ctx, "real_name", "张三");
        final ZhanghaoTiXianActivity screen = Robolectric.buildActivity(ZhanghaoTiXianActivity.class).setup().get();
        // With Alipay data stored, the screen opens on the Alipay type and fills both fields from
        // it.
        assertEquals("支付宝姓名：", text(screen, R.id.tv_name));
        assertEquals("13800000001", text(screen, R.id.et_zhanghao));
        assertEquals("张师傅", text(screen, R.id.et_name));

        // Switching to WeChat clears the account field, since no WeChat account is stored, and
        // fills the name from real_name.
        click(screen.findViewById(R.id.lay_weixin));
        assertEquals("微信认证账号：", text(screen, R.id.tv_zhanghao));
        assertEquals("", text(screen, R.id.et_zhanghao));
        assertEquals("张三", text(screen, R.id.et_name));
        ((EditText) screen.findViewById(R.id.et_zhanghao)).setText("wx_zhang");
        click(screen.findViewById(R.id.to_title_right));
        // Saving finishes the screen once the server has answered; the toast, both WeChat
        // preferences and the server record are checked after that.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx_zhang", PreferencesUtils.getString(ctx, "weixin"));
        assertEquals("张三", PreferencesUtils.getString(ctx, "weixin_name"));
        // The server's copy is read back through DrUser.userDetail, which shows the account
        // reached the server and not only the local preferences.
        assertEquals("wx_zhang", post("service=DrUser.userDetail&user_type=2&user_id=1")
                .getJSONObject("data").getString("wx_account"));

        // A new withdrawal screen picks up the saved WeChat account and name.
        TiXianActivity tiXian = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        assertEquals("微信账户：wx_zhang", text(tiXian, R.id.tv_weixinzhang));
        assertEquals("微信姓名：张三", text(tiXian, R.id.tv_weixinname));
    }

    @Test
    public void accountChecksToastAndSendNothing() throws Exception {
        loggedIn(DRIVER, 4);
        ZhanghaoTiXianActivity screen = Robolectric.buildActivity(ZhanghaoTiXianActivity.class).setup().get();
        EditText name = (EditText) screen.findViewById(R.id.et_name);
        EditText account = (EditText) screen.findViewById(R.id.et_zhanghao);
        // An empty name, a name with Latin letters and an empty account are each refused with
        // their own toast.
        String[][] cases = {{"", "a@b.com", "实名认证姓名不能为空"}, {"张san", "a@b.com", "请输入合法的字符（汉字）"},
                {"张三", "", "账号不能为空"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            account.setText(c[1]);
            click(screen.findViewById(R.id.to_title_right));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the cases saves anything: the screen stays open and zhifubao_name is still
        // empty.
        assertFalse(screen.isFinishing());
        assertEquals("", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "zhifubao_name"));
    }

    /**
     * Builds a fresh withdrawal screen and returns it once the server's balance and fee rate
     * appear on it.
     */
    private static TiXianActivity loaded() throws Exception {
        final TiXianActivity screen = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the layout already holds "可提现金额：": wait for the balance itself
                return text(screen, R.id.tv_money).matches("可提现金额：[\\d.]+") && text(screen, R.id.tv_feilui).length() > 0;
            }
        });
        return screen;
    }

    /** Types the six digits into the pay-password dialog and waits for the result screen. */
    private static Intent payWith(final TiXianActivity screen, String password) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog repeats the typed amount, prefixed with a yuan sign.
        assertEquals("¥" + text(screen, R.id.et_money),
                ((TextView) dialog.findViewById(R.id.tv_dialog_text)).getText().toString());
        ((EditText) dialog.findViewById(R.id.yincang)).setText(password);
        assertFalse(dialog.isShowing());
        // getNextStartedActivity takes the intent off the queue, so the one found while polling is
        // kept in this array and returned.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(screen).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(TiXianResultActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static JSONObject post(String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(SERVER).openConnection();
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = conn.getInputStream();
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // body as a single token.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JSONObject(body);
    }

    private static int icon(android.app.Activity screen, int id) {
        // getCreatedFromResId gives the resource the drawable was made from, which tells the
        // selected mark apart from the empty one.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
