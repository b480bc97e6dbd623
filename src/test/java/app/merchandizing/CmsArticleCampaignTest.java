/*
 * Tests of how a merchandizing campaign reaches the article screen. One test builds
 * CmsContentViewModel from a URI path against a local BackendServer and reads its config state and
 * its campaign. The other hands a campaign straight to EditorialArticleActivity in its intent and
 * reads the text that is shown.
 */
package app.merchandizing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.SavedStateHandle;

import com.soltator.CoreApplication;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.network.ApiManager;
import app.paging.NetworkState;
import app.viewmodels.CmsContentViewModel;

import backend.BackendServer;

import com.soltator.activities.MainScreenTest;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;

/** An article link loads its merchandizing campaign; a link of another category finds none. */
@RunWith(RobolectricTestRunner.class)
public class CmsArticleCampaignTest {

    /**
     * open builds the model from the "arg_uri_path" argument and waits until the config state is
     * set and no longer RUNNING. It then cancels the model's timer before returning it, so the
     * timer does not keep working after the lookup.
     */
    static CmsContentViewModel open(String path) throws InterruptedException {
        CmsContentViewModel model = new CmsContentViewModel(new SavedStateHandle(Collections.singletonMap("arg_uri_path", path)));
        MainScreenTest.await(() -> model.configState.getValue() != null && model.configState.getValue() != NetworkState.RUNNING);
        model.cancelTimer();
        return model;
    }

    @Test
    public void articleLinkLoadsTheCampaignOfItsCategory() throws Exception {
        BackendServer server = new BackendServer(0).use();
        try {
            ApiManager.reset();
            CmsContentViewModel model = open("/red-wine/guides/articles/winter-reds");
            // For this path the campaignId "winter-reds" matches the last path segment.
            assertEquals(NetworkState.SUCCESSFUL, model.configState.getValue());
            assertEquals("Winter reds", model.campaignLive.getValue().headline);
            assertEquals("winter-reds", model.campaignLive.getValue().config.campaignId);

            // The same slug under the white-wine category finds nothing, so the lookup depends on
            // the category segment as well.
            model = open("/white-wine/guides/articles/winter-reds");
            assertEquals(NetworkState.FAILED, model.configState.getValue());
            assertNull(model.campaignLive.getValue());
        } finally {
            // The finally block stops the server and clears the property even when an assertion
            // fails.
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // The shop's editorial card hands its campaign to the article screen, which shows it
    @Test
    public void theArticleScreenShowsTheCampaignItIsHanded() throws Exception {
        MerchandizingCampaign campaign = new MerchandizingCampaign();
        campaign.headline = "Winter reds";
        campaign.pitch = "Warming wines";
        // The extra key contains a space, and the activity must read the same key.
        Intent open = new Intent(CoreApplication.instance, EditorialArticleActivity.class).putExtra("merchandizing campaign", campaign);
        EditorialArticleActivity activity = Robolectric.buildActivity(EditorialArticleActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The shown text is the headline, a newline, and then the pitch.
        assertEquals("Winter reds\nWarming wines", ((TextView) activity.findViewById(R.id.text)).getText().toString());
    }
}
