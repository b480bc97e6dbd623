package app.content;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.gson.internal.Primitives;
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
    public static iq.e_2 markdownInstance;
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
        if (markdownInstance == null) {
            final List<iq.h_2> plugins = new ArrayList<>(3);
            TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
            plugins.add(new jq.p_2());
            plugins.add(new jq.p_2());
            plugins.add(new mq.c_2());
            plugins.add(new uq.a_2(new ImageHandler()));
            plugins.add(new LinkStylePlugin());
            if (plugins.isEmpty()) {
                throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
            }
            iq.p_2 registry = new iq.p_2(plugins);
            for (iq.h_2 plugin : plugins) {
                registry.a(plugin);
            }
            List<iq.h_2> orderedPlugins = registry.b;
            ny.c_2.b_2 parserBuilder = new ny.c_2.b_2();

            // Density is read only when the instance is built, so the cached instance keeps these
            // pixel sizes.
            float scale = context.getResources().getDisplayMetrics().density;

            jq.r_2.a_2 builder = new jq.r_2.a_2();
            // dp to px, rounded to nearest. At density 1.5, 8 gives 12 and 1 gives 2; at 2.75, 24
            // gives 66.
            builder.d = (int) (8 * scale + 0.5f);
            builder.a = (int) (24 * scale + 0.5f);
            builder.b = (int) (4 * scale + 0.5f);
            builder.e = builder.c = (int) (1 * scale + 0.5f);
            builder.h = (int) (4 * scale + 0.5f);

            iq.f_2.b_2 configBuilder = new iq.f_2.b_2();
            iq.n_2.a_2 visitorBuilder = new iq.n_2.a_2();
            iq.j_2.a_2 propsBuilder = new iq.j_2.a_2();
            // Each plugin configures the parser, theme, configuration, visitor and properties.
            for (iq.h_2 plugin : orderedPlugins) {
                plugin.a(parserBuilder);
                plugin.j(builder);
                plugin.d(configBuilder);
                plugin.g(visitorBuilder);
                plugin.e(propsBuilder);
            }
            jq.r_2 theme = new jq.r_2(builder);
            iq.j_2 props = new iq.j_2(Collections.unmodifiableMap(propsBuilder.a));
            configBuilder.a = theme;
            configBuilder.g = props;
            // Defaults fill only the slots no plugin set in the loop above.
            if (configBuilder.b == null) {
                configBuilder.b = new sq.b_2();
            }
            if (configBuilder.c == null) {
                configBuilder.c = new eg.e_2();
            }
            if (configBuilder.d == null) {
                configBuilder.d = new iq.d_2();
            }
            if (configBuilder.e == null) {
                configBuilder.e = new tq.a_2.b_2(null);
            }
            if (configBuilder.f == null) {
                configBuilder.f = new sq.g_2();
            }
            iq.f_2 configuration = new iq.f_2(configBuilder, null);
            iq.l_2 renderer = new iq.l_2(visitorBuilder, configuration);
            markdownInstance = new iq.g_2(bufferType, null, new ny.c_2(parserBuilder, null), renderer,
                    configuration, Collections.unmodifiableList(orderedPlugins), true);
        }

        iq.g_2 markwon = (iq.g_2) markdownInstance;
        // Each plugin may rewrite the raw text before parsing, in plugin order.
        Iterator<iq.h_2> iterator = markwon.d.iterator();
        String processed = content;
        while (iterator.hasNext()) {
            processed = iterator.next().b(processed);
        }
        ny.c_2 parser = markwon.b;
        // content is non-null here, but a plugin may have returned null.
        Objects.requireNonNull(processed, "input must not be null");
        jy.h_2 documentParser = new jy.h_2(parser.a, parser.c, parser.b);
        // Feed the text line by line, then render the finished document.
        int lineStart = 0;
        while (true) {
            int length = processed.length();
            int lineBreak = lineStart;
            while (true) {
                if (lineBreak >= length) {
                    lineBreak = -1;
                    break;
                }
                char ch = processed.charAt(lineBreak);
                // Either '\r' or '\n' ends a line; a "\r\n" pair is consumed as one break below.
                if (ch == '\n' || ch == '\r') {
                    break;
                }
                lineBreak++;
            }
            if (lineBreak == -1) {
                // Feeds the text after the last break, so a trailing newline adds no empty line.
                // "a\nb" feeds "a" then "b"; "a\n" feeds only "a"; an empty string feeds nothing.
                if (processed.length() > 0 && (lineStart == 0 || lineStart < processed.length())) {
                    documentParser.i(processed.substring(lineStart));
                }
                documentParser.f(documentParser.n);
                z4.b_2 inlineContext = new z4.b_2(documentParser.k, documentParser.m);
                jy.m_2 inlineParser = new jy.m_2(inlineContext);
                for (oy.c_2 blockParser : documentParser.o) {
                    blockParser.a(inlineParser);
                }
                my.r_2 document = documentParser.l.a;
                for (ny.e_2 postProcessor : parser.d) {
                    document = postProcessor.a(document);
                }
                for (iq.h_2 plugin : markwon.d) {
                    plugin.c(document);
                }
                iq.l_2 renderer = (iq.l_2) markwon.c;
                iq.k_2.b_2 visitorFactory = renderer.a;
                iq.f_2 configuration = renderer.b;
                iq.q_2 renderProps = new iq.q_2(0);
                iq.n_2.a_2 visitorBuilder = (iq.n_2.a_2) visitorFactory;
                iq.b_2 blockHandler = new iq.b_2();
                iq.n_2 visitor = new iq.n_2(configuration, renderProps, new iq.s_2(),
                        Collections.unmodifiableMap(visitorBuilder.a), blockHandler);
                document.a(visitor);
                for (iq.h_2 plugin : markwon.d) {
                    plugin.f(document, visitor);
                }
                iq.s_2 spannableBuilder = visitor.c;
                SpannableStringBuilder text = new iq.s_2.b_2(spannableBuilder.a);
                for (iq.s_2.a_2 span : spannableBuilder.c) {
                    text.setSpan(span.a, span.b, span.c, span.d);
                }
                // If rendering produced nothing, markwon.e is set and content was non-empty, the
                // raw content is shown unstyled.
                if (TextUtils.isEmpty(text) && markwon.e && !TextUtils.isEmpty(content)) {
                    text = new SpannableStringBuilder(content);
                }
                // Plugins see the text before it is set on the view, and the view after.
                for (iq.h_2 plugin : markwon.d) {
                    plugin.i(view, text);
                }
                view.setText(text, markwon.a);
                for (iq.h_2 plugin : markwon.d) {
                    plugin.h(view);
                }
                return;
            }
            documentParser.i(processed.substring(lineStart, lineBreak));
            lineStart = lineBreak + 1;
            // "\r\n" counts as one break, so "a\r\nb" feeds "a" then "b" with no empty line
            // between.
            if (lineStart < processed.length() && processed.charAt(lineBreak) == '\r'
                    && processed.charAt(lineStart) == '\n') {
                lineStart = lineBreak + 2;
            }
        }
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
