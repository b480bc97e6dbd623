/*
 * Maps a flavor keyword-and-group entry to its keyword's count, through a shared stateless
 * instance used for int streams such as the per-group sums in ValueExtractor.
 */
package app.listeners2;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.ToIntFunction;

public final class FlavorCountMapper implements ToIntFunction {
    public static final FlavorCountMapper INSTANCE = new FlavorCountMapper();

    @Override
    public final int applyAsInt(Object obj) {
        FlavorKeywordAndGroup group = (FlavorKeywordAndGroup) obj;
        return group.flavorKeyword.count;
    }
}
