/*
 * Pushes a user vintage's drinking window to the server, first creating the vintage there when it
 * has no server id. The constructor snapshots the local id and window years and posts a saved
 * event at once. onRun reloads the vintage and throws while its label scan is still being matched.
 * It then calls addWine followed by the window call, or only the window call, and writes the
 * server's answer back locally. The static updateDrinkingWindow compares a server record with the
 * local window and queues a new job when a window is new or the years differ.
 */
package app.jobs;

import app.events.UserVintageSavedEvent;
import bn.VintageSavedEvent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.Collections;

import app.network.ApiManager;
import app.database.DatabaseManager;
import app.content.UserVintageUtils;

public class VintageSyncJob extends QueuedApiJob {
    /**
     * The years are copied at construction, so later edits to the local window do not change what
     * this job sends.
     */
    public int endYear;
    public int startYear;
    public final long vintageLocalId;

    @Override
    public void onRun() throws Throwable {
        UserVintage vintage = DatabaseManager.getUserVintageDao().load(this.vintageLocalId);
        if (vintage != null) {
            LabelScan labelScan = vintage.getLabelScan();
            // Scans in Analyzing, Offline, Created or RetryFailedUpload make the run throw,
            // leaving it to the queue's retry handling to run it later; a vintage without a scan
            // is sent right away.
            if (labelScan == null || (!MatchStatus.Analyzing.equals(labelScan.getMatch_status()) && !MatchStatus.Offline.equals(labelScan.getMatch_status()) && !MatchStatus.Created.equals(labelScan.getMatch_status()) && !MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status()))) {
                // No server id means the vintage has never reached the server, so it is created
                // before its window is sent.
                if (vintage.getId() == null) {
                    Price price = null;
                    if (vintage.getLocal_price() != null) {
                        price = new Price(vintage.getLocal_price());
                    }
                    // The server id of the scan is sent, or null when there is no scan.
                    Long labelScanId = labelScan == null ? null : labelScan.getId();
                    retrofit2.Response response = getApi().addWine(ApiManager.getInstance().getUserId(), vintage.getVintage_id(), new AddWineBody(vintage.getPlace(), labelScanId, price, vintage.getPersonal_note())).execute();
                    if (response.isSuccessful()) {
                        UserVintageBackend userVintageBackend = (UserVintageBackend) response.body();
                        Long id = userVintageBackend.getId();
                        vintage.setId(id);
                        vintage.update();
                        EditDrinkingWindowBody.DrikingWindow drikingWindow = new EditDrinkingWindowBody.DrikingWindow(this.startYear, this.endYear);
                        // The window can only be sent once addWine has returned the new server id.
                        retrofit2.Response windowResponse = getApi().drinkingWindowUserVintage(id, new EditDrinkingWindowBody(drikingWindow)).execute();
                        if (windowResponse.isSuccessful()) {
                            UserVintageBackend userVintageBackend2 = (UserVintageBackend) windowResponse.body();
                            userVintageBackend2.setLocal_id(vintage.getLocal_id());
                            UserVintageUtils.saveUserVintage(userVintageBackend2);
                            // The local review is taken from the vintage loaded before the save
                            // and written back onto the saved record.
                            userVintageBackend2.setLocal_review(vintage.getLocal_review());
                            userVintageBackend2.update();
                            vintage.refresh();
                            postEvent(new UserVintageSavedEvent(Collections.singletonList(vintage)));
                        }
                        // Posted whenever addWine's response.isSuccessful() holds, even when the window call
                        // did not.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new VintageSavedEvent(vintage.getLocal_id()));
                    }
                } else {
                    retrofit2.Response response = getApi().drinkingWindowUserVintage(vintage.getId(), new EditDrinkingWindowBody(new EditDrinkingWindowBody.DrikingWindow(this.startYear, this.endYear))).execute();
                    if (response.isSuccessful()) {
                        UserVintageBackend userVintageBackend3 = (UserVintageBackend) response.body();
                        if (!(userVintageBackend3 == null || userVintageBackend3.drinking_window == null)) {
                            // Keyed by the vintage's current window id, so insertOrReplace
                            // overwrites that row rather than adding a second one.
                            DrinkingWindow drinkingWindow = new DrinkingWindow(vintage.getDrinking_window_id());
                            drinkingWindow.setStart_year(userVintageBackend3.drinking_window.getStart_year());
                            drinkingWindow.setEnd_year(userVintageBackend3.drinking_window.getEnd_year());
                            DatabaseManager.getDrinkingWindowDao().insertOrReplace(drinkingWindow);
                            vintage.setDrinkingWindow(drinkingWindow);
                            vintage.update();
                            postEvent(new UserVintageSavedEvent(Collections.singletonList(vintage)));
                        }
                    }
                }
            } else {
                throw new Throwable("Photo matching is still pending...");
            }
        }
    }

    /**
     * The vintage must already have a drinking window, since its years are read here.
     */
    public VintageSyncJob(UserVintage userVintage) {
        super("queue1", 5);
        this.vintageLocalId = userVintage.getLocal_id();
        this.startYear = userVintage.getDrinkingWindow().getStart_year();
        this.endYear = userVintage.getDrinkingWindow().getEnd_year();
        // A vintage with a server id gets a UserVintageSavedEvent; a new one gets a
        // VintageSavedEvent keyed by local id.
        if (userVintage.getId() != null) {
            postEvent(new UserVintageSavedEvent(Collections.singletonList(userVintage)));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VintageSavedEvent(userVintage.getLocal_id()));
        }
    }

    /**
     * Does nothing unless the server record has a vintage id. A window present only on the server
     * is stored locally and synced. When both exist but the years differ, the local window is kept
     * and a job is queued to push it. For example, local 2020 to 2030 against server 2021 to 2030
     * sends 2020 to 2030 back.
     */
    public static void updateDrinkingWindow(UserVintage userVintage, UserVintageBackend userVintageBackend) {
        if (userVintageBackend.getVintage_id() != null) {
            DrinkingWindow drinkingWindow = userVintage.getDrinkingWindow();
            DrinkingWindow drinkingWindow2 = userVintageBackend.drinking_window;
            if (drinkingWindow == null) {
                if (drinkingWindow2 != null) {
                    // The server's window row is inserted as given, then linked to the vintage
                    // before a sync job is queued.
                    DatabaseManager.getDrinkingWindowDao().insert(drinkingWindow2);
                    userVintage.setDrinkingWindow(drinkingWindow2);
                    userVintage.update();
                    CoreApplication.jobManager.addJobInBackground(new VintageSyncJob(userVintage));
                    return;
                }
                return;
            } else if (drinkingWindow2 != null && (drinkingWindow.getStart_year() != drinkingWindow2.getStart_year() || drinkingWindow.getEnd_year() != drinkingWindow2.getEnd_year())) {
                userVintage.update();
                CoreApplication.jobManager.addJobInBackground(new VintageSyncJob(userVintage));
            }
        }
    }
}
