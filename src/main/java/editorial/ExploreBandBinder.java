package editorial;

import android.content.Context;

// Binds an explore band; a band from an editorial article carries the article's id.
public class ExploreBandBinder {
    public final Context context;
    public final Long articleId;

    public ExploreBandBinder(Context context, Long articleId) {
        this.context = context;
        this.articleId = articleId;
    }
}
