/*
 * Callback contract that CallServer uses to hand each request's success or failure to the caller.
 */
package nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * CallServer 把请求结果交给它
 */
public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
