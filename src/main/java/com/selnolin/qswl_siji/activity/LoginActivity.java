/*
 * Runs the driver login screen. It validates a phone number and password, can request an SMS
 * verification code, and posts the credentials to the server. On success it saves the account data
 * to preferences, sets the push alias and registers or signs in the user on the Hyphenate chat
 * service. onStart refills the fields according to the "isRemember" preference, which the remember
 * row toggles and which showLoginData reads when deciding whether to store the password. A launch
 * with the "isTi" extra set to 1 first clears the stored session and shows a notice that cannot be
 * dismissed by tapping outside it.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.selnolin.qswl_siji.MainActivity;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.CommonStringM;
import com.selnolin.qswl_siji.model.LoginM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.Set;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.denglu_et_phone)
    EditText dengluEtPhone;
    @Bind(R.id.denglu_et_password)
    EditText dengluEtMima;
    @Bind(R.id.denglu_btn_login)
    TextView dengluBtnLogin;
    @Bind(R.id.denglu_btn_wangji)
    TextView dengluBtnWangji;
    @Bind(R.id.denglu_btn_zhuce)
    TextView dengluBtnZhuce;
    @Bind(R.id.zhuce_et_yanzheng)
    EditText zhuceEtYanzheng;
    @Bind(R.id.reg_btn_yanzheng)
    TextView regBtnYanzheng;
    @Bind(R.id.iv_remember)
    ImageView ivRemember;
    @Bind(R.id.lay_remember)
    LinearLayout layRemember;
    @Bind(R.id.activity_login)
    LinearLayout activityLogin;
    @Bind(R.id.lay_helpcenter_login)
    FrameLayout layHelpcenterLogin;
    /**
     * Set in init and cleared in onDestroy only while it still points at this instance. This keeps
     * a newer login screen's reference when an older one is destroyed later.
     */
    private static LoginActivity activity;
    /**
     * Created only after a verification code has been sent successfully, so it can still be null
     * when the activity is destroyed.
     */
    private TimeCount time;

    public static LoginActivity getScreenManager() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        changeTitle("登录");
        init();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // With "isRemember" on, both the phone and the password are restored; with it off, only
        // the phone is. An empty stored value writes "" into the field, which discards whatever
        // was typed before the screen was left.
        if (PreferencesUtils.getBoolean(this, "isRemember", false)) {
            ivRemember.setImageResource(R.mipmap.dui_xiao);
            if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "mobile"))) {
                dengluEtPhone.setText(PreferencesUtils.getString(this, "mobile"));
            } else {
                dengluEtPhone.setText("");
            }
            if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "password"))) {
                dengluEtMima.setText(PreferencesUtils.getString(this, "password"));
            } else {
                dengluEtMima.setText("");
            }

        } else {
            ivRemember.setImageResource(R.mipmap.hong_kuang);
            if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "mobile"))) {
                dengluEtPhone.setText(PreferencesUtils.getString(this, "mobile"));
            } else {
                dengluEtPhone.setText("");
            }
        }
    }

    @Override
    public void init() {
        activity = this;

        // An "isTi" value of 1 marks a launch after the account was signed in on another device.
        // The stored id, avatar and name are reset, and "confirm" is set to 1 before push is
        // reconfigured.
        if (getIntent().getIntExtra("isTi", -1) == 1) {
            CustomBaseDialog dialog = new CustomBaseDialog(this, "检测到你的账号已在另一设备上登录，请重新登录");
            dialog.widthScale(0.8f);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            PreferencesUtils.putBoolean(this, "isLogin", false);
            PreferencesUtils.putInt(this, "id", 0);

            PreferencesUtils.putString(this, "avatar", "");
            PreferencesUtils.putString(this, "real_name", "");
            PreferencesUtils.putInt(this, "confirm", 1);

            //停止推送
            JPushInterface.stopPush(this);
            // "isLogin" was written false a few lines above, so this read takes the else branch
            // and sets the push alias to the empty string.
            if (PreferencesUtils.getBoolean(this, "isLogin")) {
                JPushInterface.setAlias(LoginActivity.this,
                        "qswl_huozhu" + PreferencesUtils.getInt(this, "id"),
                        new TagAliasCallback() {
                            @Override
                            public void gotResult(int code, String alias,
                                                  Set<String> tags) {
                                Log.i("info", code + ":" + alias);
                            }
                        });
            } else {
                JPushInterface.setAlias(LoginActivity.this, "",
                        new TagAliasCallback() {
                            @Override
                            public void gotResult(int code, String alias,
                                                  Set<String> tags) {
                                Log.i("info", code + ":" + alias);
                            }
                        });
            }

            // "isTs" defaults to true, so push resumes unless the user has switched it off.
            if (PreferencesUtils.getBoolean(this, "isTs", true)) {//判断推送是否接收
                JPushInterface.resumePush(this);
            } else {
                JPushInterface.stopPush(this);
            }
        }

        dengluEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button becomes clickable only when both the trimmed phone and the
                // trimmed password are non-empty. The background resource is the same in both
                // branches, so only clickability changes.
                if (TextUtils.isEmpty(dengluEtPhone.getText().toString().trim()) || (TextUtils.isEmpty(dengluEtMima.getText().toString().trim()))) {
                    dengluBtnLogin.setBackgroundResource(R.drawable.bg_chengchange);
                    dengluBtnLogin.setClickable(false);
                } else {
                    dengluBtnLogin.setBackgroundResource(R.drawable.bg_chengchange);
                    dengluBtnLogin.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the trimmed phone reaches exactly 11 characters, the soft keyboard is
                // hidden. Typing the eleventh digit closes it, while ten digits or twelve do not.
                if (s.toString().trim().length() == 11){
                    hideSoftInput(baseContext, dengluEtPhone);
                }
            }
        });
        dengluEtMima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same rule is checked from the password field, so editing either field
                // re-evaluates the button.
                if (TextUtils.isEmpty(dengluEtPhone.getText().toString().trim()) || (TextUtils.isEmpty(dengluEtMima.getText().toString().trim()))) {
                    dengluBtnLogin.setClickable(false);
                    dengluBtnLogin.setBackgroundResource(R.drawable.bg_chengchange);
                } else {
                    dengluBtnLogin.setBackgroundResource(R.drawable.bg_chengchange);
                    dengluBtnLogin.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    public void popActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its onTick and onFinish from writing to regBtnYanzheng after
        // the activity is gone.
        if (time != null) {
            time.cancel();
        }
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.reg_btn_yanzheng, R.id.lay_remember, R.id.lay_helpcenter_login, R.id.denglu_btn_login, R.id.denglu_btn_wangji, R.id.denglu_btn_zhuce})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_btn_yanzheng:
                // Requesting a code needs a non-empty trimmed phone that also passes isMobileNo.
                // The format check is given the untrimmed text.
                if (TextUtils.isEmpty(dengluEtPhone.getText().toString().trim())) {
                    showToast("手机号为空");
                } else if (!isMobileNo(dengluEtPhone.getText().toString())) {
                    showToast("手机号格式错误");
                } else {
                    getYan();
                }
                break;
            case R.id.lay_remember:
                // The flag is written straight away, so the next onStart and a later successful
                // login both see the new choice.
                if (!PreferencesUtils.getBoolean(this, "isRemember", false)) {
                    PreferencesUtils.putBoolean(this, "isRemember", true);
                    ivRemember.setImageResource(R.mipmap.dui_xiao);

                } else {
                    PreferencesUtils.putBoolean(this, "isRemember", false);
                    ivRemember.setImageResource(R.mipmap.hong_kuang);
                }
                break;
            case R.id.lay_helpcenter_login:
                Intent intent = new Intent(this, WebActivity.class);
                // The value 6 goes to WebActivity as the "type" extra.
                intent.putExtra("type",6);
                startActivity(intent);
                break;
            case R.id.denglu_btn_login:
                loging();
                break;
            case R.id.denglu_btn_wangji:
                intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.denglu_btn_zhuce:
                intent = new Intent(this, FindPassActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * A message dialog with a single confirm view that dismisses it. init creates it at 80% of the
     * screen width and makes it non-cancelable, so the confirm view is the only way to close it.
     */
    public class CustomBaseDialog extends BaseDialog<LoginActivity.CustomBaseDialog> {
        TextView tv_Title, tv_Certain;
        String string;

        public CustomBaseDialog(Context context, String string) {
            super(context);
            this.string = string;
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.jiebang_dialog, null);
            // The layout gets a white background with corners of 5 dp.
            inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
            tv_Title = (TextView) inflate.findViewById(R.id.tv_content);
            tv_Certain = (TextView) inflate.findViewById(R.id.tv_cer);
            // An empty message leaves the text from the layout in place.
            if (!TextUtils.isEmpty(string)) {
                tv_Title.setText(string);
            }
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_Certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Counts down on the verification-code button. Each tick disables the button and shows the
     * whole seconds left. For example, at 119 987 ms remaining, 119987 / 1000 = 119, so it shows
     * "重新发送(119)". onFinish shows "重新验证" and makes the button clickable again.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            regBtnYanzheng.setText("重新验证");
            regBtnYanzheng.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            regBtnYanzheng.setClickable(false);
            regBtnYanzheng.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

    }

    /**
     * Sends an SMS code request with type 2 for the typed phone. The token is the MD5 of the time
     * value joined between two fixed strings, and the same time value is sent alongside it.
     */
    private void getYan() {
        int times = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "Common.sendSMS");
        mRequest.add("mobile", dengluEtPhone.getText().toString());
        mRequest.add("type", 2);
        mRequest.add("time", times);
        mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + times + "YOUR_TOKEN_SUFFIX"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CommonStringM>(this, true, CommonStringM.class) {
            @Override
            public void doWork(CommonStringM data, String code) {
                showToast("验证码已发送到您的手机，请注意查收");
                // The countdown starts only in the success callback, so a failed request leaves
                // the button clickable. It runs 120 000 ms with ticks every 1000 ms.
                time = new TimeCount(120000, 1000);
                time.start();

            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);
                // When the response JSON carries msgcode 0, its "msg" text is shown as a toast. A
                // missing field is caught as a JSONException and only printed.
                if (obj != null) {
                    try {
                        if (obj.getInt("msgcode") == 0) {
                            showToast(obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true, true);
    }

    /**
     * Validation runs in this order: phone empty, phone format, password empty, then password
     * shorter than 6 after trimming. For example, "12345" stops at the length check, 5 < 6. The
     * verification code is sent even when the field is empty.
     */
    private void loging() {
        if (TextUtils.isEmpty(dengluEtPhone.getText().toString())) {
            showToast("手机号不能为空");
        } else if (!isMobileNo(dengluEtPhone.getText().toString())) {
            showToast("手机号格式错误");
        } else if (TextUtils.isEmpty(dengluEtMima.getText().toString().trim())) {
            showToast("密码不能为空");
        } else if (dengluEtMima.getText().toString().trim().length() < 6) {
            showToast("登录密码不能小于6位");
        } else {
            int time = CommonUtil.getSystemTime();
            mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
            mRequest.add("service", "DrUser.login");
            // The phone and password are trimmed before sending, while the emptiness and format
            // checks above used the untrimmed phone text.
            mRequest.add("mobile", dengluEtPhone.getText().toString().trim());
            mRequest.add("password", dengluEtMima.getText().toString().trim());
            mRequest.add("verify_code", zhuceEtYanzheng.getText().toString().trim());
            mRequest.add("user_type", 2);
            mRequest.add("time", time);
            mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + time + "YOUR_TOKEN_SUFFIX"));

            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<LoginM>(this, true, LoginM.class) {
                @Override
                public void doWork(LoginM data, String code) {
                    showLoginData(data);
                    Const.isLogin = true;
                    Const.isDataChange = true;
                    showToast(data.getMsg());
                    // "ISRetJPush" is stored as 1 after every successful login.
                    PreferencesUtils.putInt(baseContext, "ISRetJPush", 1);
                    // With "isChange" set to 1, MainActivity is started before this screen
                    // finishes; otherwise the screen just finishes.
                    if (getIntent().getIntExtra("isChange", -1) == 1) {
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }
                    finish();
                }

                @Override
                public void onFinally(JSONObject obj, boolean isSuccess) {
                    super.onFinally(obj, isSuccess);
                    if (obj != null) {
                        try {
                            if (obj.getInt("msgcode") == 0) {
                                showToast(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, true, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and reports the key as not consumed. After an "isTi"
        // launch, it opens MainActivity first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getIntExtra("isTi", -1) == 1) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * createAccount blocks, so it runs on a new thread. The callback is invoked on that same
     * thread, which is why the caller switches to the UI thread inside it.
     */
    private void createAccountToServer(final String uname, final String pwd, final EMCallBack callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(uname, pwd);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (HyphenateException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        });
        thread.start();
    }

    private void createRandomAccountAndLoginChatServer() {
        // The chat account name is Const.hxName followed by the phone text as typed, untrimmed.
        // The password is the shared Const.hxPass.
        final String randomAccount = Const.hxName + dengluEtPhone.getText().toString();
        final String userPwd = Const.hxPass;
        createAccountToServer(randomAccount, userPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("HxRegist", "Success");
                        // After registering, login is attempted when the client is either not
                        // connected or has no earlier login.
                        if (!EMClient.getInstance().isConnected() || !EMClient.getInstance().isLoggedInBefore()) {
                            loginHuanxinServer(randomAccount, userPwd);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int errorCode, final String error) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 2: network error, 203: user already exists, 202: no registration permission, 101: illegal user name
                        if (errorCode == 2) {
                            Toast.makeText(getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 203) {
                            // Code 203 means the account already exists, so it logs in unless a
                            // previous chat login is already recorded.
                            if (!EMClient.getInstance().isLoggedInBefore()) {
                                loginHuanxinServer(randomAccount, userPwd);
                            }
                        } else if (errorCode == 202) {
                            Toast.makeText(getApplicationContext(), "无开放注册权限", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 101) {
                            Toast.makeText(getApplicationContext(), "用户名非法", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "注册失败：" + error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loginHuanxinServer(String randomAccount, String userPwd) {
        // The outcome is only logged; a failed chat login does not undo the app login or show
        // anything to the user.
        EMClient.getInstance().login(randomAccount, userPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("main", "登录聊天服务器成功！");
                Log.i("LoginHx", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.i("HxLoginProgress", "From");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d("main", "登录聊天服务器失败！");
                Log.i("HxLoginError", message);
            }
        });
    }

    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == 207 || error != 206) {
                    }
                }

            });
        }
    }

    private void showLoginData(LoginM dataM) {
        // "isLogin" and "id" are written first, so the check below reads true and the alias is
        // built from the new id. For example, an id of 42 gives "qswl_siji42".
        PreferencesUtils.putBoolean(this, "isLogin", true);
        PreferencesUtils.putInt(this, "id", dataM.getData().getId());
        // The chat account is registered from the phone field here, before the field values are
        // saved below.
        createRandomAccountAndLoginChatServer();


        JPushInterface.stopPush(this);
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            JPushInterface.setAlias(LoginActivity.this,
                    "qswl_siji" + PreferencesUtils.getInt(this, "id"),
                    new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String alias,
                                              Set<String> tags) {
                            Log.i("info", code + ":" + alias);
                        }
                    });
        } else {
            JPushInterface.setAlias(LoginActivity.this, "",
                    new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String alias,
                                              Set<String> tags) {
                            Log.i("info", code + ":" + alias);
                        }
                    });
        }

        if (PreferencesUtils.getBoolean(this, "isTs", true)) {//判断推送是否接收
            JPushInterface.resumePush(this);
        } else {
            JPushInterface.stopPush(this);
        }
        PreferencesUtils.putString(this, "mobile", dengluEtPhone.getText().toString().trim());
        // The password is stored only while "isRemember" is on; otherwise "" is stored, so onStart
        // leaves the password field empty.
        PreferencesUtils.putString(this, "password", PreferencesUtils.getBoolean(this, "isRemember", false)
                ? dengluEtMima.getText().toString().trim() : "");

        PreferencesUtils.putString(this, "avatar", dataM.getData().getLogo());
        PreferencesUtils.putInt(this, "confirm", dataM.getData().getApprove_status());

        // "isPay" is true only when is_pay_default equals 1; any other value stores false.
        if (dataM.getData().getIs_pay_default() == 1) {
            PreferencesUtils.putBoolean(this, "isPay", true);
        } else {
            PreferencesUtils.putBoolean(this, "isPay", false);
        }

        PreferencesUtils.putString(this, "avatar", dataM.getData().getLogo());
        // The Alipay and WeChat account strings from the response are saved as returned, including
        // empty values.
        PreferencesUtils.putString(this, "zhifubao", dataM.getData().getAlipay_account());
        PreferencesUtils.putString(this, "weixin", dataM.getData().getWx_account());
    }

}
