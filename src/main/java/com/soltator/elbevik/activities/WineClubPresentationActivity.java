/*
 * Sign-up presentation of a club. The sections come from WineClubSectionList and are laid out in a
 * vertical RecyclerView, with a divider row between each pair. WineClubScrollListener and the next
 * button's ClickActionListener get this activity and the layout manager to move through the rows.
 * Impressions are logged per section row and never for dividers. An intro card waits in
 * PresentationState until a tap on it is handled by ActionClickListener code 1.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.WineClub;

import java.util.HashSet;
import java.util.Set;

import analytics.Analytics;
import app.content.ViewClickListener;
import app.elbevik.WineClubSectionList;
import app.listeners.AppBaseActivity;
import app.listeners2.ClickActionListener;
import app.screens.BasicsSection;
import app.screens.ControlSection;
import app.ui.actions2.ActionClickListener;
import app.ui.actions2.WineClubLayoutManager;
import app.ui.actions2.WineClubScrollListener;
import presentation.PresentationState;

import soltator.web.app.R;

// The club's selling points, one section after another with a divider between; the last one leads to the preview.
public class WineClubPresentationActivity extends AppBaseActivity {
    public long clubId;
    public Binding binding;
    public WineClubSectionList sectionList;
    /**
     * adapter and pagerAdapter are one SectionAdapter instance.
     */
    public SectionAdapter adapter, pagerAdapter;
    public final PresentationState presentationState = new PresentationState();
    public final Set<Integer> trackedPositions = new HashSet<>();

    public static class Binding {
        public final RecyclerView recyclerView;
        public final Button nextButton;

        Binding(WineClubPresentationActivity a) {
            recyclerView = a.findViewById(R.id.recycler_view);
            nextButton = a.findViewById(R.id.next);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_presentation);
        binding = new Binding(this);
        clubId = getIntent().getLongExtra("wine_club_id", 0);
        WineClub club = (WineClub) getIntent().getSerializableExtra("wine_club");
        // The section list gets two click handlers. The first opens the preview for this club
        // without finishing this screen; the second is ViewClickListener code 8.
        sectionList = new WineClubSectionList(club, v -> startActivity(new android.content.Intent(this, WineClubPreviewActivity.class)
                .putExtra("wine_club_id", clubId)), new ViewClickListener(this, 8));
        adapter = pagerAdapter = new SectionAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new WineClubScrollListener(this, layoutManager));
        binding.nextButton.setOnClickListener(new ClickActionListener(this, layoutManager, new WineClubLayoutManager(this, this), 2));
        // The intro card moves into the container on a tap; then the next button takes over.
        View intro = findViewById(R.id.intro);
        // The container and the pending intro view are kept in presentationState for the intro
        // click handler to use.
        presentationState.container = findViewById(R.id.container);
        presentationState.pendingAnimation = intro;
        intro.setOnClickListener(new ActionClickListener(this, 1));
    }

    // Sections sit at even positions, dividers between them at odd ones.
    public boolean isDividerPosition(int position) {
        // For example, with three sections the rows are section 0, divider, section 1, divider,
        // section 2, so positions 1 and 3 are dividers.
        return position % 2 == 1;
    }

    public boolean isItemFullyVisible(int position) {
        // findViewByPosition gives null for a row that is not laid out, for example one scrolled
        // off screen, which counts as not visible.
        View view = binding.recyclerView.getLayoutManager().findViewByPosition(position);
        // A row counts only when its top and bottom both lie within the list's own height; a row
        // cut at either edge is false.
        return view != null && view.getTop() >= 0 && view.getBottom() <= binding.recyclerView.getHeight();
    }

    public void trackItemImpression(int position) {
        // Dividers have no page name, so only section rows are logged, with the title of their
        // section as the page.
        if (!isDividerPosition(position))
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", clubId, "Type", "Signup", "Page", adapter.getPageName(position), "Action", "Impression");
    }

    public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public String getPageName(int position) {
            // Integer division maps a row to its section: rows 4 and 5 both give section 2. That
            // is why it is only called for section rows.
            return sectionList.getSectionTitle(position / 2);
        }

        @Override
        public int getItemCount() {
            // n sections give n sections plus n − 1 dividers; for example, 3 gives 5 rows. The
            // list must hold at least one section for the count to be valid.
            return sectionList.sections.size() * 2 - 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isDividerPosition(position) ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row. Inflation does not attach the row, because the RecyclerView attaches
            // it itself.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType == 1 ? R.layout.wine_club_divider : R.layout.wine_club_section, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (isDividerPosition(position)) return;
            Object section = sectionList.sections.get(position / 2);
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(getPageName(position));
            Button button = holder.itemView.findViewById(R.id.button);
            // Visibility is set on every bind because holders are recycled; a holder last bound to
            // a basics section would otherwise keep its button on another kind of section.
            button.setVisibility(section instanceof BasicsSection || section instanceof ControlSection ? View.VISIBLE : View.GONE);
            if (section instanceof BasicsSection) {
                button.setText(R.string.wine_club_about);
                // The listeners come from the section objects themselves: basics shows the about
                // button, and control shows the preview button with the sign-up handler.
                button.setOnClickListener(((BasicsSection) section).infoListener);
            } else if (section instanceof ControlSection) {
                button.setText(R.string.preview);
                button.setOnClickListener(((ControlSection) section).signupListener);
            }
        }
    }
}
