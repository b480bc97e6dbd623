/*
 * Builds two year pickers whose start values come from the "from" and "to" arguments. OK calls
 * save, which walks the parent fragment manager's fragments. For each WineActionsFragment it takes
 * that sheet's user vintage, or finds or creates one for the sheet's vintage id. It writes the
 * picked years into the vintage's drinking window, stores the window and the vintage, and queues a
 * VintageSyncJob. save reads the pickers, so it only works after onCreateDialog has created them.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.WineActionsFragment;

import java.util.Calendar;

import app.content.UserVintageCache;
import app.database.DaoSession;
import app.jobs.VintageSyncJob;
import soltator.web.app.R;

// The years the wine is best drunk in; OK keeps them on the user's wine of the action sheet below and sends them.
public class DrinkingWindowDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog and read by save when OK is pressed.
     */
    public NumberPicker from;
    public NumberPicker to;

    public static DrinkingWindowDialogFragment newInstance(int from, int to) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putInt("to", to);
        DrinkingWindowDialogFragment fragment = new DrinkingWindowDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout years = new LinearLayout(requireContext());
        years.addView(from = picker("from"));
        years.addView(to = picker("to"));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.drinking_window)
                .setView(years)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> save())
                .create();
    }

    private NumberPicker picker(String key) {
        NumberPicker picker = new NumberPicker(requireContext());
        // The range is set before the value, so the argument is checked against the year range and
        // not the picker's default range.
        picker.setMinValue(1900);
        picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
        picker.setValue(requireArguments().getInt(key));
        return picker;
    }

    /**
     * With no WineActionsFragment in the parent manager, nothing is saved. With several, each one
     * gets the same years. The years are stored as picked, so a start year after the end year is
     * kept.
     */
    public void save() {
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof WineActionsFragment) {
                WineActionsFragment sheet = (WineActionsFragment) fragment;
                UserVintage userVintage = sheet.userVintage != null ? sheet.userVintage
                        : UserVintageCache.findOrCreateForVintageId(sheet.vintage.getId());
                // An existing window is reused, so insertOrReplace overwrites its row. A new
                // window gets inserted as a new row.
                DrinkingWindow window = userVintage.getDrinkingWindow() != null ? userVintage.getDrinkingWindow() : new DrinkingWindow();
                window.setStart_year(from.getValue());
                window.setEnd_year(to.getValue());
                // The window is written before it is set on the vintage and the vintage is
                // updated, so the stored vintage points at a stored window.
                DaoSession.getDrinkingWindowDao().insertOrReplace(window);
                userVintage.setDrinkingWindow(window);
                userVintage.update();
                CoreApplication.jobManager.addJobInBackground(new VintageSyncJob(userVintage));
            }
        }
    }
}
