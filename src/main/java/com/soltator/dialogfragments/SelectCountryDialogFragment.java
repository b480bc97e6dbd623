/*
 * onCreateDialog creates an empty list adapter and starts a CountryListTask with this fragment.
 * setCountries replaces the adapter's rows. A tapped row that is a CountryItem, while
 * NewProfileActivity is the host, hands that country to the activity.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.dialog.CountryListTask;
import app.ui.items.CountryItem;

import com.soltator.activities.NewProfileActivity;
import com.soltator.databasemanager.vivinomodels.Country;

import java.util.List;

public class SelectCountryDialogFragment extends DialogFragment {
    /**
     * Created in onCreateDialog, so setCountries must not run before it.
     */
    public ArrayAdapter<Object> adapter;
    /**
     * Keeps the running CountryListTask started for this dialog.
     */
    public AsyncTask<Void, Void, Void> loadTask;

    /**
     * The preselected code is stored as a String under "arg_country", or as null.
     */
    public static SelectCountryDialogFragment newInstance(CharSequence selectedCode) {
        SelectCountryDialogFragment fragment = new SelectCountryDialogFragment();
        Bundle args = new Bundle();
        args.putString("arg_country", selectedCode == null ? null : selectedCode.toString());
        fragment.setArguments(args);
        return fragment;
    }

    // Top countries, then all; a picked country goes to the profile screen.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        loadTask = new CountryListTask(this).execute();
        return new AlertDialog.Builder(requireContext()).setAdapter(adapter, (dialog, which) -> {
            // A row that is not a CountryItem, or a different host activity, does nothing beyond
            // the list closing the dialog.
            if (adapter.getItem(which) instanceof CountryItem && getActivity() instanceof NewProfileActivity) {
                Country country = ((CountryItem) adapter.getItem(which)).country;
                NewProfileActivity activity = (NewProfileActivity) getActivity();
                // The code is set before onResult, so the activity already has it when it handles
                // the name.
                activity.selectedCountryCode = country.getCode();
                activity.onResult(country.getName(), null);
            }
        }).create();
    }

    /**
     * clear followed by addAll replaces every row, and the ArrayAdapter redraws the list.
     */
    public void setCountries(List<Country> countries) {
        adapter.clear();
        adapter.addAll(countries);
    }
}
