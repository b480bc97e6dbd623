/*
 * Shows one entry of a mixed case passed in the arguments, with its count, wine, year, price and
 * bottle image, and below it the users in the local database who have a record for the same
 * vintage. The header comes from the serialized case alone, while the user list comes from a local
 * query on the vintage id. Each user is added to the adapter together with the date of their
 * record, so the adapter's two lists stay aligned by index.
 */
package com.soltator.elbevik.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.content.ImageUtils;
import app.database.DaoSession;
import app.database.DatabaseAccess;
import app.dispatch.DispatchRunnable2;
import app.listeners.ClickDispatcher;

import soltator.web.app.R;

// One wine of a mixed case: its bottle, how many and the price, and the people here who know it.
public class MixedCaseFragment extends Fragment {
    /**
     * Dates show as abbreviated month, day and year in English on every device, whatever its
     * locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mixed_case, container, false);
        // Both "mixed_case" and "position" must be in the arguments; position indexes the case's
        // contents, so a value outside the list throws.
        MixedCase mixedCase = (MixedCase) requireArguments().getSerializable("mixed_case");
        MixedContent content = mixedCase.contents.get(requireArguments().getInt("position"));
        VintageBackend vintage = content.item.vintage;
        // With a quantity of 2 the first line reads "2 x " then the wine name and the year; a
        // second line with amount and currency is added only when both the price and its amount
        // are present.
        String text = content.quantity + " x " + vintage.wine.getName() + " " + vintage.getYear();
        if (content.item.price != null && content.item.price.amount != null)
            text += "\n" + content.item.price.amount + " " + content.item.price.currency;
        ((TextView) view.findViewById(R.id.text)).setText(text);
        Uri uri = ImageUtils.getImageUrl(vintage);
        // The image is loaded only when the vintage yields a URL; otherwise the image view keeps
        // its layout default.
        if (uri != null) new DispatchRunnable2(uri, (ImageView) view.findViewById(R.id.image), 16).run();
        // Every local user-vintage row for this vintage is matched, whichever user it belongs to.
        List<UserVintage> entries = DatabaseAccess.userVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(vintage.getId())).list();
        UsersAdapter adapter = new UsersAdapter();
        for (UserVintage entry : entries) {
            // Rows with no user id, or whose user is not in the local database, are skipped, so
            // the list can be shorter than the query result.
            User user = entry.user_id == null ? null : DaoSession.getUserDao().load(entry.user_id);
            if (user != null) {
                adapter.users.add(user);
                // The date is appended in the same step as the user, which keeps index i of dates
                // matching index i of users; a row with no creation time shows an empty second
                // line.
                adapter.dates.add(entry.created_at == null ? "" : dateFormat.format(entry.created_at));
            }
        }
        RecyclerView users = view.findViewById(R.id.recycler_view);
        users.setLayoutManager(new LinearLayoutManager(getContext()));
        users.setAdapter(adapter);
        return view;
    }

    /**
     * Lists people by alias with a date under each, from two parallel lists that callers must fill
     * in step.
     */
    public class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final MixedCaseFragment fragment = MixedCaseFragment.this;
        public final List<User> users = new ArrayList<>();
        public final List<String> dates = new ArrayList<>();

        @Override
        public int getItemCount() {
            // The count follows users only, so dates must hold at least as many entries or binding
            // throws.
            return users.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // platform two-line row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(users.get(position).getAlias());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(dates.get(position));
            // A tap is handed to a ClickDispatcher together with this adapter and the user of that
            // row.
            holder.itemView.setOnClickListener(new ClickDispatcher(this, users.get(position), 20));
        }
    }
}
