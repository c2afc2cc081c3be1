/*
 * Changes the login password. The user enters the old password in etYuanPass, the new one in
 * dengluEtPhone and a repeat in dengluEtMima, then taps dengluBtnLogin. changePass checks the
 * inputs locally, and only then posts Common.modifyLoginpass with the user id stored in
 * preferences. On success the stored login is cleared, every activity except MainActivity is
 * popped and LoginActivity is started, so the user must sign in again with the new password.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.qswl_siji.MainActivity;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.ChangeInfoM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.ActivityStack;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

/**
 * 更改登录密码
 */
public class ChangeLoginPassActivity extends BaseActivity {

    @Bind(R.id.tv_change_pass)
    EditText dengluEtPhone;
    @Bind(R.id.et_password_again)
    EditText dengluEtMima;
    @Bind(R.id.tv_cer)
    TextView dengluBtnLogin;
    @Bind(R.id.et_yuan_pass)
    EditText etYuanPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_pass);
        ButterKnife.bind(this);
        changeTitle("登录密码");
        init();
    }

    @Override
    public void init() {
        // The button starts out not clickable; either watcher below makes it clickable and sets
        // its background on any text change in its field.
        dengluBtnLogin.setClickable(false);
        dengluEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read trimmed, so input made only of spaces counts as empty.
                if (!TextUtils.isEmpty(dengluEtPhone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(dengluEtMima.getText().toString().trim())) {
                    dengluBtnLogin.setBackgroundResource(R.drawable.bg_chengchange);
                    dengluBtnLogin.setClickable(true);
                } else {
                    dengluBtnLogin.setBackgroundResource(R.drawable.bg_chengchange);
                    dengluBtnLogin.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dengluEtMima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(dengluEtPhone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(dengluEtMima.getText().toString().trim())) {
                    dengluBtnLogin.setBackgroundResource(R.drawable.bg_chengchange);
                    dengluBtnLogin.setClickable(true);
                } else {
                    dengluBtnLogin.setClickable(true);
                    dengluBtnLogin.setBackgroundResource(R.drawable.bg_chengchange);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.tv_cer)
    public void onClick() {
        changePass();
    }

    private void changePass() {
        // Checks run in this order and stop at the first failure: old password empty, new password
        // empty, new password shorter than 6 characters, then the repeat not matching. For
        // example, a trimmed new password of "abc12" has length 5 and gets only the length toast.
        if (TextUtils.isEmpty(etYuanPass.getText().toString().trim())) {
            showToast("原登录密码不能为空");
        } else if (TextUtils.isEmpty(dengluEtPhone.getText().toString().trim())) {
            showToast("登录密码为空");
        } else if (dengluEtPhone.getText().toString().trim().length() < 6) {
            showToast("登录密码位数不能小于6");
        } else if (!dengluEtPhone.getText().toString().trim().equals(dengluEtMima.getText().toString().trim())) {
            showToast("前后密码不一致");
        }else {
            int time = CommonUtil.getSystemTime();
            // This local Request shadows the inherited mRequest field that other activities use.
            Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
            mRequest.add("service", "Common.modifyLoginpass");
            mRequest.add("user_id", PreferencesUtils.getInt(ChangeLoginPassActivity.this, "id"));
            mRequest.add("old_pass", etYuanPass.getText().toString().trim());
            mRequest.add("new_pass", dengluEtPhone.getText().toString().trim());
            mRequest.add("time", time);
            // time is sent both as its own parameter and inside the MD5 token, so both must come
            // from the same reading.
            mRequest.add("token", MD5Util.getMD5String("YOUR_API_KEY" + time + "YOUR_APP_KEY"));
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ChangeInfoM>(this, true, ChangeInfoM.class) {
                @Override
                public void doWork(ChangeInfoM o, String code) {
                    showToast(o.getMsg());
                    // Resetting isLogin, avatar and id logs the user out locally, since requests
                    // read the user id from these preferences.
                    PreferencesUtils.putBoolean(ChangeLoginPassActivity.this, "isLogin", false);
                    PreferencesUtils.putString(ChangeLoginPassActivity.this, "avatar", "");
                    PreferencesUtils.putInt(ChangeLoginPassActivity.this, "id", 0);
                    // IndexTag is set to 1 on MainActivity, which is the one activity
                    // popAllActivityExceptOne is asked to keep.
                    MainActivity.IndexTag = 1;
                    ActivityStack.getScreenManager().popAllActivityExceptOne(MainActivity.class);
                    Intent intent = new Intent(ChangeLoginPassActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onFinally(JSONObject obj, boolean isSuccess) {
                    // The parent handling runs first. A msgcode of 0, read as an int, then shows
                    // the server's message, while a missing msgcode is caught and printed.
                    super.onFinally(obj, isSuccess);
                    try {
                        if (obj != null) {
                            if (obj.getInt("msgcode") == 0) {
                                showToast(obj.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, true, true);
        }

    }
}
