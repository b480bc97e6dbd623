/*
 * Fades the article toolbar's white title and subtitle in, and the header image out, as the app
 * bar collapses. One alpha value, derived from how far the bar has scrolled, drives all three.
 */
package app.listeners;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.EditorialArticleActivity;

import java.util.Objects;

public final class EditorialArticleOffsetListener implements AppBarLayout.OnOffsetChangedListener {
	public final EditorialArticleActivity activity;

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
		EditorialArticleActivity editorialArticleActivity = this.activity;
		int i2 = EditorialArticleActivity.screenCode;
		Objects.requireNonNull(editorialArticleActivity);
		// toolbar text fades in while the header image fades out as the bar collapses
		double log = Math.log((Math.round(Math.abs(((float) i) / appBarLayout.getTotalScrollRange()) * 255.0f) - 53) / 75.0f);
		// Alpha is 255·ln((round(255·|offset|/range) − 53) / 75), floored at 0. At half collapse,
		// round(127.5)=128 and ln(75/75)=0, so the text is still hidden. Fully collapsed gives
		// ln(202/75)≈0.99, which means text alpha 252 and header alpha 3. Below 53 the log is NaN
		// or −∞, which the int cast and max turn into 0.
		int max = Math.max((int) (log * 255.0), 0);
		editorialArticleActivity.binding.toolbar.setTitleTextColor(Color.argb(max, 255, 255, 255));
		editorialArticleActivity.binding.toolbar.setSubtitleTextColor(Color.argb(max, 255, 255, 255));
		editorialArticleActivity.binding.headerImage.setImageAlpha(255 - max);
	}

	public EditorialArticleOffsetListener(EditorialArticleActivity editorialArticleActivity) {
		this.activity = editorialArticleActivity;
	}
}
