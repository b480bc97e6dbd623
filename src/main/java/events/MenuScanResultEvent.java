/*
 * Event wrapping one MenuScanFull result, held by reference exactly as the poster passed it.
 */
package events;

import com.soltator.restmanager.jsonModels.MenuScanFull;

public class MenuScanResultEvent {
    public final MenuScanFull menuScanFullResult;

    public MenuScanResultEvent(MenuScanFull menuScanFullResult) {
        this.menuScanFullResult = menuScanFullResult;
    }
}
