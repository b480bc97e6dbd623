/*
 * Drives the label-photo screen, the review screen and the wine page under Robolectric against a
 * local BackendServer, then checks what a saved review leaves in the local DaoSession tables and
 * in the server's records. Every test starts signed in through signIn. The helpers chain together:
 * scanned() inserts a UserVintage, labelPage shows it on ShowImageActivity, and a click there only
 * records a started intent, which openedReview turns into a running DecimalReviewActivity. The
 * main looper is idled after each screen is set up so its posted work has run before views are
 * read. Work that ends on the server is polled with MainScreenTest.await before it is asserted.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.content.ImageUtils;
import app.database.DaoSession;
import app.jobs.UserVintageJobsTest;
import app.network.ApiManager;
import app.prefs.UserPrefs;
import backend.BackendServer;

import com.soltator.activities.AccountScreensTest;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.jsonModels.BasicUser;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.workers.WorkersTest;

import java.util.Date;

import notes.AddReviewContainerBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;

/** My label photo with "Rate it now", writing the review it opens (or the wine page's stars) with mentions, the actions under it. */
@RunWith(RobolectricTestRunner.class)
public class UserScanReviewTest {
    /**
     * A new backend for each test, started in signIn and stopped in stop().
     */
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        // Each test gets its own server started here.
        server = new BackendServer(0).use();
        // ApiManager is reset before the login so the session that follows belongs to this test's
        // server.
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        // Fetches the signed-in user with a null argument, then stores it and its id in UserPrefs,
        // so every screen opened later acts as that user.
        UserBackend user = ApiManager.getInstance().getService().getUser(null).execute().body();
        ApiManager.saveUser(user);
        UserPrefs.setUserId(user.getId());
    }

    @After
    public void stop() {
        server.stop();
        // System properties are JVM-wide, so the API url is cleared here; otherwise the next test
        // would still carry this one's value.
        System.clearProperty("soltator.api.url");
    }

    /**
     * Builds the label screen from a user vintage's local id and review id. A null vintageId
     * stands for a scan whose wine is not known yet.
     */
    private static ShowImageActivity labelPage(UserVintage userVintage, Long vintageId) {
        ShowImageActivity.PurchaseInfo model = new ShowImageActivity.PurchaseInfo();
        model.userVintageId = userVintage.getLocal_id();
        model.vintageId = vintageId;
        model.reviewId = userVintage.getReview_id();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
                .putExtra("user_labeL_uri", Uri.parse("file:///label.jpg")).putExtra("model", model);
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        // Runs the work the screen posted during setup, so callers can read its views right away.
        shadowOf(Looper.getMainLooper()).idle();
        return show;
    }

    /**
     * Asserts the unrated layout before tapping "Rate it now", so every caller starts from a scan
     * that has no review.
     */
    private static DecimalReviewActivity rateScannedWine(UserVintage userVintage) {
        ShowImageActivity show = labelPage(userVintage, null);
        assertTrue(((TextView) show.findViewById(R.id.action_date)).getText().toString().startsWith("You scanned it on"));
        View rate = show.findViewById(R.id.rate_it_now);
        assertEquals(View.VISIBLE, rate.getVisibility());
        // With no review yet, its rating and link stay hidden
        for (int id : new int[]{R.id.your_rating, R.id.see_review, R.id.review_rating})
            assertEquals(View.GONE, show.findViewById(id).getVisibility());
        // Under Robolectric the click only records the started intent; openedReview picks it up
        // and builds the screen.
        rate.performClick();
        return openedReview(show);
    }

    /**
     * Builds whatever activity the given screen started last, after checking that it is the review
     * screen. If nothing was started, next is null and getComponent() throws.
     */
    private static DecimalReviewActivity openedReview(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(DecimalReviewActivity.class.getName(), next.getComponent().getClassName());
        DecimalReviewActivity review = Robolectric.buildActivity(DecimalReviewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return review;
    }

    /**
     * A fresh scan for user 1, stamped with the current time. The insert gives the row the local
     * id that the later load(getLocal_id()) calls rely on.
     */
    private static UserVintage scanned() {
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(1L);
        userVintage.scanned_at = new Date();
        DaoSession.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    /**
     * The note field lives inside the review fragment's add-review container binding, so two casts
     * are needed to reach it.
     */
    private static EditText note(DecimalReviewActivity review) {
        return (EditText) ((AddReviewContainerBinding) review.fragment.binding.addReviewContainer).reviewNote;
    }

    @Test
    public void rateItNowOpensTheReviewAndSaveStoresTheNote() throws Exception {
        UserVintage userVintage = scanned();
        DecimalReviewActivity review = rateScannedWine(userVintage);
        note(review).setText("Cherry and oak");
        shadowOf(Looper.getMainLooper()).idle();
        // "Cherry and oak" is 14 characters, so the counter shows 512 − 14 = 498.
        assertEquals("498", ((TextView) ((AddReviewContainerBinding) review.fragment.binding.addReviewContainer).remainingCharacters).getText().toString());

        // Sets the rating on the view model directly rather than through the stars, so this test
        // covers only the save path.
        review.viewModel.rating.setValue(4.5f);
        review.binding.saveButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        // The note is stored twice: as the scan's personal_note and as the note of its local
        // review.
        assertEquals("Cherry and oak", DaoSession.getUserVintageDao().load(userVintage.getLocal_id()).personal_note);
        Review rated = DaoSession.getUserVintageDao().load(userVintage.getLocal_id()).getLocal_review();
        assertEquals(4.5f, rated.getRating(), 0f);
        assertEquals("Cherry and oak", rated.getNote());

        // "See review" on the rated label opens the review of the wine with its rating and note, and saving it keeps them
        ImageUtils.saveVintage(ApiManager.getInstance().getService().getVintageDetails("11", false, null, false, null, null, null).execute().body(), false);
        // Reloads the scan so that labelPage reads the review id the save just set; the object
        // returned by scanned() still holds its pre-save state.
        ShowImageActivity show = labelPage(DaoSession.getUserVintageDao().load(userVintage.getLocal_id()), 11L);
        show.findViewById(R.id.see_review).performClick();
        DecimalReviewActivity again = openedReview(show);
        assertEquals("Cherry and oak", note(again).getText().toString());
        assertEquals("4.5", ((TextView) again.fragment.binding.rating).getText().toString());
        ReviewActionsFragment actions = again.fragment.reviewActionsFragment;
        // The actions list fills in asynchronously; more than 4 items are awaited so that position
        // 4 exists.
        MainScreenTest.await(() -> actions.adapter.getItemCount() > 4);
        // This activity is never made visible, so the list is measured and laid out by hand to
        // create the child views read below.
        actions.binding.recyclerView.measure(0, 0);
        actions.binding.recyclerView.layout(0, 0, 1000, 2000);
        assertEquals("Lune Rouge", ((TextView) actions.binding.recyclerView.getChildAt(0)).getText().toString());
        assertEquals("View winery \u2022 Chateau Lune", ((TextView) actions.binding.recyclerView.getChildAt(4)).getText().toString());
        // Saving the reopened review unchanged must leave both the note and the 4.5 rating in
        // place.
        again.binding.saveButton.performClick();
        assertEquals("Cherry and oak", DaoSession.getUserVintageDao().load(userVintage.getLocal_id()).personal_note);
        assertEquals(4.5f, DaoSession.getUserVintageDao().load(userVintage.getLocal_id()).getLocal_review().getRating(), 0f);
    }

    // Right after sign-in, with the styles' blank rows stored: the stars of a scanned Lune Blanc's review are saved,
    // its note stays the wine's own, and the label's wishlist keeps the review linked
    @Test
    public void aReviewAfterSignInKeepsTheNoteAndTheWishlistKeepsTheReview() throws Exception {
        AccountScreensTest.signInWithLibrary();
        // Waits until the sign-in has stored a row for wine style 2.
        MainScreenTest.await(() -> DaoSession.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.Style_id.eq(2L)).count() > 0);
        ImageUtils.saveVintage(ApiManager.getInstance().getService()
                .getVintageDetails("21", false, null, false, null, null, null).execute().body(), false);
        UserVintage scanned = scanned();
        // Links the scan to vintage 21 and writes that link to the database, so the action sheet
        // and the label page find the stored wine.
        scanned.vintage_id = 21L;
        scanned.update();
        // The note is written on the wine's page, in its Wine actions
        FragmentActivity page = UserVintageJobsTest.actionSheet(scanned);
        UserVintageJobsTest.tap(page, R.string.personal_note);
        // The note dialog is reached through its fragment tag; its custom container's first child
        // is the text field.
        AlertDialog note = (AlertDialog) ((DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag("AddEditPersonalNoteDialog")).getDialog();
        ((EditText) ((ViewGroup) note.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Gift from Bo");
        // The positive button saves the note before the review is opened, so the review later has
        // to keep it.
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShowImageActivity show = labelPage(scanned, 21L);
        show.findViewById(R.id.rate_it_now).performClick();
        DecimalReviewActivity review = openedReview(show);
        RatingBar stars = review.findViewById(R.id.review_rating_bar);
        // Calls the stars' listener directly with fromUser true, the same call a touch on the bar
        // would make.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4f, true);
        review.binding.saveButton.performClick();
        // The scan has reached the server once its server id is set; until then getId() is null.
        MainScreenTest.await(() ->
                DaoSession.getUserVintageDao().load(scanned.getLocal_id()).getId() != null);
        UserVintage saved = DaoSession.getUserVintageDao().load(scanned.getLocal_id());
        assertEquals(4f, saved.getLocal_review().getRating(), 0f);
        assertEquals("Gift from Bo", saved.personal_note);
        // The note must also appear in the server's copy of the scan, looked up by that server id.
        assertEquals("Gift from Bo", server.find("user_vintages", saved.getId()).get("personal_note").getAsString());

        ((ToggleButton) labelPage(saved, 21L).findViewById(R.id.wish_list)).performClick();
        // The wishlist work is named after the scan's local id, so with local id 5 the awaited
        // name is "queue_wishlist_5".
        WorkersTest.await("queue_wishlist_" + saved.getLocal_id());
        assertTrue(server.find("user_vintages", saved.getId()).has("wishlisted_at"));
        // Wishlisting must not drop the local review that is linked to the scan.
        assertEquals(4f, DaoSession.getUserVintageDao().load(saved.getLocal_id()).getLocal_review().getRating(), 0f);
    }

    // From the wine page: the stars given there open the review, whose note reaches the server and the page's log
    @Test
    public void aReviewWrittenFromTheWinePageIsSent() throws Exception {
        // Starts the test with a new event bus before the wine page is built.
        com.soltator.activities.MainScreenTest.freshEventBus();
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 11L)).setup().get();
        // The wine page loads its vintage asynchronously, and its stars only act once it is there.
        MainScreenTest.await(() -> page.vintage != null);
        RatingBar stars = (RatingBar) page.binding.rateBar;
        // A star rating given on the page starts the review screen, which is read from the
        // recorded intent.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4f, true);
        Intent next = shadowOf(page).getNextStartedActivity();
        // The review screen is made visible, and the looper runs one second of delayed work, so
        // its motion layout settles into its starting state.
        DecimalReviewActivity review = Robolectric.buildActivity(DecimalReviewActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The 4 stars chosen on the page arrive as the review's rating.
        assertEquals(Float.valueOf(4f), review.viewModel.rating.getValue());
        // Rated already, the review starts at the note
        assertEquals(R.id.state_collapsed, ((androidx.constraintlayout.motion.widget.MotionLayout) review.fragment.binding.motionLayout).getCurrentState());
        note(review).setText("Plum and cedar");
        shadowOf(Looper.getMainLooper()).idle();
        review.binding.saveButton.performClick();

        // Robolectric does not pass a result back to the caller by itself, so the review's result
        // is handed to the wine page here.
        shadowOf(page).receiveResult(next, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        // The saved note appears as the first row of the page's info section.
        assertEquals("Plum and cedar", page.itemsAdapter.infoSection.rows.get(0).text);
        // The page's localUserVintageId points at the scan the review created; the test waits
        // until that scan has a server id.
        MainScreenTest.await(() -> DaoSession.getUserVintageDao().load(page.localUserVintageId).getId() != null);
        UserVintage saved = DaoSession.getUserVintageDao().load(page.localUserVintageId);
        assertEquals("Plum and cedar", server.find("user_vintages", saved.getId()).get("personal_note").getAsString());
        // The stars tapped twice opened it twice: the second review keeps to the wine's entry
        Robolectric.buildActivity(DecimalReviewActivity.class, next).setup().get().binding.saveButton.performClick();
        assertEquals(1, DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(11L)).count());
    }

    // From the wine page's Rate button: the review asks for the stars first, its chip goes back to them, and the page shows the rating given
    @Test
    public void rateOnTheWinePageStartsWithTheStarsAndThePageShowsTheRating() throws Exception {
        com.soltator.activities.MainScreenTest.freshEventBus();
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 11L)).setup().get();
        MainScreenTest.await(() -> page.vintage != null);
        // Before any rating the page offers its Rate button.
        assertEquals(View.VISIBLE, page.binding.rateButton.getVisibility());
        page.binding.rateButton.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        DecimalReviewActivity review = Robolectric.buildActivity(DecimalReviewActivity.class, next).setup().visible().get();
        androidx.constraintlayout.motion.widget.MotionLayout steps = (androidx.constraintlayout.motion.widget.MotionLayout) review.fragment.binding.motionLayout;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Opened from the Rate button with no rating yet, the review's motion layout starts at the
        // stars step.
        assertEquals(R.id.state_rating, steps.getCurrentState());

        RatingBar stars = review.findViewById(R.id.review_rating_bar);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4.5f, true);
        // The steps move as the screen draws its frames
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        MainScreenTest.await(() -> { steps.draw(frame); return steps.getProgress() == 1f; });
        assertEquals(R.id.state_collapsed, steps.getCurrentState());
        assertEquals("4.5", ((TextView) review.fragment.binding.rating).getText().toString());
        ((View) review.fragment.binding.rating).performClick();
        MainScreenTest.await(() -> { steps.draw(frame); return steps.getCurrentState() == R.id.state_rating; });
        assertEquals(R.id.state_rating, steps.getCurrentState());

        review.binding.saveButton.performClick();
        // The result is handed back by hand; the page then swaps its Rate button for the rating
        // given.
        shadowOf(page).receiveResult(next, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertEquals(View.VISIBLE, page.binding.userRatingLayout.getVisibility());
        assertEquals(View.GONE, page.binding.rateButton.getVisibility());
        assertEquals("4.5", page.binding.userRatingValue.getText().toString());
    }

    // Under the review of a wine from its page, the first row names the wine and "View winery" opens the winery page
    @Test
    public void theReviewActionsNameTheWineAndOpenItsWinery() throws Exception {
        com.soltator.activities.MainScreenTest.freshEventBus();
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 11L)).setup().get();
        MainScreenTest.await(() -> page.vintage != null);
        // The Rate button starts the review, built here straight from the page's last started
        // intent.
        page.binding.rateButton.performClick();
        DecimalReviewActivity review = Robolectric.buildActivity(DecimalReviewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ReviewActionsFragment actions = review.fragment.reviewActionsFragment;
        // Waits for more than 4 action rows, then lays the list out by hand so that row 4, the
        // winery row, exists as a child view.
        MainScreenTest.await(() -> actions.adapter.getItemCount() > 4);
        actions.binding.recyclerView.measure(0, 0);
        actions.binding.recyclerView.layout(0, 0, 1000, 2000);
        assertEquals("Lune Rouge", ((TextView) actions.binding.recyclerView.getChildAt(0)).getText().toString());
        TextView winery = (TextView) actions.binding.recyclerView.getChildAt(4);
        assertEquals("View winery \u2022 Chateau Lune", winery.getText().toString());
        // The winery row starts the winery page, whose loaded title is checked.
        winery.performClick();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(com.soltator.activities.WineryDetailsActivity.class.getName(), next.getComponent().getClassName());
        com.soltator.activities.WineryDetailsActivity wineryPage = Robolectric.buildActivity(com.soltator.activities.WineryDetailsActivity.class, next).setup().get();
        MainScreenTest.await(() -> wineryPage.winery != null);
        assertEquals("Chateau Lune", wineryPage.getTitle().toString());

        // A winery the server doesn't know can't be loaded, though the phone is online
        com.soltator.activities.WineryDetailsActivity unknown = Robolectric.buildActivity(com.soltator.activities.WineryDetailsActivity.class,
                new Intent(next).putExtra("WINERY_ID", 99L)).setup().get();
        // Child 2 of the flipper is the error state; its message is the network-connectivity
        // title.
        MainScreenTest.await(() -> unknown.binding.viewFlipper.getDisplayedChild() == 2);
        assertEquals(unknown.getString(R.string.networkconnectivity_title), unknown.binding.errorView.txtErrorMessage.getText().toString());
    }

    @Test
    public void theReviewActionsLoadTheUsersPlaces() throws Exception {
        DecimalReviewActivity review = rateScannedWine(scanned());
        ReviewActionsFragment actions = review.fragment.reviewActionsFragment;
        // Waits until the adapter's addedToPersonalList flag is set.
        MainScreenTest.await(() -> actions.adapter.addedToPersonalList);
        assertTrue(actions.adapter.addedToPersonalList);
        // Every adapter item has a child view in the list.
        assertEquals(actions.adapter.getItemCount(), actions.binding.recyclerView.getChildCount());
        // The user's places from the server are stored locally, with place 1 found by its id.
        assertEquals("Corner Wine Bar", DaoSession.getPlaceDao().queryBuilder().where(PlaceDao.Properties.Id.eq(1L)).unique().getName());
    }

    // A mention being typed is searched, and the users found are listed in place of the review's actions
    @Test
    public void typingAMentionListsTheUsersFound() throws Exception {
        DecimalReviewActivity review = rateScannedWine(scanned());
        // "Shared with @" is 13 characters long, so selection 13 puts the cursor just after the @.
        // Appending "bo" then leaves "@bo" as the mention being typed.
        note(review).setText("Shared with @");
        note(review).setSelection(13);
        note(review).getText().append("bo");
        // The user search runs asynchronously; the test waits until the mentions adapter holds at
        // least one result.
        MainScreenTest.await(() -> !review.fragment.mentionsFragment.adapter.users.isEmpty());
        assertEquals("Bo Jensen", ((BasicUser) review.fragment.mentionsFragment.adapter.users.get(0)).alias);
        assertTrue(review.fragment.mentionsFragment.isVisible());
    }

    @Test
    public void aNoteOver512CharactersIsCut() {
        DecimalReviewActivity review = rateScannedWine(scanned());
        // A char[600] holds '\0' in every slot; replacing each with 'a' gives 600 letters.
        note(review).setText(new String(new char[600]).replace('\0', 'a'));
        shadowOf(Looper.getMainLooper()).idle();
        // Of the 600 letters typed, the field keeps 512.
        assertEquals(512, note(review).getText().length());
    }
}
