// Stand-in for NoHttp (HTTP client): how a request uses the in-memory reply cache.
package com.yolanda.nohttp.rest;

public enum CacheMode {
    DEFAULT, REQUEST_NETWORK_FAILED_READ_CACHE
}
