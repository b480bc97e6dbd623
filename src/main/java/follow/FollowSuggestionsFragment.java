/*
 * An empty Fragment subclass whose only member is the constant REQUEST_CODE, 0.
 */
package follow;

import androidx.fragment.app.Fragment;

public class FollowSuggestionsFragment extends Fragment {
    public static final int REQUEST_CODE = 0;
}
