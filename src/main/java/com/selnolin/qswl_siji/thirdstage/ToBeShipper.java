/*
 * Runs a shipper registration screen: the user enters a phone number, requests an SMS code, then
 * submits phone, code and password. onClick validates the input and dispatches to getYan or to
 * zhuce. getYan sends the SMS request and, on success, starts a 120-second countdown on the code
 * button. zhuce posts the registration and, on success, stores the returned link and sets isover
 * to block further clicks; it then offers to launch an installed companion package or to download
 * it. Both requests carry the current time and an MD5 token built from that time, and onDestroy
 * cancels the countdown.
 */
package com.selnolin.qswl_siji.thirdstage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.selnolin.qswl_siji.MainActivity;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.activity.BaseActivity;
import com.selnolin.qswl_siji.activity.WebActivity;
import com.selnolin.qswl_siji.model.CommonStringM;
import com.selnolin.qswl_siji.model.RegistDataM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.CheckApkExist;
import com.selnolin.qswl_siji.utils.Download_NohttpUtils;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.Set;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

/**
 * baseContext, mRequest, changeTitle, showToast, isMobileNo, hideSoftInput and init come from
 * BaseActivity or its parents.
 */
public class ToBeShipper extends BaseActivity {

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind in onCreate, and
     * they are null before that call.
     */
    @Bind(R.id.denglu_et_phone)
    EditText zhuceEtPhone;
    @Bind(R.id.zhuce_et_yanzheng)
    EditText zhuceEtYanzheng;
    @Bind(R.id.reg_btn_yanzheng)
    TextView regBtnYanzheng;
    @Bind(R.id.denglu_et_password)
    EditText zhuceEtPassword;
    @Bind(R.id.lay_xieyi)
    LinearLayout layXieyi;
    @Bind(R.id.denglu_btn_reg)
    TextView zhuceBtnZhuce;

    /**
     * Created only after an SMS request succeeds, so it can still be null when onDestroy runs.
     */
    private TimeCount time;
    /**
     * Becomes true after a successful registration, and from then on onClick ignores all three
     * buttons.
     */
    private boolean isover = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_shipper);
        // Must follow setContentView so the ids resolve in the inflated layout, and must precede
        // init, which uses the bound fields.
        ButterKnife.bind(this);
        changeTitle("我要当货主");

        init();
    }


    @Override
    public void init() {
        // In debug builds, the phone and password are prefilled from stored preferences, and the
        // code field gets a fixed value.
        if (Const.ISDebug) {
            zhuceEtPhone.setText(PreferencesUtils.getString(baseContext, "mobile"));
            zhuceEtYanzheng.setText("123456");
            zhuceEtPassword.setText(PreferencesUtils.getString(baseContext, "password"));
        }

        zhuceEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A trimmed length of exactly 11 counts as a complete number and hides the
                // keyboard. For example, typing the eleventh digit closes the keyboard, while a
                // pasted 12-character value leaves it open.
                if (s.toString().trim().length() == 11) {
                    hideSoftInput(baseContext, zhuceEtPhone);
                }
            }
        });

    }

    @OnClick({R.id.reg_btn_yanzheng, R.id.denglu_btn_reg, R.id.lay_xieyi})
    public void onClick(View view) {
        // Once isover is set by a successful registration, every click on these views is ignored.
        if (!isover) {
            switch (view.getId()) {
                case R.id.reg_btn_yanzheng:
                    // The checks run in order and stop at the first failure, so only one toast is
                    // shown per tap.
                    if (TextUtils.isEmpty(zhuceEtPhone.getText().toString().trim())) {
                        showToast("手机号为空");
                    } else if (!isMobileNo(zhuceEtPhone.getText().toString())) {
                        showToast("手机号格式错误");
                    } else {
                        getYan();
                    }
                    break;
                case R.id.lay_xieyi:
                    Intent intent = new Intent(this, WebActivity.class);
                    // Passes the integer extra type = 1 to WebActivity.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.denglu_btn_reg:
                    // The checks run in this order: phone present, phone format, code present,
                    // password present, then a password of at least 6 trimmed characters. For
                    // example, "12345 " trims to 5 characters and is rejected with the length
                    // toast.
                    if (TextUtils.isEmpty(zhuceEtPhone.getText().toString().trim())) {
                        showToast("手机号为空");
                    } else if (!isMobileNo(zhuceEtPhone.getText().toString().trim())) {
                        showToast("手机号格式错误");
                    } else if (TextUtils.isEmpty(zhuceEtYanzheng.getText().toString().trim())) {
                        showToast("验证码为空");
                    } else if (TextUtils.isEmpty(zhuceEtPassword.getText().toString().trim())) {
                        showToast("登录密码为空");
                    } else if (zhuceEtPassword.getText().toString().trim().length() < 6) {
                        showToast("登录密码位数不能小于6");
                    } else {
                        zhuce();
                    }
                    break;
            }
        }
    }

    private void zhuce() {
        // The same value goes into the time parameter and into the hashed token, so the two stay
        // consistent within one request.
        int time = CommonUtil.getSystemTime();

        // mRequest is inherited shared state, and each request built here replaces the previous
        // one.
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "HzUser.register");
        mRequest.add("mobile", zhuceEtPhone.getText().toString().trim());
        mRequest.add("password", zhuceEtPassword.getText().toString().trim());
        mRequest.add("verify_code", zhuceEtYanzheng.getText().toString().trim());
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + time + "YOUR_TOKEN_SUFFIX"));
        // The listener parses the response into RegistDataM; doWork handles a parsed success,
        // while onFinally receives the raw JSON object.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<RegistDataM>(this, true, RegistDataM.class) {
            @Override
            public void doWork(RegistDataM data, String code) {
                // The returned link is saved first, so it stays stored whichever dialog path
                // follows.
                PreferencesUtils.putString(baseContext, "SP_HZ_LINKURL", data.getData().getLink_url());
                // Locks the form: isover blocks onClick, and the three inputs are made
                // unclickable.
                isover = true;
                zhuceEtPhone.setClickable(false);
                zhuceEtYanzheng.setClickable(false);
                zhuceEtPassword.setClickable(false);
                // If the companion package is installed, offer to launch it; otherwise offer to
                // download it from the returned link through showUpdateDialog.
                if (CheckApkExist.checkApkExist(baseContext, "com.selnolin.qswl_huo")) {
                    LinearLayout tuichudia = (LinearLayout) getLayoutInflater().inflate(R.layout.huancundialog, null);
                    TextView queding = (TextView) tuichudia.findViewById(R.id.tv_tuichuqueding);
                    TextView quxiao = (TextView) tuichudia.findViewById(R.id.tv_tuichuquxiao);
                    TextView view = (TextView) tuichudia.findViewById(R.id.tv_dialog_title);
                    TextView tv_dialog = (TextView) tuichudia.findViewById(R.id.tv_dialog);
                    queding.setTextColor(getResources().getColor(R.color.Zhu));
                    tv_dialog.setText("是否立即打开青山运通货主端？");

                    AlertDialog.Builder builder = new AlertDialog.Builder(baseContext)
                            .setView(tuichudia);
                    // show() builds and displays the dialog; the reference is final so that both
                    // button listeners can dismiss it.
                    final AlertDialog dialog = builder.show();
                    queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent LaunchIntent = baseContext.getPackageManager()
                                    .getLaunchIntentForPackage("com.selnolin.qswl_huo");
                            // These flags start the other app in its own task rather than on this
                            // activity's stack.
                            LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(LaunchIntent);
                        }
                    });
                    quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Cancel closes the dialog and also ends this screen.
                            finish();
                        }
                    });
                } else {
                    showUpdateDialog(data.getData().getLink_url());
                }
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);
                try {
                    if (obj == null)
                        return;
                    if (obj.getInt("msgcode") == 0) {
                        showToast(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Persists login state from a registration response: logged-in flag and id, a cleared
     * remembered password, the chat account, the push alias and profile fields.
     */
    private void showRegData(RegistDataM dataM) {
        PreferencesUtils.putBoolean(baseContext, "isLogin", true);
        PreferencesUtils.putInt(baseContext, "id", dataM.getData().getId());

        PreferencesUtils.putBoolean(this, "isRemember", false);
        PreferencesUtils.putString(baseContext, "password", "");

        createRandomAccountAndLoginChatServer();

        // Push is stopped first, then the alias is set, and finally push is resumed only if the
        // isTs preference (default true) allows it.
        JPushInterface.stopPush(this);
        // isLogin was written true just above. The alias is the fixed prefix plus the stored id,
        // so an id of 42 gives qswl_siji42.
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            JPushInterface.setAlias(this, "qswl_siji" + PreferencesUtils.getInt(this, "id"), new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    Log.i("info", responseCode + ":" + alias);
                }
            });
        } else {
            JPushInterface.setAlias(this, "", new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    Log.i("info", responseCode + ":" + alias);
                }
            });
        }
        if (PreferencesUtils.getBoolean(this, "isTs", true)) {
            JPushInterface.resumePush(this);
        } else {
            JPushInterface.stopPush(this);
        }

        PreferencesUtils.putString(baseContext, "mobile", zhuceEtPhone.getText().toString().trim());
        PreferencesUtils.putString(baseContext, "avatar", dataM.getData().getLogo());
        PreferencesUtils.putInt(baseContext, "confirm", dataM.getData().getApprove_status());

        // isPay is stored true only when is_pay_default equals 1; any other value, including 0,
        // stores false.
        if (dataM.getData().getIs_pay_default() == 1) {
            PreferencesUtils.putBoolean(baseContext, "isPay", true);
        } else {
            PreferencesUtils.putBoolean(baseContext, "isPay", false);
        }

        PreferencesUtils.putString(baseContext, "zhifubao", dataM.getData().getAlipay_account());
        PreferencesUtils.putString(baseContext, "weixin", dataM.getData().getWx_account());

    }

    private void createRandomAccountAndLoginChatServer() {
        // The chat account name is Const.hxName followed by the untrimmed phone text, and every
        // account uses the shared password Const.hxPass.
        final String randomAccount = Const.hxName + zhuceEtPhone.getText().toString();
        final String userPwd = Const.hxPass;

        // createAccountToServer calls back on a worker thread, so both callbacks switch to the UI
        // thread before showing toasts or logging in.
        createAccountToServer(randomAccount, userPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Login is skipped when the chat client reports an earlier login.
                        if (!EMClient.getInstance().isLoggedInBefore()) {
                            loginHuanxinServer(randomAccount, userPwd);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int errorCode, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Error 203 is handled like success by attempting a login. Codes 2, 202
                        // and 101 each get their own toast, and any other code shows the server
                        // message. Every error path then finishes the activity.
                        if (errorCode == 2) {
                            Toast.makeText(getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 203) {
                            if (!EMClient.getInstance().isLoggedInBefore()) {
                                loginHuanxinServer(randomAccount, userPwd);
                            }
                        } else if (errorCode == 202) {
                            Toast.makeText(getApplicationContext(), "无开放注册权限", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 101) {
                            Toast.makeText(getApplicationContext(), "用户名非法", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "注册失败：" + message, Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void loginHuanxinServer(String randomAccount, String userPwd) {
        // The login result is only logged; neither callback changes the UI or any field.
        EMClient.getInstance().login(randomAccount, userPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }

    private void createAccountToServer(final String uname, final String pwd, final EMCallBack callback) {
        // createAccount blocks, so it runs on a new thread. callback is optional and may be null,
        // in which case the outcome is dropped.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(uname, pwd);//同步方法
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (HyphenateException e) {
                    if (callback != null) {
                        // The HyphenateException error code is passed through so the caller can
                        // branch on it, as in the 2/101/202/203 checks above.
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        });
        thread.start();
    }

    private void getYan() {
        // Uses the same time-plus-MD5-token scheme as zhuce, with its own timestamp.
        int times = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "Common.sendSMSV2");
        mRequest.add("mobile", zhuceEtPhone.getText().toString());
        mRequest.add("ob_type", 1);
        mRequest.add("type", 1);
        mRequest.add("time", times);
        mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + times + "YOUR_TOKEN_SUFFIX"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CommonStringM>(this, true, CommonStringM.class) {
            @Override
            public void doWork(CommonStringM data, String code) {
                showToast("验证码已发送到您的手机，请注意查收");
                // 120000 ms in total with 1000 ms ticks counts the button text down from about 120
                // before onFinish re-enables the button.
                time = new TimeCount(120000, 1000);//构造CountDownTimer对象
                time.start();//开始计时
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);
                try {
                    if (obj == null)
                        return;
                    if (obj.getInt("msgcode") == 0) {
                        showToast(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * An inner class, so it can reach regBtnYanzheng: the button stays unclickable while ticking
     * and becomes clickable again when the count ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            regBtnYanzheng.setText("重新验证");
            regBtnYanzheng.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            regBtnYanzheng.setClickable(false);
            // Integer division floors the seconds, so 119800 ms left shows 119.
            regBtnYanzheng.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }
    }

    @Override
    protected void onDestroy() {
        // time is set only after an SMS request succeeds, hence the null check; cancelling it
        // stops onTick and onFinish from touching views after destroy.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10086 is handled: it sets MainActivity.IndexTag to 4 and closes this
        // screen, and other results are ignored.
        if (requestCode == 10086) {
            MainActivity.IndexTag = 4;
            finish();
        }
    }

    /**
     * Shown when the companion package is missing: confirm starts a download of url through
     * Download_NohttpUtils, and cancel closes the dialog and finishes the screen.
     */
    private void showUpdateDialog(final String url) {
        LinearLayout tuichudia = (LinearLayout) getLayoutInflater().inflate(R.layout.huancundialog, null);
        TextView queding = (TextView) tuichudia.findViewById(R.id.tv_tuichuqueding);
        TextView quxiao = (TextView) tuichudia.findViewById(R.id.tv_tuichuquxiao);
        TextView view = (TextView) tuichudia.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog = (TextView) tuichudia.findViewById(R.id.tv_dialog);
        queding.setTextColor(getResources().getColor(R.color.Zhu));
        tv_dialog.setText("检测到您尚未安装青山运通货主端，是否立即下载安装？");

        AlertDialog.Builder builder = new AlertDialog.Builder(baseContext)
                .setView(tuichudia);
        final AlertDialog dialog = builder.show();
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the download starts, and the screen stays open.
                new Download_NohttpUtils().downMyfile(url, baseContext, false);
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

}
