// Stand-in for NoHttp (HTTP client): the HTTP method a request uses.
package com.yolanda.nohttp;

public enum RequestMethod {
    POST
}
