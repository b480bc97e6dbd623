package app.jobs;

import app.content.UserVintageCache;
import app.database.DatabaseHelper;
import app.events.UserVintageSavedEvent;
import bn.VintageSavedEvent;
import app.network.ApiManager;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.Collections;

public class SaveVintageJob extends QueuedApiJob {

    public final String personalNote;
    public final long localId;

    public SaveVintageJob(UserVintage userVintage) {
        // Vintages without a server id share the "queue1" string used by UserSyncJob and
        // UpdatePlaceJob. Saved ones use the class name.
        super(userVintage.getId() != null ? SaveVintageJob.class.getSimpleName() : "queue1", 5);

        // Only the note and local id are captured now. doWork reloads everything else by local id
        // when it runs.
        this.personalNote = userVintage.getPersonal_note();
        Long userVinoId = userVintage.getId();
        this.localId = userVintage.getLocal_id();

        // Post an event for the saved vintage
        if(userVinoId != null) {
            // This event goes out at construction, before any network work.
            postEvent(new UserVintageSavedEvent(Collections.singletonList(userVintage)));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VintageSavedEvent(userVintage.getLocal_id()));
        }
    }

    @Override
    public void onRun() throws Throwable {
        // Load the user vintage from the database; stop if it no longer exists.
        UserVintage vintage = DatabaseHelper.getUserVintageDao().load(localId);
        if(vintage == null) {
            return;
        }

        LabelScan labelScan = vintage.getLabelScan();
        // Any of these four match states makes this run throw before anything is sent.
        if(labelScan != null && (MatchStatus.Analyzing.equals(labelScan.getMatch_status())
                || MatchStatus.Offline.equals(labelScan.getMatch_status()) || MatchStatus.Created.equals(labelScan.getMatch_status())
                || MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status()))) {
            throw new Throwable("Photo matching is still pending...");
        }

        PersonalNoteUserVintageBody body = new PersonalNoteUserVintageBody(personalNote);

        // If the user vintage id is null, we consider it a possible new creation and therefore call add wine
        if(vintage.getId() == null) {

            Price price = null;
            if(vintage.getLocal_price() != null) {
                price = new Price(vintage.getLocal_price());
            }

            Long imageId = labelScan == null ? null : labelScan.getId();

            //Need to add it
            retrofit2.Response addWineApiResponse =
                    getApi().addWine(ApiManager.getSession().getUserId(), vintage.getVintage_id(),
                            new AddWineBody(vintage.getPlace(), imageId, price, vintage.getPersonal_note())).execute();
            if(addWineApiResponse.isSuccessful()) {
                UserVintageBackend userVintageBackend = (UserVintageBackend) addWineApiResponse.body();
                // Local-only fields are copied onto the server copy before caching so the cached
                // entry keeps them.
                userVintageBackend.setLocal_id(localId);
                userVintageBackend.setLocal_review(vintage.getLocal_review());
                userVintageBackend.setDrinkingWindow(vintage.getDrinkingWindow());
                Place place = vintage.getPlace();
                if (place != null) {
                    // The place keeps the id the server gave it, so it is not added there again
                    place.id = userVintageBackend.place_id;
                    place.update();
                }
                userVintageBackend.setPlace(place);
                UserVintageCache.put(userVintageBackend);
                // Refresh the local
                vintage.refresh();
                org.greenrobot.eventbus.EventBus.getDefault().post(new VintageSavedEvent(vintage.getLocal_id()));
            } else {
                throw new Throwable("Adding the wine failed...");
            }
        }
        // It already exists, so we only need to update the personal note
        else {
            retrofit2.Response personalNoteResponse = getApi().personalNoteUserVintage(vintage.getId(), body).execute();
            // The saved event is posted only once the note update has
            // succeeded.
            if(!personalNoteResponse.isSuccessful()) {
                throw new Throwable("Updating the personal note failed...");
            }
            postEvent(new UserVintageSavedEvent(Collections.singletonList(vintage)));
        }
    }
}
