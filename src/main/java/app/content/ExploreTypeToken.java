/*
 * Gson type token for reading an Explore from JSON.
 */
package app.content;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.Explore;

public class ExploreTypeToken extends TypeToken<Explore> {
}
