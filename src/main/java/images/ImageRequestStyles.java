package images;

import soltator.web.app.R;

public class ImageRequestStyles {

    // A user's picture: cropped to its view, with the round placeholder until and unless it loads
    public static ImageRequest applyDefaults(ImageRequest request) {
        return request.centerCrop().fit().placeholder(R.drawable.ic_user_placeholder_round).error(R.drawable.ic_user_placeholder_round);
    }
}
