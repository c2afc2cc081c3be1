/*
 * Lets the user pick a departure and destination region, choose whole-vehicle or shared loading,
 * and post the route to the server. Tapping an address row opens a region picker whose callback
 * stores province, city and district ids in the from or to fields and writes a label;
 * onActivityResult can fill the same fields from Const. tv_delete checks the ids, blocks duplicate
 * taps with isCanClick and handler_SCroller, then calls add, which sends the request. On success
 * the screen sets Const.isLuXianChange and closes.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.LuEditM;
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
import util.PopupWindowPrivinceListUtils;

/**
 * 添加线路
 */

public class AddWayActivity extends BaseActivity {

    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.lay_address_from)
    LinearLayout layAddressFrom;
    @Bind(R.id.tv_to)
    TextView tvTo;
    @Bind(R.id.lay_address_to)
    LinearLayout layAddressTo;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.iv_zhengche)
    ImageView ivZhengche;
    @Bind(R.id.tv_zhengche)
    TextView tvZhengche;
    @Bind(R.id.lay_zhengche)
    LinearLayout layZhengche;
    @Bind(R.id.iv_pinche)
    ImageView ivPinche;
    @Bind(R.id.tv_pinche)
    TextView tvPinche;
    @Bind(R.id.lay_pinche)
    LinearLayout layPinche;

    /**
     * Set to 1 or 2 before a picker opens so onActivityResult knows whether to fill the departure
     * or the destination fields.
     */
    private int addressType;
    /**
     * Region ids kept as strings; P, S and Q hold province, city and district. add parses all six
     * with Integer.parseInt, so each must be numeric by the time a request is sent, while the
     * tv_delete check only tests the two province ids for emptiness.
     */
    private String fromPId = "", fromSId = "", fromQId = "", toPId = "", toSId = "", toQId = "";
    /**
     * Delivery type sent to the server as 1 or 2; it starts at 1, matching the whole-vehicle
     * option that onCreate selects.
     */
    private int zhuangCheType = 1;

    /**
     * Re-enables the submit button: a message with what 1, posted 1500 ms after a submit, sets
     * isCanClick back to true even if the request never calls doWork.
     */
    private Handler handler_SCroller = new Handler() {
        public void handleMessage(Message msg) {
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
     * Guard against double submission; cleared on submit, set again by the delayed message or a
     * successful response.
     */
    private boolean isCanClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_way);
        ButterKnife.bind(AddWayActivity.this);

        changeTitle("发布车辆");

        // Runs the lay_zhengche branch of onClick so the whole-vehicle option is highlighted and
        // zhuangCheType is 1 when the screen first shows.
        layZhengche.performClick();
    }
    @OnClick({R.id.lay_address_from, R.id.lay_address_to, R.id.lay_zhengche, R.id.lay_pinche, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_address_from://发货地点
                // Clears the shared province code before each picker opens, so onActivityResult,
                // which copies Const.pCode, reads an empty code unless something sets it after
                // this point.
                Const.pCode = "";
                addressType = 1;
                PopupWindowPrivinceListUtils.getInstance().showYearPopWindow(this, 2, new PopupWindowPrivinceListUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork(String pName, String pId, String sName, String sId, String qName, String qId) {
                        fromPId = pId;
                        fromSId = sId;
                        fromQId = qId;
                        // Label rule: district id "1" drops the district name, and a province name
                        // containing one of the four listed names drops the city name. With pName
                        // A, sName B, qName C: qId "1" gives "AB", or "A" for a listed name; any
                        // other qId gives "ABC", or "AC" for a listed name.
                        if (fromQId.equals("1")) {
                            if (pName.contains("北京") || pName.contains("上海") || pName.contains("重庆") || pName.contains("天津")) {
                                tvFrom.setText(pName);
                            } else {
                                tvFrom.setText(pName + sName);
                            }
                        } else {
                            if (pName.contains("北京") || pName.contains("上海") || pName.contains("重庆") || pName.contains("天津")) {
                                tvFrom.setText(pName + qName);
                            } else {
                                tvFrom.setText(pName + sName + qName);
                            }
                        }
                    }

                    @Override
                    public void doBack() {

                    }
                });

                break;
            case R.id.lay_address_to://卸货地点
                Const.pCode = "";
                addressType = 2;
                // Same flow as the departure picker, writing the to ids and tvTo with the same
                // label rule.
                PopupWindowPrivinceListUtils.getInstance().showYearPopWindow(this, 2, new PopupWindowPrivinceListUtils.PopupYearWindowCallBack() {
                    @Override
                    public void doWork(String pName, String pId, String sName, String sId, String qName, String qId) {
                        toPId = pId;
                        toSId = sId;
                        toQId = qId;
                        if (toQId.equals("1")) {
                            if (pName.contains("北京") || pName.contains("上海") || pName.contains("重庆") || pName.contains("天津")) {
                                tvTo.setText(pName);
                            } else {
                                tvTo.setText(pName + sName);
                            }
                        } else {
                            if (pName.contains("北京") || pName.contains("上海") || pName.contains("重庆") || pName.contains("天津")) {
                                tvTo.setText(pName + qName);
                            } else {
                                tvTo.setText(pName + sName + qName);
                            }
                        }
                    }

                    @Override
                    public void doBack() {

                    }
                });
                break;
            case R.id.lay_zhengche://整车
                // initImage greys both options first, so only the tapped one ends up highlighted.
                initImage();
                zhuangCheType = 1;
                tvZhengche.setTextColor(getResources().getColor(R.color.Font_1));
                ivZhengche.setImageResource(R.mipmap.red_quan);
                break;
            case R.id.lay_pinche://拼车
                initImage();
                zhuangCheType = 2;
                tvPinche.setTextColor(getResources().getColor(R.color.Font_1));
                ivPinche.setImageResource(R.mipmap.red_quan);
                break;
            // Checks run in order and each failure shows its own message: departure set,
            // destination set, then the two places differ.
            case R.id.tv_delete://添加
                if (TextUtils.isEmpty(fromPId)) {
                    showToast("请选择出发地");
                    return;
                }
                if (TextUtils.isEmpty(toPId)) {
                    showToast("请选择目的地");
                    return;
                }
                // Places count as the same only when all three ids match, so the same province and
                // city with different districts is accepted.
                if (fromPId.equals(toPId) && fromSId.equals(toSId) && fromQId.equals(toQId) ) {
                    showToast("出发地和目的地不能相同");
                } else {
                    if (isCanClick) {
                        isCanClick = false;
                        add();
                        // The button stays locked for 1500 ms; a second tap in that window does
                        // nothing.
                        handler_SCroller.sendEmptyMessageDelayed(1, 1500);
                    }
                }
                break;
        }
    }

    /**
     * 添加线路
     */
    private void add() {
        // Builds a POST with the route fields and queues it through CallServer, parsing the reply
        // into LuEditM.
        int time = CommonUtil.getSystemTime();

        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.addLine");
        // User id comes from preferences under "id"; the request is sent whatever value getInt
        // returns.
        mRequest.add("user_id", PreferencesUtils.getInt(AddWayActivity.this, "id"));
        mRequest.add("departure_province_id", Integer.parseInt(fromPId));
        mRequest.add("departure_city_id", Integer.parseInt(fromSId));
        mRequest.add("departure_district_id", Integer.parseInt(fromQId));
        mRequest.add("destination_province_id", Integer.parseInt(toPId));
        mRequest.add("destination_city_id", Integer.parseInt(toSId));
        mRequest.add("destination_district_id", Integer.parseInt(toQId));
        mRequest.add("create_time", CommonUtil.getSystemTime());
        mRequest.add("delivery_type", zhuangCheType);// 1：整车 2：拼车
        mRequest.add("time", time);
        // The same time value goes into the time field and into the MD5 token, so the token is
        // tied to the timestamp sent with it.
        mRequest.add("token", MD5Util.getMD5String("TOKEN_KEY_PLACEHOLDER" + time + "TOKEN_CODE_PLACEHOLDER"));

        CallServer.getRequestInstance().add(AddWayActivity.this, 0, mRequest, new CustomHttpListener<LuEditM>(AddWayActivity.this, true,
                LuEditM.class) {
            @Override
            public void doWork(LuEditM data, String code) {
                // Unlocks submit at once on success instead of waiting for the handler.
                isCanClick = true;
                showToast(data.getMsg());
                // Flag left in the shared Const for other screens to see that the route list
                // changed; the activity then closes.
                Const.isLuXianChange = true;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles request 100 with result 1 and non-null data; the values themselves are read
        // from Const fields, not from the intent.
        if (data != null && requestCode == 100 && resultCode == 1) {
            // Fills the departure fields from Const and applies the same label rule as the picker
            // callback, using ShengName, ShiName and QuName.
            if (addressType == 1) {
                fromPId = Const.pCode;
                fromSId = Const.cCode;
                fromQId = Const.aCode;
                if (fromQId.equals("1")) {
                    if (Const.ShengName.contains("北京") || Const.ShengName.contains("上海") || Const.ShengName.contains("重庆") || Const.ShengName.contains("天津")) {
                        tvFrom.setText(Const.ShengName);
                    } else {
                        tvFrom.setText(Const.ShengName + Const.ShiName);
                    }
                } else {
                    if (Const.ShengName.contains("北京") || Const.ShengName.contains("上海") || Const.ShengName.contains("重庆") || Const.ShengName.contains("天津")) {
                        tvFrom.setText(Const.ShengName + Const.QuName);
                    } else {
                        tvFrom.setText(Const.ShengName + Const.ShiName + Const.QuName);
                    }
                }
            }
            // The destination counterpart, chosen when addressType is 2; with any other
            // addressType nothing changes.
            if (addressType == 2) {
                toPId = Const.pCode;
                toSId = Const.cCode;
                toQId = Const.aCode;
                if (toQId.equals("1")) {
                    if (Const.ShengName.contains("北京") || Const.ShengName.contains("上海") || Const.ShengName.contains("重庆") || Const.ShengName.contains("天津")) {
                        tvTo.setText(Const.ShengName);
                    } else {
                        tvTo.setText(Const.ShengName + Const.ShiName);
                    }
                } else {
                    if (Const.ShengName.contains("北京") || Const.ShengName.contains("上海") || Const.ShengName.contains("重庆") || Const.ShengName.contains("天津")) {
                        tvTo.setText(Const.ShengName + Const.QuName);
                    } else {
                        tvTo.setText(Const.ShengName + Const.ShiName + Const.QuName);
                    }
                }
            }
        }
    }

    /**
     * Resets both load-type options to grey text and the empty circle icon; callers then highlight
     * one.
     */
    private void initImage() {
        tvZhengche.setTextColor(getResources().getColor(R.color.Font_2));
        tvPinche.setTextColor(getResources().getColor(R.color.Font_2));
        ivZhengche.setImageResource(R.mipmap.red_quankong);
        ivPinche.setImageResource(R.mipmap.red_quankong);
    }
}
