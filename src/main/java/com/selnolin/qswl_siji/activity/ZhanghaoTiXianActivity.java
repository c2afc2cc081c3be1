/*
 * Edits a withdrawal account of one of two kinds, zhifubao (type 1) or weixin (type 2), together
 * with the holder's name. onCreate binds the views and calls init, which simulates a click on one
 * layout so that onClick sets type and fills both inputs from preferences. The title's right
 * button calls save, which validates the input and posts it with acc_type set to type. On a reply,
 * save stores the values under the preference keys that match type and closes the screen. type is
 * the shared state that links the selection, the request and the stored keys.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.ChangeInfoM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

/**
 * 提现账号
 */

public class ZhanghaoTiXianActivity extends BaseActivity {

    @Bind(R.id.iv_zhifubao)
    ImageView ivZhifubao;
    @Bind(R.id.lay_zhifubao)
    LinearLayout layZhifubao;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.lay_weixin)
    LinearLayout layWeixin;
    @Bind(R.id.et_zhanghao)
    EditText etZhanghao;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_zhanghao)
    TextView tvZhanghao;
    TextView tv_Cun;


    /**
     * Holds 0 only until init's performClick runs onClick. save sends it as acc_type and uses it
     * to pick the preference keys; any value other than 2 writes to the zhifubao keys.
     */
    private int type = 0;//支付宝：1 微信：2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanghao_ti_xian);
        // Must run before init, which reads the bound fields and clicks layZhifubao or layWeixin.
        ButterKnife.bind(this);
        changeTitle("提现账号");
        showRight("保存");
        init();
    }

    @Override
    public void init() {
        // The right-hand title view is looked up by id after showRight, and its listener is the
        // only path into save.
        tv_Cun = (TextView) findViewById(R.id.to_title_right);
        tv_Cun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存
                save();
            }
        });

        // Preselects weixin only when a weixin account is stored and no zhifubao account is; the
        // other three combinations select zhifubao. performClick runs the binder's listener at
        // once, so type is set and the fields are filled before the checks below.
        if (TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao")) && TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin"))) {
            layZhifubao.performClick();

        } else if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao")) && TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin"))) {
            layZhifubao.performClick();

        } else if (TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao")) && !TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin"))) {
            layWeixin.performClick();

        } else if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao")) && !TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin"))) {
            layZhifubao.performClick();

        }

        if (type == 1) {
            if (TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao_name")) && !TextUtils.isEmpty(PreferencesUtils.getString(this, "real_name"))) {
                etName.setText(PreferencesUtils.getString(this, "real_name"));
            }
        } else {
            if (TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin_name")) && !TextUtils.isEmpty(PreferencesUtils.getString(this, "real_name"))) {
                etName.setText(PreferencesUtils.getString(this, "real_name"));
            }
        }
    }


    private void save() {
        // The checks run in order and stop at the first failure: empty name, a name that is not
        // all Hanzi, then an empty account. The trimmed text is what gets sent.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showToast("实名认证姓名不能为空");
        } else if (!isHanZi()) {
            showToast("请输入合法的字符（汉字）");
        } else if (TextUtils.isEmpty(etZhanghao.getText().toString().trim())) {
            showToast("账号不能为空");
        } else {
            // The same time value goes into the time parameter and into the MD5 token, so both
            // must come from this single call.
            int time = CommonUtil.getSystemTime();
            Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
            mRequest.add("service", "Common.modifyWithdrawAcc");
            mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
            mRequest.add("acc_type", type);
            mRequest.add("account", etZhanghao.getText().toString().trim());
            mRequest.add("terminal_type", 2);
            mRequest.add("approve_name", etName.getText().toString().trim());
            mRequest.add("time", time);
            mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + time + "YOUR_TOKEN_SUFFIX"));

            // The parsed ChangeInfoM reply goes to doWork. It shows the reply's message, re-reads
            // the inputs at that moment, writes the account and name under keys chosen by type,
            // then finishes the activity.
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ChangeInfoM>(this, true, ChangeInfoM.class) {
                @Override
                public void doWork(ChangeInfoM data, String code) {
                    showToast(data.getMsg());
                    if (type == 2) {
                        PreferencesUtils.putString(ZhanghaoTiXianActivity.this, "weixin", etZhanghao.getText().toString().trim());
                        PreferencesUtils.putString(ZhanghaoTiXianActivity.this, "weixin_name", etName.getText().toString().trim());
                    } else {
                        PreferencesUtils.putString(ZhanghaoTiXianActivity.this, "zhifubao", etZhanghao.getText().toString().trim());
                        PreferencesUtils.putString(ZhanghaoTiXianActivity.this, "zhifubao_name", etName.getText().toString().trim());
                    }
                    finish();
                }

                @Override
                public void onFinally(JSONObject object, boolean isSucceed) {
                    super.onFinally(object, isSucceed);
                    // Separately from doWork, a reply whose msgcode is 0 shows its msg. If msgcode
                    // is missing or not an integer, getInt throws and the exception is only
                    // printed.
                    if (object != null) {
                        try {
                            if (object.getInt("msgcode") == 0) {
                                showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, true, true);
        }
    }


    // 判断输入的姓名是否全部由汉字组成
    private boolean isHanZi() {
        // Counts matches of single characters in the range U+4E00 to U+9FA5. The pattern has no
        // groups, so groupCount is 0 and the inner loop adds 1 per match. For "中文", i is 2, equal
        // to the length, so the result is true. For "中a", i is 1 against a length of 2, so the
        // result is false. An empty string would pass, which is why save tests for emptiness
        // first.
        int i = 0;
        String regEx = "[\\u4e00-\\u9fa5]";
        String s = etName.getText().toString().trim();
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        while (m.find()) {
            for (int j = 0; j <= m.groupCount(); j++) {
                i = i + 1;
            }
        }
        if (i == s.length())
            return true;
        return false;
    }

    @OnClick({R.id.lay_zhifubao, R.id.lay_weixin})
    public void onClick(View view) {
        // Each branch sets type, the labels and its icon. It fills the account from its stored key
        // or clears it, and fills the name from its stored key, else from real_name, else with an
        // empty string.
        switch (view.getId()) {
            case R.id.lay_zhifubao:  //支付宝
                type = 1;
                initfoot();
                tvName.setText("支付宝姓名：");
                tvZhanghao.setText("支付宝账号：");
                if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao"))) {
                    etZhanghao.setText(PreferencesUtils.getString(this, "zhifubao"));
                } else {
                    etZhanghao.setText("");
                }
                if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "zhifubao_name"))) {
                    etName.setText(PreferencesUtils.getString(this, "zhifubao_name"));
                } else {
                    if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "real_name"))) {
                        etName.setText(PreferencesUtils.getString(this, "real_name"));
                    } else {
                        etName.setText("");
                    }

                }
                ivZhifubao.setImageResource(R.mipmap.red_quan);
                break;
            case R.id.lay_weixin:  //微信
                type = 2;
                initfoot();
                tvName.setText("微信认证姓名：");
                tvZhanghao.setText("微信认证账号：");
                if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin"))) {
                    etZhanghao.setText(PreferencesUtils.getString(this, "weixin"));
                } else {
                    etZhanghao.setText("");
                }
                if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "weixin_name"))) {
                    etName.setText(PreferencesUtils.getString(this, "weixin_name"));
                } else {
                    if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "real_name"))) {
                        etName.setText(PreferencesUtils.getString(this, "real_name"));
                    } else {
                        etName.setText("");
                    }

                }
                ivWeixin.setImageResource(R.mipmap.red_quan);
                break;
        }
    }

    /**
     * Resets both icons to the empty state so that onClick can then mark only the chosen one.
     */
    private void initfoot() {
        ivZhifubao.setImageResource(R.mipmap.red_quankong);
        ivWeixin.setImageResource(R.mipmap.red_quankong);
    }


}
