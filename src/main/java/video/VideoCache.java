package video;

import android.content.Context;

// Hands out the address a video plays from; no caching proxy runs here, so that is the source itself
public class VideoCache {
    private static VideoCache instance;

    public static synchronized VideoCache getProxy(Context context) {
        if (instance == null) {
            instance = new VideoCache();
        }
        return instance;
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
