/*
 * Shows the flavour groups passed in the FLAVOUR_GROUPS argument as a vertical list, with
 * glass_divider lines between rows. flavourSelectionListener must be set before onCreateView,
 * since the adapter receives it when built. ListDividerDecoration draws lines only between
 * neighbouring rows of the same view type.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.views.databinding.FragmentFlavourBinding;

import adapters.FlavourAdapter;

import compat.ContextDrawables;

import decorations.DividerDecoration;

import java.util.HashMap;

public class FlavourFragment extends Fragment {

	public FlavourAdapter.Listener flavourSelectionListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final FragmentFlavourBinding binding = FragmentFlavourBinding.inflate(inflater, container, false);
		// Requires arguments holding a serializable HashMap under this key.
		final HashMap flavourGroups = (HashMap) getArguments().getSerializable("FLAVOUR_GROUPS");
		FlavourAdapter adapter = new FlavourAdapter(flavourGroups, flavourSelectionListener);
		ListDividerDecoration listDividerDecoration = new ListDividerDecoration(getContext(), RecyclerView.VERTICAL);
		listDividerDecoration.setDrawable(ContextDrawables.Impl.getDrawable(getContext(), R.drawable.glass_divider));
		binding.flavourRecyclerView.addItemDecoration(listDividerDecoration);
		binding.flavourRecyclerView.setAdapter(adapter);
		return binding.getRoot();
	}

	public static class ListDividerDecoration extends DividerDecoration {
		public ListDividerDecoration(Context context, int orientation) {
			super(context, orientation);
		}

		/**
		 * Draws a divider only between neighbouring items of the same view type,
		 * following their translation.
		 */
		@Override
		public void drawVertical(Canvas canvas, RecyclerView parent) {
			// restore undoes the padding clip, so it does not affect later drawing on the canvas.
			canvas.save();
			final int left;
			final int right;

			if (parent.getClipToPadding()) {
				left = parent.getPaddingLeft();
				right = parent.getWidth() - parent.getPaddingRight();
				canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight()
						- parent.getPaddingBottom());
			} else {
				left = 0;
				right = parent.getWidth();
			}

			final int childCount = parent.getChildCount();
			// Stops one short so each child is compared with the next; the last child never gets a
			// divider.
			for (int i = 0; i < childCount - 1; i++) {
				final View child = parent.getChildAt(i);

				if (parent.getChildViewHolder(child).getItemViewType() !=
						parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType()) {
					continue;
				}

				parent.getDecoratedBoundsWithMargins(child, bounds);

				// The divider sits inside the item's bottom edge and moves with its translation.
				// Bottom 200, translationY 10.4 and intrinsic height 2 give bounds from 208 to
				// 210.
				final int bottom = bounds.bottom + Math.round(child.getTranslationY());
				final int top = bottom - divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
			canvas.restore();
		}
	}
}
