/*
 * Pairs an item id with the signal type given to it as a single value object.
 */
package signals;

import com.soltator.jsonModels.SignalType;

public class SignalEvent {
    public final String itemId;
    public final SignalType.Name type;

    public SignalEvent(String itemId, SignalType.Name type) {
        this.itemId = itemId;
        this.type = type;
    }
}
