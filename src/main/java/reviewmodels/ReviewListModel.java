package reviewmodels;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;

// A list of reviews shown on the wine page, and the user's own wine beside it
public class ReviewListModel {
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
