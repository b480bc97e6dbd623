/*
 * Shows place categories in two headed sections, private places and wine-selling places, each
 * filled from a string-array resource. The screen slides in from the bottom edge and slides back
 * out to it. Taps on items go to CategoryClickListener.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.ListView;

import com.soltator.views.ViewUtils;

import listeners.CategoryClickListener;

import profile.CategoryAdapter;
import adapters.SectionedAdapter;

import org.json.JSONObject;

import soltator.web.app.R;

public class SelectCategoryActivity extends BaseFragmentActivity {

	public ListView listView;
	public SectionedAdapter categoryAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Slide enterSlide = new Slide(Gravity.BOTTOM);
		// The status and navigation bar backgrounds are excluded, so only the content slides.
		enterSlide.excludeTarget(android.R.id.statusBarBackground, true);
		enterSlide.excludeTarget(android.R.id.navigationBarBackground, true);
		getWindow().setEnterTransition(enterSlide);

		Slide returnSlide = new Slide(Gravity.BOTTOM);
		returnSlide.excludeTarget(android.R.id.statusBarBackground, true);
		returnSlide.excludeTarget(android.R.id.navigationBarBackground, true);
		getWindow().setReturnTransition(returnSlide);

		setContentView(R.layout.select_category);

		listView = (ListView) findViewById(R.id.listViewCategory);
		categoryAdapter = new SectionedAdapter(this);

		listView.setOnItemClickListener(new CategoryClickListener(this));

		// Sections appear in the order they are added, so private places come first.
		categoryAdapter.addSection(getString(R.string.private_places_caps), new CategoryAdapter(this, getResources()
				.getStringArray(R.array.category_private_list)));

		categoryAdapter.addSection(getString(R.string.wine_sellings_places_caps), new CategoryAdapter(this, getResources()
				.getStringArray(R.array.category_public_list)));

		listView.setAdapter(categoryAdapter);

		categoryAdapter.notifyDataSetChanged();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The up button shows a close icon instead of the usual arrow.
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

		ViewUtils.setActionBarTypeface(this);
	}

	@Override
	public void handleFacebookUser(JSONObject json, boolean cachedData) {

	}
}
