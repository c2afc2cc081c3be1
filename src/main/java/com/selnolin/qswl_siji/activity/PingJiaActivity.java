/*
 * Lets the driver rate a cargo owner for one order. The owner's name and the order number come
 * from the intent, five star images set a score from 1 to 5, and the submit button posts the score
 * and text to DrUser.addDiscuss. Submission is refused until a star has been tapped, because score
 * starts at 0. On success the screen sets Const.isDataChange and closes.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.model.OrderDataM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

/**
 * 评价货主：被评价的货主和订单号，点星星打分（1-5）并填写评价内容
 */
public class PingJiaActivity extends BaseActivity {

    private ImageView[] ivStars = new ImageView[5];
    private EditText etContent;
    /**
     * 0 means not yet rated; showStar is the only place that sets it, and its argument is always 1
     * to 5.
     */
    private int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia);
        changeTitle("评价货主");

        OrderDataM.OrderDataBean.UserBean bean =
                (OrderDataM.OrderDataBean.UserBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) findViewById(R.id.tv_order_no)).setText(getIntent().getStringExtra("orderId"));

        etContent = (EditText) findViewById(R.id.et_content);
        int[] ids = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so each listener keeps its own value: the first image
            // gives 1 and the fifth gives 5.
            final int star = i + 1;
            ivStars[i] = (ImageView) findViewById(ids[i]);
            ivStars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStar(star);
                }
            });
        }
        findViewById(R.id.tv_cer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pingjia();
            }
        });
    }

    private void showStar(int star) {
        score = star;
        for (int i = 0; i < ivStars.length; i++) {
            // Images before index star get star_icon and the rest get star_iconlight; tapping the
            // third star sets score 3, with indices 0–2 star_icon and 3–4 star_iconlight.
            ivStars[i].setImageResource(i < star ? R.mipmap.star_icon : R.mipmap.star_iconlight);
        }
    }

    private void pingjia() {
        if (score == 0) {
            showToast("请选择评分");
            return;
        }
        int time = CommonUtil.getSystemTime();
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.addDiscuss");
        mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
        mRequest.add("order_no", getIntent().getStringExtra("orderId"));
        mRequest.add("score", score);
        // The content may be empty: only the score is checked before sending.
        mRequest.add("content", etContent.getText().toString().trim());
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_KEY_PLACEHOLDER" + time + "TOKEN_VALUE_PLACEHOLDER"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CommonDataM>(this, true, CommonDataM.class) {
            @Override
            public void doWork(CommonDataM obj, String code) {
                showToast(obj.getMsg());
                // Const.isDataChange is a static flag on Const, so it outlives this activity after
                // finish.
                Const.isDataChange = true;
                finish();
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);
                // optInt returns 0 when msgcode is missing or not a number, so such replies also
                // have their msg shown.
                if (obj != null && obj.optInt("msgcode") == 0) {
                    showToast(obj.optString("msg"));
                }
            }
        }, true, true);
    }
}
