// Stand-in for Baidu map SDK (search service): a result type of a search kind never started here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
