/*
 * Makes a MediaPlayer start playing as soon as it reports that it is prepared, so a banner video
 * begins without a separate start call from whoever set up the player and its surface.
 */
package app.content;

import android.media.MediaPlayer;

import app.market.band.VideoSurfaceListener;
import app.market.band.WineClubBannerFragment;

// Starts the banner's video once the player has it ready.
public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoSurfaceListener surfaceListener;
    public final WineClubBannerFragment.BannerViewHolder holder;
    public final int kind;

    public MediaPreparedListener(VideoSurfaceListener surfaceListener, WineClubBannerFragment.BannerViewHolder holder, int kind) {
        this.surfaceListener = surfaceListener;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // start() is only valid once the player is prepared, so it runs here and not right after
        // the data source is set.
        player.start();
    }
}
