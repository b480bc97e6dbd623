/*
 * Keeps the row's context and its like check box in a bindings object that callers can reach.
 */
package reviews;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

// A review row; its check box likes the review
public class ReviewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final Bindings bindings = new Bindings();

    public ReviewHolder(View itemView, CheckBox likeBox) {
        super(itemView);
        context = itemView.getContext();
        bindings.checkBox = likeBox;
    }

    /**
     * Groups the row's views; only the check box is set, and that happens in the constructor.
     */
    public static class Bindings {
        public CheckBox checkBox;
    }
}
