/*
 * A bottom sheet for choosing the subscription's club option, started with a club id and the
 * current subscription info from the arguments. The current option is preselected before the club
 * list is fetched from the API. When the response arrives, the matching club's options fill a
 * single-choice list. A tap passes its position to a MultiActionListener, copies the selection
 * into options and rebinds the rows; the save button has its own handler.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import java.util.List;

import app.dispatch2.MultiActionListener;
import app.network.ApiManager;
import app.ui.actions2.ActionClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

// Picks the club option (bottles and price tier) the subscription gets from the next box on.
public class WineClubMaximumPricePickerBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public long clubId;
    public WineClubSubscriptionInfo info;
    /**
     * options and selectedOption both start as the subscription's current option; the click
     * handler copies selectedOption back into options after each tap.
     */
    public WineClubOptions options, selectedOption;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_wine_club_options, container, false);
        // getLong returns 0 when "wine_club_id" is missing, and then no club in the response can
        // match.
        clubId = requireArguments().getLong("wine_club_id");
        info = (WineClubSubscriptionInfo) requireArguments().getSerializable("wine club sub info");
        // Without subscription info nothing is preselected, and no row is checked until one is
        // tapped.
        options = selectedOption = info == null ? null : info.option;
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.save).setOnClickListener(new ActionClickListener(this, 10));
        // All clubs are fetched and filtered here by id; the list stays without an adapter until a
        // successful response arrives.
        ApiManager.getInstance().getApi().getWineClubs(ApiManager.getDeviceUuid(), null).enqueue(new Callback<List<WineClub>>() {
            @Override
            public void onResponse(Call<List<WineClub>> call, Response<List<WineClub>> response) {
                // A failed or empty response is ignored, as is one arriving after the view is
                // gone, so a dismissed sheet is never touched.
                if (!response.isSuccessful() || response.body() == null || getView() == null) return;
                // Each club matching the id and having options sets a new adapter, so with
                // duplicate ids the last one wins.
                for (WineClub club : response.body())
                    if (club.id == clubId && club.options != null) recyclerView.setAdapter(new OptionsAdapter(club));
            }

            @Override
            public void onFailure(Call<List<WineClub>> call, Throwable t) {
            }
        });
        return view;
    }

    public class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final WineClubMaximumPricePickerBottomSheetDialogFragment outer = WineClubMaximumPricePickerBottomSheetDialogFragment.this;
        public final WineClub club;

        public OptionsAdapter(WineClub club) {
            this.club = club;
        }

        @Override
        public int getItemCount() {
            return club.options.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WineClubOptions option = club.options.get(position);
            CheckedTextView view = (CheckedTextView) holder.itemView;
            // The option's position and discount fill the string; a missing discount is shown as
            // 0.
            view.setText(getString(R.string.wine_club_option, option.position, option.discountPercentage == null ? 0 : option.discountPercentage));
            // A row is checked when its position equals the selected option's position; rows with
            // a null position are never checked.
            view.setChecked(selectedOption != null && option.position != null && option.position.equals(selectedOption.position));
            view.setOnClickListener(v -> {
                // getAdapterPosition gives the row's current place, which can differ from the
                // position captured at bind time.
                new MultiActionListener(this, club, 0).selectOption(holder.getAdapterPosition());
                options = selectedOption;
                // Every row is rebound so that the checks follow the new selection and the
                // previous row is unchecked.
                notifyDataSetChanged();
            });
        }
    }
}
