/*
 * addFriendImage loads each picture with Picasso into a 32 dp image with the profile
 * transformation and counts it. setMoreCount attaches the "+n" text once, and later images are
 * inserted before it so it stays last. clear removes every child, including the "+n" view, and
 * resets the count.
 */
package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

// A row of friends' pictures, ending in "+n" for those not shown.
public class FriendsView extends LinearLayout {
    private final TextView moreView;
    private int friendsCount;

    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        moreView = new TextView(context);
    }

    public void clear() {
        removeAllViews();
        friendsCount = 0;
    }

    public void addFriendImage(Uri uri) {
        int size = (int) ViewUtils.dipToPixelNew(getContext(), 32);
        ImageView image = new ImageView(getContext());
        // The index is the child count minus one while moreView is attached. With three images and
        // "+2" shown, the new image goes to index 3, ahead of the text.
        addView(image, getChildCount() - (moreView.getParent() == this ? 1 : 0), new LayoutParams(size, size));
        Picasso.get().load(uri).placeholder(PicassoHelper.getUserPlaceholderImage())
                .transform(PicassoHelper.profileImageTransformation).fit().into(image);
        friendsCount++;
    }

    public void setMoreCount(long count) {
        moreView.setText("+" + count);
        if (moreView.getParent() == null) {
            addView(moreView);
        }
    }

    public int getFriendsCount() {
        return friendsCount;
    }
}
