package profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.profile.WineViewHolder;

// A wine list row with its review, which expands to show the review's title, note and details.
public class ReviewItemHolder extends WineViewHolder {
    public View details;
    public View expandButton;
    public View expandIcon;
    public View moreButton;
    public TextView noteText;
    public TextView titleText;

    public ReviewItemHolder(View itemView, View container, View statsView, ImageView wineImage) {
        super(itemView, container, statsView, wineImage);
    }
}
