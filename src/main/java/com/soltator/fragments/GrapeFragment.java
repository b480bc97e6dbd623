/*
 * Lists grapes of the POPULAR or ALL type given under BUNDLE_KEY_TYPE, taking the data and
 * selection handling from the host activity as GrapeAdapter.Listener. A tap reports
 * onGrapeSelected and refreshes the rows. EventHub events, received only between onStart and
 * onStop, either refresh the rows or rebuild the adapter from a fresh getGrapes list.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Grape;

import adapters.GrapeAdapter;

import events.EventHub;
import events.OnEvent;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class GrapeFragment extends BaseFragment {

	public GrapeAdapter.Listener listener;
	public ListView listView;

	public enum GrapeListType {
		POPULAR, ALL
	}

	public GrapeListType type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the activity does not implement the listener, the error is logged and the list is
		// left without an adapter.
		try {
			listener = (GrapeAdapter.Listener) getActivity();
		} catch (Exception e) {
			Log.e("GrapeFragment", "Exception", e);
		}
		type = (GrapeListType) getArguments().getSerializable("BUNDLE_KEY_TYPE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.grapes_list, container, false);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setNestedScrollingEnabled(true);
		if (listener != null) {
			final GrapeAdapter adapter = new GrapeAdapter(getActivity(), listener.getGrapes(type), listener);
			listView.setAdapter(adapter);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Grape grape = (Grape) parent.getItemAtPosition(position);
				listener.onGrapeSelected(grape);
				((GrapeAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		});

		return view;
	}

	@OnEvent(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GrapeSelectedEvent event) {
		if (this.listView != null) {
			((GrapeAdapter) this.listView.getAdapter()).notifyDataSetChanged();
		}
	}

	@OnEvent(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GrapeListChangedEvent event) {
		if (this.listView != null) {
			final GrapeAdapter adapter = new GrapeAdapter(getActivity(), listener.getGrapes(type), listener);
			this.listView.setAdapter(adapter);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EventHub.getDefault()
				.register(this);
	}

	@Override
	public void onStop() {
		// Unregistered before the stop completes, so no event reaches a stopped fragment.
		EventHub.getDefault()
				.unregister(this);
		super.onStop();
	}

	public static class GrapeSelectedEvent {
	}

	public static class GrapeListChangedEvent {
	}
}
