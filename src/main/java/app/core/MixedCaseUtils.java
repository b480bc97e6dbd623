package app.core;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;

import java.util.ArrayList;
import java.util.List;

public final class MixedCaseUtils {

    // One entry a bottle: each wine of the case as often as the case holds it.
    public static List<MixedContent.Item> getBottles(MixedCase mixedCase) {
        List<MixedContent.Item> bottles = new ArrayList<>();
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                for (int i = 0; i < (content.quantity == null ? 1 : content.quantity); i++) {
                    bottles.add(content.item);
                }
            }
        }
        return bottles;
    }
}
