/*
 * Routes a click by kind. Kind 0 runs a review action request for a review holder's item, and kind
 * 1 opens a link in whatever app handles it. Any other kind forwards a filter tab click to
 * FilterTabLayout.onTabClicked. The three references are cast to the types each kind expects, so a
 * mismatch throws ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ReviewActionRequest;
import app.content.RequestExecutor;
import app.filters.FilterItem;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.fragments.LinkFragment;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.FilterTabLayout;

public final class ReviewsByTasteClickListener implements View.OnClickListener {
	public final Object owner;
	public final Object item;
	public final Object payload;
	public final int kind;

	public ReviewsByTasteClickListener(Object o, Object i, Object p, int kind) {
		this.kind = kind;
		this.owner = o;
		this.item = i;
		this.payload = p;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				ReviewsByTasteActivity.ReviewHolder owner = (ReviewsByTasteActivity.ReviewHolder) this.owner;
				ReviewsByTasteActivity.ReviewHolder.ItemHolder item = (ReviewsByTasteActivity.ReviewHolder.ItemHolder) this.item;
				ReviewBackend payload = (ReviewBackend) this.payload;
				// The clicked view v goes into the request together with the item holder and the
				// review, and the activity executes it.
				RequestExecutor.execute(owner.activity, new ReviewActionRequest(item, v, payload));
				return;
			}
			case 1: {
				LinkFragment.LinkHolder owner = (LinkFragment.LinkHolder) this.owner;
				RecyclerView.ViewHolder item = (RecyclerView.ViewHolder) this.item;
				String payload = (String) this.payload;
				// The context comes from the view holder's item view, not from the link holder.
				Context context = item.itemView.getContext();
				try {
					// Links without a scheme are opened as http
					String url = !payload.startsWith("http://") && !payload.startsWith("https://") ? "http://" + payload : payload;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					context.startActivity(intent);
				} catch (Exception e) {
				}
				// Any exception, such as no installed app handling the URL, is swallowed, so the
				// click then does nothing.
				return;
			}
			default: {
				FilterTabLayout target = (FilterTabLayout) this.owner;
				FilterItem item = (FilterItem) this.item;
				FilterTabLayout.IHelper listener = (FilterTabLayout.IHelper) this.payload;
				FilterTabLayout.onTabClicked(target, item, listener, v);
				return;
			}
		}
	}
}
