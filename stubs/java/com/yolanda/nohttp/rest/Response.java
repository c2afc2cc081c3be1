// Stand-in for NoHttp (HTTP client): the body of a successful reply.
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final T result;

    Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
