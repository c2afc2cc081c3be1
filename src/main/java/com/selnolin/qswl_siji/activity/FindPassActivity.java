/*
 * Reuses the registration screen. The layout, title, sms type and service are set before
 * super.onCreate so RegistActivity reads these values.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;

import com.selnolin.qswl_siji.R;

/**
 * 忘记密码：手机号、验证码和新密码，表单同注册
 */
public class FindPassActivity extends RegistActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layout = R.layout.activity_find_pass;
        title = "忘记密码";
        smsType = 3;
        service = "DrUser.findPass";
        super.onCreate(savedInstanceState);
    }
}
