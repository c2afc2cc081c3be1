/*
 * Registers an account with a phone number, an SMS code and a password typed twice. A single
 * onClick serves both the send-code button and the submit button. Both need a valid phone number;
 * then the code button requests an SMS, while submit checks the rest and calls the service. A
 * successful SMS request starts a 120-second countdown that disables the code button. The
 * protected fields let a subclass reuse the flow: layout and title are read in onCreate, and
 * smsType and service when a request is built.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.ChangeInfoM;
import com.selnolin.qswl_siji.model.CommonStringM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

/**
 * 注册；FindPassActivity 用同样的表单找回密码
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etYanzheng;
    private TextView regBtnYanzheng;
    private EditText etPassword;
    private EditText etPasswordAgain;
    /**
     * The current countdown: null until the first SMS succeeds, and cancelled in onDestroy.
     */
    private TimeCount time;
    protected int layout = R.layout.activity_regist;
    protected String title = "注册";
    /**
     * Sent as the SMS "type"; it is 1 here, and a subclass may replace it.
     */
    protected int smsType = 1;
    protected String service = "DrUser.register";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        changeTitle(title);
        etPhone = (EditText) findViewById(R.id.denglu_et_phone);
        etYanzheng = (EditText) findViewById(R.id.zhuce_et_yanzheng);
        regBtnYanzheng = (TextView) findViewById(R.id.reg_btn_yanzheng);
        etPassword = (EditText) findViewById(R.id.denglu_et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        regBtnYanzheng.setOnClickListener(this);
        findViewById(R.id.tv_cer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone checks come first for both buttons, so the code button needs only a valid
        // number while submit must pass every check in the chain. Lengths are counted after
        // trimming, so "  12345 " is rejected as five characters, and the trimmed strings are also
        // what is compared and sent.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            showToast("手机号为空");
        } else if (!isMobileNo(etPhone.getText().toString().trim())) {
            showToast("手机号格式错误");
        } else if (v.getId() == R.id.reg_btn_yanzheng) {
            getYan();
        } else if (TextUtils.isEmpty(etYanzheng.getText().toString().trim())) {
            showToast("验证码为空");
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            showToast("登录密码为空");
        } else if (etPassword.getText().toString().trim().length() < 6) {
            showToast("登录密码位数不能小于6");
        } else if (!etPassword.getText().toString().trim().equals(etPasswordAgain.getText().toString().trim())) {
            showToast("前后密码不一致");
        } else {
            zhuce();
        }
    }

    /**
     * Countdown for the code button: with 120000 ms and 1000 ms ticks the label shows the whole
     * seconds left, for example 重新发送(59) at the halfway point, and onFinish makes the button
     * clickable again as 重新验证.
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
            // Disabling the button on every tick keeps it inert for the whole countdown.
            regBtnYanzheng.setClickable(false);
            regBtnYanzheng.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from reaching the button after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void getYan() {
        int times = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "Common.sendSMS");
        mRequest.add("mobile", etPhone.getText().toString().trim());
        mRequest.add("type", smsType);
        mRequest.add("time", times);
        mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + times + "YOUR_TOKEN_SUFFIX"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CommonStringM>(this, true, CommonStringM.class) {
            @Override
            public void doWork(CommonStringM data, String code) {
                showToast("验证码已发送到您的手机，请注意查收");
                // The countdown starts only after the server accepts the SMS request, so a failed
                // send leaves the button usable.
                time = new TimeCount(120000, 1000);
                time.start();
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);
                if (obj != null) {
                    try {
                        // A msgcode of 0 shows the reply's msg; a missing msgcode throws
                        // JSONException, which is only logged.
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

    private void zhuce() {
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        // service defaults to DrUser.register but is read from the field, so a subclass can point
        // the same form at another call.
        mRequest.add("service", service);
        mRequest.add("mobile", etPhone.getText().toString().trim());
        mRequest.add("verify_code", etYanzheng.getText().toString().trim());
        mRequest.add("password", etPassword.getText().toString().trim());
        mRequest.add("time", time);
        // As in getYan, the token is the MD5 of this request's time value wrapped in fixed text.
        mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + time + "YOUR_TOKEN_SUFFIX"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ChangeInfoM>(this, true, ChangeInfoM.class) {
            @Override
            public void doWork(ChangeInfoM data, String code) {
                // On success the server's message is shown and the screen closes, returning to its
                // caller.
                showToast(data.getMsg());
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
