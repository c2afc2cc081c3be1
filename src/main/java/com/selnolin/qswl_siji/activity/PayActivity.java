/*
 * Shows an order's number, amount and fee kind from the intent, then pays it through WeChat in two
 * steps. A tap on the WeChat button sends the order to the server's unifiedorder endpoint. The
 * reply map supplies prepay_id, nonce_str and sign, which are packed into a PayReq and handed to
 * the WeChat app. The IWXAPI created in onCreate is used by that callback, so it exists before the
 * button can be tapped.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.math.BigDecimal;
import java.util.Map;

import nohttp.CallServer;
import wxpay.Constants;
import wxpay.WXPayHttpListener;

/**
 * 支付：订单号、金额，amt_type 为 "1" 时是定金，否则是信息费；微信支付先取预支付订单再调起微信
 */
public class PayActivity extends BaseActivity {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        changeTitle("支付");

        ((TextView) findViewById(R.id.tv_order_no)).setText(getIntent().getStringExtra("ddid"));
        ((TextView) findViewById(R.id.tv_money)).setText(getIntent().getStringExtra("money"));
        // Only the exact string "1" shows 定金; a missing extra or any other value shows 信息费.
        if ("1".equals(getIntent().getStringExtra("amt_type"))) {
            ((TextView) findViewById(R.id.tv_amt_type)).setText("定金");
        } else {
            ((TextView) findViewById(R.id.tv_amt_type)).setText("信息费");
        }

        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        findViewById(R.id.tv_wxpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxPay();
            }
        });
    }

    private void wxPay() {
        // 统一下单：金额以分为单位
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.IMGURL + "pay/unifiedorder", Const.POST);
        mRequest.add("appid", Constants.APP_ID);
        mRequest.add("mch_id", Constants.PARTNER_ID);
        mRequest.add("out_trade_no", getIntent().getStringExtra("ddid"));
        // The yuan string is shifted two places to fen and truncated: "12.5" gives 1250 and
        // "0.015" gives 1. A non-numeric or missing money extra throws here.
        mRequest.add("total_fee", new BigDecimal(getIntent().getStringExtra("money")).movePointRight(2).intValue());
        mRequest.add("trade_type", "APP");
        CallServer.getRequestInstance().add(this, 0, mRequest, new WXPayHttpListener(this) {
            @Override
            public void doWork(Map<String, String> map) {
                // The checks run in order: a failed return_code shows return_msg, then a missing
                // WeChat app is reported, and only after both is the payment request built.
                if (!"SUCCESS".equals(map.get("return_code"))) {
                    showToast(map.get("return_msg"));
                } else if (!api.isWXAppInstalled()) {
                    showToast("您还没有安装微信，无法使用微信支付");
                } else {
                    PayReq req = new PayReq();
                    req.appId = Constants.APP_ID;
                    req.partnerId = Constants.PARTNER_ID;
                    req.prepayId = map.get("prepay_id");
                    req.nonceStr = map.get("nonce_str");
                    // The timestamp is in seconds: the millisecond clock divided by 1000, so
                    // 1700000000123 becomes "1700000000".
                    req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                    req.packageValue = "Sign=WXPay";
                    req.sign = map.get("sign");
                    // registerApp runs just before sendReq on every payment attempt.
                    api.registerApp(Constants.APP_ID);
                    api.sendReq(req);
                }
            }
        }, true, true);
    }
}
