/*
 * Builds one page from its arguments. The title shows the "flurp type" argument as text. The body
 * shows a position counted from one as "index+1 / total". The done button appears only when "fab"
 * is true, and it gets a click listener built with this fragment.
 */
package com.soltator.wine_adventure.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.elbevik.ActionClickListener;
import soltator.web.app.R;

// One page of the flurp: which of the finished adventures it is; Done closes the screen.
public class FlurpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.message_with_button, container, false);
        // requireArguments throws if none were set. "index" must be an Integer: index 0 of total 3
        // shows "1 / 3", and a missing index fails on unboxing.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.title)).setText(String.valueOf(args.getSerializable("flurp type")));
        ((TextView) view.findViewById(R.id.text)).setText(((Integer) args.getSerializable("index") + 1) + " / " + args.getSerializable("total"));
        View done = view.findViewById(R.id.done);
        // A missing or non-Boolean "fab" counts as false, so the button is hidden.
        done.setVisibility(Boolean.TRUE.equals(args.getSerializable("fab")) ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new ActionClickListener(this, 5));
        return view;
    }
}
