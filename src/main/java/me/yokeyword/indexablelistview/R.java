package me.yokeyword.indexablelistview;

public final class R {
    public static final class attr {
        /**
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int indexBar_selected_textColor=2130772273;
        /**
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int indexBar_textColor=2130772274;
        /**
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         * theme attribute (in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         * containing a value of this type.
         * <p>This may be a dimension: <code><i>floating point value</i>dip</code>
         * for device independent pixels, <code><i>floating point value</i>sp</code>
         * for scaled pixels (adjusted to user font size), <code><i>floating point
         * value</i>pt</code> for physical points, <code><i>floating point value</i>px</code>
         * for pixels or
         * <code><i>floating point value</i>in</code> for inches, and
         * <code><i>floating point value</i>mm</code> for millimeters.
         */
        public static final int indexBar_textSize=2130772275;
        /**
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int indexListView_rightOverlayColor=2130772277;
        public static final int indexListView_type_overlay=2130772276;
    }
    public static final class color {
        public static final int dafault_indexBar_selected_textColor=2131624015;
        public static final int default_indexBar_textcolor=2131624016;
        public static final int default_indexListView_rightOverlayColor=2131624017;
    }
    public static final class drawable {
        public static final int bg_right_overlay=2130837610;
        public static final int bg_translucent_4dp=2130837612;
    }
    public static final class dimen {
        public static final int default_indexBar_textSize=2131361909;
    }
    public static final class id {
        public static final int center=2131689517;
        public static final int right=2131689523;
    }
    public static final class string {
        public static final int app_name=2131296280;
        public static final int no_results=2131296309;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a IndexableStickyListView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #IndexableStickyListView_indexBar_selected_textColor me.yokeyword.indexablelistview:indexBar_selected_textColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #IndexableStickyListView_indexBar_textColor me.yokeyword.indexablelistview:indexBar_textColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #IndexableStickyListView_indexBar_textSize me.yokeyword.indexablelistview:indexBar_textSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #IndexableStickyListView_indexListView_rightOverlayColor me.yokeyword.indexablelistview:indexListView_rightOverlayColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #IndexableStickyListView_indexListView_type_overlay me.yokeyword.indexablelistview:indexListView_type_overlay}</code></td><td></td></tr>
         * </table>
         * @see #IndexableStickyListView_indexBar_selected_textColor
         * @see #IndexableStickyListView_indexBar_textColor
         * @see #IndexableStickyListView_indexBar_textSize
         * @see #IndexableStickyListView_indexListView_rightOverlayColor
         * @see #IndexableStickyListView_indexListView_type_overlay
         */
        public static final int[] IndexableStickyListView = {
            2130772273, 2130772274, 2130772275, 2130772276,
            2130772277
        };
        /**
         * <p>This symbol is the offset where the {@link me.yokeyword.indexablelistview.R.attr#indexBar_selected_textColor}
         * attribute's value can be found in the {@link #IndexableStickyListView} array.
         * @attr name me.yokeyword.indexablelistview:indexBar_selected_textColor
         */
        public static final int IndexableStickyListView_indexBar_selected_textColor = 0;
        /**
         * <p>This symbol is the offset where the {@link me.yokeyword.indexablelistview.R.attr#indexBar_textColor}
         * attribute's value can be found in the {@link #IndexableStickyListView} array.
         * @attr name me.yokeyword.indexablelistview:indexBar_textColor
         */
        public static final int IndexableStickyListView_indexBar_textColor = 1;
        /**
         * <p>This symbol is the offset where the {@link me.yokeyword.indexablelistview.R.attr#indexBar_textSize}
         * attribute's value can be found in the {@link #IndexableStickyListView} array.
         * @attr name me.yokeyword.indexablelistview:indexBar_textSize
         */
        public static final int IndexableStickyListView_indexBar_textSize = 2;
        /**
         * <p>This symbol is the offset where the {@link me.yokeyword.indexablelistview.R.attr#indexListView_rightOverlayColor}
         * attribute's value can be found in the {@link #IndexableStickyListView} array.
         * @attr name me.yokeyword.indexablelistview:indexListView_rightOverlayColor
         */
        public static final int IndexableStickyListView_indexListView_rightOverlayColor = 4;
        /**
         * <p>This symbol is the offset where the {@link me.yokeyword.indexablelistview.R.attr#indexListView_type_overlay}
         * attribute's value can be found in the {@link #IndexableStickyListView} array.
         * @attr name me.yokeyword.indexablelistview:indexListView_type_overlay
         */
        public static final int IndexableStickyListView_indexListView_type_overlay = 3;
    };
}
