package reviewmodels;

import com.soltator.databasemanager.vivinomodels.Review;

import java.util.ArrayList;
import java.util.List;

// The reviews of a wine by the people the user follows
public class FriendsListModel {
    public Long vintageId;
    public Long localId;
    public List<Review> reviews = new ArrayList<>();
    public boolean visible;
}
