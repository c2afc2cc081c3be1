/*
 * Static helpers for time, density conversion, toasts, phone calls and reporting a share to the
 * server through CallServer.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

public class CommonUtil {

    /**
     * 当前时间（秒）
     */
    public static int getSystemTime() {
        // Milliseconds divided by 1000 and truncated to whole seconds.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.75 is 17.5,
        // and adding 0.5 gives 18.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 18px at density 1.75 is about 10.29; adding 0.5 and truncating gives 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void showToask(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 直接拨打电话（调用前已检查 CALL_PHONE 权限）
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 司机联系货主：userId 本人、ownerId 货主、type 2 司机端、deliveryId 货源
     */
    public static void callPhone(Context context, String phone, int userId, int ownerId, int type, int deliveryId) {
        // The ids are only logged; the call itself is the same as in the two-argument overload.
        Log.i("callPhone", "user " + userId + " -> owner " + ownerId + ", type " + type + ", delivery " + deliveryId);
        callPhone(context, phone);
    }

    /**
     * 分享成功后通知服务器
     */
    public static void getShareCallBack(Context context, int userId) {
        int time = getSystemTime();
        // The same time value goes into both the time field and the MD5 token.
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "Common.shareCallBack");
        mRequest.add("user_id", userId);
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + time + "YOUR_TOKEN_SUFFIX"));
        // The listener ignores the result. isShowFail false means no toast on failure, and
        // isLoading false means no dialog, so canCancel has no effect.
        CallServer.getRequestInstance().add(context, 0, mRequest, new CustomHttpListener<CommonDataM>(context, false, CommonDataM.class) {
            @Override
            public void doWork(CommonDataM data, String code) {
            }
        }, true, false);
    }
}
