package cn.calvafen.indexstickyview;

public final class R {
    public static final class attr {
        /**
         * <attr name="sideBarTextColor" format="color" />
         */
        public static final int sideBarTextColor = 2130772195;
        /**
         * <attr name="sideBarFocusTextColor" format="color" />
         */
        public static final int sideBarFocusTextColor = 2130772196;
        /**
         * <attr name="sideBarFocusBackgroundColor" format="color" />
         */
        public static final int sideBarFocusBackgroundColor = 2130772197;
        /**
         * <attr name="sideBarTextSize" format="dimension" />
         */
        public static final int sideBarTextSize = 2130772198;
        /**
         * <attr name="sideBarBackgroundColor" format="color" />
         */
        public static final int sideBarBackgroundColor = 2130772199;
        /**
         * <attr name="sideBarTextSpace" format="dimension" />
         */
        public static final int sideBarTextSpace = 2130772200;
        /**
         * <attr name="sideBarWidth" format="dimension" />
         */
        public static final int sideBarWidth = 2130772201;
        /**
         * <attr name="layoutManager" format="string" />
         */
        public static final int layoutManager = 2130772238;
        /**
         * <attr name="spanCount" format="integer" />
         */
        public static final int spanCount = 2130772239;
        /**
         * <attr name="reverseLayout" format="boolean" />
         */
        public static final int reverseLayout = 2130772240;
        /**
         * <attr name="stackFromEnd" format="boolean" />
         */
        public static final int stackFromEnd = 2130772241;
    }

    public static final class drawable {
        /**
         * @drawable/indexstickyview_center_overlay_bg
         */
        public static final int indexstickyview_center_overlay_bg = 2130837674;
    }

    public static final class id {
        /**
         * @id/item_touch_helper_previous_elevation
         */
        public static final int item_touch_helper_previous_elevation = 2131492870;
    }

    public static final class dimen {
        /**
         * @dimen/item_touch_helper_max_drag_scroll_per_frame
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165323;
        /**
         * @dimen/item_touch_helper_swipe_escape_max_velocity
         */
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165324;
        /**
         * @dimen/item_touch_helper_swipe_escape_velocity
         */
        public static final int item_touch_helper_swipe_escape_velocity = 2131165325;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a RecyclerView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_android_descendantFocusability android:descendantFocusability}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_layoutManager cn.calvafen.indexstickyview:layoutManager}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_reverseLayout cn.calvafen.indexstickyview:reverseLayout}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_spanCount cn.calvafen.indexstickyview:spanCount}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_stackFromEnd cn.calvafen.indexstickyview:stackFromEnd}</code></td><td></td></tr>
         * </table>
         * @see #RecyclerView_android_orientation
         * @see #RecyclerView_android_descendantFocusability
         * @see #RecyclerView_layoutManager
         * @see #RecyclerView_reverseLayout
         * @see #RecyclerView_spanCount
         * @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
                0x010100c4, 0x010100f1, R.attr.layoutManager,
                R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * <p>Must be one of the following constant values.</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>{@code horizontal}</code></td><td><code>0</code></td><td></td></tr>
         * <tr><td><code>{@code vertical}</code></td><td><code>1</code></td><td></td></tr>
         * </table>
         * @attr name android:orientation
         */
        public static final int RecyclerView_android_orientation = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * <p>Must be one of the following constant values.</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>{@code beforeDescendants}</code></td><td><code>0</code></td><td></td></tr>
         * <tr><td><code>{@code afterDescendants}</code></td><td><code>1</code></td><td></td></tr>
         * <tr><td><code>{@code blocksDescendants}</code></td><td><code>2</code></td><td></td></tr>
         * </table>
         * @attr name android:descendantFocusability
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        /**
         * @attr name cn.calvafen.indexstickyview:layoutManager
         */
        public static final int RecyclerView_layoutManager = 2;
        /**
         * @attr name cn.calvafen.indexstickyview:reverseLayout
         */
        public static final int RecyclerView_reverseLayout = 4;
        /**
         * @attr name cn.calvafen.indexstickyview:spanCount
         */
        public static final int RecyclerView_spanCount = 3;
        /**
         * @attr name cn.calvafen.indexstickyview:stackFromEnd
         */
        public static final int RecyclerView_stackFromEnd = 5;
        /**
         * Attributes that can be used with a IndexStickyView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #IndexStickyView_sideBarTextColor cn.calvafen.indexstickyview:sideBarTextColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #IndexStickyView_sideBarFocusTextColor cn.calvafen.indexstickyview:sideBarFocusTextColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #IndexStickyView_sideBarFocusBackgroundColor cn.calvafen.indexstickyview:sideBarFocusBackgroundColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #IndexStickyView_sideBarTextSize cn.calvafen.indexstickyview:sideBarTextSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #IndexStickyView_sideBarBackgroundColor cn.calvafen.indexstickyview:sideBarBackgroundColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #IndexStickyView_sideBarTextSpace cn.calvafen.indexstickyview:sideBarTextSpace}</code></td><td></td></tr>
         * <tr><td><code>{@link #IndexStickyView_sideBarWidth cn.calvafen.indexstickyview:sideBarWidth}</code></td><td></td></tr>
         * </table>
         * @see #IndexStickyView_sideBarTextColor
         * @see #IndexStickyView_sideBarFocusTextColor
         * @see #IndexStickyView_sideBarFocusBackgroundColor
         * @see #IndexStickyView_sideBarTextSize
         * @see #IndexStickyView_sideBarBackgroundColor
         * @see #IndexStickyView_sideBarTextSpace
         * @see #IndexStickyView_sideBarWidth
         */
        public static final int[] IndexStickyView = {
                0x7f0100e3, 0x7f0100e4, 0x7f0100e5, 0x7f0100e6,
                0x7f0100e7, 0x7f0100e8, 0x7f0100e9
        };
        /**
         * @attr name cn.calvafen.indexstickyview:sideBarTextColor
         */
        public static final int IndexStickyView_sideBarTextColor = 0;
        /**
         * @attr name cn.calvafen.indexstickyview:sideBarFocusTextColor
         */
        public static final int IndexStickyView_sideBarFocusTextColor = 1;
        /**
         * @attr name cn.calvafen.indexstickyview:sideBarFocusBackgroundColor
         */
        public static final int IndexStickyView_sideBarFocusBackgroundColor = 2;
        /**
         * @attr name cn.calvafen.indexstickyview:sideBarTextSize
         */
        public static final int IndexStickyView_sideBarTextSize = 3;
        /**
         * @attr name cn.calvafen.indexstickyview:sideBarBackgroundColor
         */
        public static final int IndexStickyView_sideBarBackgroundColor = 4;
        /**
         * @attr name cn.calvafen.indexstickyview:sideBarTextSpace
         */
        public static final int IndexStickyView_sideBarTextSpace = 5;
        /**
         * @attr name cn.calvafen.indexstickyview:sideBarWidth
         */
        public static final int IndexStickyView_sideBarWidth = 6;
    }
}
