/*
 * Takes the winery and sponsorship from the intent, loads at most one stored sponsorship row for
 * that winery, and parses its content into items. A missing row or missing content gives an empty
 * page. Each item becomes a row: Default items render their text as markdown, and other items show
 * their type's name. After the view is set, an actions runner is started with this activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.WinerySponsorship;
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.content.ChapterRenderer;
import app.database.DaoSession;
import app.listeners.AppBaseActivity;

// A winery's sponsored page: the stored sponsorship's content, one row per part, where each item
// type's first row is kept; showing it is tracked as shown and as an impression.
public class WinerySponsorshipActivity extends AppBaseActivity {
    public final ItemPositions itemPositions = new ItemPositions();
    public Object winery;
    public Object sponsorship;
    public RecyclerView list;

    public static class ItemPositions {
        /**
         * One entry per item type; getPosition returns null for a type that has no item.
         */
        public final Map<Adventure.ItemType, Integer> positions = new EnumMap<>(Adventure.ItemType.class);

        public Integer getPosition(Adventure.ItemType type) {
            return positions.get(type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        winery = getIntent().getSerializableExtra("winery");
        sponsorship = getIntent().getSerializableExtra("sponsorship");
        // limit(1).unique() yields a single row, or null when no row matches the winery, which the
        // next line turns into an empty list.
        WinerySponsorship stored = DaoSession.getWinerySponsorshipDao().queryBuilder()
                .where(WinerySponsorshipDao.Properties.WineryId.eq(winery)).limit(1).unique();
        List<ChapterContentItemBase> items = stored == null || stored.content == null ? new ArrayList<>()
                : ChapterRenderer.parseChapterContent(stored.content);
        // Walks backwards so an earlier item of the same type overwrites a later one, leaving each
        // type at its first index. For example, types [A, B, A] give A at 0 and B at 1. Items
        // without a type are left out.
        for (int i = items.size() - 1; i >= 0; i--)
            if (items.get(i).type != null) itemPositions.positions.put(items.get(i).type, i);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // setPadding takes raw pixels, not density-independent units, so the padding looks
                // smaller on denser screens.
                row.setPadding(32, 16, 32, 16);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ChapterContentItemBase item = items.get(position);
                if (item instanceof Default) ChapterRenderer.renderMarkdown((TextView) holder.itemView, ((Default) item).text);
                else ((TextView) holder.itemView).setText(String.valueOf(item.type));
            }

            @Override
            public int getItemCount() {
                // items is captured once in onCreate, so the page shows what was stored when the
                // screen opened.
                return items.size();
            }
        });
        setContentView(list);
        new actions.ActionRunnable(this, 10).run();
    }
}
