/*
 * Handles clicks in story, comment and purchase lists by type: editing a comment, opening a
 * story's comments, and opening a purchased bottle's vintage details. Target is the adapter and
 * payload is the comment or view holder of the clicked row. Other codes do nothing.
 */
package com.stripe.android.stripe3ds2.views;

import android.content.Intent;
import android.view.View;

import activityfeed.CommentAdapter;
import activityfeed.StoryAdapter;

import app.elbevik.BottleImageAdapter;
import app.elbevik.PurchaseItemAdapter;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

/**
 * The app's own click handlers: the step chosen by type runs against target and payload.
 */
public final class StoryCommentClickListener implements View.OnClickListener {
    public final Object target;

    public final Object payload;

    public final int type;

    public StoryCommentClickListener(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 12: {
                CommentAdapter adapter = (CommentAdapter) target;
                ((CommentFeedActivity) adapter.actions).editComment((CommentBasic) payload);
                return;
            }
            case 13: {
                StoryAdapter adapter = (StoryAdapter) target;
                StoryAdapter.StoryViewHolder holder = (StoryAdapter.StoryViewHolder) payload;
                // Same lookup as FeedClickListener's type 12: the binding position is mapped
                // through toItemIndex before getItem, and the item's id opens its comments.
                adapter.openComments(adapter.activity, adapter.getItem(adapter.toItemIndex(holder.getBindingAdapterPosition())).id);
                return;
            }
            case 17: {
                PurchaseItemAdapter adapter = (PurchaseItemAdapter) target;
                // The holder is a BottleImageAdapter holder while target is a PurchaseItemAdapter;
                // its binding position is passed to the adapter's getVintage.
                BottleImageAdapter.BottleViewHolder holder = (BottleImageAdapter.BottleViewHolder) payload;
                Intent intent = new Intent();
                // The clicked view's context starts the details screen, as the adapter exposes no
                // activity here.
                intent.setClassName(view.getContext(), "com.soltator.activities.VintageDetailsActivity");
                intent.putExtra("VINTAGE_ID", adapter.getVintage(holder.getBindingAdapterPosition()).getId());
                view.getContext().startActivity(intent);
                return;
            }
            default:
        }
    }
}
