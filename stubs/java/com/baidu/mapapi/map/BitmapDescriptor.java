// Stand-in for Baidu map SDK (map renderer): an icon (nothing is drawn).
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
