package com.soltator.dialogfragments;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.Country;

import java.util.List;

public class SelectCountryDialogFragment extends DialogFragment {
    public ArrayAdapter<Object> adapter;
    public AsyncTask<Void, Void, Void> loadTask;

    public void setCountries(List<Country> countries) {
        adapter.clear();
        adapter.addAll(countries);
    }
}
