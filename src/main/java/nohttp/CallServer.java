/*
 * Holds one NoHttp request queue for the whole app and adds requests to it, with an optional
 * loading dialog. add wraps the caller's HttpListener in a queue listener. That listener opens the
 * dialog in onStart, passes success and failure straight through, and closes the dialog in
 * onFinish.
 */
package nohttp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.selnolin.qswl_siji.view.CustomProgress;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

/**
 * 全局唯一的请求队列
 */
public class CallServer {
    private static CallServer callServer;
    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance and one
     * queue.
     */
    public synchronized static CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * @param canCancel 加载框能否按返回键取消（取消时请求也一起取消）
     * @param isLoading 请求期间是否显示加载框
     */
    public void add(final Context context, int what, final Request<String> request, final HttpListener<String> callback,
                    final boolean canCancel, final boolean isLoading) {
        requestQueue.add(what, request, new OnResponseListener<String>() {
            // Each add gets its own listener, so this dialog belongs to this one request.
            private CustomProgress dialog;

            @Override
            public void onStart(int what) {
                // The dialog is shown only for a live Activity. A finishing Activity or any other
                // context gets no dialog, so onFinish finds it null.
                if (isLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
                    // With canCancel, the back key cancels both the dialog and the request;
                    // without it, setDialog makes the dialog not cancelable.
                    dialog = CustomProgress.setDialog(context, "请稍候...", canCancel ? new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            request.cancel();
                        }
                    } : null);
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                callback.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                callback.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinish(int what) {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        // Dismissal is guarded because the Activity's window may already be gone
                        // when the response arrives.
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
