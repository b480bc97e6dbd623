/*
 * Single-method contract: implementers receive the MagicLinkActivity to act on.
 */
package app.listeners;

import com.soltator.activities.MagicLinkActivity;

public interface MagicLinkHandler {
    public void handleMagicLink(MagicLinkActivity activity);
}
