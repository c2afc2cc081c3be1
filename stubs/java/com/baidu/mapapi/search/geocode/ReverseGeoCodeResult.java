// Stand-in for Baidu map SDK (search service): the address found for a point (never searched here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
