package com.selnolin.wheelview;

public final class R {
    public static final class color {
        public static final int province_line_border=2131624073;
        public static final int xian=2131624118;
    }
    public static final class drawable {
        public static final int wheel_bg=2130837762;
        public static final int wheel_val=2130837763;
    }
    public static final class string {
        public static final int app_name=2131296280;
    }
}
