package app.content;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.gson.internal.Primitives;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImagesPlugin;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import soltator.web.app.R;

import app.core.ApiClient;
import app.util.StringUtils;
import app.vintage.OneVintageTypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses and renders chapter content.
 */
public class ChapterRenderer {
    /**
     * Finds WIDTHxHEIGHT followed by at least one more character; "640x480 title" yields 640 and
     * 480.
     */
    public static final Pattern sizePattern = Pattern.compile("(\\d+)x(\\d+).(.*)");
    /**
     * Built on the first renderMarkdown call and reused by every later call.
     */
    public static Markwon markdownInstance;
    public static final Map<String, String> jsonCache = new HashMap<>();


    /**
     * This parses the provided content into ChapterContentItemBase elements.
     * It expects to see the part [CUSTOMVIEW](  ) which will contain a json
     * structure which can be unmarshalled into elements from the ChapterContentItemBase class.
     * Other parts become Default elements.
     *
     * @param chapterContent the string to parse.
     * @return a list with the parsed elements.
     */
    public static List<ChapterContentItemBase> parseChapterContent(String chapterContent) {
        final List<ChapterContentItemBase> elements = new ArrayList<>(10);
        // The lazy match stops at the first "})", so the JSON must not contain "})" itself. '.'
        // does not cross line breaks, so a custom view must sit on one line.
        final Pattern customViewPattern = Pattern.compile("\\[CUSTOMVIEW]\\(\\{.*?\\}\\)");
        final Matcher customViewMatcher = customViewPattern.matcher(chapterContent);

        final List<String> contentParts = new ArrayList<>(10);
        int lastProcessedIndex = 0;
        // This prepares all content parts. Custom views goes into their own element.
        while (customViewMatcher.find()) {
            // Only non-empty text between matches becomes a part, so adjacent custom views produce
            // no empty Default.
            if (customViewMatcher.start() > lastProcessedIndex) {
                contentParts.add(chapterContent.substring(lastProcessedIndex, customViewMatcher.start()));
            }
            contentParts.add(customViewMatcher.group());
            lastProcessedIndex = customViewMatcher.end();
        }

        // Adds the text after the last custom view. Empty input gives an empty list.
        if (chapterContent.length() > lastProcessedIndex)
            contentParts.add(chapterContent.substring(lastProcessedIndex));

        for (String part : contentParts) {
            if (part.startsWith("[CUSTOMVIEW]")) {
                String customViewJson = StringUtils.slice(part, -1, part.indexOf("(") + 1);
                Object parsedElement = null;
                try {
                    // Parsed twice: first as the base type to read its type, then again with the
                    // concrete model for that type.
                    Object baseElement = ApiClient.gson.fromJson(customViewJson, ChapterContentItemBase.class);
                    Adventure.ItemType itemType = ((ChapterContentItemBase) Primitives.wrap(ChapterContentItemBase.class)
                            .cast(baseElement)).type;
                    if (itemType != null) {
                        Type type = null;
                        switch (itemType) {
                            case EXPLORE:
                                type = new ExploreTypeToken().getType();
                                break;
                            case ONE_VINTAGE:
                                type = new OneVintageTypeToken().getType();
                                break;
                            case TOP_LIST_BAND:
                                type = new TopListBandTypeToken().getType();
                                break;
                            case EXPLORE_BAND:
                                type = new ExploreBandTypeToken().getType();
                                break;
                            case BANNER_GRID:
                                type = new BannerGridTypeToken().getType();
                                break;
                            case SLIDESHOW:
                                type = new SlideshowTypeToken().getType();
                                break;
                        }
                        // Item types without a specific model produce no element.
                        if (type != null) {
                            parsedElement = ApiClient.gson.fromJson(customViewJson, type);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("o1", "Exception", ex);
                }
                ChapterContentItemBase element = (ChapterContentItemBase) parsedElement;
                // Null here covers a missing type, a type with no model, and a failed parse.
                if (element != null) {
                    elements.add(element);
                } else {
                    Log.w("o1", "customViewJson: " + customViewJson);
                }
            } else {
                // Contentparts always default to the Default model if they are not the custom views
                elements.add(new Default(part));
            }
        }
        return elements;
    }

    /**
     * Parses a markdown frame string and returns the dimensions.
     *
     * @param frameParameters the parameters to check for [width]x[height].
     * @return a pair with width and height. Returns <code>null</code> if no dimensions were found.
     */
    public static androidx.core.util.Pair<Integer, Integer> parseDimensions(String frameParameters) {
        // If a match's numbers overflow int, searching goes on from there. Null means no usable
        // match.
        Matcher m = sizePattern.matcher(frameParameters);
        while (m.find()) {
            try {
                return new androidx.core.util.Pair<>(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
            } catch (NumberFormatException e) {
                //Ignore
            }
        }
        return null;
    }

    /**
     * Renders Markdown from the content parameter to the provided text view.
     *
     * @param view    the view to render into.
     * @param content the content to render.
     */
    public static void renderMarkdown(TextView view, String content) {
        // Null content leaves the view's current text unchanged.
        if (content == null) {
            return;
        }

        final Context context = CoreApplication.instance;
        // The markdown instance is built once and reused.
        // The builder's theme starts from MarkwonTheme.builderWithDefaults: code block margin 8 dp, block margin 24, block quote
        // width 4, bullet stroke and heading break 1, thematic break 4, at the density of now.
        if (markdownInstance == null) {
            markdownInstance = Markwon.builder(context)
                    .usePlugin(CorePlugin.create())
                    .usePlugin(HtmlPlugin.create())
                    .usePlugin(ImagesPlugin.create(new ImageHandler()))
                    .usePlugin(new LinkStylePlugin())
                    .build();
        }
        markdownInstance.setMarkdown(view, content);
    }

    /**
     * Gets the width of the content width to use for rendering.
     *
     * @return the width as pixels.
     */
    static public int getContentWidth() {
        DisplayMetrics displayMetrics = CoreApplication.instance.getResources().getDisplayMetrics();
        int contentWidth;
        // 30 dp is subtracted once from the width. At density 2 that is 60 px, so a 1080 px width
        // gives 1020.
        float padding = 30;
        int paddingPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                padding, displayMetrics));
        try {
            contentWidth = (int) CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
        } catch (Exception e) {
            contentWidth = displayMetrics.widthPixels;
        }

        return contentWidth - paddingPx;
    }
}
