package app.listeners;

import android.view.View;
import android.widget.ImageView;

// Puts a user's picture in a profile header; the header's placeholder view hides once it loads
public class ProfileHeaderBinder {

    // The picture's size in pixels; 0 leaves it at the image view's size
    public static int size;

    public final Header fragment;

    public ProfileHeaderBinder(Header header) {
        fragment = header;
    }

    public static class Header {
        public final ImageView pendingTotal;
        public final View rootView;

        public Header(ImageView picture, View placeholder) {
            pendingTotal = picture;
            rootView = placeholder;
        }
    }
}
