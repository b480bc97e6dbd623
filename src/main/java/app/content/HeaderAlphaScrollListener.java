/*
 * On each scroll, fades a header in or out depending on how far the first list item's top sits
 * below TARGET_Y, which is threshold minus a dimension resource. The click listener is attached
 * only while the header is being shown.
 */
package app.content;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * Fades the header in while the first item is scrolled near the top
 */
public class HeaderAlphaScrollListener extends RecyclerView.OnScrollListener
{
	public final Context               context;
	public final Float                 threshold;
	public final TextView header;
	public final View.OnClickListener  clickListener;

	public HeaderAlphaScrollListener(ShipToHelper host, Context context, Float threshold, TextView header, View.OnClickListener listener)
	{
		this.context = context;
		this.threshold = threshold;
		this.header = header;
		clickListener = listener;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
		// The fade window width in pixels, read from resources on every scroll.
		float delta = context.getResources().getDimension(R.dimen.ship_to_display_delta);
		float TARGET_Y = threshold - delta;
		float currentY;

		View view = linearLayoutManager.findViewByPosition(firstVisiblePosition);
		// With no view at that position, for example an empty list, the header keeps its current
		// alpha and listener.
		if (view == null)
		{
			return;
		}
		currentY = view.getTop();

		if (firstVisiblePosition == 0 && currentY >= TARGET_Y)
		{
			// Example: threshold 200 and delta 50 give TARGET_Y 150, so a top of 175 gives alpha
			// 0.5 and a top of 150 gives 0.
			float alpha = (currentY - TARGET_Y) / delta;
			header.setAlpha(alpha);
			header.setOnClickListener(clickListener);
		}
		else
		{
			// Once the first item has scrolled past the window, the header is hidden and its click
			// listener removed, so the invisible header takes no taps.
			header.setAlpha(0f);
			header.setOnClickListener(null);
		}
	}
}
