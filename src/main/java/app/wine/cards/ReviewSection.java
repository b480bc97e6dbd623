/*
 * Shows each review as a two-line platform row, with the rating above the note. Its reviews list
 * starts empty and is filled by the section's owner. The owner must then notify the adapter passed
 * to the constructor before the rows change.
 */
package app.wine.cards;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseAdapter2;
import app.profile.CardBuilder;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

// The vintage's reviews under the card's log: rating and note
public class ReviewSection extends BaseAdapter2<RecyclerView.ViewHolder> {

    public final CardBuilder adapter;
    public final AppCompatActivity activity;
    public final Vintage vintage;
    public final List<Review> reviews = new ArrayList<>();

    public ReviewSection(CardBuilder adapter, AppCompatActivity activity, Vintage vintage) {
        super(adapter);
        this.adapter = adapter;
        this.activity = activity;
        this.vintage = vintage;
    }

    @Override
    public int getItemCount() {
        // One row per review; an empty list shows nothing.
        return reviews.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false)) {};
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The rating is shown as text, or as an empty line when it is null; the note fills the
        // second line as it is.
        Review review = reviews.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(review.getRating() != null ? String.valueOf(review.getRating()) : "");
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(review.getNote());
    }
}
