// Stand-in for Baidu map SDK (map renderer): the description of something to draw on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
