package app.adventure;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.Adventure;

// A challenge of an adventure; its footer opens the challenge info through the item listener.
public class ChallengeFragment extends Fragment {
    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(Adventure.ItemType type);

        default void onItemClicked(Adventure.ItemType type) {
            onItemClick(type);
        }
    }
}
