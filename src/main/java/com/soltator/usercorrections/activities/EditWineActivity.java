/*
 * Loads the user vintage whose id comes in the intent and closes at once when none is found.
 * Otherwise it prefills the winery and year fields from the stored corrections. The save button
 * gets an ActionClickListener with 12, and the experts button gets a ViewClickListener with 18.
 * submitChanges writes both trimmed fields as new corrections, updates the record, and finishes
 * with RESULT_OK.
 */
package com.soltator.usercorrections.activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.content.ViewClickListener;
import app.database.DaoSession;
import app.ui.actions2.ActionClickListener;
import soltator.web.app.R;

// Corrects the winery and year of a user's wine ("LOCAL_USER_VINTAGE_ID"); the corrections are kept on the user vintage.
public class EditWineActivity extends AppCompatActivity {
    public UserVintage userVintage;
    public EditText wineryField;
    public EditText yearField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1.
        userVintage = DaoSession.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", -1L));
        if (userVintage == null) {
            // The return keeps the layout and fields from being set up for a null vintage.
            supportFinishAfterTransition();
            return;
        }
        setContentView(R.layout.activity_edit_wine);
        wineryField = findViewById(R.id.winery_name);
        yearField = findViewById(R.id.vintage_year);
        UserVintage.Corrections corrections = userVintage.getLocal_corrections();
        if (corrections != null) {
            wineryField.setText(corrections.getWinery_name());
            yearField.setText(corrections.getVintage_year());
        }
        findViewById(R.id.save).setOnClickListener(new ActionClickListener(this, 12));
        findViewById(R.id.send_to_experts).setOnClickListener(new ViewClickListener(this, 18));
    }

    public void submitChanges() {
        // A new Corrections object replaces the old one rather than merging with it, so a cleared
        // field is saved as an empty string.
        UserVintage.Corrections corrections = new UserVintage.Corrections();
        corrections.winery_name = wineryField.getText().toString().trim();
        corrections.vintage_year = yearField.getText().toString().trim();
        userVintage.local_corrections = corrections;
        userVintage.update();
        // The result is set before finishing so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }
}
