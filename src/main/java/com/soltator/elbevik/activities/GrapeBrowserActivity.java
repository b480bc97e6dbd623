/*
 * Hosts a GrapeFragment listing all grapes and acts as its adapter listener. The fragment asks
 * this activity for the grapes and whether each one is selected, and reports taps back to it. A
 * tap opens the grape's page, and the Done menu item goes to a separate menu listener.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment;

import java.util.List;

import adapters.GrapeAdapter;
import app.database.DaoSession;
import app.ui.actions2.GrapeBrowserMenuListener;
import soltator.web.app.R;

// Lists the grapes in a GrapeFragment; a tap opens the grape page, Done closes with RESULT_OK.
public class GrapeBrowserActivity extends AppCompatActivity implements GrapeAdapter.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.Grapes);
        // The toolbar's menu must already contain action_done, or findItem returns null.
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new GrapeBrowserMenuListener(this));
        // The plain list is hidden, because the fragment container shows the grapes instead.
        findViewById(R.id.list).setVisibility(View.GONE);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable("BUNDLE_KEY_TYPE", GrapeFragment.GrapeListType.ALL);
            GrapeFragment fragment = new GrapeFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public List<Grape> getGrapes(GrapeFragment.GrapeListType type) {
        // The requested type is ignored: every stored grape is returned.
        return DaoSession.getGrapeDao().loadAll();
    }

    @Override
    public void onGrapeSelected(Grape grape) {
        startActivity(new Intent(this, GrapePageDetailActivity.class).putExtra("object_id", grape.getId()));
    }

    @Override
    public boolean isGrapeSelected(Grape grape) {
        // No grape is ever shown as selected.
        return false;
    }
}
