/*
 * An event whose only content is a QuickCompare, held in a final field.
 */
package bn;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

public class CompareRetryEvent {
    public final QuickCompare quickCompare;

    public CompareRetryEvent(QuickCompare quickCompare) {
        this.quickCompare = quickCompare;
    }
}
