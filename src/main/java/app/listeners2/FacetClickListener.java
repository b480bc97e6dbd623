/*
 * Handles a tap on a filter facet. The facet is applied at once when the type callback is
 * disabled, when the selection still has results, or when the facet is already selected. Otherwise
 * a non-cancelable dialog warns that the choice yields no results, with Continue handled by
 * FilterDialogClickListener and Cancel by FacetCancelListener.
 */
package app.listeners2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import com.soltator.restmanager.vivinomodels.Facet;
import app.profile.FacetCancelListener;

import soltator.web.app.R;

public final class FacetClickListener implements View.OnClickListener {
    public final FilterTypeFragment.TypeCallback typeCallback;
    public final FilterSelectActivity.SelectCallback selectCallback;
    public final int position;
    public final Facet facet;

    @Override
    public final void onClick(View view) {
        FilterTypeFragment.TypeCallback typeCallback = this.typeCallback;
        FilterSelectActivity.SelectCallback selectCallback = this.selectCallback;
        int position = this.position;
        Facet facet = this.facet;
        // Only an enabled callback with zero results and an unselected facet reaches the dialog;
        // for example, an unselected facet with getResultCount 0 shows the warning, while a count
        // of 3 applies the facet directly.
        if (!typeCallback.enabled || typeCallback.getResultCount(selectCallback) != 0 || FilterTypeFragment.isFacetSelected(typeCallback.fragment, selectCallback)) {
            typeCallback.applyFacet(position, selectCallback, facet);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(typeCallback.fragment.getContext());
        builder.setTitle(R.string.facet_no_results_title);
        // The subtitle string is formatted with the selection's name.
        builder.setMessage(typeCallback.fragment.getString(R.string.facet_no_results_subtitle, selectCallback.name));
        builder.setPositiveButton(R.string.continue_button, new FilterDialogClickListener(typeCallback, position, selectCallback));
        builder.setNegativeButton(R.string.cancel, new FacetCancelListener(typeCallback, selectCallback, 1));
        // Because the dialog is not cancelable, back presses and outside taps cannot dismiss it,
        // so one of the two buttons must decide.
        builder.setCancelable(false);
        builder.show();
    }

    public FacetClickListener(FilterTypeFragment.TypeCallback typeCallback, FilterSelectActivity.SelectCallback selectCallback, int position, Facet facet) {
        this.typeCallback = typeCallback;
        this.selectCallback = selectCallback;
        this.position = position;
        this.facet = facet;
    }
}
