package adapters;

import com.soltator.databasemanager.vivinomodels.User;

import app.profile.ProfileAdapterGroup;
import sections.ItemAdapter;

// A found user's row in the friend search results.
public class UserRowItem extends ItemAdapter.Item {
    public final ProfileAdapterGroup adapter;
    public final User user;

    public UserRowItem(ProfileAdapterGroup adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }
}
