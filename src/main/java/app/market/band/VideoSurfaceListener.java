/*
 * Plays a looping banner video on a TextureView for a WineClubBannerFragment. When the surface
 * becomes available, it creates a MediaPlayer stored on the owning fragment, points it at a
 * cache-proxy URL, prepares it asynchronously and hands readiness to a MediaPreparedListener. When
 * the surface is destroyed, it releases that shared player. The fragment and this listener share
 * owner.mediaPlayer, so either side must check it for null.
 */
package app.market.band;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.soltator.elbevik.activities.WineClubMainActivity;

import app.content.MediaPreparedListener;
import video.VideoCache;

public class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

	public final WineClubBannerFragment owner;
	public final WineClubBannerFragment.BannerViewHolder holder;

	public VideoSurfaceListener(WineClubBannerFragment WineClubBannerFragment, WineClubBannerFragment.BannerViewHolder holder) {
		this.owner = WineClubBannerFragment;
		this.holder = holder;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		try {
			int i = WineClubMainActivity.REQUEST_CODE;
			// VideoCache maps the remote address to a proxy URL, so the player streams through the
			// local cache instead of fetching directly.
			String url = VideoCache.getProxy(holder.itemView.getContext()).getProxyUrl("https://images.winebook.example/misc/club/signup/vwc_edit4.mp4");
			owner.mediaPlayer = new MediaPlayer();
			owner.mediaPlayer.setDataSource(holder.itemView.getContext(), Uri.parse(url));
			owner.mediaPlayer.setSurface(new Surface(surface));
			owner.mediaPlayer.setLooping(true);
			// Preparation runs asynchronously, so playback waits on the prepared listener rather
			// than starting here.
			owner.mediaPlayer.prepareAsync();
			owner.mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, holder, 1));
		} catch (Exception e) {
			int i = WineClubBannerFragment.VIEW_TYPE;
			// Any setup failure, such as a setDataSource IOException, is logged and swallowed, so
			// the banner simply shows no video.
			Log.e("d1", "Exception", e);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// The null check covers a surface destroyed before a player was created. Setting the field
		// to null afterwards keeps later code from using a released player.
		if (owner.mediaPlayer != null) {
			owner.mediaPlayer.release();
			owner.mediaPlayer = null;
		}
		// Returning true lets the TextureView release the SurfaceTexture.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

}
