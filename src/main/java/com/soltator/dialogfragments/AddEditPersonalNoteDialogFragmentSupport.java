/*
 * Shows one text field filled from the "note" argument, and Save passes its trimmed text to save.
 * save finds the user vintage from the local id, or else from the vintage id. It then writes the
 * note to the local database and queues a SaveVintageJob for it. The argument keys written by
 * newInstance must match the ones read by onCreateDialog and save.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.content.UserVintageCache;
import app.database.DaoSession;
import app.jobs.SaveVintageJob;
import soltator.web.app.R;

// Adds or edits the personal note of the user's vintage, made from the vintage when there is none; saving sends
// it to the server.
public class AddEditPersonalNoteDialogFragmentSupport extends DialogFragment {

    /**
     * The ids go in as Serializable so that a null id stays null, and save can tell a missing id
     * from a real one.
     */
    public static AddEditPersonalNoteDialogFragmentSupport newInstance(Long vintageId, Long userVintageLocalId, Long labelScanLocalId, Object note) {
        Bundle args = new Bundle();
        args.putSerializable("vintage_id", vintageId);
        args.putSerializable("user_vintage_local_id", userVintageLocalId);
        args.putSerializable("label_scan_local_id", labelScanLocalId);
        // Any object is accepted as the note, and its toString text is stored.
        args.putString("note", note == null ? null : note.toString());
        AddEditPersonalNoteDialogFragmentSupport fragment = new AddEditPersonalNoteDialogFragmentSupport();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        // With no note in the arguments, the field starts empty.
        input.setText(requireArguments().getString("note"));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.personal_note)
                .setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> save(input.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * The local id wins over the vintage id. With neither id, nothing is stored and no job is
     * queued.
     */
    private void save(String note) {
        Long localId = (Long) requireArguments().getSerializable("user_vintage_local_id");
        Long vintageId = (Long) requireArguments().getSerializable("vintage_id");
        UserVintage userVintage = localId != null ? DaoSession.getUserVintageDao().load(localId)
                : vintageId != null ? UserVintageCache.findOrCreateForVintageId(vintageId) : null;
        if (userVintage != null) {
            userVintage.setPersonal_note(note);
            // The local row is updated before the job is queued, so the stored vintage already
            // holds the new note.
            DaoSession.getUserVintageDao().update(userVintage);
            CoreApplication.jobQueue.addJobInBackground(new SaveVintageJob(userVintage));
        }
    }
}
