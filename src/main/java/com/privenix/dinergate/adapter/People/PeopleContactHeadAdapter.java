/*
 * Supplies the header block of the indexed people list. The base IndexHeaderFooterAdapter takes an
 * index value, an index name and the people for that block, then calls onCreateViewHolder and
 * onBindViewHolder for each person. Rows reuse the person layout of PeopleContactAdapter and show
 * the name, mobile number, a role label and a round avatar loaded with Glide.
 */
package com.privenix.dinergate.adapter.People;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calvafen.indexlist.adapter.IndexHeaderFooterAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.privenix.core.util.CircleTransform;
import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.people.PeopleUserManagerBeanList;

import java.util.List;

public class PeopleContactHeadAdapter extends IndexHeaderFooterAdapter<PeopleUserManagerBeanList.PeopleUserManagerBean> {

    private Context context;

    /**
     * indexValue and indexName are passed to the base class unchanged, together with the list. The
     * context is kept for inflating rows and for Glide.
     */
    public PeopleContactHeadAdapter(String indexValue, String indexName, List<PeopleUserManagerBeanList.PeopleUserManagerBean> list, Context context) {
        super(indexValue, indexName, list);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Inflated against parent without attaching, so the RecyclerView adds the row itself with
        // its own layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.listview_people_personnel_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final PeopleUserManagerBeanList.PeopleUserManagerBean itemData) {
        final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.nameTextView.setText(itemData.getName());
        contentViewHolder.telTextView.setText(itemData.getMobile());

        // Only role "1" is labelled administrator. Every other value, "0" included, is labelled
        // super administrator, whereas PeopleContactAdapter leaves unknown roles blank.
        if(itemData.getRole().equals("1")){
            contentViewHolder.userTypeTextView.setText("管理员");
        }else {
            contentViewHolder.userTypeTextView.setText("超级管理员");
        }

        // The default avatar is set before loading, so a recycled row does not show the previous
        // person's picture; the ViewTarget ties the request to the ImageView, so binding a reused
        // holder cancels the earlier request.
        contentViewHolder.avatarImageView.setImageResource(R.drawable.ic_user_default);
        // The image is circle-cropped by CircleTransform, and DiskCacheStrategy.ALL caches both
        // the source and the transformed result on disk.
        Glide.with(context).load(itemData.getImgUrl()).transform(new CircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.ALL).into(new ViewTarget<ImageView, GlideDrawable>(contentViewHolder.avatarImageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Success replaces the default avatar with the loaded round image.
                contentViewHolder.avatarImageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure the target's default handling runs first, and then the default avatar
                // is put back.
                super.onLoadFailed(e, errorDrawable);
                contentViewHolder.avatarImageView.setImageResource(R.drawable.ic_user_default);
            }
        });
    }

    /**
     * Caches the four views of a person row so that binding needs no lookups.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView;
        TextView userTypeTextView;
        TextView telTextView;
        ImageView avatarImageView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            userTypeTextView = (TextView) itemView.findViewById(R.id.userTypeTextView);
            telTextView = (TextView) itemView.findViewById(R.id.telTextView);
            avatarImageView = (ImageView) itemView.findViewById(R.id.avatarImageView);
        }
    }
}
