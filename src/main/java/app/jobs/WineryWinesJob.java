package app.jobs;

import app.events.WineryWinesEvent;

import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.List;

import app.database.DaoSession;
import app.network.ApiManager;
import app.wines.WineStorage;
import app.winery.WineryFailedEvent;

/**
 * Job to get wines for a winery.
 */
public class WineryWinesJob extends ApiJob {

  public final long wineryId;

  public final boolean includeInactive;

  /**
   * Instantiates a new winery wines job.
   *
   * @param wineryId the winery id
   * @param includeInactive the include inactive
   */
  public WineryWinesJob(long wineryId, boolean includeInactive) {
    super(2, WineryWinesJob.class.getSimpleName());
    this.wineryId = wineryId;
    this.includeInactive = includeInactive;
  }

  @Override
  public void onCancel(int currentRunCount, Throwable throwable) {
    // Any cancellation is reported as a failure for this winery id.
    postEvent(new WineryFailedEvent(wineryId));
  }

  @Override
  public void onRun() throws Throwable {
    retrofit2.Response response = ApiManager.getInstance().getService().getWineryWines(
        wineryId, includeInactive, 0).execute();
    if (response.isSuccessful()) {
      final List<WineBackend> data = (List<WineBackend>) response.body();
      DaoSession.beginTransaction();
      try {

        for (WineBackend wineBackend : data) {
          WineStorage.saveWine(wineBackend, false);
          // The winery id is set on each wine after saveWine and written with update() inside the
          // same transaction.
          wineBackend.setWinery_id(wineryId);
          wineBackend.update();
        }

        DaoSession.setTransactionSuccessful();
      } finally {
        DaoSession.endTransaction();
      }

      // Notify listeners that the winery wines were loaded
      WineryWinesEvent wineriesEvent = new WineryWinesEvent(wineryId);

      // Posted only after a successful response, on the same bus postEvent uses. On failure,
      // listeners hear a WineryFailedEvent instead.
      org.greenrobot.eventbus.EventBus.getDefault().post(wineriesEvent);
    } else {
      postEvent(new WineryFailedEvent(wineryId));
    }
  }

}
