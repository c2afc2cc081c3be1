package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;
import util.PopupWindowCarTypeListUtils;
import util.PopupWindowOnlyYearUtils;

/**
 * 司机认证：提交真实姓名、身份证号和认证的车辆，认证失败后重新提交（type 为 1）也是这样提交
 */
public class ZhiZiConfirm extends BaseActivity implements View.OnClickListener {

    private EditText etTruename, etShenfenzheng, etCarPai, etCarLoad, etCarPinpai;
    private TextView tvCarType, tvCarLength, tvCarYear;
    private int typeId, lengthId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_zi_confirm);
        changeTitle("司机认证");
        etTruename = (EditText) findViewById(R.id.et_truename);
        etShenfenzheng = (EditText) findViewById(R.id.et_shenfenzheng);
        etCarPai = (EditText) findViewById(R.id.et_car_pai);
        etCarLoad = (EditText) findViewById(R.id.et_car_load);
        etCarPinpai = (EditText) findViewById(R.id.et_car_pinpai);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        tvCarLength = (TextView) findViewById(R.id.tv_car_length);
        tvCarYear = (TextView) findViewById(R.id.tv_car_year);
        tvCarType.setOnClickListener(this);
        tvCarLength.setOnClickListener(this);
        tvCarYear.setOnClickListener(this);
        findViewById(R.id.tv_cer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_car_type:
                PopupWindowCarTypeListUtils.getInstance().showCarTypePopWindow(this, Const.list_CarType, new PopupWindowCarTypeListUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork(String free, int key) {
                        tvCarType.setText(free);
                        typeId = key;
                    }

                    @Override
                    public void doBack() {
                    }
                });
                break;
            case R.id.tv_car_length:
                PopupWindowCarTypeListUtils.getInstance().showCarLengthPopWindow(this, Const.list_CarLength, new PopupWindowCarTypeListUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork(String free, int key) {
                        tvCarLength.setText(free);
                        lengthId = key;
                    }

                    @Override
                    public void doBack() {
                    }
                });
                break;
            case R.id.tv_car_year:
                PopupWindowOnlyYearUtils.showYearPopWindow(this, new PopupWindowOnlyYearUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork(int free) {
                        tvCarYear.setText(free + "");
                    }

                    @Override
                    public void doBack() {
                    }
                });
                break;
            case R.id.tv_cer:
                submit();
                break;
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(etTruename.getText().toString().trim())) {
            showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(etShenfenzheng.getText().toString().trim())) {
            showToast("请输入身份证号");
        } else if (TextUtils.isEmpty(etCarPai.getText().toString().trim())) {
            showToast("请输入车牌号");
        } else if (typeId == 0) {
            showToast("请选择车型");
        } else if (lengthId == 0) {
            showToast("请选择车长");
        } else if (TextUtils.isEmpty(etCarLoad.getText().toString().trim())) {
            showToast("请输入载重");
        } else {
            int time = CommonUtil.getSystemTime();
            mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
            mRequest.add("service", "DrUser.approve");
            mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
            mRequest.add("real_name", etTruename.getText().toString().trim());
            mRequest.add("id_card", etShenfenzheng.getText().toString().trim());
            mRequest.add("plate_num", etCarPai.getText().toString().trim());
            mRequest.add("truck_type_id", typeId);
            mRequest.add("truck_length_id", lengthId);
            mRequest.add("truck_load", etCarLoad.getText().toString().trim());
            mRequest.add("truck_brand", etCarPinpai.getText().toString().trim());
            mRequest.add("manu_year", tvCarYear.getText().toString());
            mRequest.add("time", time);
            mRequest.add("token", MD5Util.getMD5String("YOUR_API_KEY" + time + "YOUR_APP_KEY"));
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CommonDataM>(this, true, CommonDataM.class) {
                @Override
                public void doWork(CommonDataM o, String code) {
                    showToast(o.getMsg());
                    PreferencesUtils.putInt(ZhiZiConfirm.this, "confirm", 2);
                    finish();
                }

                @Override
                public void onFinally(JSONObject obj, boolean isSuccess) {
                    try {
                        if (obj != null && obj.getInt("msgcode") == 0) {
                            showToast(obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, true, true);
        }
    }
}
