/*
 * Gives Gson the OneVintage type through a TypeToken subclass.
 */
package app.vintage;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.OneVintage;

public class OneVintageTypeToken extends TypeToken<OneVintage> {
}
