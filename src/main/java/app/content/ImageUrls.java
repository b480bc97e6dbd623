package app.content;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import app.core.ApiClient;

public final class ImageUrls {

    // Label scan images are served by the backend under images/<id>.
    public static String imageUrl(String imageId) {
        return imageId == null ? null : ApiClient.getBaseUrl() + "images/" + imageId;
    }

    // Protocol-relative and server-relative locations become absolute.
    public static String normalize(String url) {
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return ApiClient.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    // Loads the image synchronously: call off the main thread.
    public static Bitmap forImageId(String imageId) throws IOException {
        return Picasso.get().load(imageUrl(imageId)).get();
    }
}
