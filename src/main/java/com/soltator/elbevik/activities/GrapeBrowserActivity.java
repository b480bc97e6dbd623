package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import adapters.TextRowAdapter;
import app.database.DaoSession;
import app.ui.actions2.GrapeBrowserMenuListener;
import soltator.web.app.R;

// Lists the grapes; a tap opens the grape page, Done closes with RESULT_OK.
public class GrapeBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.Grapes);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new GrapeBrowserMenuListener(this));
        List<Grape> grapes = DaoSession.getGrapeDao().loadAll();
        ListView list = findViewById(R.id.list);
        list.setAdapter(new TextRowAdapter<Grape>(this, grapes, android.R.layout.simple_list_item_1) {
            @Override
            protected void bind(TextView row, Grape grape) {
                row.setText(grape.getName());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, GrapePageDetailActivity.class).putExtra("object_id", grapes.get(position).getId())));
    }
}
