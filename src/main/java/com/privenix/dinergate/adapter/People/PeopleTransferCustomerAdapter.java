/*
 * Backs an indexed RecyclerView list with sticky headers that shows user managers for choosing one
 * person. IndexStickyViewAdapter requests two kinds of holders: index rows showing a group title
 * and content rows showing avatar, name, mobile and a radio button. The selection is a single
 * selectId shared by all rows. setItemSelect stores it and rebinds the list, and content rows
 * whose userId equals it show as checked. Avatars load through Glide with a circle transform and
 * fall back to the default image.
 */
package com.privenix.dinergate.adapter.People;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.calvafen.indexlist.adapter.IndexStickyViewAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.privenix.core.util.CircleTransform;
import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.people.PeopleUserManagerBeanList;

import java.util.List;

public class PeopleTransferCustomerAdapter extends IndexStickyViewAdapter<PeopleUserManagerBeanList.PeopleUserManagerBean> {

    private Context context;
    /**
     * Null until setItemSelect is called, so no row starts checked; a userId compared with equals
     * against null gives false.
     */
    private String selectId;


    public PeopleTransferCustomerAdapter(List<PeopleUserManagerBeanList.PeopleUserManagerBean> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_contact_index_item, parent, false);
        return new IndexViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_people_transfer_customer_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String fieldValue) {
        IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
        indexViewHolder.titleTextView.setText(fieldValue);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, PeopleUserManagerBeanList.PeopleUserManagerBean itemData) {
        final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        // The checked state is set in both branches because a recycled holder would otherwise keep
        // the radio state of the row it showed before.
        if (itemData.getUserId().equals(selectId)) {
            contentViewHolder.personnelSelectorRadioButton.setChecked(true);
        } else {
            contentViewHolder.personnelSelectorRadioButton.setChecked(false);
        }
        // Shows the default avatar first so a recycled row does not display the previous user's
        // picture while the new image loads.
        contentViewHolder.avatarImageView.setImageResource(R.drawable.ic_user_default);
        // The ViewTarget ties the request to the ImageView, so binding a recycled holder cancels
        // the load for its earlier user.
        Glide.with(context)
                .load(itemData.getImgUrl())
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new ViewTarget<ImageView, GlideDrawable>(contentViewHolder.avatarImageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        contentViewHolder.avatarImageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // After the base failure handling, the default avatar is set again so a
                        // bad or missing URL still shows a picture.
                        super.onLoadFailed(e, errorDrawable);
                        contentViewHolder.avatarImageView.setImageResource(R.drawable.ic_user_default);
                    }

                });
        contentViewHolder.nameTextView.setText(itemData.getName());
        contentViewHolder.telTextView.setText(itemData.getMobile());
    }

    /**
     * Rebinds every visible row through notifyDataSetChanged, which unchecks the old selection and
     * checks rows matching the new id. Passing null unchecks every row.
     */
    public void setItemSelect(String id) {
        this.selectId = id;
        this.notifyDataSetChanged();

    }


    /**
     * Header holder that carries only the title TextView filled in onBindIndexViewHolder.
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        }
    }

    /**
     * Looks up the content row's views once per inflated row so onBindContentViewHolder can bind
     * without findViewById calls.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarImageView;
        TextView nameTextView;
        TextView telTextView;
        RadioButton personnelSelectorRadioButton;

        public ContentViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            telTextView = (TextView) itemView.findViewById(R.id.telTextView);
            avatarImageView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            personnelSelectorRadioButton = (RadioButton) itemView.findViewById(R.id.personnelSelectorRadioButton);

        }
    }


}
