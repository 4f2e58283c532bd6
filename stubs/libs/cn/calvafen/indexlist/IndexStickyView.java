/*
 * Stand-in for the IndexStickyView library (cn.calvafen.indexlist), which no registry serves: a
 * FrameLayout holding a vertical RecyclerView that shows an IndexStickyViewAdapter's rows.
 */
package cn.calvafen.indexlist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.calvafen.indexlist.adapter.IndexStickyViewAdapter;

public class IndexStickyView extends FrameLayout {

    private final RecyclerView recyclerView;

    public IndexStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(IndexStickyViewAdapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }
}
