package profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// The profile header: alias and avatar, shown in place of the progress view once loaded
public class ProfileView {
    public TextView aliasTextView;
    public ImageView avatarImageView;
    public View contentView;
    public View progressView;
}
