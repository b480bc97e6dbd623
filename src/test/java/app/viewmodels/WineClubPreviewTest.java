/*
 * Checks WineClubPreviewViewModel against the in-process backend. For club 1, the preview's mixed
 * case must hold two bottles in total across its contents and belong to merchant 1. For club 9,
 * the load state must become FAILED. The club id reaches the view model through the
 * SavedStateHandle key AVAILABLE_WINE_CLUB_ID.
 */
package app.viewmodels;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.SavedStateHandle;

import app.network.ApiManager;
import app.paging.NetworkState;
import backend.BackendServer;

import com.soltator.restmanager.jsonModels.MixedContent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wine club preview: a two-bottle case of the club's merchant; an unknown club fails. */
@RunWith(RobolectricTestRunner.class)
public class WineClubPreviewTest {

    @Test
    public void previewIsATwoBottleCaseAndAnUnknownClubFails() throws Exception {
        BackendServer server = new BackendServer(0).use();
        try {
            // No sign-in is made, so the preview requests go out without a user session.
            ApiManager.reset();
            WineClubPreviewViewModel model = new WineClubPreviewViewModel(new SavedStateHandle(Collections.singletonMap("AVAILABLE_WINE_CLUB_ID", 1L)));
            ViewModelsTest.await(() -> model.loadState.getValue() == NetworkState.SUCCESSFUL);
            // Quantities are summed over the contents, so two lines of one bottle each and one
            // line of two bottles both pass.
            int bottles = 0;
            for (MixedContent content : model.clubPreview.getValue().mixedCase.contents) bottles += content.quantity;
            assertEquals(2, bottles);
            assertEquals(Long.valueOf(1), model.clubPreview.getValue().mixedCase.merchantId);

            WineClubPreviewViewModel unknown = new WineClubPreviewViewModel(new SavedStateHandle(Collections.singletonMap("AVAILABLE_WINE_CLUB_ID", 9L)));
            ViewModelsTest.await(() -> unknown.loadState.getValue() == NetworkState.FAILED);
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
