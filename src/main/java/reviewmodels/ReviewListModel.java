package reviewmodels;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;

import app.reviews.ReviewListHost;

// A list of reviews shown on the wine page, and the user's own wine beside it; "show all" opens every review for its ids.
public class ReviewListModel {
    public ReviewListHost host;
    public Long localUserVintageId;
    public Long labelId;
    public Long vintageId;
    public Long localId;
    public Long referenceId;
    public ArrayList reviews = new ArrayList();
    public boolean visible;
    public UserVintage userVintage;

    public void setUserVintage(UserVintage userVintage) {
        this.userVintage = userVintage;
    }
}
