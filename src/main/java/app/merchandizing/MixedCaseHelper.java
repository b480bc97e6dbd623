package app.merchandizing;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedContent;

// Readies a mixed case preview for display: a case sent without its total gets the sum of its bottles.
public class MixedCaseHelper {
    public static void prepare(MixedCaseWithCosts preview) {
        if (preview == null || preview.total != null || preview.mixedCase == null || preview.mixedCase.contents == null) {
            return;
        }
        float total = 0;
        for (MixedContent content : preview.mixedCase.contents) {
            if (content.item != null && content.item.price != null && content.item.price.amount != null && content.quantity != null) {
                total += content.item.price.amount * content.quantity;
            }
        }
        preview.total = total;
    }
}
