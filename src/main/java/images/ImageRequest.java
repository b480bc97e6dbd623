/*
 * Collects an image source and its display options as plain fields, and turns them into a Picasso
 * RequestCreator only when into or get runs. Options can therefore be set in any order, and the
 * same request can be run again later. creator chooses the Picasso load overload from the source's
 * type, maps each flag group, and resolves conflicts: an explicit size wins over fit, and
 * centerCrop wins over centerInside. into records the request for its view in ImageLoader so that
 * refresh can replay it.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// An image to load from a URL, Uri, file or resource, with its display options; it runs on Picasso
public class ImageRequest {
    public final Object source;
    // Callers reach the size and transformations through these, as on the request itself
    public final ImageRequest builder = this;
    public final ImageRequest data = this;
    public final ImageRequest options = this;
    /**
     * deferred, fit and resizeToFit each make creator call fit unless a width or height was given.
     * noFade, fadeDisabled and skipFade each turn the fade off.
     */
    public boolean deferred;
    public boolean fit;
    public boolean centerCrop;
    public boolean noFade;
    public boolean fadeDisabled;
    /**
     * Bypasses the memory cache for both reading and storing, the same as memory flags 1 and 2
     * together.
     */
    public boolean skipCache;
    public boolean resizeToFit;
    public boolean skipFade;
    // Picasso fades images in unless told not to
    public boolean fadeIn;
    public boolean shouldFadeIn;
    /**
     * Handed to Picasso in the order they were added.
     */
    public final List<Transformation> transformations = new ArrayList<>();
    private boolean centerInside;
    private boolean scaleDown;
    /**
     * Either side above zero triggers resize; Picasso keeps the aspect ratio for a side left at
     * zero.
     */
    private int width;
    private int height;
    /**
     * Zero means unset, so a resource id is used only when no drawable was given.
     */
    private int placeholderId;
    private int errorId;
    private Drawable placeholder;
    private Drawable error;
    /**
     * Bit sets filled by memoryPolicy and networkPolicy; bits are only ever added.
     */
    private int memoryFlags;
    private int networkFlags;

    public ImageRequest(Object source) {
        this.source = source;
    }

    /**
     * Uses Picasso's global singleton.
     */
    static Picasso picasso() {
        return Picasso.get();
    }

    public ImageRequest placeholder(int id) {
        placeholderId = id;
        return this;
    }

    /**
     * A drawable placeholder wins over a resource id in creator, whichever was set last.
     */
    public ImageRequest placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public ImageRequest error(int id) {
        errorId = id;
        return this;
    }

    public ImageRequest error(Drawable drawable) {
        error = drawable;
        return this;
    }

    public ImageRequest centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageRequest cropCenter() {
        return centerCrop();
    }

    public ImageRequest crop() {
        return centerCrop();
    }

    /**
     * Ignored in creator when centerCrop is also set.
     */
    public ImageRequest centerInside() {
        centerInside = true;
        return this;
    }

    /**
     * fit sizes the image to its target view, and Picasso's get rejects it, so a fitted request
     * works only through into.
     */
    public ImageRequest fit() {
        fit = true;
        return this;
    }

    // Sized to the view it goes into
    public ImageRequest resize() {
        resizeToFit = true;
        return this;
    }

    /**
     * Any positive side makes creator call resize instead of fit.
     */
    public ImageRequest resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest scaleDown() {
        scaleDown = true;
        return this;
    }

    public ImageRequest transform(Transformation transformation) {
        transformations.add(transformation);
        return this;
    }

    public ImageRequest transform(List<? extends Transformation> list) {
        transformations.addAll(list);
        return this;
    }

    public ImageRequest addTransformation(Transformation transformation) {
        return transform(transformation);
    }

    // Flags as Picasso's: 1 skips the memory cache, 2 does not store in it
    public ImageRequest memoryPolicy(int first, int... more) {
        // Example: memoryPolicy(1, 2) ORs both in and leaves 3. Flags accumulate across calls and
        // are never cleared.
        memoryFlags |= first;
        for (int flag : more) {
            memoryFlags |= flag;
        }
        return this;
    }

    // 1 skips the disk cache, 2 does not store in it, 4 reads the disk cache only
    public ImageRequest networkPolicy(int flags) {
        // Bit n stands for the NetworkPolicy constant with ordinal n, as the loop in creator reads
        // it; 5 selects NO_CACHE and OFFLINE.
        networkFlags |= flags;
        return this;
    }

    // A local file that changes under the same name is read afresh
    public ImageRequest setOption(int flags) {
        return memoryPolicy(flags);
    }

    public ImageRequest setPolicy(int flags) {
        return memoryPolicy(flags);
    }

    // Options apply when the request runs
    public ImageRequest prepare() {
        return this;
    }

    RequestCreator creator() {
        Picasso p = picasso();
        // Uri, File and Integer sources use their own overloads; anything else is loaded by its
        // string form, and null goes through as a null path.
        RequestCreator c = source instanceof Uri ? p.load((Uri) source) : source instanceof File ? p.load((File) source)
                : source instanceof Integer ? p.load((Integer) source) : p.load(source == null ? null : source.toString());
        if (placeholder != null) {
            c.placeholder(placeholder);
        } else if (placeholderId != 0) {
            c.placeholder(placeholderId);
        }
        if (error != null) {
            c.error(error);
        } else if (errorId != 0) {
            c.error(errorId);
        }
        // An explicit size wins here because Picasso does not allow resize and fit together.
        if (width > 0 || height > 0) {
            c.resize(width, height);
        } else if (fit || deferred || resizeToFit) {
            c.fit();
        }
        // Picasso accepts only one of centerCrop and centerInside, so crop wins when both are set.
        if (centerCrop) {
            c.centerCrop();
        } else if (centerInside) {
            c.centerInside();
        }
        if (scaleDown) {
            c.onlyScaleDown();
        }
        if (noFade || fadeDisabled || skipFade) {
            c.noFade();
        }
        if (skipCache || (memoryFlags & 1) != 0) {
            // Flag 1 or skipCache makes reads skip the cache. The second argument adds NO_STORE
            // when flag 2 or skipCache is set, and otherwise repeats NO_CACHE. Example: flags 1
            // give NO_CACHE only; flags 3 give NO_CACHE and NO_STORE.
            c.memoryPolicy(MemoryPolicy.NO_CACHE, (memoryFlags & 2) != 0 || skipCache ? MemoryPolicy.NO_STORE : MemoryPolicy.NO_CACHE);
        } else if ((memoryFlags & 2) != 0) {
            c.memoryPolicy(MemoryPolicy.NO_STORE);
        }
        // Each constant is applied when bit 1 << ordinal is set in networkFlags.
        for (NetworkPolicy policy : NetworkPolicy.values()) {
            if ((networkFlags & (1 << policy.ordinal())) != 0) {
                c.networkPolicy(policy);
            }
        }
        for (Transformation t : transformations) {
            c.transform(t);
        }
        return c;
    }

    public void into(ImageView view, ImageCallback callback) {
        // Recorded before loading, so ImageLoader.refresh can replay this request on the view even
        // if the load fails.
        ImageLoader.shown.put(view, this);
        if (callback == null) {
            creator().into(view);
            return;
        }
        // Adapts Picasso's callback to ImageCallback, forwarding success and the error unchanged.
        creator().into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Loads synchronously on the calling thread; Picasso rejects this on the main thread and for
     * fitted requests.
     */
    public Bitmap get() throws IOException {
        return creator().get();
    }
}
