/*
 * Only holds the Listener callback that scrolls to an Adventure item type.
 */
package helpers;

import com.soltator.databasemanager.vivinomodels.Adventure;

public final class ItemTypeTabs {

    public interface Listener {
        void scrollToItemType(Adventure.ItemType type);
    }
}
