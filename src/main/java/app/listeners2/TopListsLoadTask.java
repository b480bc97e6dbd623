/*
 * Loads editorial top lists off the main thread and hands them to the fragment. doInBackground
 * calls the top-lists endpoint synchronously for the current user, country and state. It saves a
 * non-empty result and sorts it newest first. It returns null on an unsuccessful response, a null
 * body, an IOException or an IllegalStateException. onPostExecute then stores and loads the lists,
 * or shows a connection error on null, and on both paths clears the fragment's loadTask.
 */
package app.listeners2;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.config.AppFlags;
import app.content.ImageUrls;
import app.content.ImageUtils;
import app.content.TopListRepository;
import app.jobs.ScanImageCacheJob;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.TopListsFragment;

import retrofit2.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TopListsLoadTask extends AsyncTask<Void, Void, List<TopListBackend>> {
    public final TopListsFragment fragment;

    public TopListsLoadTask(TopListsFragment topListsFragment) {
        super();
        fragment = topListsFragment;
    }

    @Override
    public List<TopListBackend> doInBackground(Void[] voids) {
        List<TopListBackend> responseTopLists = null;
        try {
            // The country falls back to "us" and the state to null when the preferences hold no
            // value.
            Response<List<TopListBackend>> listResponse = fragment.getGoSoltatorRestInterface().getTopLists(CoreApplication.getUserId(), "editorial", CoreApplication.instance.getPreferences().getString("pref_key_country", "us"), CoreApplication.instance.getPreferences().getString("pref_key_state", null), false).execute();
            if (listResponse.isSuccessful() && listResponse.body() != null) {
                List<TopListBackend> topLists = listResponse.body();
                // An empty list is not saved but is still returned as a result, so onPostExecute
                // takes the normal path rather than the error path.
                if (!topLists.isEmpty()) {
                    TopListRepository.saveTopLists(topLists);
                }
                Date currentDate = new java.util.Date();
                // The returned list is sorted here; featuredLists is replaced on the main thread in
                // onPostExecute.
                Collections.sort(topLists, new TopListDateComparator(this, currentDate));
                responseTopLists = topLists;
            }

        } catch (IOException e) {
            // ignore
        } catch (IllegalStateException e) {
            // An IllegalStateException is logged and reported to Crashlytics, while an IOException
            // is dropped silently. Both leave the result null.
            Log.e("TopListsFragment", "IllegalStateException: " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
        return responseTopLists;
    }

    @Override
    public void onPostExecute(List<TopListBackend> topListedAdded) {
        if (topListedAdded != null) {
            fragment.featuredLists = topListedAdded;
            fragment.loadTopLists();
            // With AppFlags enabled, each list's wine image is prefetched. The URI from ImageUtils
            // is preferred, and the image's location is the fallback. A non-empty URL is
            // normalized first.
            if (AppFlags.isEnabled()) {
                for (TopList topList : fragment.featuredLists) {
                    String imageUrl = null;
                    WineImage wineImage = topList.getWineImage();
                    if (wineImage != null) {
                        Uri imageUri = ImageUtils.getUri(wineImage);
                        if (imageUri != null && !TextUtils.isEmpty(imageUri.toString())) {
                            imageUrl = imageUri.toString();
                        } else if (!TextUtils.isEmpty(wineImage.getLocation())) {
                            imageUrl = wineImage.getLocation();
                        }
                    }

                    if (!TextUtils.isEmpty(imageUrl)) {
                        imageUrl = ImageUrls.normalize(imageUrl);
                    }
                    // This is called once per list, even with a null URL when none was found.
                    ScanImageCacheJob.prefetchImageUrl(imageUrl);
                }
            }
        } else {
            TopListsFragment.showConnectionError(fragment);
        }
        fragment.loadTask = null;
    }

}
