/*
 * Feeds a sticky-header, index-grouped RecyclerView list of people to choose a transactor from.
 * The IndexStickyViewAdapter base asks for index rows and content rows separately, and this class
 * inflates and binds each kind. A content row shows a name and a phone number, an avatar loaded by
 * Glide and cropped with CircleTransform, and a check box. The check box state comes from
 * TaskSelectTransactorActivity.isItemDateInIds for the bound person. A separate list of Boolean
 * flags is sized at construction, toggled by setItemSelect and exposed by getCheckBoxStatus. The
 * binding code does not read these flags.
 */
package com.privenix.dinergate.adapter.Task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calvafen.indexlist.adapter.IndexStickyViewAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.privenix.core.util.CircleTransform;
import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.task.TaskPeopleUserBeanList;
import com.privenix.dinergate.ui.main.task.TaskSelectTransactorActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskSelectTransactorAdapter extends IndexStickyViewAdapter<TaskPeopleUserBeanList.PeopleUserManagerBean> {
    /**
     * The flags are indexed by adapter position and sized once in the constructor. Positions at or
     * beyond datas.size() + 26 make get and set throw IndexOutOfBoundsException, and adding to
     * datas later does not grow this list.
     */
    private ArrayList<Boolean> checkBoxStatus = new ArrayList<>();
    private Context context;
    public TaskSelectTransactorAdapter(List<TaskPeopleUserBeanList.PeopleUserManagerBean> datas, Context context) {
        // datas must be non-null, because the loop below reads its size right after it is handed
        // to the base class.
        super(datas);
        // one slot per item plus extra slots for the index header rows
        for (int i = 0;i< datas.size() +26;i++){
            // With 10 people, for example, this adds 36 entries, all false.
            checkBoxStatus.add(false);
        }
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
        // The index row uses a shared contact-index layout that holds a single title view.
        View root = LayoutInflater.from(context).inflate(R.layout.listview_contact_index_item, parent, false);
        return new IndexViewHolder(root);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.listview_task_select_transactor_item, parent, false);
        return new ContentViewHolder(root);
    }

    @Override
    public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName) {
        IndexViewHolder viewHolder = (IndexViewHolder) holder;
        // indexName is supplied by the base class for each group header.
        viewHolder.titleTextView.setText(indexName);
    }

    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, int position, TaskPeopleUserBeanList.PeopleUserManagerBean data) {
        final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.nameTextView.setText(data.getName());
        contentViewHolder.telTextView.setText(data.getMobile());
        // The checked state is queried from the activity on every bind rather than from
        // checkBoxStatus. A recycled row therefore shows the bound person's current selection, not
        // the previous person's.
        contentViewHolder.selectTransactorCheckBox.setChecked(TaskSelectTransactorActivity.isItemDateInIds(data));

        // Images load only for a non-empty URL; otherwise the default avatar is set at once. The
        // ViewTarget ties the request to the ImageView, so a reused row's earlier request is
        // cancelled by the next load, or by Glide.clear when the new person has no picture.
        if (!"".equals(data.getImgUrl())&&data.getImgUrl() != null) {
            // The default avatar is set before loading starts, so a reused row shows the
            // placeholder rather than the previous person's picture while the new image arrives.
            contentViewHolder.avatarImageView.setImageResource(R.drawable.ic_user_default_form);
            Glide.with(context)
                    .load(data.getImgUrl())
                    .transform(new CircleTransform(context))
                    .into(new ViewTarget<ImageView, GlideDrawable>(contentViewHolder.avatarImageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The loaded drawable is set directly, so no Glide animation is
                            // applied.
                            contentViewHolder.avatarImageView.setImageDrawable(resource);
                        }
                    });
        } else {
            Glide.clear(contentViewHolder.avatarImageView);
            contentViewHolder.avatarImageView.setImageResource(R.drawable.ic_user_default_form);
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see changes made by
     * setItemSelect and can change the flags themselves.
     */
    public ArrayList<Boolean> getCheckBoxStatus(){
        return checkBoxStatus;
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);

        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView telTextView;
        ImageView avatarImageView;
        CheckBox selectTransactorCheckBox;

        public ContentViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            telTextView = (TextView) itemView.findViewById(R.id.telTextView);
            avatarImageView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            selectTransactorCheckBox= (CheckBox) itemView.findViewById(R.id.selectTransactorCheckBox);

        }
    }

    /**
     * Flips the flag at selectPosition and asks the RecyclerView to rebind that one row.
     * selectPosition must be below the flag list's size.
     */
    public void setItemSelect(int selectPosition){
        checkBoxStatus.set(selectPosition,!(checkBoxStatus.get(selectPosition)));
        notifyItemChanged(selectPosition);
    }
}
