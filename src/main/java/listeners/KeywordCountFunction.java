/*
 * Reads a flavor keyword entry's count.
 */
package listeners;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.Function;

public final class KeywordCountFunction implements Function<FlavorKeywordAndGroup, Integer> {
    /**
     * Has no state, so one shared instance serves every caller.
     */
    public static final KeywordCountFunction INSTANCE = new KeywordCountFunction();

    @Override
    public Integer apply(FlavorKeywordAndGroup keyword) {
        return keyword.flavorKeyword.count;
    }
}
