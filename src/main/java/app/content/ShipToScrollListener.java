/*
 * Fades the host's shipToView in or out as the first list item scrolls. Alpha is set from the
 * item's top relative to TARGET_Y, which is threshold minus a dimension resource, and the click
 * listener is attached only while the view is being shown.
 */
package app.content;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * Fades the ship-to view in while the first item is scrolled near the top
 */
public class ShipToScrollListener extends RecyclerView.OnScrollListener
{
	/**
	 * Its shipToView is read on every scroll, so it must be set before scrolling starts.
	 */
	public final ShipToHelper       host;
	public final Context            context;
	public final Float              threshold;
	public final View.OnClickListener           clickListener;

	public ShipToScrollListener(ShipToHelper host, Context context, Float threshold, View.OnClickListener listener)
	{
		this.host = host;
		this.context = context;
		this.threshold = threshold;
		clickListener = listener;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
		// The fade window width in pixels; it is also the divisor for alpha.
		float delta = context.getResources().getDimension(R.dimen.ship_to_display_delta);
		float TARGET_Y = threshold - delta;
		float currentY;

		View view = linearLayoutManager.findViewByPosition(firstVisiblePosition);
		// With no view at the first visible position, the ship-to view keeps its current state.
		if (view == null)
		{
			return;
		}
		currentY = view.getTop();

		if (firstVisiblePosition == 0 && currentY >= TARGET_Y)
		{
			// Example: threshold 300 and delta 100 give TARGET_Y 200, so a top of 250 gives alpha
			// 0.5.
			float alpha = (currentY - TARGET_Y) / delta;
			host.shipToView.setAlpha(alpha);
			host.shipToView.setOnClickListener(clickListener);
		}
		else
		{
			// Any other position or a top above TARGET_Y hides the view and drops its click
			// listener.
			host.shipToView.setAlpha(0f);
			host.shipToView.setOnClickListener(null);
		}
	}
}
