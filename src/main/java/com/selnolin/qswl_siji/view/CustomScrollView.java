/*
 * ScrollView subclass that adds no behavior of its own beyond the two-argument constructor used
 * for XML inflation.
 */
package com.selnolin.qswl_siji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 内嵌地图的滚动布局：地图按下时调用 requestDisallowInterceptTouchEvent(true) 让出滑动
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
