// Stand-in for NoHttp (HTTP client): the HTTP methods a request can use.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
