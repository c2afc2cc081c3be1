// Stand-in for NoHttp (HTTP client): creates string requests and request queues.
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
