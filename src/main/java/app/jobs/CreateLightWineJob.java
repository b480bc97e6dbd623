/*
 * Creates a user-described wine on the server, then a vintage of it, and moves the locally stored
 * user vintage onto that new vintage. The calls run strictly in order: the wine id from the first
 * response feeds the vintage request, and the vintage id feeds the relink request. Once the relink
 * succeeds, the label scan is marked matched, the user vintage is fetched again into the cache and
 * events are posted. A failed create or relink step logs a warning and throws a RuntimeException,
 * which stops the remaining steps.
 */
package app.jobs;

import android.util.Log;

import app.content.ImageUtils;
import app.content.UserVintageCache;
import app.database.DatabaseHelper;
import app.events.LocalVintageEvent;
import app.events.VintageAddedEvent;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.LightVintage;
import com.soltator.jsonModels.LightWine;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.CreateNewLightWineBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.List;

public class CreateLightWineJob extends QueuedApiJob {
    public static final String TAG = CreateLightWineJob.class.getSimpleName();
    public final String vintageYear;
    public final String wineName;
    public final String producerName;
    public String description;
    public final List<Long> grapeIds;
    public final long vintageId;
    public final WineType wineType;
    public final String region;
    public final String style;

    public CreateLightWineJob(long vintageId, String wineName, String vintageYear, String producerName, WineType wineType,
                              String region, List<Long> grapeIds, String style, String description) {
        super(CreateLightWineJob.class.getSimpleName(), 2);
        this.vintageId = vintageId;
        this.wineName = wineName;
        this.vintageYear = vintageYear;
        this.producerName = producerName;
        this.wineType = wineType;
        this.region = region;
        this.grapeIds = grapeIds;
        this.style = style;
        this.description = description;
    }

    @Override
    public void onRun() throws Throwable {
        // A null wine type is sent as the UNKNOWN code rather than failing.
        int wineTypeCode = wineType != null ? wineType.number() : WineType.UNKNOWN.number();

        UserVintage userVintage = DatabaseHelper.getUserVintageDao().load(vintageId);
        // If the local user vintage no longer exists, the job ends without contacting the server.
        if(userVintage == null) {
            return;
        }

        retrofit2.Response lightWineApiResponse = getApi().createNewLightWine(new CreateNewLightWineBody(wineName, producerName, region,
                description, style, wineTypeCode, grapeIds)).execute();
        if(lightWineApiResponse.isSuccessful()) {

            LightWine lightWine = (LightWine) lightWineApiResponse.body();
            long wineId = lightWine.id;

            // An empty year string is sent as "0"; any other value, e.g. "2015", goes through
            // unchanged.
            retrofit2.Response lightVintageApiResponse = getApi().createNewLightWineVintage(lightWine.id, "".equals(vintageYear) ? "0" : vintageYear).execute();
            if(lightVintageApiResponse.isSuccessful()) {
                LightVintage lightVintage = (LightVintage) lightVintageApiResponse.body();
                long vinoId = lightVintage.id;

                //Change the uservintage
                retrofit2.Response changeVintageApiResponse = getApi().changeVintageUserVintage(userVintage.getId(), new ChangeVintageUserVintageBody(lightVintage.id)).execute();
                // Throwing here leaves the new wine and vintage on the server while the user
                // vintage still points at its old vintage.
                if(!changeVintageApiResponse.isSuccessful()) {
                    Log.w(TAG, "Unable to change the user vintage - server problem!");
                    throw new RuntimeException("Unable to change the user vintage - server problem!");
                }

                // The label scan is marked Matched locally only after the server relink above
                // succeeds.
                LabelScan labelScan = userVintage.getLabelScan();
                if(labelScan != null) {
                    labelScan.setMatch_status(MatchStatus.Matched);
                    labelScan.setVintage_id(lightVintage.id);
                    labelScan.update();
                }

                //Save the updated user vintage
                retrofit2.Response userVintageApiResponse = getApi().getUserVintage(userVintage.getId().longValue()).execute();
                // A failed refetch throws nothing: the relink and the label scan change stand, but
                // the cache is not updated and no events are posted.
                if(userVintageApiResponse.isSuccessful()) {
                    // The wine is attached so the saved vintage carries its wine data.
                    lightVintage.wine = lightWine;
                    ImageUtils.saveVintage(lightVintage, false);
                    UserVintageCache.put((UserVintageBackend) userVintageApiResponse.body());
                    // Two events go out: one keyed by the new server vintage id, one by the user
                    // vintage's local id.
                    postEvent(new VintageAddedEvent(vinoId));
                    postEvent(new LocalVintageEvent(userVintage.getLocal_id()));
                }
            } else {
                Log.w(TAG, "Unable to add a light wine vintage - server problem!");
                throw new RuntimeException("Unable to add a light wine vintage - server problem!");
            }
        } else {
            Log.w(TAG, "Unable to add a light wine - server problem!");
            throw new RuntimeException("Unable to add a light wine - server problem!");
        }
    }
}
