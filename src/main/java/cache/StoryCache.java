/*
 * Turns a backend story into a database Story and stores it. The image is stored first, so that
 * the story can point at the image's id.
 */
package cache;

import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.database.DaoSession;

public final class StoryCache {

    // Stores the story and its image, replacing any stored copy.
    public static void save(StoryBackend backend) {
        Story story = new Story();
        story.id = backend.id;
        story.text = backend.text;
        story.userId = backend.userId;
        WineImageBackend image = backend.image;
        if (image != null) {
            // Without variations, the image is stored with whatever large and placeholder values
            // it already has.
            if (image.variations != null) {
                image.setVariation_large(image.variations.large);
                // The placeholder is kept in its string form, and a null placeholder stays null.
                image.placeholder = image.variations.placeholder == null ? null : image.variations.placeholder.toString();
            }
            DaoSession.getWineImageDao().insertOrReplace(image);
            story.image_id = image.getId();
        }
        DaoSession.getStoryDao().insertOrReplace(story);
    }
}
