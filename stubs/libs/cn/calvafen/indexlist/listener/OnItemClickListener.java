/*
 * Stand-in for the IndexStickyView library's (cn.calvafen.indexlist) OnItemClickListener: a tap on
 * a content row, with the row's adapter position (index rows counted) and its item.
 */
package cn.calvafen.indexlist.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View childView, int position, T item);
}
