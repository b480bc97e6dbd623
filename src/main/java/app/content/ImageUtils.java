/*
 * saveVintage is the single storing path; the five aliases with the same signature and
 * collectVintages all call it. It writes a vintage's wine and image to their DAOs, copies their
 * ids onto the vintage, stores the vintage and can warm Picasso's cache with its image. getUri
 * picks one image address per WineImage, falling back from large to medium square to the
 * normalized raw location, and the Vintage overloads reach it through getImage. getStatistics and
 * isValidVintage read relations loaded from the local database.
 */
package app.content;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoSession;

// Stores vintages that the backend sends, with their wine and image, and finds their image addresses.
public final class ImageUtils {

    public static Vintage saveVintage(VintageBackend vintage, boolean prefetch) {
        if (vintage == null) {
            return null;
        }
        // The wine is stored and its id copied before the vintage row is written, so the vintage
        // points at a wine that exists locally. The image is handled the same way.
        if (vintage.wine != null) {
            vintage.wine_id = vintage.wine.getId();
            DaoSession.getWineDao().insertOrReplace(vintage.wine);
        }
        if (vintage.image != null) {
            vintage.image_id = vintage.image.getId();
            DaoSession.getWineImageDao().insertOrReplace(vintage.image);
        }
        // insertOrReplace overwrites any stored vintage with the same key.
        DaoSession.getVintageDao().insertOrReplace(vintage);
        Uri uri = getImageUrl(vintage);
        // fetch() downloads the image into Picasso's cache without displaying it. It is skipped
        // when no image address is found.
        if (prefetch && uri != null) {
            Picasso.get().load(uri).fetch();
        }
        return vintage;
    }

    public static Vintage cacheVintage(VintageBackend vintage, boolean prefetch) {
        return saveVintage(vintage, prefetch);
    }

    public static Vintage storeVintage(VintageBackend vintage, boolean prefetch) {
        return saveVintage(vintage, prefetch);
    }

    public static Vintage prefetchVintage(VintageBackend vintage, boolean prefetch) {
        return saveVintage(vintage, prefetch);
    }

    public static Vintage preloadImages(VintageBackend vintage, boolean prefetch) {
        return saveVintage(vintage, prefetch);
    }

    public static Vintage processImages(VintageBackend vintage, boolean prefetch) {
        return saveVintage(vintage, prefetch);
    }

    // Stores the vintages of the matches, in order.
    public static List<Vintage> collectVintages(List<MatchBackend> matches) {
        List<Vintage> vintages = new ArrayList<>();
        if (matches != null) {
            for (MatchBackend match : matches) {
                // Matches without a vintage are skipped, so the result can be shorter than the
                // input. A null list gives an empty result.
                if (match.vintage != null) {
                    vintages.add(saveVintage(match.vintage, false));
                }
            }
        }
        return vintages;
    }

    public static Uri getUri(WineImage image) {
        if (image == null) {
            return null;
        }
        Uri uri = image.getVariation_large();
        if (uri == null || uri.toString().isEmpty()) {
            uri = image.getVariation_medium_square();
        }
        // When location is null too, the last fallback is returned as it is, which may be null or
        // an empty Uri.
        if ((uri == null || uri.toString().isEmpty()) && image.location != null) {
            uri = Uri.parse(ImageUrls.normalize(image.location));
        }
        return uri;
    }

    public static Uri getImageUri(WineImage image) {
        return getUri(image);
    }

    public static Uri toUri(WineImage image) {
        return getUri(image);
    }

    public static Uri parseUri(WineImage image) {
        return getUri(image);
    }

    public static Uri getImageUri(ImageVariations image) {
        if (image == null) {
            return null;
        }
        // Sizes are tried from large to medium to medium_square, and the result is null when all
        // three are null.
        return image.large != null ? image.large : image.medium != null ? image.medium : image.medium_square;
    }

    public static WineImage getImage(Vintage vintage) {
        return vintage == null ? null : vintage.getWineImage();
    }

    public static WineImage getLabelImage(Vintage vintage) {
        return getImage(vintage);
    }

    public static Uri getVintageImage(Vintage vintage) {
        return getUri(getImage(vintage));
    }

    public static Uri getImageUri(Vintage vintage) {
        return getVintageImage(vintage);
    }

    public static Uri getBottleUri(Vintage vintage) {
        return getVintageImage(vintage);
    }

    public static Uri getImageUrl(VintageBackend vintage) {
        // An image carried on the backend object is used directly; otherwise the image is read
        // through the vintage's stored relation.
        return vintage.image != null ? getUri(vintage.image) : getVintageImage(vintage);
    }

    public static Statistics getStatistics(Vintage vintage) {
        // The vintage must not be null. With no local statistics, an empty Statistics with default
        // fields is returned.
        Vintage.Statistics stats = vintage.getLocal_statistics();
        Statistics statistics = new Statistics();
        if (stats == null) {
            return statistics;
        }
        statistics.ratingsCount = stats.getRatings_count();
        statistics.ratingsAverage = stats.getRatings_average();
        return statistics;
    }

    // A vintage is usable once its wine is stored.
    public static boolean isValidVintage(Vintage vintage) {
        return vintage != null && vintage.getLocal_wine() != null;
    }
}
