// Stand-in for Baidu map SDK (map renderer): a point of interest on the map (never clicked here).
package com.baidu.mapapi.map;

public class MapPoi {
}
