/*
 * Holds the WeChat open-platform app ID, the WeChat Pay merchant ID and key, and a payment
 * callback page address built from HttpIp.IMGURL.
 */
package wxpay;

import com.selnolin.qswl_siji.share.HttpIp;

public class Constants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信开放平台应用ID

    public static final String PARTNER_ID = "YOUR_PARTNER_ID";//微信支付商户号

    public static final String PARTNER_KEY = "YOUR_PARTNER_KEY";//微信支付商户密钥


    public static final String DEFAULT_CALLBACK = HttpIp.IMGURL + "/Pay_CallBack/ResultNotifyPage_App.aspx";//默认回调页面
}
