/*
 * Reuses the add-car form for driver verification. It sets its own layout and the DrUser.approve
 * service before the parent's onCreate runs, and checks name and ID number before the parent's
 * checks. It adds both to the request passed to addParams, and after submission stores 2 under the
 * "confirm" preference.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.rest.Request;

/**
 * 司机认证：提交真实姓名、身份证号和认证的车辆（车辆表单同添加车辆），认证失败后重新提交（type 为 1）也是这样提交
 */
public class ZhiZiConfirm extends AddCarActivity {

    private EditText etTruename, etShenfenzheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layout = R.layout.activity_zhi_zi_confirm;
        service = "DrUser.approve";
        super.onCreate(savedInstanceState);
        changeTitle("司机认证");
        etTruename = (EditText) findViewById(R.id.et_truename);
        etShenfenzheng = (EditText) findViewById(R.id.et_shenfenzheng);
    }

    @Override
    protected boolean isFilled() {
        if (TextUtils.isEmpty(etTruename.getText().toString().trim())) {
            showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(etShenfenzheng.getText().toString().trim())) {
            showToast("请输入身份证号");
        } else {
            return super.isFilled();
        }
        // Reached only after a toast, so an empty name or ID number blocks submission before any
        // car field is checked.
        return false;
    }

    @Override
    protected void addParams(Request<String> request) {
        request.add("real_name", etTruename.getText().toString().trim());
        request.add("id_card", etShenfenzheng.getText().toString().trim());
    }

    @Override
    protected void onSubmitted() {
        PreferencesUtils.putInt(this, "confirm", 2);
    }
}
