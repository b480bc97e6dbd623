package app.market;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// Holds the editorial articles of the shop, shared by every feed
public class EditorialArticleLoader {
    public static EditorialArticleLoader instance;
    public final List<MerchandizingCampaign> articles = new ArrayList<>();

    public synchronized void fetchArticles(Consumer<ArrayList<MerchandizingCampaign>> callback) {
        callback.accept(new ArrayList<>(articles));
    }
}
