/*
 * A command source that keeps the session it was created with.
 */
package remote;

import api.Session;
import sources.CommandSource;

public class OfflineSource extends CommandSource {
    public final Session session;

    public OfflineSource(Session session) {
        this.session = session;
    }
}
