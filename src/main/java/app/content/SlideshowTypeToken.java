/*
 * A Gson TypeToken subclass that carries ChapterContentItemBase as its type.
 */
package app.content;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.ChapterContentItemBase;

public class SlideshowTypeToken extends TypeToken<ChapterContentItemBase> {
}
