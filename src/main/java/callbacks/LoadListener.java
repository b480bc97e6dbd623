/*
 * Callbacks for attaching to a RecyclerView and for a load's success or error.
 */
package callbacks;

import androidx.recyclerview.widget.RecyclerView;

public interface LoadListener {

    void onAttachedToRecyclerView(RecyclerView recyclerView);

    void onSuccess();

    void onError();
}
