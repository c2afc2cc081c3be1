/*
 * Collects a vehicle's plate, type, length, load, brand and year and posts them to the service
 * named in the service field. The form starts in one of three ways: empty, filled from a passed
 * bean (with the type and length ids matched by name against the Const lists), or fetched by car
 * id from the detail service. The type and length pop-ups store both the shown name and the id
 * that gets submitted. Subclasses can swap the layout and service and override isFilled, addParams
 * and onSubmitted to reuse the same submit flow.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.model.LableTypeM;
import com.selnolin.qswl_siji.model.MineCarM;
import com.selnolin.qswl_siji.model.RepeatCarDetailM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;
import util.PopupWindowCarTypeListUtils;
import util.PopupWindowOnlyYearUtils;

/**
 * 添加车辆；传入 bean（编辑）或 carid（审核失败后重新提交）时修改该车辆，提交后重新审核。
 * ZhiZiConfirm 用同样的车辆表单提交司机认证
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener {

    private EditText etCarPai, etCarLoad, etCarPinpai;
    private TextView tvCarType, tvCarLength, tvCarYear;
    /**
     * carId is -1 for a new vehicle. typeId and lengthId stay 0 until chosen or filled in, and
     * isFilled treats 0 as not chosen.
     */
    private int carId, typeId, lengthId;
    /**
     * A subclass must assign layout before calling super.onCreate, which passes it to
     * setContentView. service is only read when submitting.
     */
    protected int layout = R.layout.activity_add_car;
    protected String service = "DrUser.addTruck";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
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

        // A bean extra takes precedence over carid: its id overwrites carId and the form is filled
        // at once without a request. With only carid, the form is loaded from the server.
        MineCarM.DataBean bean = (MineCarM.DataBean) getIntent().getSerializableExtra("bean");
        carId = getIntent().getIntExtra("carid", -1);
        if (bean != null) {
            carId = bean.getId();
            showData(bean.getPlate_num(), bean.getTruck_type(), bean.getTruck_length(), bean.getTruck_load(),
                    bean.getTruck_brand(), bean.getManu_year());
            // 列表里只有车型、车长的名称，对应的 id 从系统参数里找
            for (LableTypeM item : Const.list_CarType) {
                // The loop has no break, so if two entries share a name the last one's id is used.
                // With no match the id stays 0 and isFilled asks the user to choose.
                if (item.getValue().equals(bean.getTruck_type())) {
                    typeId = item.getId();
                }
            }
            for (LableTypeM item : Const.list_CarLength) {
                if (item.getValue().equals(bean.getTruck_length())) {
                    lengthId = item.getId();
                }
            }
        } else if (carId != -1) {
            getData();
        }
        // carId is settled by this point, so the title already says editing while the detail
        // request is still pending.
        changeTitle(carId == -1 ? "添加车辆" : "编辑车辆");
    }

    private void showData(String plate, String type, String length, String load, String brand, String year) {
        etCarPai.setText(plate);
        tvCarType.setText(type);
        tvCarLength.setText(length);
        etCarLoad.setText(load);
        etCarPinpai.setText(brand);
        // A year of "0" is shown as blank, so submitting it unchanged sends an empty manu_year
        // rather than 0.
        tvCarYear.setText("0".equals(year) ? "" : year);
    }

    //审核失败的车辆
    @Override
    public void getData() {
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.truckDetail");
        mRequest.add("truck_id", carId);
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("YOUR_API_KEY" + time + "YOUR_APP_KEY"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<RepeatCarDetailM>(this, true, RepeatCarDetailM.class) {
            @Override
            public void doWork(RepeatCarDetailM o, String code) {
                RepeatCarDetailM.RepeatBean data = o.getData();
                showData(data.getPlate_num(), data.getTruck_type(), data.getTruck_length(), data.getTruck_load(),
                        data.getTruck_brand(), data.getManu_year());
                // The detail reply carries the ids as strings. They are parsed so they match the
                // ids the pop-ups store and submit sends.
                typeId = Integer.parseInt(data.getTruck_type_id());
                lengthId = Integer.parseInt(data.getTruck_length_id());
            }
        }, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_car_type:
                // The pop-up callback hands back the shown name and its id. Both are kept so the
                // label and the submitted id stay in step.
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
                        // The chosen year is stored only as label text, which submit later sends
                        // as manu_year.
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

    /**
     * 提交前检查车辆信息，没填好时提示并返回 false
     */
    protected boolean isFilled() {
        // Checks run in form order and only the first gap is reported; for example, an empty plate
        // hides a missing type. Brand and year are optional.
        if (TextUtils.isEmpty(etCarPai.getText().toString().trim())) {
            showToast("请输入车牌号");
        } else if (typeId == 0) {
            showToast("请选择车型");
        } else if (lengthId == 0) {
            showToast("请选择车长");
        } else if (TextUtils.isEmpty(etCarLoad.getText().toString().trim())) {
            showToast("请输入载重");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 车辆信息之外要提交的参数
     */
    protected void addParams(Request<String> request) {
        // Sends truck_id only when editing, so the same service call creates a vehicle when carId
        // is -1.
        if (carId != -1) {
            request.add("truck_id", carId);
        }
    }

    /**
     * 提交成功后（提示并关闭页面之前）
     */
    protected void onSubmitted() {
        // Raises the shared Const.isCarChange flag for other screens to check.
        Const.isCarChange = true;
    }

    private void submit() {
        if (isFilled()) {
            int time = CommonUtil.getSystemTime();
            mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
            // Parameter order is service and user id, then the subclass's extra parameters, then
            // the vehicle fields, then time and a token that is the MD5 of fixed strings around
            // that same time value.
            mRequest.add("service", service);
            mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
            addParams(mRequest);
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
                    // On success the server message is shown and the subclass hook runs before
                    // finish, so the hook's work happens while the activity is still open.
                    showToast(o.getMsg());
                    onSubmitted();
                    finish();
                }

                @Override
                public void onFinally(JSONObject obj, boolean isSuccess) {
                    // A msgcode of 0 marks a refused submit: its message is shown and the page
                    // stays open for correction. A reply without msgcode ends in the catch and is
                    // only logged.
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
