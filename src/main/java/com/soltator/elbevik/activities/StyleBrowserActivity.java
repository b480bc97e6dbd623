/*
 * Loads every wine style from the local database on the main thread during creation and lists
 * them; item taps and the Done menu item are the only actions.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import adapters.WineStylesAdapter;
import app.database.DaoSession;
import app.ui.actions2.StyleBrowserCloseListener;
import soltator.web.app.R;

// Lists the wine styles; a tap opens the style page, Done closes with RESULT_OK.
public class StyleBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.styles);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new StyleBrowserCloseListener(this));
        // The same list backs the adapter and the tap handler, which maps a tapped position to
        // that style's id.
        List<WineStyle> styles = DaoSession.getWineStyleDao().loadAll();
        ListView list = findViewById(R.id.list);
        list.setAdapter(new WineStylesAdapter(this, styles));
        // The style page receives the id under "object_id", the key PageDetailBaseActivity
        // subclasses read as objectId.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, StylePageDetailActivity.class).putExtra("object_id", styles.get(position).getId())));
    }
}
