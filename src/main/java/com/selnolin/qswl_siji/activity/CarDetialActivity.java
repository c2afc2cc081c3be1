/*
 * Shows one vehicle's details and lets the user toggle it as the default vehicle or delete it.
 * onCreate binds the views and calls getData, whose response fills the text fields and the default
 * icon through showData. A click on the default icon or its row flips the type field and the icon
 * at once, then setCarStatus posts the new state; tv_delete posts a deletion through delete. All
 * three requests are built into the shared mRequest field and identify the vehicle by the "carid"
 * intent extra, which is -1 when missing. A successful change or deletion sets Const.isCarChange
 * and finishes the activity.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.CarDetailM;
import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

/*车辆详情*/
public class CarDetialActivity extends BaseActivity {

    @Bind(R.id.tv_car_pat)
    TextView tvCarPat;
    @Bind(R.id.tv_car_type)
    TextView tvCarType;
    @Bind(R.id.tv_car_length)
    TextView tvCarLength;
    @Bind(R.id.tv_car_load)
    TextView tvCarLoad;
    @Bind(R.id.tv_car_pinpai)
    TextView tvCarPinpai;
    @Bind(R.id.tv_car_year)
    TextView tvCarYear;
    @Bind(R.id.iv_moren)
    ImageView ivMoren;
    @Bind(R.id.lay_moren)
    LinearLayout layMoren;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Default state of the shown vehicle: 2 means it is the default, 1 means it is not. showData
     * seeds it from the server, and both the click handler and setCarStatus's msgcode "0" branch
     * flip it.
     */
    private int type=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detial);
        // Binding must come before getData, because showData writes into these fields when the
        // response arrives.
        ButterKnife.bind(this);
        changeTitle("车辆详情");

        getData();

    }
    @Override
    public void getData() {
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        // The cache key combines the service name and the car id, so each vehicle gets its own
        // cache entry. With REQUEST_NETWORK_FAILED_READ_CACHE the network is tried first, and this
        // entry is read only when that fails.
        mRequest.setCacheKey("service=" + "DrUser.truckDetail"
                + "carId=" + getIntent().getIntExtra("carid",-1));
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "DrUser.truckDetail");
        mRequest.add("truck_id",getIntent().getIntExtra("carid",-1));
        mRequest.add("time", time);
        // The token is the MD5 of a prefix, the same time value sent in the time parameter, and a
        // suffix, so time and token must come from one reading.
        mRequest.add("token", MD5Util.getMD5String("YOUR_API_KEY" + time + "YOUR_APP_KEY"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CarDetailM>(this, true, CarDetailM.class) {

            @Override
            public void doWork(CarDetailM o, String code) {
                showData(o);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {
            }
        }, true, true);
    }

    /**
     * Reads every field from data.getData(). The year is shown blank when it is empty or "0", and
     * any other value is shown as it is.
     */
    private void showData(CarDetailM data) {
        tvCarPat.setText(data.getData().getPlate_num());
        tvCarType.setText(data.getData().getTruck_type());
        tvCarLength.setText(data.getData().getTruck_length());
        tvCarLoad.setText(data.getData().getTruck_load());
        tvCarPinpai.setText(data.getData().getTruck_brand());
        if(!TextUtils.isEmpty(data.getData().getManu_year())){
            if (!data.getData().getManu_year().equals("0")) {
                tvCarYear.setText(data.getData().getManu_year());
            } else {
                tvCarYear.setText("");
            }
        } else {
            tvCarYear.setText("");
        }
        // Only is_default 2 counts as default: it selects type 2 and icon_redyuan. Any other
        // value, such as 0 or 1, gives type 1 and icon_redyuanhui.
        if (data.getData().getIs_default() == 2) {
            type = 2;
            ivMoren.setImageResource(R.mipmap.icon_redyuan);
        } else {
            type = 1;
            ivMoren.setImageResource(R.mipmap.icon_redyuanhui);
        }
    }

    @OnClick({R.id.tv_delete, R.id.iv_moren, R.id.lay_moren})
    public void onClick(View view) {
        // lay_moren and iv_moren share one branch, so tapping either the icon or its row toggles
        // the default.
        switch (view.getId()) {
            case R.id.tv_delete:
                delete();
                break;
            case R.id.lay_moren:
            case R.id.iv_moren:
                // The toggle happens before the request, so truck_status carries the new state:
                // from type 1, a tap shows icon_redyuan and sends 2.
                if (type == 1) {
                    type = 2;
                    ivMoren.setImageResource(R.mipmap.icon_redyuan);
                } else {
                    type = 1;
                    ivMoren.setImageResource(R.mipmap.icon_redyuanhui);
                }
                setCarStatus();
                break;
            default:
                break;
        }
    }

    //设置默认车辆
    private void setCarStatus() {
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.defaultTruckV2");
        mRequest.add("user_id", PreferencesUtils.getInt(CarDetialActivity.this, "id"));
        mRequest.add("truck_id",getIntent().getIntExtra("carid",-1));
        // type is read while the request is built, after onClick has already flipped it.
        mRequest.add("truck_status", type);
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("YOUR_API_KEY" + time + "YOUR_APP_KEY"));
        CallServer.getRequestInstance().add(CarDetialActivity.this, 0, mRequest, new CustomHttpListener<CommonDataM>(this, true, CommonDataM.class) {
            @Override
            public void doWork(CommonDataM o, String code) {
                showToast(o.getMsg());
                // The flag stays set in Const after this activity is gone, marking that a vehicle
                // changed.
                Const.isCarChange = true;
                finish();
            }
            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {
                try {
                    if (obj == null) {
                    } else {
                        // A msgcode of "0" is treated as a refusal: the server message is shown,
                        // and type and icon are flipped back, undoing the toggle that onClick
                        // made. A response without msgcode throws JSONException, which is only
                        // printed.
                        if (obj.getString("msgcode").equals("0")) {
                            showToast(obj.getString("msg"));
                            if (type == 1) {
                                type = 2;
                                ivMoren.setImageResource(R.mipmap.icon_redyuan);
                            } else {
                                type = 1;
                                ivMoren.setImageResource(R.mipmap.icon_redyuanhui);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    private void delete() {
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.deleteTruckV2");
        mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
        mRequest.add("truck_id", getIntent().getIntExtra("carid", -1));
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("YOUR_API_KEY" + time + "YOUR_APP_KEY"));
        CallServer.getRequestInstance().add(CarDetialActivity.this, 0, mRequest, new CustomHttpListener<CommonDataM>(this, true, CommonDataM.class) {
            @Override
            public void doWork(CommonDataM o, String code) {
                showToast(o.getMsg());
                Const.isCarChange = true;
                finish();
            }
            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {
                try {
                    if (obj == null) {
                    } else {
                        // Unlike setCarStatus, a msgcode of "0" here only shows the message; the
                        // activity stays open and there is no state to roll back.
                        if (obj.getString("msgcode").equals("0")) {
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
