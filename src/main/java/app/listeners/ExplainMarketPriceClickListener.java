/*
 * Click listener on the vintage details screen that opens ExplainMarketPricePopupActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.injection.DebouncedClickListener;

import com.soltator.activities.ExplainMarketPricePopupActivity;
import com.soltator.activities.VintageDetailsActivity;

public class ExplainMarketPriceClickListener extends DebouncedClickListener {
	public final VintageDetailsActivity activity;

	public ExplainMarketPriceClickListener(final VintageDetailsActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The explicit intent is built from the activity's base context but started through the
		// activity itself.
		Intent explainMarketPriceIntent = new Intent(activity.getBaseContext(), ExplainMarketPricePopupActivity.class);
		activity.startActivity(explainMarketPriceIntent);
	}

}
