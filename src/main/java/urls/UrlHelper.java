package urls;

public class UrlHelper {

    // A link as tweets write it may lack its scheme
    public static String normalizeUrl(String url) {
        if (url == null || url.contains("://")) {
            return url;
        }
        return "http://" + url;
    }
}
