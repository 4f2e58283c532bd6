/*
 * Stand-in for the IndexStickyView library's (cn.calvafen.indexlist) IndexHeaderFooterAdapter: a
 * group of rows shown above or below the indexed list under its own index. No screen adds one to
 * an IndexStickyView, so only what its subclass declares is kept.
 */
package cn.calvafen.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class IndexHeaderFooterAdapter<T> {

    public IndexHeaderFooterAdapter(String indexValue, String indexName, List<T> list) {
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);
}
