package com.soltator.elbevik.activities;

import android.os.Bundle;

import app.sections.StickyHeaderDecoration;
import app.ui.actions2.TasteProfileSearchHeaderProvider;
import soltator.web.app.R;

// The taste profile search opened from the shop's taste profile row, with sticky type headers.
public class TasteProfileSearchActivity extends TasteProfileSearchBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.addItemDecoration(new StickyHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
                R.layout.list_item_taste_profile_search_section_text, new TasteProfileSearchHeaderProvider(this)));
    }
}
