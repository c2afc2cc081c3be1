/*
 * Turns a raw string response into a typed result. The body must parse as a JSON object, and only
 * when its msgcode is 1 is the same body parsed again with Gson into dataType and given to doWork.
 * Subclasses implement doWork and may override onFinally and isFail.
 */
package nohttp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的 {msgcode, msg, data}：
 * msgcode 为 1 时把整个结果解析成 T 交给 doWork；
 * 不管成功失败最后都调用 onFinally（网络失败时 obj 为 null），服务器的 msg 由各页面自己提示；
 * 网络失败或返回的不是 JSON 时先调用 isFail。
 */
public abstract class CustomHttpListener<T> implements HttpListener<String> {
    private Context mContext;
    private boolean isShowFail;
    private Class<T> dataType;

    /**
     * @param isShowFail 网络失败时是否提示
     */
    public CustomHttpListener(Context context, boolean isShowFail, Class<T> dataType) {
        this.mContext = context;
        this.isShowFail = isShowFail;
        this.dataType = dataType;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        JSONObject obj;
        try {
            obj = new JSONObject(response.get());
        } catch (JSONException e) {
            Log.e("CustomHttpListener", "返回数据不是JSON：" + response.get());
            isFail();
            onFinally(null, false);
            return;
        }

        boolean isSuccess = false;
        // optString returns "" for a missing msgcode and turns a number 1 into "1", so both a
        // string "1" and a numeric 1 count.
        String code = obj.optString("msgcode");
        if ("1".equals(code)) {
            T data = null;
            try {
                // The whole body, not just its data field, is mapped onto dataType.
                data = new Gson().fromJson(response.get(), dataType);
            } catch (JsonParseException e) {
                Log.e("CustomHttpListener", "数据解析失败：" + e.getMessage());
            }
            // A Gson failure leaves data null. doWork is then skipped, onFinally gets false with
            // the parsed obj, and no failure toast is shown.
            if (data != null) {
                isSuccess = true;
                doWork(data, code);
            }
        }
        // Example: {"msgcode":"0","msg":"..."} skips doWork and calls onFinally(obj, false),
        // leaving msg for the page to show.
        onFinally(obj, isSuccess);
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        isFail();
        onFinally(null, false);
    }

    public abstract void doWork(T data, String code);

    public void onFinally(JSONObject obj, boolean isSuccess) {
    }

    public void isFail() {
        if (isShowFail && mContext != null) {
            Toast.makeText(mContext, "网络请求失败，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
