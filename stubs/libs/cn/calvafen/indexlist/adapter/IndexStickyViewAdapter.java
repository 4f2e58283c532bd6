/*
 * Stand-in for the IndexStickyView library's (cn.calvafen.indexlist) IndexStickyViewAdapter: the
 * items sorted by index letter (A-Z by the pinyin initial of their index field, "#" last), with an
 * index row before the first item of each letter. Positions, for notifyItemChanged and for the
 * click listener alike, are adapter positions, index rows counted.
 */
package cn.calvafen.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.calvafen.indexlist.IndexEntity;
import cn.calvafen.indexlist.listener.OnItemClickListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class IndexStickyViewAdapter<T extends IndexEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_INDEX = 0;
    private static final int TYPE_CONTENT = 1;
    private static final String OTHER = "#";
    /** 拼音首字母及其第一个常用汉字（没有 I、U、V 开头的拼音） */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String[] FIRST_CHARS = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃", "妈",
            "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};
    /** 常用汉字里拼音排最后的字，排在它后面的生僻字归入 "#" */
    private static final String LAST_CHAR = "座";
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    /** 一行：索引行只有字母，内容行有字母和条目 */
    private static class Row<T> {
        final String letter;
        final T item;

        Row(String letter, T item) {
            this.letter = letter;
            this.item = item;
        }
    }

    private final List<Row<T>> rows = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public IndexStickyViewAdapter(List<T> list) {
        buildRows(list);
    }

    public abstract RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    /** 换成新的数据（按行另存，调用方之后清空自己的列表不影响这里） */
    public void reset(List<T> list) {
        buildRows(list);
        notifyDataSetChanged();
    }

    public void clear() {
        rows.clear();
        notifyDataSetChanged();
    }

    private void buildRows(List<T> list) {
        List<Row<T>> contents = new ArrayList<>();
        for (T item : list) {
            contents.add(new Row<>(indexLetter(item.getIndexField()), item));
        }
        Collections.sort(contents, new Comparator<Row<T>>() {
            @Override
            public int compare(Row<T> a, Row<T> b) {
                if (!a.letter.equals(b.letter)) {
                    return OTHER.equals(a.letter) ? 1 : OTHER.equals(b.letter) ? -1 : a.letter.compareTo(b.letter);
                }
                return COLLATOR.compare(String.valueOf(a.item.getIndexField()), String.valueOf(b.item.getIndexField()));
            }
        });
        rows.clear();
        String lastLetter = null;
        for (Row<T> content : contents) {
            if (!content.letter.equals(lastLetter)) {
                rows.add(new Row<T>(content.letter, null));
                lastLetter = content.letter;
            }
            rows.add(content);
        }
    }

    /** 首字的字母：英文取大写，汉字取拼音首字母，其余为 "#" */
    private static String indexLetter(String field) {
        if (field == null || field.trim().isEmpty()) {
            return OTHER;
        }
        String first = field.trim().substring(0, 1);
        char c = Character.toUpperCase(first.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        if (COLLATOR.compare(first, FIRST_CHARS[0]) < 0 || COLLATOR.compare(first, LAST_CHAR) > 0) {
            return OTHER;
        }
        for (int i = FIRST_CHARS.length - 1; i > 0; i--) {
            if (COLLATOR.compare(first, FIRST_CHARS[i]) >= 0) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return String.valueOf(LETTERS.charAt(0));
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).item == null ? TYPE_INDEX : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_INDEX ? onCreateIndexViewHolder(parent) : onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Row<T> row = rows.get(position);
        if (row.item == null) {
            onBindIndexViewHolder(holder, position, row.letter);
            return;
        }
        onBindContentViewHolder(holder, position, row.item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, adapterPosition, rows.get(adapterPosition).item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
