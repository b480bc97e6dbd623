package androidx.activity.result;

/**
 * The app's own help-article id helpers.
 */
public final class d_2 {
    public static Integer h(String articleId) {
        return Integer.valueOf(articleId);
    }

    public static Integer c(int code) {
        return code;
    }
}
