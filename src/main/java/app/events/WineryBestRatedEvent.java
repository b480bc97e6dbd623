/*
 * Only the winery id is fixed; the vintages and user id are filled in after construction.
 */
package app.events;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public class WineryBestRatedEvent {
    public final long wineryId;
    public List<Vintage> vintages;
    public Long userId;

    public WineryBestRatedEvent(long wineryId) {
        this.wineryId = wineryId;
    }
}
