/*
 * Runs one of three click behaviours chosen by actionId, and casts the three Object fields to
 * whatever that behaviour needs, so the constructor arguments must match the action. Action 0
 * opens the census segment's URL through the host activity's navigator and closes the dialog.
 * Action 1 builds a taste structure from the chosen ratings, creates a local user-vintage record
 * if the fragment has none, queues a unique background submission and refreshes the owning vintage
 * screen. Any other id scrolls a presentation list one item forward and logs the step.
 */
package app.listeners2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import app.content.Navigator;
import analytics.Analytics;
import app.database.DatabaseManager;
import app.jobs.SaveVintageJob;
import app.labels.LabelHelper;
import app.models.TasteProfileData;
import app.navigation.NavigatorProvider;
import app.network.ApiManager;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.elbevik.activities.WineClubPresentationActivity;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SubmitTasteCharacteristicsWorker;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: only 0 and 1 have their own cases, and every other value,
     * negatives included, takes the scrolling branch.
     */
    public final int actionId;

    /**
     * For 0 a census dialog, for 1 the structure feedback fragment, otherwise the presentation
     * activity.
     */
    public final Object target;
    /**
     * For 0 a FragmentActivity, for 1 the list of structure ratings, otherwise the list's
     * LinearLayoutManager.
     */
    public final Object payload;
    /**
     * For 0 the census segment supplying the URL, for 1 the vintage whose label is looked up,
     * otherwise the smooth scroller.
     */
    public final Object config;

    /**
     * actionId comes last here even though it is the first field, so callers pass the three
     * objects first.
     */
    public ClickActionListener(Object target, Object payload, Object config, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
        this.config = config;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                // 0 - Census button
                CensusDialogFragment dialog = (CensusDialogFragment) target;
                FragmentActivity activity = (FragmentActivity) payload;
                CensusSegmentConfig segment = (CensusSegmentConfig) config;
                // The postponement and the tracking call run whether or not the activity can
                // navigate.
                dialog.postponeDays(180);
                dialog.trackAction("open");
                // Without a navigator provider nothing is opened, but the dialog is still
                // dismissed below.
                if (activity instanceof NavigatorProvider) {
                    Navigator navigator = ((NavigatorProvider) activity).getNavigator();
                    navigator.prepare(segment.url, null, null, null, null, null);
                    navigator.addQueryParameter("user_country", ApiManager.getUserCountry());
                    navigator.addQueryParameter("user_group", dialog.userGroup);
                    navigator.addQueryParameter("client", "Android");
                    navigator.launch();
                }
                dialog.dismiss();
                break;
            }
            case 1: {
                // 1 - Submit structure feedback
                TasteCharacteristicsStructureFeedbackFragment fragment =
                        (TasteCharacteristicsStructureFeedbackFragment) target;
                List<TasteCharacteristicsStructureFeedbackFragment.StructureItem> ratings =
                        (List<TasteCharacteristicsStructureFeedbackFragment.StructureItem>) payload;
                Vintage vintage = (Vintage) config;
                TasteCharacteristics.Structure structure = new TasteCharacteristics.Structure();
                TasteCharacteristicsStructureFeedbackFragment.StructureItem rating;
                // Each rating overwrites the field for its type, so if a type appears twice the
                // later value wins; types missing from the list keep the Structure default.
                for (Iterator<TasteCharacteristicsStructureFeedbackFragment.StructureItem> it = ratings.iterator();
                     it.hasNext(); ) {
                    rating = it.next();
                    switch (rating.type) {
                        case INTENSITY: {
                            structure.intensity = rating.value;
                            continue;
                        }
                        case TANNIN: {
                            structure.tannin = rating.value;
                            continue;
                        }
                        case SWEETNESS: {
                            structure.sweetness = rating.value;
                            continue;
                        }
                        case ACIDITY: {
                            structure.acidity = rating.value;
                            continue;
                        }
                        case FIZZINESS: {
                            structure.fizziness = rating.value;
                            break;
                        }
                    }
                }
                // A null local id means no record exists yet for this vintage, so one is inserted
                // first, because the submission below puts that id in its input data and in its
                // unique work name.
                if (fragment.localUserVintageId == null) {
                    UserVintage userVintage = new UserVintage();
                    userVintage.setUser_id(CoreApplication.getUserId());
                    userVintage.setVintage_id(fragment.vintageId);
                    userVintage.setCreated_at(new Date());
                    userVintage.setLocal_label_id(LabelHelper.getLabel(vintage).getLocal_id());
                    // insert returns the new row's local id; it is kept on the fragment so a
                    // second submit from the same fragment skips this block.
                    fragment.localUserVintageId = DatabaseManager.getUserVintageDao().insert(userVintage);
                    // Added on the server first, so the worker below has its server id
                    CoreApplication.jobQueue.addJobInBackground(new SaveVintageJob(userVintage));

                    // The activity adopts the new record only if it holds none yet, then copies
                    // the local id into its taste data and redraws its adapter.
                    TasteCharacteristicsStructureFeedbackFragment.Listener e = fragment.listener;
                    if (e != null) {
                        VintageDetailsActivity.TasteFeedbackListener f = (VintageDetailsActivity.TasteFeedbackListener) e;
                        VintageDetailsActivity activity = f.outerActivity;
                        if (activity.userVintage == null) {
                            activity.userVintage = userVintage;
                            activity.localUserVintageId = userVintage.getLocal_id();
                            f.outerActivity.tasteData.localUserVintageId = f.outerActivity.localUserVintageId;
                            f.outerActivity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                if (fragment.isStructureFeedback) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT);
                } else {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.TASTE_SUMMARY_EDIT_SUBMIT);
                }
                // The work name is the class name plus the local id, e.g. local id 42 gives
                // SubmitTasteCharacteristicsWorker42, and it is queued with the REPLACE policy, so
                // a newer submit for the same record replaces work still pending under that name.
                Long user_vintage_id = fragment.localUserVintageId;
                long vintageId = fragment.vintageId;
                HashMap<String, Object> inputData = new HashMap<>();
                inputData.put("vintage id", vintageId);
                inputData.put("local user vintage id", user_vintage_id);
                // The structure is serialized to bytes under "body", so the worker gets the
                // ratings together with both ids.
                inputData.put("body", Data.convertPrimitiveByteArray(ConnectedWorker.serialize(structure)));
                Data data = new Data(inputData);
                Data.toByteArrayInternal(data);
                ConnectedWorker.enqueueUnique(
                        "SubmitTasteCharacteristicsWorker" + user_vintage_id,
                        data,
                        SubmitTasteCharacteristicsWorker.class,
                        ExistingWorkPolicy.REPLACE);
                // Writes the activity's cached taste state directly: the feedback flow is marked
                // submitted, its selections cleared and its state reset to the default, and the
                // user's new structure becomes the shown one before the views redraw for the
                // displayed vintage.
                if (fragment.listener != null) {
                    VintageDetailsActivity.TasteFeedbackListener outer =
                            (VintageDetailsActivity.TasteFeedbackListener) fragment.listener;
                    TasteProfileData.StructureState state = outer.outerActivity.tasteData.structureState;
                    state.feedbackSubmitted = true;
                    state.selections.clear();
                    state.feedbackState = state.defaultFeedbackState;
                    state = outer.outerActivity.tasteData.structureState;
                    state.hasUserStructure = true;
                    state.userStructure = structure;
                    outer.outerActivity.updateTasteViews(outer.outerActivity.displayedVintage);
                }
                // Dismissed only after the record, the queued work and the screen state are all
                // updated.
                fragment.dismiss();
                break;
            }
            default:
                // Next USP
                WineClubPresentationActivity presentationActivity = (WineClubPresentationActivity) target;
                LinearLayoutManager layoutManager = (LinearLayoutManager) payload;
                RecyclerView.SmoothScroller smoothScroller = (LinearSmoothScroller) config;
                // The target is the item after the first visible one, plus one more when that next
                // position is a divider; e.g. first visible 2 with a divider at 3 scrolls to 4.
                int position = layoutManager.findFirstVisibleItemPosition();
                smoothScroller.setTargetPosition(position + 1 + (presentationActivity.isDividerPosition(position + 1) ? 1 : 0));
                layoutManager.startSmoothScroll(smoothScroller);

                final Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
                // The page name uses the position from before the scroll, so the event names the
                // page showing when the button was tapped.
                Analytics.getInstance().track(analyticsEvent,
                        "Club ID", presentationActivity.clubId,
                        "Type", "Signup",
                        "Page", presentationActivity.pagerAdapter.getPageName(position),
                        "Action", "Next USP");
                break;
        }
    }
}
