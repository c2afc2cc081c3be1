// Stand-in for Baidu map SDK (search service): a planned route.
package com.baidu.mapapi.search.core;

public class RouteLine {
}
