package com.privenix.core.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌套 ListView 的高度
 */
public class ListViewUtil {

    /**
     * 按所有子项的实际高度设置 ListView 高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            item.measure(widthSpec, lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY) : widthSpec);
            totalHeight += item.getMeasuredHeight();
        }
        setHeight(listView, totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
    }

    /**
     * 按固定行数和行高（dp）设置 ListView 高度
     */
    public static void setListViewHeightByChildrenCount(ListView listView, int count, int itemHeightDp) {
        float density = listView.getResources().getDisplayMetrics().density;
        setHeight(listView, (int) (count * itemHeightDp * density) + listView.getDividerHeight() * Math.max(0, count - 1));
    }

    private static void setHeight(ListView listView, int height) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }
}
