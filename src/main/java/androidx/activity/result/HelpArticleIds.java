package androidx.activity.result;

/**
 * The app's own help-article id helpers.
 */
public final class HelpArticleIds {
    public static Integer parse(String articleId) {
        return Integer.valueOf(articleId);
    }

    public static Integer box(int code) {
        return code;
    }
}
