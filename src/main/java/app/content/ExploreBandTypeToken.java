/*
 * Gson type token for reading an ExploreBand from JSON.
 */
package app.content;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.ExploreBand;

public class ExploreBandTypeToken extends TypeToken<ExploreBand> {
}
