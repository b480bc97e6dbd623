/*
 * Hands over a list of user vintages, keeping the list reference exactly as it was passed in.
 */
package app.events;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

public class UserVintageSavedEvent {
    public final List<UserVintage> userVintages;

    public UserVintageSavedEvent(List<UserVintage> userVintages) {
        this.userVintages = userVintages;
    }
}
