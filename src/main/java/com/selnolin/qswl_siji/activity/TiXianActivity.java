/*
 * Lets the user pick a stored payout account, enter an amount and submit it with a six-character
 * password to the DrUser.withdraw service. onCreate binds views, preselects an account from
 * preferences in init, then fires two independent requests: getInfo stores the minimum amount and
 * shows the fee rate, and getData loads the balance into money. A submit tap in onClick validates
 * the amount against money and minMoney, showTiXian collects the password in a dialog, and tixian
 * posts it with the chosen type and tiXianHao. isCanClick and handler_SCroller block a second
 * submit for 1.5 seconds, and the static Const.isMoneyChange flag makes onStart reload the
 * balance.
 */
package com.selnolin.qswl_siji.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.model.SystemCanM;
import com.selnolin.qswl_siji.model.UserInfoM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.selnolin.qswl_siji.view.CustomProgress;
import com.selnolin.qswl_siji.view.MyWatcher;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

// 提现
public class TiXianActivity extends BaseActivity {

    /**
     * Assigned directly by the generated binder during ButterKnife.bind, so these fields must stay
     * non-private; they are null again after unbind.
     */
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.iv_zhifubao)
    ImageView ivZhifubao;
    @Bind(R.id.tv_baozhanghu)
    TextView tvBaozhanghu;
    @Bind(R.id.lay_zhifubao)
    LinearLayout layZhifubao;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.tv_weixinzhang)
    TextView tvWeixinzhang;
    @Bind(R.id.lay_weixin)
    LinearLayout layWeixin;
    @Bind(R.id.tv_jiao)
    TextView tvJiao;
    @Bind(R.id.tv_baoname)
    TextView tvBaoname;
    @Bind(R.id.tv_weixinname)
    TextView tvWeixinname;
    @Bind(R.id.tv_feilui)
    TextView tvFeilui;

    /**
     * Sent as acc_type: onClick sets 1 for the zhifubao row and 2 for the weixin row, and it stays
     * 0 if init found neither account stored.
     */
    private int type;
    /**
     * Empty until the systemParam response arrives; while empty, onClick skips the minimum-amount
     * check.
     */
    private String minMoney = "";
    /**
     * Sent as account, copied from the preference belonging to the row last selected.
     */
    private String tiXianHao = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian);
        // Binding must come before init, which reads and clicks the bound views.
        ButterKnife.bind(this);

        changeTitle("提现");
        showRight("提现记录");
        init();
        // Both requests are asynchronous and may complete in either order; each response touches
        // only its own views and fields.
        getInfo();
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Const.isMoneyChange is a static flag shared across screens; clearing it before getData
        // gives one reload per raised flag. onStart also follows onCreate on first launch, so a
        // flag already set then causes a second balance request.
        if (Const.isMoneyChange) {
            Const.isMoneyChange = false;
            getData();
        }
    }

    private void getInfo() {
        int time = CommonUtil.getSystemTime();
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        // With this fixed cache key and REQUEST_NETWORK_FAILED_READ_CACHE, a failed network call
        // falls back to the last cached response, so the minimum and fee rate can still be set
        // offline once fetched before.
        mRequest.setCacheKey("service=Common.systemParam");
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "Common.systemParam");
        mRequest.add("time", time);
        // The token hashes the same time value sent as the time parameter, so both must come from
        // one reading.
        mRequest.add("token",util.MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));
        CallServer.getRequestInstance().add(TiXianActivity.this, 0, mRequest, new CustomHttpListener<SystemCanM>(this, true, SystemCanM.class) {
            @Override
            public void doWork(SystemCanM data, String code) {
                saveData(data);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {
                super.onFinally(obj, isSucceed);
            }
        }, true, false);

    }

    private void saveData(SystemCanM data) {
        // Only the first element of each parameter list is read, so an empty list throws here. The
        // minimum goes to the global Const.minMoney as well as the local copy onClick checks.
        Const.minMoney = data.getData().getPa_withdraw_less_limit().get(0).getValue();
        minMoney = Const.minMoney;
        String str_rate=data.getData().getPa_driver_withdraw_rate().get(0).getValue();
        // The rate is shown as the server sent it, so a value of 0.6 displays as 0.6%.
        tvFeilui.setText("提示：提现费率为"+str_rate+"%");
    }

    @Override
    public void init() {

        // Wired by hand with findViewById because the title button is not among the bound views;
        // it opens the record list screen.
        findViewById(R.id.to_title_right)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(TiXianActivity.this, TiXianRecordActivity.class));
                    }
                });

        //初始化
        if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao"))
                && !TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin"))) {
            // Both accounts stored: performClick runs onClick synchronously, selecting the
            // zhifubao row, setting type 1 and loading tiXianHao, so zhifubao is the default while
            // both rows stay visible and both labels are filled.
            layZhifubao.performClick();
            tvBaozhanghu.setText("支付宝账户：" + PreferencesUtils.getString(this, "zhifubao"));

            // An empty zhifubao_name falls back to real_name; the weixin name follows the same
            // rule.
            if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao_name"))){
                tvBaoname.setText("支付宝姓名：" + PreferencesUtils.getString(this, "zhifubao_name"));
            }else {
                tvBaoname.setText("支付宝姓名：" + PreferencesUtils.getString(this, "real_name"));
            }

            if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin_name"))){
                tvWeixinname.setText("微信姓名：" + PreferencesUtils.getString(this, "weixin_name"));
            }else {
                tvWeixinname.setText("微信姓名：" + PreferencesUtils.getString(this, "real_name"));
            }
            tvWeixinzhang.setText("微信账户：" + PreferencesUtils.getString(this, "weixin"));
        } else if (TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao"))
                && !TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin"))) {
            // Only weixin stored: it is preselected and the zhifubao row is hidden, so type can
            // only become 2.
            layWeixin.performClick();
            tvWeixinzhang.setText("微信账户：" + PreferencesUtils.getString(this, "weixin"));
            if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin_name"))){
                tvWeixinname.setText("微信姓名：" + PreferencesUtils.getString(this, "weixin_name"));
            }else {
                tvWeixinname.setText("微信姓名：" + PreferencesUtils.getString(this, "real_name"));
            }
            layZhifubao.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao"))
                && TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin"))) {
            // Only zhifubao stored: the mirror case, hiding the weixin row. With neither stored no
            // branch runs, nothing is selected, type stays 0 and tiXianHao stays empty.
            layZhifubao.performClick();
            tvBaozhanghu.setText("支付宝账户：" + PreferencesUtils.getString(this, "zhifubao"));
            if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao_name"))){
                tvBaoname.setText("支付宝姓名：" + PreferencesUtils.getString(this, "zhifubao_name"));
            }else {
                tvBaoname.setText("支付宝姓名：" + PreferencesUtils.getString(this, "real_name"));
            }
            layWeixin.setVisibility(View.GONE);

        }

        //限制输入金额的大小
        etMoney.addTextChangedListener(new MyWatcher(5, 2));

    }

    @Override
    public void getData() {
        // Requests the user detail with user_type 2 and the id saved in preferences; unlike
        // getInfo it sets no cache mode.
        int time = CommonUtil.getSystemTime();
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.userDetail");
        mRequest.add("time", time);
        mRequest.add("user_type", 2);
        mRequest.add("token",util.MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));
        mRequest.add("user_id",  PreferencesUtils.getInt(TiXianActivity.this, "id"));
        CallServer.getRequestInstance().add(TiXianActivity.this, 0, mRequest, new CustomHttpListener<UserInfoM>(this, true, UserInfoM.class) {
            @Override
            public void doWork(UserInfoM data, String code) {
                showData(data);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);
            }
        }, true, false);
    }

    /**
     * Balance from the last getData response; it is 0 until one arrives, so an early submit is
     * rejected with the zero-balance toast.
     */
    double money;
    private void showData(UserInfoM dataM) {
        // The account value must parse as a number; %.2f rounds only the display, e.g. 123.456
        // shows as 123.46, while money keeps the full value for comparisons.
        money = Double.valueOf(dataM.getData().getAccount());
        tvMoney.setText("可提现金额：" + String.format("%.2f", money));
    }

    @OnClick({R.id.lay_zhifubao, R.id.lay_weixin, R.id.tv_jiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_zhifubao:
                type = 1;
                tiXianHao = PreferencesUtils.getString(this, "zhifubao");
                // initfoot clears both radio icons first so only the row just chosen shows as
                // selected.
                initfoot();
                ivZhifubao.setImageResource(R.mipmap.red_quan);
                break;
            case R.id.lay_weixin:
                type = 2;
                tiXianHao = PreferencesUtils.getString(this, "weixin");
                initfoot();
                ivWeixin.setImageResource(R.mipmap.red_quan);
                break;
            case R.id.tv_jiao:
                // Checks run in order and the first failing one shows its toast: zero balance,
                // empty input, below minimum, above balance. Example: with money 50 and minMoney
                // 10, entering 5 gives the minimum toast, 60 the balance toast, and 20 opens the
                // password dialog.
                if (money == 0) {
                    showToast("您的可提现金额为零");
                } else if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                    showToast("请输入提现您要提现的金额");
                } else if (!TextUtils.isEmpty(minMoney) && Double.valueOf(etMoney.getText().toString()) < Double.valueOf(minMoney)) {
                    showToast("提现金额不能小于" + minMoney);
                } else if (money == 0) {
                    showToast("您的余额为0不能进行提现");
                } else if (money < Double.valueOf(etMoney.getText().toString())) {
                    showToast("您的余额不足，请您重新核对后再次提现");
                } else {
                    // isCanClick is cleared before the dialog opens and handler message 1 restores
                    // it 1500 ms later, so a valid submit inside that window does nothing.
                    if (isCanClick) {
                        isCanClick = false;
                        showTiXian(etMoney.getText().toString());
                        handler_SCroller.sendEmptyMessageDelayed(1, 1500);
                    }
                }
                break;
        }
    }

    // 防止重复点击：延时后重新允许点击
    private Handler handler_SCroller = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled; the Handler was built without an explicit Looper during
            // construction on the main thread, so this runs on the same thread that reads
            // isCanClick.
            switch (msg.what) {
                case 1:
                    try {
                        isCanClick = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Starts true so the first valid submit goes through.
     */
    private boolean isCanClick = true;

    private void toggleInput(Context context) {
        // SHOW_FORCED toggling opens the keyboard if hidden and closes it if shown.
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    private void hideInput(Context context, View v) {
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }

    private void showTiXian(String str_money) {
        // Six boxes pc1 to pc6 only display progress; the hidden EditText dt receives the typed
        // characters.
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.zhifudia, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

        final TextView pc1 = (TextView) ll.findViewById(R.id.et_1);
        final TextView pc2 = (TextView) ll.findViewById(R.id.et_2);
        final TextView pc3 = (TextView) ll.findViewById(R.id.et_3);
        final TextView pc4 = (TextView) ll.findViewById(R.id.et_4);
        final TextView pc5 = (TextView) ll.findViewById(R.id.et_5);
        final TextView pc6 = (TextView) ll.findViewById(R.id.et_6);
        final EditText dt = (EditText) ll.findViewById(R.id.yincang);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Box side: screen width minus 40dp and minus 20% of the width, split six ways. Example:
        // width 1080 with 40dp converting to 120px gives (1080 - 120 - 216) / 6 = 124px square
        // boxes.
        int viewWith = (int) ((width - CommonUtil.dip2px(TiXianActivity.this, 40) - width * 0.20) / 6);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWith, viewWith);
        pc1.setLayoutParams(params);
        pc2.setLayoutParams(params);
        pc3.setLayoutParams(params);
        pc4.setLayoutParams(params);
        pc5.setLayoutParams(params);
        pc6.setLayoutParams(params);

        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy or paste menu appears on dt.
        dt.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });


        TextView tv_text = (TextView) ll.findViewById(R.id.tv_dialog_text);
        tv_text.setText("¥" + etMoney.getText().toString());

        final android.app.AlertDialog tempDialog = builder1.create();
        tempDialog.setView(ll, 0, 0, 0, 0);
        try {
            // On show the keyboard is requested for dt so typing goes straight into the hidden
            // field.
            tempDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(dt, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        tempDialog.show();
        // Each edit restyles the boxes: the first n take ico_07 to ico_12 and the rest keep ico_01
        // to ico_06. Example: at length 3, pc1 to pc3 show ico_07 to ico_09 and pc4 to pc6 show
        // ico_04 to ico_06.
        dt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (dt.getText().length() == 0) {
                    pc1.setBackgroundResource(R.drawable.ico_01);
                    pc2.setBackgroundResource(R.drawable.ico_02);
                    pc3.setBackgroundResource(R.drawable.ico_03);
                    pc4.setBackgroundResource(R.drawable.ico_04);
                    pc5.setBackgroundResource(R.drawable.ico_05);
                    pc6.setBackgroundResource(R.drawable.ico_06);
                }
                if (dt.getText().length() == 1) {
                    pc1.setBackgroundResource(R.drawable.ico_07);
                    pc2.setBackgroundResource(R.drawable.ico_02);
                    pc3.setBackgroundResource(R.drawable.ico_03);
                    pc4.setBackgroundResource(R.drawable.ico_04);
                    pc5.setBackgroundResource(R.drawable.ico_05);
                    pc6.setBackgroundResource(R.drawable.ico_06);
                }
                if (dt.getText().length() == 2) {
                    pc1.setBackgroundResource(R.drawable.ico_07);
                    pc2.setBackgroundResource(R.drawable.ico_08);
                    pc3.setBackgroundResource(R.drawable.ico_03);
                    pc4.setBackgroundResource(R.drawable.ico_04);
                    pc5.setBackgroundResource(R.drawable.ico_05);
                    pc6.setBackgroundResource(R.drawable.ico_06);
                }

                if (dt.getText().length() == 3) {
                    pc1.setBackgroundResource(R.drawable.ico_07);
                    pc2.setBackgroundResource(R.drawable.ico_08);
                    pc3.setBackgroundResource(R.drawable.ico_09);
                    pc4.setBackgroundResource(R.drawable.ico_04);
                    pc5.setBackgroundResource(R.drawable.ico_05);
                    pc6.setBackgroundResource(R.drawable.ico_06);
                }

                if (dt.getText().length() == 4) {
                    pc1.setBackgroundResource(R.drawable.ico_07);
                    pc2.setBackgroundResource(R.drawable.ico_08);
                    pc3.setBackgroundResource(R.drawable.ico_09);
                    pc4.setBackgroundResource(R.drawable.ico_10);
                    pc5.setBackgroundResource(R.drawable.ico_05);
                    pc6.setBackgroundResource(R.drawable.ico_06);
                }

                if (dt.getText().length() == 5) {
                    pc1.setBackgroundResource(R.drawable.ico_07);
                    pc2.setBackgroundResource(R.drawable.ico_08);
                    pc3.setBackgroundResource(R.drawable.ico_09);
                    pc4.setBackgroundResource(R.drawable.ico_10);
                    pc5.setBackgroundResource(R.drawable.ico_11);
                    pc6.setBackgroundResource(R.drawable.ico_06);
                }

                // At six characters the dialog closes and the text goes to tixian as pay_pass; a
                // length above six matches no branch and changes nothing.
                if (dt.getText().length() == 6) {
                    pc1.setBackgroundResource(R.drawable.ico_07);
                    pc2.setBackgroundResource(R.drawable.ico_08);
                    pc3.setBackgroundResource(R.drawable.ico_09);
                    pc4.setBackgroundResource(R.drawable.ico_10);
                    pc5.setBackgroundResource(R.drawable.ico_11);
                    pc6.setBackgroundResource(R.drawable.ico_12);
                    final String mima = dt.getText().toString();
                    tempDialog.dismiss();
                    tixian(mima);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void tixian(String mima) {
        // dialog_Loading is created on the first call and shown again on later ones; its key
        // listener consumes the back key so the loading dialog cannot be cancelled with it while
        // the request runs.
        if (dialog_Loading == null) {
            dialog_Loading = CustomProgress.setDialog(TiXianActivity.this, "请稍候...", null);
            dialog_Loading.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent keyEvent) {
                    if (keycode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            dialog_Loading.show();
        }

        int time = CommonUtil.getSystemTime();
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.withdraw");
        mRequest.add("user_id",  PreferencesUtils.getInt(TiXianActivity.this, "id"));
        mRequest.add("acc_type", type);
        // type and tiXianHao come from the row last selected in onClick.
        mRequest.add("account", tiXianHao);
        mRequest.add("pay_pass", mima);
        mRequest.add("amount", etMoney.getText().toString().trim());
        mRequest.add("time", time);
        mRequest.add("token",util.MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));
        // The only request here with explicit timeouts, 30 seconds for both connect and read.
        mRequest.setConnectTimeout(30 * 1000);
        mRequest.setReadTimeout(30 * 1000);
        CallServer.getRequestInstance().add(TiXianActivity.this, 0, mRequest, new CustomHttpListener<CommonDataM>(this, true, CommonDataM.class) {
            @Override
            public void doWork(CommonDataM data, String code) {
                // A successful response opens TiXianResultActivity with type 1 and closes this
                // screen.
                Intent intent = new Intent(TiXianActivity.this, TiXianResultActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);
                if (dialog_Loading != null && dialog_Loading.isShowing()) {
                    dialog_Loading.dismiss();
                }


                try {
                    // A response whose msgcode is 0 opens the result screen with type 2 and the
                    // server's msg; a null obj is skipped, and a missing key throws JSONException,
                    // which is only logged.
                    if ( obj!=null && obj.getInt("msgcode") == 0) {

                        Intent intent = new Intent(TiXianActivity.this, TiXianResultActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("msg",obj.getString("msg"));
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void isFail() {
                // On failure only the loading dialog closes; the screen stays so the user can
                // submit again once isCanClick is restored.
                super.isFail();
                if (dialog_Loading != null && dialog_Loading.isShowing()) {
                    dialog_Loading.dismiss();
                }
            }
        },true,false );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing loading dialog before the activity goes away avoids leaking
        // its window.
        if (dialog_Loading != null && dialog_Loading.isShowing()) {
            dialog_Loading.dismiss();
        }
    }
    private void initfoot() {
        // Resets both rows to the unselected drawable; callers then mark their own row.
        ivZhifubao.setImageResource(R.mipmap.red_quankong);
        ivWeixin.setImageResource(R.mipmap.red_quankong);
    }
}
